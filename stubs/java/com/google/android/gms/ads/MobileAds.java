// Stand-in for the Mobile Ads SDK's MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** The configuration holds nothing that the stand-in's answers depend on. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
