// Stand-in for the Mobile Ads SDK's AdRequest. There is no ad server here: a request is answered
// from the device alone, loaded when the ad unit id is set and a network is connected.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Delivers the answer on the main looper: null to onAnswer when loaded, else the error. */
    public void answer(Context context, String adUnitId, java.util.function.Consumer<LoadAdError> onAnswer) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        final LoadAdError error;
        if (adUnitId == null || adUnitId.isEmpty()) {
            error = new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Missing ad unit id");
        } else if (network == null || !network.isConnected()) {
            error = new LoadAdError(LoadAdError.ERROR_CODE_NETWORK_ERROR, "Network error");
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(error));
    }
}
