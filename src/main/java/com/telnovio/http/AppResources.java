/*
 * Base ResourceBundle that loads AppProperties.properties from this package when no
 * locale-specific variant matches.
 */
package com.telnovio.http;

import java.io.IOException;
import java.util.PropertyResourceBundle;

public class AppResources extends PropertyResourceBundle

{
    public AppResources() throws IOException
    {
        super(AppResources.class.getResourceAsStream("AppProperties.properties"));
        System.out.println("super -us");
    }


}
