// Stand-in for Google Play services' GoogleApiClient.
// There are no Google Play services here, so every connect() reports a failed connection.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private OnConnectionFailedListener listener;

        /**
         * The context is ignored.
         */
        public Builder(Context context) {
        }

        /**
         * Keeps only the last listener added, where Play services keeps every one.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.listener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(listener);
        }
    }

    private final OnConnectionFailedListener listener;
    private boolean connecting;

    private GoogleApiClient(OnConnectionFailedListener listener) {
        this.listener = listener;
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connecting && listener != null) {
                connecting = false;
                listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
        });
    }

    public void disconnect() {
        connecting = false;
    }
}
