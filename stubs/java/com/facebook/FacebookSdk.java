// Stand-in for the Facebook SDK's FacebookSdk, under the obfuscated names the game calls. The
// stand-in's login and dialogs need no set-up and log nothing of their own, so these do nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /** Initialize. */
    public static void D(Context context) {
    }

    /** Enable debug logging. */
    public static void F(boolean enabled) {
    }

    /** Add a logging behaviour. */
    public static void c(LoggingBehavior behavior) {
    }
}
