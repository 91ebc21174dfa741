// Stand-in for the Mobile Ads SDK's RewardItem; the game reads none of it.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
