/*
 * Launches AppActivity through create, start, resume and visible, without the recording shadows.
 * It prints the package, the requested orientation and the class of the content view's first
 * child, then pauses, stops and destroys the activity.
 */
package com.elsatra.game;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game's activity as the host does: `mvn -q test -Dtest=StartGame`. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class)
                .create().start().resume().visible();
        AppActivity activity = controller.get();
        // Assumes the activity has set a content view; with no child, getChildAt(0) is null and
        // the print throws.
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("AppActivity is running: package " + activity.getPackageName()
                + ", requested orientation " + activity.getRequestedOrientation()
                + ", content view " + content.getChildAt(0).getClass().getSimpleName());
        controller.pause().stop().destroy();
    }
}
