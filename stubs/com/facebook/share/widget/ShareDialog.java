// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). The share dialog: the user posts
// what it shows through ShareApi.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    /** Whether this device can show the dialog; it can here, and a test may say otherwise. */
    public static boolean dialogsAvailable = true;

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return dialogsAvailable;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        // Posts at once with no dialog; in the SDK the user may cancel.
        ShareApi.share(content, callback);
    }
}
