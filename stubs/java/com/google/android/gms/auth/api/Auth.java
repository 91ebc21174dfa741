// Stand-in for Google Play services' Auth entry point, for Google sign-in only.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
