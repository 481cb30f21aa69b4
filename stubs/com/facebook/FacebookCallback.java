// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). How a log-in or share ended.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
