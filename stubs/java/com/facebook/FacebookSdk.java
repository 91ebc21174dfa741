// Stand-in for the Facebook SDK's FacebookSdk, under the obfuscated names the game calls.
package com.facebook;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

public class FacebookSdk {
    private static Context applicationContext;
    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    /** Initialize. */
    public static void D(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Enable debug logging. */
    public static void F(boolean enabled) {
        debugEnabled = enabled;
    }

    /** Add a logging behaviour. */
    public static void c(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
