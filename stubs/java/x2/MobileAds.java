// Stand-in for the Mobile Ads SDK's MobileAds, under the obfuscated names the game calls.
package x2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c3.InitializationStatus;
import c3.OnInitializationCompleteListener;

public class MobileAds {
    /** Initialize. */
    public static void a(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new InitializationStatus()));
    }

    /** Set the request configuration; it holds nothing that the stand-in's answers depend on. */
    public static void b(RequestConfiguration configuration) {
    }
}
