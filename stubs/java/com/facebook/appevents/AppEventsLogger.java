// Stand-in for the Facebook SDK's AppEventsLogger, under the obfuscated names the game calls. There
// is no Facebook server here, so app activation is only logged.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    /** Activate app. */
    public static void a(Application application) {
        Log.i("AppEventsLogger", "activate " + application.getPackageName());
    }

    /** Deactivate app. */
    public static void c(Context context) {
        Log.i("AppEventsLogger", "deactivate " + context.getPackageName());
    }
}
