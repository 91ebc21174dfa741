/*
 * Replaces static methods of AppActivity and PlatformHelper that call into the native game with
 * Robolectric shadows, each of which appends one line to the shared calls list. Each line is a
 * given name followed by Arrays.toString of the arguments, so tests compare plain strings.
 * GameTestBase registers both shadows and clears the list before each test.
 */
package com.elsatra.game;

import com.hn.framework.PlatformHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shadows that record each call that reaches the native game, as "name[args]". */
public class GameShadows {
    public static final List<String> calls = new ArrayList<String>();

    static void record(String name, Object... args) {
        // For example, record("nativeCallbackPlatform", 1000, "") adds
        // nativeCallbackPlatform[1000, ]; a null argument prints as null.
        calls.add(name + Arrays.toString(args));
    }

    @Implements(AppActivity.class)
    public static class ShadowAppActivity extends ShadowActivity {
        @Implementation
        protected static void onPermissionsResult(boolean result) {
            record("onPermissionsResult", result);
        }

        @Implementation
        protected static void onPhonePermissionsResult(boolean result) {
            record("onPhonePermissionsResult", result);
        }

        @Implementation
        protected static void onDeepLink(String link) {
            record("onDeepLink", link);
        }

        @Implementation
        protected static void onInterstitialLoaded(boolean result) {
            record("onInterstitialLoaded", result);
        }

        @Implementation
        protected static void onVideoRewardLoaded(boolean result) {
            record("onVideoRewardLoaded", result);
        }

        @Implementation
        protected static void onVideoRewardResult(boolean result) {
            record("onVideoRewardResult", result);
        }
    }

    @Implements(PlatformHelper.class)
    public static class ShadowPlatformHelper {
        @Implementation
        protected static void nativeReceiveLoginFB(String fbId, String email, String name, String token) {
            // Recorded as receiveFB rather than the method name, in parameter order id, email,
            // name, token; tests match that exact string.
            record("receiveFB", fbId, email, name, token);
        }

        @Implementation
        protected static void nativeReceiveLoginGG(String googleId, String email, String token) {
            record("receiveGG", googleId, email, token);
        }

        @Implementation
        protected static void nativeSharedFBSuccess(int result) {
            record("nativeSharedFBSuccess", result);
        }

        @Implementation
        protected static void nativeInviteRequestSucceed(String to) {
            record("nativeInviteRequestSucceed", to);
        }

        @Implementation
        protected static void nativeUploadAvatar(String imageBytes) {
            record("nativeUploadAvatar", imageBytes);
        }

        @Implementation
        protected static void nativeCallbackPlatform(int type, String callback) {
            record("nativeCallbackPlatform", type, callback);
        }

        @Implementation
        protected static void nativeInternetChanged(boolean check) {
            record("nativeInternetChanged", check);
        }

        @Implementation
        protected static void nativeVerifyToken(String token, String payload, String clientInfo, String deviceId, String platform, String osVersion) {
            // Arguments are recorded in parameter order, which the purchase test relies on when it
            // splits this line.
            record("nativeVerifyToken", token, payload, clientInfo, deviceId, platform, osVersion);
        }
    }
}
