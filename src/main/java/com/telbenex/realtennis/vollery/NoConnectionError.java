/*
 * A NetworkError subtype, created either bare or around the Throwable that caused it.
 */
package com.telbenex.realtennis.vollery;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
