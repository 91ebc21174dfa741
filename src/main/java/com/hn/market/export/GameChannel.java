/*
 * One process-wide instance from getInstance links the game to Facebook, Google sign-in, Play
 * billing, Firebase Analytics and AppsFlyer. The host activity must call start before anything
 * else, because start builds the Facebook callback manager, the Google API client and the billing
 * client that the later methods use. The activity forwards its lifecycle hooks and
 * onActivityResult, and onActivityResult routes each result by request code. Login, share,
 * game-request, purchase and avatar results are not returned to the caller. They are pushed back
 * into the game through PlatformHelper's native callbacks. mActivity is replaced on each onResume,
 * and dialogs, intents and analytics all use the current one.
 */
package com.hn.market.export;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hn.framework.Log;
import com.hn.framework.PlatformHelper;
import com.hn.market.base.MapHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's channel to the platform services (Facebook, Google sign-in, the store, analytics,
 * AppsFlyer); their results reach the game through PlatformHelper.
 */
public class GameChannel implements PurchasesUpdatedListener {
    private static final String TAG = "GameChannel";
    /**
     * Request code for the Google sign-in activity. onActivityResult tests it before
     * RESULT_LOAD_IMAGE and before handing other codes to Facebook, so it must not clash with
     * those codes.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Created lazily by getInstance. Being static, the same channel stays in place when the
     * activity is recreated.
     */
    private static GameChannel sInstance;

    /**
     * Set by start and replaced on every onResume. It is the context for dialogs, activity
     * launches, the content resolver and Firebase.
     */
    private Activity mActivity;
    private Handler mHandler;
    private String mChannel;
    /**
     * Shared by the login callback registered in start and by every share and game-request dialog.
     * onActivityResult hands it each result that is neither sign-in nor image pick.
     */
    private CallbackManager mCallbackManager;
    private GoogleApiClient mGoogleApiClient;
    private BillingClient mBillingClient;
    /**
     * Maps each sku to the developer payload given to buyItem. onPurchasesUpdated looks the
     * payload up by the purchase's sku and sends it along with the token for verification.
     */
    private final MapHelper<String, String> mPayloads = new MapHelper<String, String>();

