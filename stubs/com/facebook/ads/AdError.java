// Stand-in for the Facebook Audience Network SDK, which is not served here: why an ad failed. The
// stand-in's blank ads never fail, so it makes none.
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
