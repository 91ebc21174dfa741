// Stand-in for Google Play services' GoogleSignInApi. With no Play services here, sign-in opens
// the sign-in screen for a result (action ACTION_SIGN_IN); its answer carries the account's id,
// email and id token, and an answer without an id has no account. Sign-out is logged.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID_TOKEN = "id_token";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_ID_TOKEN)));
    }

    /**
     * Returns nothing here; the real API returns a PendingResult for the sign-out.
     */
    public void signOut(GoogleApiClient client) {
        Log.i("GoogleSignIn", "signed out");
    }
}
