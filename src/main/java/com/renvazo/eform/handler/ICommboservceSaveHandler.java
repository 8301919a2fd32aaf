/*
 * Empty interface in the handler package with no declared methods or constants.
 */
package com.renvazo.eform.handler;

public interface ICommboservceSaveHandler {
}
