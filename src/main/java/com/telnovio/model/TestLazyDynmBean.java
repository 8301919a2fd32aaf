/*
 * Sets two properties on a LazyDynaBean without declaring them, then prints the carNo value.
 */
package com.telnovio.model;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

public class TestLazyDynmBean {
	public static void main(String[] args) {
		DynaBean car = new LazyDynaBean();
		car.set("carNo", "1");
		car.set("owner", "张三");
		System.out.print(car.get("carNo"));
	}
}
