// Stand-in for the Facebook SDK's ShareDialog. It opens the Facebook app for a result (action
// ACTION_SHARE, the link, quote and hashtag as extras); an answer that is not cancelled and has no
// error means the post was shared, with its id in EXTRA_POST_ID.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xFB02;
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_QUOTE = "quote";
    public static final String EXTRA_HASHTAG = "hashtag";
    public static final String EXTRA_POST_ID = "post_id";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, CallbackManager.answerTo(callback,
                data -> new Sharer.Result(data.getStringExtra(EXTRA_POST_ID))));
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(ACTION_SHARE)
                .putExtra(EXTRA_LINK, String.valueOf(content.getContentUrl()))
                .putExtra(EXTRA_QUOTE, content.getQuote());
        if (content.getShareHashtag() != null) {
            intent.putExtra(EXTRA_HASHTAG, content.getShareHashtag().getHashtag());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
