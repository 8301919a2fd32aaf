/*
 * Declares one callback, a, that receives the shared CommonboService to act on.
 */
package com.renvazo.eform.handler;

import com.renvazo.eform.CommonboService;

public  interface ICommboservceAddHandler {

    public void a(CommonboService commboService );
}