    /**
     * Registered in onResume and removed in onPause, so connectivity changes reach the game only
     * while the activity is resumed. Each broadcast re-reads the connection state rather than
     * reading the intent extras.
     */
    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PlatformHelper.nativeInternetChanged(PlatformHelper.isInternetConnection());
        }
    };

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized GameChannel getInstance() {
        if (sInstance == null) {
            sInstance = new GameChannel();
        }
        return sInstance;
    }

    // ------------------- LIFECYCLE -------------------
    public void start(Activity activity, Handler handler, String channel) {
        // Every later method dereferences something set here, so calling any of them before start
        // throws NullPointerException.
        mActivity = activity;
        mHandler = handler;
        mChannel = channel;

        mCallbackManager = CallbackManager.Factory.create();
        // Login results arrive through mCallbackManager from onActivityResult. On success, a Graph
        // me request fetches id, email and name asynchronously, so the game hears of the login
        // only when that request returns. optString turns missing fields into empty strings.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                final AccessToken token = result.getAccessToken();
                GraphRequest.newMeRequest(token, me -> PlatformHelper.receiveFB(me.optString("id"),
                        me.optString("email"), me.optString("name"), token.getToken())).executeAsync();
            }

            @Override
            public void onCancel() {
                PlatformHelper.nativeCallbackPlatform(PlatformHelper.ID_COMMAND_CANCELFB, "");
            }

            @Override
            public void onError(FacebookException error) {
                PlatformHelper.nativeCallbackPlatform(PlatformHelper.ID_COMMAND_ERRORFB, error.getMessage());
            }
        });

        // The activity is cast to OnConnectionFailedListener, so start throws ClassCastException
        // unless the activity implements it. The client is only built here; onCallStart connects
        // it.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) activity)
                .build();
        // Purchase results come back to onPurchasesUpdated on this object.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    public void onCallStart() {
        // Connects the Google client built in start; onCallStop disconnects it again.
        mGoogleApiClient.connect();
    }

    public void onCallStop() {
        mGoogleApiClient.disconnect();
    }

    public void onResume(Activity activity) {
        mActivity = activity;
        activity.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onPause(Activity activity) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so onPause must only follow a matching onResume.
        activity.unregisterReceiver(mConnectivityReceiver);
    }

    public void onDestroy() {
        mBillingClient.endConnection();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sign-in goes first, then the image picker. Every other code goes to Facebook's manager,
        // which covers the login, share and game-request dialogs.
        if (requestCode == RC_SIGN_IN) {
            onGoogleSignInResult(resultCode, data);
        } else if (requestCode == PlatformHelper.RESULT_LOAD_IMAGE) {
            // A cancelled pick or a result without a Uri is dropped, and the game gets no
            // callback.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                uploadAvatar(data.getData());
            }
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ------------------- FACEBOOK -------------------
    public void callLoginFacebook() {
        // The result returns through onActivityResult to the login callback registered in start.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
    }

    public void callLogoutFb() {
        LoginManager.getInstance().logOut();
        // The game is told at once, with no asynchronous result to wait for.
        PlatformHelper.nativeCallbackPlatform(PlatformHelper.ID_COMMAND_LOGOUTFB, "");
    }

    public String callGetFbToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Returns an empty string rather than null when nobody is logged in, so callers need no
        // null check.
        return token != null ? token.getToken() : "";
    }

    public void sharedLinkFacebook(String link) {
        // The quote and the hashtag both reach the builders as null.
        sharedFacebookContent(link, null, null);
    }

    public void sharedFacebookContent(String link, String quote, String hashtag) {
        ShareDialog dialog = new ShareDialog(mActivity);
        // Each share gets a fresh dialog and callback. Success reports 1, while cancel and error
        // both report 0, so the game cannot tell those two apart.
        dialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                PlatformHelper.nativeSharedFBSuccess(1);
            }

            @Override
            public void onCancel() {
                PlatformHelper.nativeSharedFBSuccess(0);
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "share failed: " + error.getMessage());
                PlatformHelper.nativeSharedFBSuccess(0);
            }
        });
        dialog.show(new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .setQuote(quote)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build())
                .build());
    }

    public void inviteFriend(int idMessage, String title) {
        // The message id travels as the request's data string (7 becomes "7"), and title is the
        // visible message.
        showGameRequest(new GameRequestContent.Builder().setMessage(title).setData(String.valueOf(idMessage)));
    }

    public void sendInviteRequest(String to, String mess) {
        // to is one comma-separated string. "a,b" gives two recipients, "a,,b" keeps an empty
        // middle entry, and split drops trailing empty entries. A null to throws.
        showGameRequest(new GameRequestContent.Builder().setMessage(mess).setRecipients(Arrays.asList(to.split(","))));
    }

    public void sendFbMessage(String jsonFriendId) {
        List<String> recipients = new ArrayList<String>();
        // Expects a JSON array of ids such as ["1","2"]. Malformed JSON is logged and no dialog is
        // shown.
        try {
            JSONArray ids = new JSONArray(jsonFriendId);
            for (int i = 0; i < ids.length(); i++) {
                recipients.add(ids.getString(i));
            }
        } catch (JSONException e) {
            Log.e(TAG, "sendFbMessage: bad friend ids " + jsonFriendId + ": " + e.getMessage());
            return;
        }
        showGameRequest(new GameRequestContent.Builder().setRecipients(recipients));
    }

    /**
     * Shared dialog setup for the three request kinds. Only success reaches the game, with the
     * recipient ids joined by commas; cancel and error are only logged.
     */
    private void showGameRequest(GameRequestContent.Builder content) {
        GameRequestDialog dialog = new GameRequestDialog(mActivity);
        dialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                PlatformHelper.nativeInviteRequestSucceed(TextUtils.join(",", result.getRequestRecipients()));
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "game request cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "game request failed: " + error.getMessage());
            }
        });
        dialog.show(content.build());
    }

    // ------------------- GOOGLE -------------------
    public void callLoginGoogle() {
        // The result comes back under RC_SIGN_IN to onActivityResult, which passes it to
        // onGoogleSignInResult.
        mActivity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
    }

    public void callLogoutGoogle() {
        // The returned PendingResult is ignored, so the game gets no sign-out callback.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
    }

    private void onGoogleSignInResult(int resultCode, Intent data) {
        // Any result code other than OK counts as a cancel, and the intent is not parsed.
        if (resultCode != Activity.RESULT_OK) {
            PlatformHelper.nativeCallbackPlatform(PlatformHelper.ID_COMMAND_CANCELGG, "");
            return;
        }
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        // A successful result sends the id, email and ID token to receiveGG. A failed one reports
        // an error with an empty message.
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            PlatformHelper.receiveGG(account.getId(), account.getEmail(), account.getIdToken());
        } else {
            PlatformHelper.nativeCallbackPlatform(PlatformHelper.ID_COMMAND_ERRORGG, "");
        }
    }

    // ------------------- PURCHASES -------------------
    public void buyItem(String sku) {
        // Plain purchases register an empty payload, not null.
        buyItem(sku, "");
    }

    public void buyItem(String sku, String devPayload) {
        try {
            // A NullPointerException from Register counts as a refusal. The billing flow is not
            // launched and nothing reaches the game.
            mPayloads.Register(sku, devPayload);
        } catch (NullPointerException e) {
            Log.e(TAG, "buyItem refused: sku '" + sku + "', payload " + devPayload);
            return;
        }
        mBillingClient.launchBillingFlow(mActivity, BillingFlowParams.newBuilder().setSku(sku).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A failed or cancelled purchase, or a null list, is only logged, and the game gets no
        // callback.
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
            Log.i(TAG, "purchase not paid, response " + responseCode);
            return;
        }
        // Each purchase is sent for verification with its token, its sku's payload and the client,
        // device and OS details. Nothing here consumes it; consume does that when handed the
        // token.
        for (Purchase purchase : purchases) {
            PlatformHelper.nativeVerifyToken(purchase.getPurchaseToken(), mPayloads.Find(purchase.getSku()),
                    PlatformHelper.getClientInfo(), PlatformHelper.getDeviceID(), "android", PlatformHelper.getOSVersion());
        }
    }

    public void consume(String tokenId) {
        // The consume result is only logged, so the game learns nothing of a failed consume.
        mBillingClient.consumeAsync(tokenId, (responseCode, purchaseToken) ->
                Log.i(TAG, "consume " + purchaseToken + ", response " + responseCode));
    }

    // ------------------- AVATAR -------------------
    public void callLoadAvatarImage() {
        // Picks from the shared images collection. The chosen Uri returns to onActivityResult
        // under RESULT_LOAD_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, PlatformHelper.RESULT_LOAD_IMAGE);
    }

    private void uploadAvatar(Uri image) {
        // Buffers the whole image in memory and writes it to the avatar path after making sure the
        // root folder exists. Only after both succeed are the bytes sent to the game.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = mActivity.getContentResolver().openInputStream(image)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream. The > 0 test also stops on a zero-byte read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            PlatformHelper.createRootFolder();
            try (FileOutputStream out = new FileOutputStream(PlatformHelper.getPathAvatar())) {
                bytes.writeTo(out);
            }
        } catch (IOException e) {
            // Any read or write failure skips the game callback.
            Log.e(TAG, "uploadAvatar failed: " + e.getMessage());
            return;
        }
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside it.
        PlatformHelper.nativeUploadAvatar(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    // ------------------- ANALYTICS -------------------
    public void trackingPurchaseIAP(String eventName, String productName, float price, String productId, int quantity, String currencyType) {
        // Item name, id, price, quantity and currency go under fixed keys. The caller picks only
        // the event name.
        Bundle params = new Bundle();
        params.putString("item_name", productName);
        params.putString("item_id", productId);
        params.putFloat("price", price);
        params.putInt("quantity", quantity);
        params.putString("currency", currencyType);
        logEvent(eventName, params);
    }

    public void trackingPurchaseDeposit(String eventName, String currency, float price) {
        Bundle params = new Bundle();
        params.putString("currency", currency);
        params.putFloat("value", price);
        logEvent(eventName, params);
    }

    public void trackingEventOneParam(String eventName, String paramName, String paramContent, float paramFloat, float valueToSum) {
        Bundle params = new Bundle();
        // The caller chooses the key of the string parameter, but the float always goes under
        // param_float.
        params.putString(paramName, paramContent);
        params.putFloat("param_float", paramFloat);
        params.putFloat("value_to_sum", valueToSum);
        logEvent(eventName, params);
    }

    public void trackingEventTwoParam(String eventName, String paramName, String paramName2, String paramContent, float paramFloat, float valueToSum) {
        Bundle params = new Bundle();
        params.putString(paramName, paramContent);
        // Unlike the one-parameter version, the float's key also comes from the caller.
        params.putFloat(paramName2, paramFloat);
        params.putFloat("value_to_sum", valueToSum);
        logEvent(eventName, params);
    }

    private void logEvent(String eventName, Bundle params) {
        // Looks up the Firebase instance from the current activity on every event.
        FirebaseAnalytics.getInstance(mActivity).logEvent(eventName, params);
    }

    public void callInitAppFlyer(String devKey) {
        // Tracking starts on the application object with the caller's dev key.
        AppsFlyerLib.getInstance().startTracking(mActivity.getApplication(), devKey);
    }
}
