/*
 * Holds the CommonboService passed to its constructor and defines no other fields or methods.
 */
package com.renvazo.eform.handler;

import com.renvazo.eform.CommonboService;

public class CommboservceSaveHandler {
    CommonboService commonboService;
    public CommboservceSaveHandler(CommonboService commonboService){
        this.commonboService = commonboService;
    }


}
