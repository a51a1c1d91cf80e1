// Stand-in for the GDT ads SDK's AdError: the code and message of an ad that did not come.
package com.qq.e.comm.util;

public class AdError {
    /** The code every stand-in reports: this build has no ad service. */
    public static final int NO_AD = 1;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The error every stand-in reports. */
    public static AdError noAd() {
        return new AdError(NO_AD, "no ad service in this build");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
