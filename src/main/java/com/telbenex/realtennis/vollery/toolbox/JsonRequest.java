package com.telbenex.realtennis.vollery.toolbox;

import com.telbenex.realtennis.vollery.Request;
import com.telbenex.realtennis.vollery.Response;

/**
 * A request for retrieving a T type response body at a given URL that also optionally sends
 * along a JSON body in the request specified.
 *
 * @param <T> JSON type of response expected
 */
public abstract class JsonRequest<T> extends Request<T> {
    private final Response.Listener<T> mListener;
    private final String mRequestBody;

    /**
     * Errors go to the base class listener, and parsed results go to this listener.
     */
    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mRequestBody = requestBody;
    }

    /**
     * The success listener must be non-null, because unlike deliverError this makes no null check.
     */
    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
