/*
 * formatBean changes the bean it is given in place and hands the same object back.
 */
package com.telnovio.util;

import java.beans.PropertyDescriptor;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Bean helpers for pages.
 */
public class BeanUtil {

	/**
	 * Sets every String property of the bean that is still null to "", so pages show no "null".
	 */
	public static Object formatBean(Object bean) {
		PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(bean);
		for (int i = 0; i < descriptors.length; i++) {
			PropertyDescriptor d = descriptors[i];
			// Skips non-String properties, such as the class property, and any property without
			// both a getter and a setter.
			if (d.getPropertyType() != String.class || d.getReadMethod() == null
					|| d.getWriteMethod() == null) {
				continue;
			}
			try {
				if (d.getReadMethod().invoke(bean) == null) {
					d.getWriteMethod().invoke(bean, "");
				}
			} catch (Exception e) {
				// Wraps any failure with the property name so the caller sees which property
				// failed.
				throw new IllegalArgumentException(d.getName(), e);
			}
		}
		return bean;
	}
}
