// Stand-in for the Facebook SDK's GameRequestDialog. It opens the Facebook app for a result
// (action ACTION_GAME_REQUEST, the message, data and recipients as extras); a sent request answers
// with the recipients it went to in EXTRA_TO.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 0xFB03;
    public static final String ACTION_GAME_REQUEST = "com.facebook.share.GAME_REQUEST";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_TO = "to";

    public static class Result {
        private final List<String> recipients;

        public Result(List<String> recipients) {
            this.recipients = recipients;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, CallbackManager.answerTo(callback,
                data -> new Result(data.getStringArrayListExtra(EXTRA_TO))));
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent(ACTION_GAME_REQUEST)
                .putExtra(EXTRA_MESSAGE, content.getMessage())
                .putExtra(EXTRA_DATA, content.getData())
                .putStringArrayListExtra(EXTRA_TO, new ArrayList<>(content.getRecipients()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
