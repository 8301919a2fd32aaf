/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvazo.eform;

public class CommonBoServiceContext {
}
