// Stand-in for the Mobile Ads SDK's OnUserEarnedRewardListener (obfuscated name).
package x2;

import o3.RewardItem;

public interface OnUserEarnedRewardListener {
    void a(RewardItem rewardItem);
}
