// Stand-in for the AppsFlyer SDK. There is no AppsFlyer server here: starting is written to the log.
package com.appsflyer;

import android.app.Application;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String devKey) {
        Log.i("AppsFlyer", "startTracking " + application.getPackageName() + " devKey=" + devKey);
    }
}
