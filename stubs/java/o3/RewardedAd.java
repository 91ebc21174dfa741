// Stand-in for the Mobile Ads SDK's RewardedAd, under the obfuscated names the game calls.
// Showing it reports shown, the reward and dismissed, as a person watching to the end would.
package o3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import x2.AdRequest;
import x2.FullScreenContentCallback;
import x2.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    /** Load. */
    public static void a(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        request.answer(context, adUnitId, error -> {
            if (error == null) {
                loadCallback.b(new RewardedAd());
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
    public void c(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.e();
            }
            rewardListener.a(new RewardItem());
            if (callback != null) {
                callback.b();
            }
        });
    }
}
