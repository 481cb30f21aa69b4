// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). Posts a link and answers with the
// new post's id.
package com.facebook.share;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;

public class ShareApi {
    private static int posts;

    public static void share(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
        posts++;
        Log.d("ShareApi", "post " + posts + " shares " + content.getContentUrl());
        // Always succeeds at once, using a counter as the post id.
        callback.onSuccess(new Sharer.Result(String.valueOf(posts)));
    }
}
