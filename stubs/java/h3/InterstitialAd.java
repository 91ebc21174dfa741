// Stand-in for the Mobile Ads SDK's InterstitialAd, under the obfuscated names the game calls.
// Showing it reports shown, impression and dismissed, as a person closing the ad would.
package h3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import x2.AdRequest;
import x2.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    /** Load. */
    public static void a(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        request.answer(context, adUnitId, error -> {
            if (error == null) {
                loadCallback.b(new InterstitialAd());
            } else {
                loadCallback.a(error);
            }
        });
    }

    /** Set the full-screen content callback. */
    public void b(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Show. */
    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.e();
                callback.d();
                callback.b();
            }
        });
    }
}
