// Stand-in for the Mobile Ads SDK's LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
