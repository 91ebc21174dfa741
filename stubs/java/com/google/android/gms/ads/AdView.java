// Stand-in for the Mobile Ads SDK's banner AdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Unlike the SDK's AdView, a ViewGroup, this extends View and draws nothing.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad; the listener set by the time the answer arrives hears it. */
    public void loadAd(AdRequest request) {
        request.answer(getContext(), adUnitId, error -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (error == null) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        // Only drops load answers that arrive later.
        destroyed = true;
    }

    /**
     * Empty here, like resume; the SDK's pause and resume stop and restart ad refresh.
     */
    public void pause() {
    }

    public void resume() {
    }
}
