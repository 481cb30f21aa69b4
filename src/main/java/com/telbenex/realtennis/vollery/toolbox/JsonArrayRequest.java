/*
 * Turns a fetched response body into a JSONArray. The body bytes are decoded with the charset
 * named in the response headers, parsed, and returned with cache metadata derived from those same
 * headers. A decoding or JSON failure becomes an error Response carrying a ParseError rather than
 * a thrown exception.
 */
package com.telbenex.realtennis.vollery.toolbox;

import com.telbenex.realtennis.vollery.NetworkResponse;
import com.telbenex.realtennis.vollery.ParseError;
import com.telbenex.realtennis.vollery.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {

    /**
     * Creates a new GET request.
     * @param url URL to fetch the JSON at
     */
    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // Passes method code 0 and a null request body to the JsonRequest constructor.
        super(0, url, null, listener, errorListener);
    }

 
    @Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decoding needs the whole body in memory; a charset name Java doesn't support raises
			// UnsupportedEncodingException, caught below.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			return Response.success(new JSONArray(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
    

}
