// Stand-in for the Mobile Ads SDK's RewardedAdLoadCallback (obfuscated names).
package o3;

import x2.LoadAdError;

public abstract class RewardedAdLoadCallback {
    /** Failed to load. */
    public abstract void a(LoadAdError error);

    /** Loaded. */
    public abstract void b(RewardedAd rewardedAd);
}
