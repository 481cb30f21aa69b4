package com.telbenex.realtennis.vollery.toolbox;

import com.telbenex.realtennis.vollery.Cache;
import com.telbenex.realtennis.vollery.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Utility methods for parsing HTTP headers.
 */
public class HttpHeaderParser {

    /**
     * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}.
     *
     * @return a cache entry with absolute ttl and softTtl, or null when the response may not be
     *         cached (no-cache or no-store)
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;

        // A missing or unparseable date becomes 0, and the Expires branch below treats 0 as
        // absent.
        long serverDate = parseDateAsEpoch(headers.get("Date"));
        long serverExpires = parseDateAsEpoch(headers.get("Expires"));
        long maxAge = 0;
        boolean hasCacheControl = false;

        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            hasCacheControl = true;
            // A no-cache or no-store token anywhere in the list makes the response uncacheable,
            // even if a max-age came before it.
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // Skips the 8 characters of "max-age=". A malformed number keeps the
                        // previous value, which is 0 unless an earlier max-age set it.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }

        long softExpire = 0;
        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl) {
            // max-age is in seconds, so max-age=60 gives now + 60000. Cache-Control without
            // max-age gives now, so the entry is stale at once.
            softExpire = now + maxAge * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Uses the server's stated lifetime rather than its clock. Date 08:49:37 with Expires
            // 08:51:37 gives now + 120000.
            softExpire = now + (serverExpires - serverDate);
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.softTtl = softExpire;
        // Both expiries are equal, so a stale entry is never kept as still usable.
        entry.ttl = softExpire;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * Parses an RFC 1123 date string into epoch milliseconds, returning 0 when absent or
     * unparseable.
     */
    private static long parseDateAsEpoch(String dateStr) {
        if (dateStr == null) {
            return 0;
        }
        // Created on each call because SimpleDateFormat instances are not thread-safe. Locale.US
        // makes English day and month names parse on any device.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Returns the charset specified in the Content-Type of this header, or the HTTP default
     * (ISO-8859-1) if none can be found.
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Starts at 1 to skip the media type before the first semicolon.
            for (int i = 1; i < params.length; i++) {
                // "charset=utf-8" splits into two parts. The name match is case-sensitive and the
                // value is returned as written.
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return "ISO-8859-1";
    }
}
