package com.telbenex.realtennis.vollery.toolbox;

import com.telbenex.realtennis.vollery.AuthFailureError;

/**
 * An interface for performing authentication on devices. Allows for a default
 * implementation, but also for custom ones.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves an authentication token.
     *
     * @throws AuthFailureError If authentication did not succeed
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided auth token.
     */
    public void invalidateAuthToken(String authToken);
}
