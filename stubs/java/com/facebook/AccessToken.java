// Stand-in for the Facebook SDK's AccessToken: the token the Facebook app answered a login with,
// and the profile that came with it.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    final JSONObject profile;

    public AccessToken(String token, String userId, JSONObject profile) {
        this.token = token;
        this.userId = userId;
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

    public String getUserId() {
        return userId;
    }
}
