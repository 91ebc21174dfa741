// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener (obfuscated name).
package c3;

public interface OnInitializationCompleteListener {
    void a(InitializationStatus initializationStatus);
}
