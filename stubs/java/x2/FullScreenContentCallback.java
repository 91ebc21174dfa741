// Stand-in for the Mobile Ads SDK's FullScreenContentCallback, under the obfuscated names the game
// overrides.
package x2;

public abstract class FullScreenContentCallback {
    /** Clicked. */
    public void a() {
    }

    /** Dismissed. */
    public void b() {
    }

    /** Failed to show. */
    public void c(AdError adError) {
    }

    /** Impression. */
    public void d() {
    }

    /** Showed. */
    public void e() {
    }
}
