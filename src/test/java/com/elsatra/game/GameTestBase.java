/*
 * Base for tests that run AppActivity under Robolectric with the recording shadows; it provides a
 * launch helper and a way to run queued main-looper work.
 */
package com.elsatra.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Launches the game's activity as the host does and records what reaches the native game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameShadows.ShadowAppActivity.class, GameShadows.ShadowPlatformHelper.class})
public abstract class GameTestBase {
    @Before
    public void clearCalls() {
        GameShadows.calls.clear();
        // The current access token is static, so an earlier test's login would otherwise show as
        // the Facebook token.
        AccessToken.setCurrentAccessToken(null);
    }

    static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
