// Stand-in for the Facebook SDK's AppEventsLogger. There is no Facebook server here, so app
// activation is only logged.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activate " + application.getPackageName());
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "deactivate " + context.getPackageName());
    }
}
