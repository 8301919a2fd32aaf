package com.telnovio.http;

import java.util.ResourceBundle;

public class MessageResources {
	ResourceBundle resourceBundle;

	/**
	 * Construct a <code>MessageResources</code> with the given bundle.
	 * 
	 * @param bundle
	 *            The bundle.
	 */
	public MessageResources(ResourceBundle bundle) {

		super();

		this.resourceBundle = bundle;

	}

	/**
	 * Get a string.
	 * 
	 * @param key
	 *            The name of the string.
	 * @return The string.
	 */
	public String getString(String key) {

		// ResourceBundle.getString throws MissingResourceException for an unknown key. A null
		// bundle fails here with NullPointerException.
		return resourceBundle.getString(key);

	}

}
