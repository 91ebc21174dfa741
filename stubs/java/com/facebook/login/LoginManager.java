// Stand-in for the Facebook SDK's LoginManager. Login opens the Facebook app for a result (action
// ACTION_LOGIN, the asked permissions in EXTRA_PERMISSIONS); its answer carries the access token,
// the user id, name and email, and becomes the current access token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    public static final int REQUEST_CODE = 0xFB01;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, CallbackManager.answerTo(callback, data -> {
            Map<String, String> profile = new HashMap<>();
            profile.put("id", data.getStringExtra(EXTRA_USER_ID));
            profile.put("name", data.getStringExtra(EXTRA_NAME));
            profile.put("email", data.getStringExtra(EXTRA_EMAIL));
            AccessToken token = new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN), new JSONObject(profile));
            AccessToken.setCurrentAccessToken(token);
            return new LoginResult(token);
        }));
    }

    /**
     * Starts a plain intent without the SDK's check that rejects publish permissions.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Only clears the current token; the SDK's logOut also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
