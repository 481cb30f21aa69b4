// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). The token a log-in gave.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
