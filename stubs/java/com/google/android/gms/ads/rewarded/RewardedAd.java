// Stand-in for the Mobile Ads SDK's RewardedAd.
// Showing it reports shown, the reward and dismissed, as a person watching to the end would.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        request.answer(context, adUnitId, error -> {
            if (error == null) {
                loadCallback.onAdLoaded(new RewardedAd());
            } else {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike the SDK, the activity is ignored, nothing is drawn, onAdImpression never fires and
     * the reward always comes.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            rewardListener.onUserEarnedReward(new RewardItem());
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
