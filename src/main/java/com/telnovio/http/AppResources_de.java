/*
 * German ResourceBundle variant, chosen for de locales, that loads AppProperties_de.properties
 * from this package.
 */
package com.telnovio.http;

import java.io.IOException;
import java.util.PropertyResourceBundle;

public class AppResources_de extends PropertyResourceBundle

{
    public AppResources_de() throws IOException
    {
        super(AppResources_de.class.getResourceAsStream("AppProperties_de.properties"));
        System.out.println("super -de");
    }
}
