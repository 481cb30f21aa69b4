package com.telbenex.realtennis.vollery;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface Cache {
    /**
     * Retrieves an entry from the cache.
     *
     * @param key
     *            Cache key
     * @return An {@link Entry} or null in the event of a cache miss
     */
    public Entry get(String key);

    /**
     * Adds or replaces an entry to the cache.
     *
     * @param key
     *            Cache key
     * @param entry
     *            Data to store and metadata for cache coherency, TTL, etc.
     */
    public void put(String key, Entry entry);

    /**
     * Performs any potentially long-running actions needed to initialize the
     * cache; will be called from a worker thread.
     */
    public void initialize();

    /**
     * Removes an entry from the cache.
     * 
     * @param key
     *            Cache key
     */
    public void remove(String key);

    /**
     * Empties the cache.
     */
    public void clear();

    /**
     * Invalidates an entry in the cache.
     * 
     * @param key
     *            Cache key
     * @param fullExpire
     *            True to fully expire the entry, false to soft expire
     */
    public void invalidate(String key, boolean fullExpire);

    /**
     * Data and metadata for an entry returned by the cache.
     */
    public static class Entry {
        /** The data returned from cache. */
        public byte[] data;

        /** ETag for cache coherency. */
        public String etag;

        /** Date of this response as reported by the server. */
        public long serverDate;

        /** TTL for this record. */
        public long ttl;

        /** Soft TTL for this record. */
        public long softTtl;

        /** Immutable response headers as received from server; must be non-null. */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /** True if the entry is expired. */
        public boolean isExpired() {
            // ttl is compared with wall-clock milliseconds, so it holds an absolute epoch time,
            // not a duration. A ttl of 0 always reads as expired.
            return this.ttl < System.currentTimeMillis();
        }

        /** True if a refresh is needed from the original data source. */
        public boolean refreshNeeded() {
            // softTtl uses the same comparison. An entry can need a refresh while not yet expired
            // whenever softTtl is earlier than ttl.
            return this.softTtl < System.currentTimeMillis();
        }
    }

}
