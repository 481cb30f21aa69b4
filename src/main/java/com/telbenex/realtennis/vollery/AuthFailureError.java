package com.telbenex.realtennis.vollery;

/**
 * Error indicating that there was an authentication failure when performing a Request.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {
    /**
     * Carries no cause and no response, so networkResponse stays null.
     */
    public AuthFailureError() {
        super();
    }
}
