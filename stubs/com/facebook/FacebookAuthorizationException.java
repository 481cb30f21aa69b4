// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). A log-in that was not authorized.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
