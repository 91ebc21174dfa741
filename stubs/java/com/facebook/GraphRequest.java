// Stand-in for the Facebook SDK's GraphRequest, for the "me" request only. There is no Graph
// server here: the answer is the profile the Facebook app sent with the access token.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        /**
         * Gets no GraphResponse, unlike the SDK's callback.
         */
        void onCompleted(JSONObject object);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(accessToken.profile));
    }
}
