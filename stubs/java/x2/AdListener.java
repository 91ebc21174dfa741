// Stand-in for the Mobile Ads SDK's AdListener, under the obfuscated names the game overrides.
package x2;

public abstract class AdListener {
    /** Clicked. */
    public void E() {
    }

    /** Closed. */
    public void e() {
    }

    /** Failed to load. */
    public void g(LoadAdError error) {
    }

    /** Impression. */
    public void h() {
    }

    /** Loaded. */
    public void k() {
    }

    /** Opened. */
    public void p() {
    }
}
