// Stand-in for the TopOn (AnyThink) ad SDK's AdError (not served here): only the members this app calls.
package com.anythink.core.api;

import adstandin.AdStandIn;

public class AdError {
    private final String code;
    private final String fullErrorInfo;

    public AdError(String code, String fullErrorInfo) {
        this.code = code;
        this.fullErrorInfo = fullErrorInfo;
    }

    /** What a load with an empty placement id answers. */
    public static AdError noCodeId() {
        return new AdError(String.valueOf(AdStandIn.NO_CODE_ID), AdStandIn.NO_CODE_ID_MSG);
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return fullErrorInfo;
    }
}
