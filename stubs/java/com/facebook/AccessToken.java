// Stand-in for the Facebook SDK's AccessToken: the token the Facebook app answered a login with,
// and the profile that came with it.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    final JSONObject profile;

    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
