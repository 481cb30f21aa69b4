/*
 * A VolleyError subtype, created either bare or from the NetworkResponse it concerns.
 */
package com.telbenex.realtennis.vollery;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) { 
    	super(response); 
    }

	public ServerError() {
		super();
	}
}
