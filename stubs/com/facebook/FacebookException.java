// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). An SDK error.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
