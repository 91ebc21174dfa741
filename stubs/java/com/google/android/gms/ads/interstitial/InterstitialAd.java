// Stand-in for the Mobile Ads SDK's InterstitialAd.
// Showing it reports shown, impression and dismissed, as a person closing the ad would.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        request.answer(context, adUnitId, error -> {
            if (error == null) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored and nothing is drawn, unlike the SDK, which opens a full-screen ad.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
