/*
 * Chinese ResourceBundle variant, chosen for zh locales, that loads AppProperties_zh_CN.properties
 * from this package.
 */
package com.telnovio.http;

import java.io.IOException;
import java.util.PropertyResourceBundle;

public class AppResources_zh extends PropertyResourceBundle

{
    public AppResources_zh () throws IOException
    {
        super(AppResources_zh.class.getResourceAsStream("AppProperties_zh_CN.properties"));
        System.out.println("super -cn");
    }


}
