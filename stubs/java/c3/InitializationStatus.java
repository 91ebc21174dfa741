// Stand-in for the Mobile Ads SDK's InitializationStatus, under the obfuscated name the game uses.
package c3;

public class InitializationStatus {
}
