// Stand-in for the Mobile Ads SDK's AdSize.
package com.google.android.gms.ads;

public class AdSize {
    /** The 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }
}
