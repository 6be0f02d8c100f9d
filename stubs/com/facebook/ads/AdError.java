// Stand-in for Audience Network's AdError: see the README. The ad service is not rebuilt here.
package com.facebook.ads;

public class AdError {
    public final String errorMessage;

    /**
     * errorCode is dropped here, whereas the real AdError keeps it for getErrorCode.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
