package com.elsatra.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the store's install referrer as the deep link that AppActivity's first launch delivers.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // A null or empty referrer leaves any stored deep link alone. A new referrer overwrites
        // the one already stored.
        if (referrer != null && !referrer.isEmpty()) {
            context.getSharedPreferences(AppActivity.PREFERENCES_NAME, 0).edit()
                    .putString(AppActivity.PREFERENCES_DEEP_LINK, referrer).apply();
        }
    }
}
