/*
 * Checks that each platform feature reaches the native game as the expected recorded calls or log
 * lines, driving it through the PlatformHelper and AppActivity entry points the game calls. Each
 * test launches the activity and makes a call. The helper answer then plays the opened screen's
 * part: it takes the request the activity started for a result, feeds a result back and idles the
 * main looper. Expectations compare GameShadows.calls, which GameTestBase empties before each
 * test, or the ShadowLog lines under one tag.
 */
package com.elsatra.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.hn.framework.PlatformHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class GameChannelTest extends GameTestBase {

    /** Answers the screen the game opened last for a result, as that screen would, and returns its request. */
    private static Intent answer(AppActivity activity, int resultCode, Intent data) {
        // Takes the request out of the queue, so each later call answers a new screen; with
        // nothing queued this gives null and the next line throws.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        // Idling runs whatever the result handling posted to the main looper, so callbacks have
        // reached the game before the caller asserts.
        idle();
        return request.intent;
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text of each line logged under the tag, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Builds the login screen's answer: a token plus user id, name and email under the
     * LoginManager extras, which the registered login callback reads into the profile of the new
     * current token.
     */
    private static Intent facebookLogin(String token) {
        return new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, token).putExtra(LoginManager.EXTRA_USER_ID, "100")
                .putExtra(LoginManager.EXTRA_NAME, "An Nguyen").putExtra(LoginManager.EXTRA_EMAIL, "an@example.com");
    }

    @Test
    public void facebookLoginSendsTheProfileAndTokenUntilLogout() {
        AppActivity activity = launch();
        // No current token exists yet, and the game is expected to read it as an empty string, not
        // null.
        assertEquals("", PlatformHelper.jniGetFbToken());
        PlatformHelper.jniLoginFB();
        Intent request = answer(activity, Activity.RESULT_OK, facebookLogin("tok-1"));
        // The login request must ask for the email permission.
        assertTrue(request.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS).contains("email"));
        // The expected order is id, email, name, token, matching nativeReceiveLoginFB's
        // parameters.
        assertEquals(Collections.singletonList("receiveFB[100, an@example.com, An Nguyen, tok-1]"), GameShadows.calls);
        assertEquals("tok-1", PlatformHelper.jniGetFbToken());

        PlatformHelper.jniLogoutFb();
        assertEquals("", PlatformHelper.jniGetFbToken());
        // Logout should arrive as code 1000 with an empty message; Arrays.toString prints the
        // empty string as nothing after the comma, giving [1000, ].
        assertEquals("nativeCallbackPlatform[1000, ]", GameShadows.calls.get(1));
    }

    @Test
    public void facebookLoginCancelAndErrorReachTheGame() {
        AppActivity activity = launch();
        PlatformHelper.jniLoginFB();
        // With no data there is no error extra and the result is not OK, so answerTo takes its
        // cancel branch, expected to reach the game as 1001.
        answer(activity, Activity.RESULT_CANCELED, null);
        PlatformHelper.jniLoginFB();
        // In answerTo an error extra is checked before the result code, so this OK answer still
        // counts as an error, expected as 1002 with its text.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_ERROR, "no network"));
        assertEquals(Arrays.asList("nativeCallbackPlatform[1001, ]", "nativeCallbackPlatform[1002, no network]"), GameShadows.calls);
        // Neither outcome may leave a current token behind.
        assertEquals("", PlatformHelper.jniGetFbToken());
    }

    @Test
    public void sharingOnFacebookTellsTheGameWhetherItWasShared() {
        AppActivity activity = launch();
        AppActivity.sharedFacebookLink("https://example.com/score/9");
        // Runs anything the share call posted to the main looper before answer looks for the
        // started screen.
        idle();
        Intent request = answer(activity, Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "p1"));
        assertEquals("https://example.com/score/9", request.getStringExtra(ShareDialog.EXTRA_LINK));

        // With no link given, the share should carry the store page link plus the quote and
        // hashtag from string resources.
        AppActivity.showSharedFB();
        request = answer(activity, Activity.RESULT_CANCELED, null);
        assertEquals("https://play.google.com/store/apps/details?id=com.elsatra.slicetheboard", request.getStringExtra(ShareDialog.EXTRA_LINK));
        assertEquals(activity.getString(com.elsatra.slicetheboard.R.string.content_quote), request.getStringExtra(ShareDialog.EXTRA_QUOTE));
        assertEquals(activity.getString(com.elsatra.slicetheboard.R.string.content_hashtag), request.getStringExtra(ShareDialog.EXTRA_HASHTAG));
        // An answer with a post id counts as shared (1); a cancel counts as not shared (0).
        assertEquals(Arrays.asList("nativeSharedFBSuccess[1]", "nativeSharedFBSuccess[0]"), GameShadows.calls);
    }

    @Test
    public void invitesAndMessagesGoToTheirRecipients() {
        AppActivity activity = launch();
        // One answer naming recipients 7 and 8, reused for both requests that are answered OK.
        Intent sent = new Intent().putStringArrayListExtra(GameRequestDialog.EXTRA_TO, new ArrayList<String>(Arrays.asList("7", "8")));
        PlatformHelper.jniInviteFB("Play with me", 3);
        Intent request = answer(activity, Activity.RESULT_OK, sent);
        assertEquals("Play with me", request.getStringExtra(GameRequestDialog.EXTRA_MESSAGE));
        // The integer 3 must arrive as the string data "3".
        assertEquals("3", request.getStringExtra(GameRequestDialog.EXTRA_DATA));

        PlatformHelper.jniSendInviteRequest("7", "Join");
        // A cancelled direct request should send nothing to the game, so only two success calls
        // are expected below.
        request = answer(activity, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("7"), request.getStringArrayListExtra(GameRequestDialog.EXTRA_TO));
        assertEquals("Join", request.getStringExtra(GameRequestDialog.EXTRA_MESSAGE));

        // A JSON array of ids becomes the recipient list.
        PlatformHelper.jniSendFriendMessage("[\"7\",\"8\"]");
        request = answer(activity, Activity.RESULT_OK, sent);
        assertEquals(Arrays.asList("7", "8"), request.getStringArrayListExtra(GameRequestDialog.EXTRA_TO));
        // The recipients reach the game as one string joined by a comma without spaces, so the
        // recorded call reads [7,8].
        assertEquals(Arrays.asList("nativeInviteRequestSucceed[7,8]", "nativeInviteRequestSucceed[7,8]"), GameShadows.calls);

        // Text that is not a JSON array should open no screen; earlier answers already took every
        // queued request, so any request found here would be new.
        PlatformHelper.jniSendFriendMessage("7,8");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void googleSignInReportsTheAccountCancelOrError() {
        AppActivity activity = launch();
        Intent account = new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-1")
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, "an@example.com").putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "id-tok");
        PlatformHelper.jniLoginGoogle();
        answer(activity, Activity.RESULT_OK, account);
        PlatformHelper.jniLoginGoogle();
        answer(activity, Activity.RESULT_CANCELED, null);
        PlatformHelper.jniLoginGoogle();
        // An OK result that carries no account should be reported as 1007, apart from the cancel's
        // 1006.
        answer(activity, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("receiveGG[g-1, an@example.com, id-tok]", "nativeCallbackPlatform[1006, ]",
                "nativeCallbackPlatform[1007, ]"), GameShadows.calls);

        PlatformHelper.jniLogoutGoogle();
        // Sign-out shows only as one log line under the GoogleSignIn tag.
        assertEquals(Collections.singletonList("signed out"), logs("GoogleSignIn"));
    }

    @Test
    public void googleApiClientConnectsOnStartAndReportsItsFailureToTheActivity() {
        // Stopping before the looper runs should leave nothing under GG-API; only the second
        // start, once idled, should log exactly one connection failure.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create().start().stop();
        idle();
        assertEquals(Collections.emptyList(), logs("GG-API"));
        controller.start();
        idle();
        assertEquals(Collections.singletonList("onConnectionFailed"), logs("GG-API"));
    }

    @Test
    public void purchasesAreUnpaidUnlessTheStoreIsPaidThenVerifiedAndConsumed() {
        // The device id is set through the launched activity's resolver so it can come back in the
        // verify call.
        Settings.Secure.putString(launch().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Neither purchase is paid, because this BillingClient answers USER_CANCELED unless
        // payNextPurchase came first; the game should get no call, only a log line.
        PlatformHelper.jniBuyIAP("");
        PlatformHelper.jniBuyIAP("gem_pack");
        idle();
        assertEquals(Collections.emptyList(), GameShadows.calls);
        assertTrue(logs("GameChannel").contains("purchase not paid, response " + BillingClient.BillingResponse.USER_CANCELED));

        // payNextPurchase sets a static flag that the next launchBillingFlow reads and clears, so
        // it must come right before the one purchase meant to be paid.
        BillingClient.payNextPurchase();
        PlatformHelper.jniBuyIAPGoogle("gem_pack", "order-42");
        idle();
        // Strips the name and brackets and splits on ", ": for nativeVerifyToken[t, order-42, …],
        // verify[0] is the purchase token t, a random UUID, and verify[1] to verify[5] are
        // payload, client info, device id, platform and OS version.
        String[] verify = GameShadows.calls.get(0).replaceAll("^nativeVerifyToken\\[|\\]$", "").split(", ");
        // Expected: the order id as payload, the ANDROID_ID set above, "android", and "35" in the
        // OS version slot.
        assertArrayEquals(new String[]{"order-42", PlatformHelper.getClientInfo(), "a1b2c3", "android", "35"},
                Arrays.copyOfRange(verify, 1, 6));

        // The same token is consumed twice: the first call removes it from the owned map and
        // answers OK; the second finds nothing and answers ITEM_NOT_OWNED.
        PlatformHelper.jniConsume(verify[0]);
        PlatformHelper.jniConsume(verify[0]);
        idle();
        assertTrue(logs("GameChannel").contains("consume " + verify[0] + ", response " + BillingClient.BillingResponse.OK));
        assertTrue(logs("GameChannel").contains("consume " + verify[0] + ", response " + BillingClient.BillingResponse.ITEM_NOT_OWNED));
    }

    @Test
    public void pickedAvatarIsSavedAndUploaded() throws Exception {
        AppActivity activity = launch();
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), image);

        PlatformHelper.jniTakeAvatar();
        // A cancelled pick should send nothing to the game, as the single expected call below
        // shows.
        answer(activity, Activity.RESULT_CANCELED, null);
        PlatformHelper.jniTakeAvatar();
        // Peeks rather than takes, so answer can still take this same request next.
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(PlatformHelper.RESULT_LOAD_IMAGE, request.requestCode);
        answer(activity, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The game should get the picked bytes as Base64 without line breaks, and the same bytes
        // should be written to the avatar path.
        assertEquals(Collections.singletonList("nativeUploadAvatar[" + Base64.encodeToString(image, Base64.NO_WRAP) + "]"), GameShadows.calls);
        assertArrayEquals(image, Files.readAllBytes(new File(PlatformHelper.getPathAvatar()).toPath()));
    }

    @Test
    public void analyticsEventsAreLoggedWithTheirParametersWhenFirebaseIsOn() {
        launch();
        // Only calls whose last argument is true should be logged: this first IAP call ends in
        // false and is expected to be missing, while the last call, ending in true, gives the
        // final line.
        AppActivity.trackingEventIAP("purchase", "Gems", "gem_pack", "USD", 0.99f, 2, true, false);
        AppActivity.trackingEventPurchaseDeposit("deposit", "VND", 20000f, 1f, true, true);
        AppActivity.trackingEventOneParam("level_end", "level", "12", 3f, 1f, true, true);
        AppActivity.trackingEventTwoParam("score", "mode", "points", "hard", 4500f, 2f, true, true);
        AppActivity.trackingEventIAP("purchase", "Gems", "gem_pack", "USD", 0.99f, 2, false, true);
        idle();
        // Floats print in Java form, so 20000f shows as 20000.0; the deposit's 1f does not show,
        // while level_end's 3f and 1f become param_float and value_to_sum.
        assertEquals(Arrays.asList(
                "deposit currency=VND value=20000.0",
                "level_end level=12 param_float=3.0 value_to_sum=1.0",
                "score mode=hard points=4500.0 value_to_sum=2.0",
                "purchase currency=USD item_id=gem_pack item_name=Gems price=0.99 quantity=2"), logs("FirebaseAnalytics"));
    }

    @Test
    public void appsFlyerStartsWithTheGivenKey() {
        launch();
        PlatformHelper.jniInitAppFlyer("dev-key-1");
        // The log line should name the app's package and the key as given.
        assertEquals(Collections.singletonList("startTracking com.elsatra.slicetheboard devKey=dev-key-1"), logs("AppsFlyer"));
    }

    @Test
    public void connectivityChangesReachTheGameWhileResumed() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // setup leaves the activity resumed, so this broadcast should reach the game as true.
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        controller.pause();
        // After pause this broadcast should reach nothing, leaving exactly one call.
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(Collections.singletonList("nativeInternetChanged[true]"), GameShadows.calls);
    }
}
