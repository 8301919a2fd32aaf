/*
 * Prints the text before and from the first dot, with the dot kept, then replaces every literal
 * $username; the dollar sign is escaped because replaceAll takes a regex.
 */
package com.telnovio.view;

public class Test111 {
    public static void main(String[] args) {
        String a = "aaaaa.123";

        System.out.println(a.substring(0, a.indexOf(".")));
        System.out.println(a.substring(a.indexOf("."), a.length()));
        a = "123$username456$username";
        a = a.replaceAll("\\$username", "user1");
        System.out.println("hi\n" + a);
    }
}
