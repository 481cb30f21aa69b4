package com.telbenex.realtennis.vollery;

/**
 * Base class for all network requests.
 *
 * @param <T> The type of parsed response this request expects.
 */
public abstract class Request<T> {
    /** Request method of this request; 0 is GET. */
    private final int mMethod;

    /** URL of this request. */
    private final String mUrl;

    /** Listener interface for errors. */
    private final Response.ErrorListener mErrorListener;

    /**
     * Method and URL are stored without checks. The error listener may be null, as deliverError
     * allows.
     */
    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    /**
     * Subclasses must implement this to parse the raw network response and return an appropriate
     * response type.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Subclasses must implement this to perform delivery of the parsed response to their
     * listeners.
     */
    protected abstract void deliverResponse(T response);

    /** Delivers error message to the ErrorListener that the Request was initialized with. */
    public void deliverError(VolleyError error) {
        // With a null listener the error is dropped quietly and nothing is thrown.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
