// Stand-in for the Facebook SDK's CallbackManager. Login and dialogs open the Facebook app for a
// result; the app's answer comes back as the activity result, which is handed on here by request
// code. The answer is cancelled, carries an "error" extra, or is read by the waiting callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CallbackManager {
    public static final String EXTRA_ERROR = "error";

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    /** A callback that reads a successful answer with {@code read} and hands it to {@code callback}. */
    public static <T> Callback answerTo(FacebookCallback<T> callback, Function<Intent, T> read) {
        return (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(read.apply(data));
            }
        };
    }
}
