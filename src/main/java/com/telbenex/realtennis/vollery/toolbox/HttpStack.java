package com.telbenex.realtennis.vollery.toolbox;

import com.telbenex.realtennis.vollery.AuthFailureError;
import com.telbenex.realtennis.vollery.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * An HTTP stack abstraction.
 */
public interface HttpStack {
	/**
	 * Performs an HTTP request with the given parameters.
	 * 
	 * @param request
	 *            the request to perform
	 * @param additionalHeaders
	 *            additional headers to be sent together with the request
	 * @return the HTTP response
	 * @throws AuthFailureError
	 *             on authentication failures
	 * @throws IOException
	 *             Various errors, including timeouts
	 */
	public HttpResponse performRequest(Request<?> request,
			Map<String, String> additionalHeaders) throws IOException,
			AuthFailureError;
}
