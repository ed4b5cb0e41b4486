// Stand-in for the Tencent GDT ad SDK's AdError (not served here): only the members this app calls.
package com.qq.e.comm.util;

import adstandin.AdStandIn;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** What a load with an empty code id answers. */
    public static AdError noCodeId() {
        return new AdError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
