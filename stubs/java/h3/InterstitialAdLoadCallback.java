// Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback (obfuscated names).
package h3;

import x2.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    /** Failed to load. */
    public abstract void a(LoadAdError error);

    /** Loaded. */
    public abstract void b(InterstitialAd interstitialAd);
}
