/*
 * Tests JsonArrayRequest without a network by passing hand-built NetworkResponses to
 * parseNetworkResponse and checking the parsed array, the error type and the cache entry. The
 * Content-Type, Cache-Control, Expires, Date and ETag headers decide how the body is decoded and
 * how long the entry stays fresh. Results and errors go through the request's two listeners into
 * one shared list.
 */
package com.telbenex.realtennis.vollery.toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telbenex.realtennis.vollery.NetworkResponse;
import com.telbenex.realtennis.vollery.ParseError;
import com.telbenex.realtennis.vollery.Response;
import com.telbenex.realtennis.vollery.VolleyError;

import org.json.JSONArray;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonArrayRequestTest {
    /**
     * Both listeners append here, so the list order shows the order in which result and error were
     * delivered.
     */
    private final List<Object> delivered = new ArrayList<Object>();
    /**
     * The same list method serves as both the success listener and the error listener.
     */
    private final JsonArrayRequest request = new JsonArrayRequest("https://example.com/scores",
            delivered::add, delivered::add);

    /**
     * Header arguments alternate name and value and must come in pairs, or the last name has no
     * value to read.
     */
    private static NetworkResponse response(byte[] body, String... headers) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        return new NetworkResponse(body, map);
    }

    /**
     * Absolute epoch millis for a point this far from now, because ttl values are stored as
     * absolute times.
     */
    private static long in(long millis) {
        return System.currentTimeMillis() + millis;
    }

    @Test
    public void parsesAndDeliversAUtf8ArrayWithItsCacheEntry() throws Exception {
        // The ë takes two bytes in UTF-8, so it only decodes correctly if the charset named in the
        // header is used.
        byte[] body = "[\"Zoë\",21]".getBytes(StandardCharsets.UTF_8);
        NetworkResponse response = response(body, "Content-Type", "application/json; charset=utf-8",
                "Cache-Control", "public, max-age=60", "ETag", "\"v1\"");

        Response<JSONArray> parsed = request.parseNetworkResponse(response);
        request.deliverResponse(parsed.result);
        VolleyError error = new VolleyError();
        request.deliverError(error);

        assertTrue(parsed.isSuccess());
        assertEquals("Zoë", parsed.result.getString(0));
        assertEquals(21, parsed.result.getInt(1));
        assertEquals("\"v1\"", parsed.cacheEntry.etag);
        assertArrayEquals(body, parsed.cacheEntry.data);
        // max-age=60 gives now + 60 * 1000 ms; the 2 s window absorbs the time between parsing and
        // this check.
        assertTrue(Math.abs(parsed.cacheEntry.ttl - in(60000)) < 2000);
        // Soft and hard expiry are the same instant.
        assertEquals(parsed.cacheEntry.ttl, parsed.cacheEntry.softTtl);
        assertSame(parsed.result, delivered.get(0));
        assertSame(error, delivered.get(1));
    }

    @Test
    public void badBodiesAndUnknownCharsetsAreParseErrors() {
        // A JSON object body is not an array, so it fails instead of giving a result.
        Response<JSONArray> notAnArray = request.parseNetworkResponse(response("{\"a\":1}".getBytes()));
        // A charset name that cannot be decoded also comes back as ParseError, with no result.
        Response<JSONArray> unknownCharset = request.parseNetworkResponse(
                response("[]".getBytes(), "Content-Type", "application/json; charset=x-martian"));

        assertTrue(notAnArray.error instanceof ParseError);
        assertTrue(unknownCharset.error instanceof ParseError);
        assertNull(unknownCharset.result);
    }

    @Test
    public void headersDecideCharsetAndCaching() throws Exception {
        // No charset named: HTTP's ISO-8859-1.
        Response<JSONArray> latin = request.parseNetworkResponse(response(
                new byte[] {'[', '"', (byte) 0xE9, '"', ']'}, "Content-Type", "application/json"));
        // Byte 0xE9 read as ISO-8859-1 is é; on its own it is not valid UTF-8.
        assertEquals("\u00e9", latin.result.getString(0));

        Response<JSONArray> expires = request.parseNetworkResponse(response("[]".getBytes(),
                "Date", "Sun, 06 Nov 1994 08:49:37 GMT", "Expires", "Sun, 06 Nov 1994 08:51:37 GMT"));
        // Without Cache-Control, expiry is now plus (Expires minus Date); the two headers are two
        // minutes apart, so 120000 ms.
        assertTrue(Math.abs(expires.cacheEntry.ttl - in(120000)) < 2000);
        // serverDate holds the parsed Date header as epoch milliseconds.
        assertEquals(784111777000L, expires.cacheEntry.serverDate);

        assertNull(request.parseNetworkResponse(response("[]".getBytes(), "Cache-Control", "no-cache")).cacheEntry);
        // no-store is recognised even when it follows another token.
        assertNull(request.parseNetworkResponse(response("[]".getBytes(), "Cache-Control", "private, no-store")).cacheEntry);
    }
}
