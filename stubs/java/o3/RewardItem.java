// Stand-in for the Mobile Ads SDK's RewardItem (obfuscated name); the game reads none of it.
package o3;

public class RewardItem {
}
