// Stand-in for the Facebook SDK's FacebookSdk. The stand-in's login and dialogs need no set-up and
// log nothing of their own, so these do nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
