package com.gallavo.rider.data.cache;

import java.util.HashMap;

/**
 * Class for storing objects in a cache.
 *
 */
public class Cache {

    /**
     * Reads and writes share one monitor, so a get never runs at the same time as a put, clear
     * or evict on the same HashMap; readers and writers all exclude each other.
     */
    private final Object READ_LOCK = new Object();
    private final Object WRITE_LOCK = READ_LOCK;
    HashMap<Class, TypeCache> caches = new HashMap<>();

    /**
     * Get an item from the cache based on type and key.
     *
     * @param type Type of the object stored.
     * @param key  Key referencing this object.
     * @param <T>  Generic type denoting the object type.
     * @return Either a value of type T, or null.
     */
    public <T> T get(Class<T> type, String key) {
        // A get for an unseen type creates and stores an empty TypeCache, so this read path also
        // modifies the map.
        synchronized (READ_LOCK) {
            TypeCache<T> cache = caches.get(type);
            if (cache == null) {
                cache = new TypeCache<>();
                caches.put(type, cache);
            }
            return cache.get(key);
        }
    }

    /**
     * Stores the object of type T with the given key in the cache. The object does not live beyond
     * the session.
     *
     * @param type  Type of the object stored.
     * @param key   Key referencing this object.
     * @param value Value to store.
     * @param <T>   Generic type denoting the object type.
     * @return The stored value.
     */
    public <T> T put(Class<T> type, String key, T value) {
        return put(type, key, value, -1);
    }

    /**
     * Stores the object of type T with the given key in the cache. The object does not live beyond
     * the session.
     *
     * @param type   Type of the object stored.
     * @param key    Key referencing this object.
     * @param value  Value to store.
     * @param ttl    Time to live in milliseconds for the object; zero or less never expires.
     * @param <T>    Generic type denoting the object type.
     * @return The stored value.
     */
    public <T> T put(Class<T> type, String key, T value, long ttl) {
        synchronized (WRITE_LOCK) {
            TypeCache<T> cache = caches.get(type);
            if (cache == null) {
                cache = new TypeCache<>();
                caches.put(type, cache);
            }
            return cache.put(key, value, ttl);
        }
    }

    /**
     * Removes all items from this cache.
     */
    public void clear() {
        synchronized (WRITE_LOCK) {
            caches.clear();
        }
    }

    /**
     * Removes an object with the given @{@param key} and @{@param type}
     *
     * @param type Type to evict.
     * @param key  Key to evict.
     * @param <T>  Generic type denoting the object type.
     */
    public <T> void evict(Class<T> type, String key) {
        synchronized (WRITE_LOCK) {
            TypeCache<T> cache = caches.get(type);
            if (cache != null) {
                cache.evict(key);
            }
        }
    }

    /**
     * Holds the entries for one stored type, keyed by string; expired entries stay in the map
     * until overwritten, evicted or cleared.
     */
    class TypeCache<T> {

        HashMap<String, CacheableItem<T>> cache = new HashMap<>();

        T get(String key) {
            CacheableItem<T> item = cache.get(key);
            // An expired entry reads the same as a missing one, which means a stored null value
            // cannot be told apart from an absent key.
            if (item == null || item.hasExpired()) {
                return null;
            } else {
                return item.value();
            }
        }

        /**
         * Replaces any existing entry for the key and restarts its expiry from the current time.
         */
        T put(String key, T item, long ttl) {
            cache.put(key, new CacheableItem<>(item, ttl));
            return item;
        }

        void evict(String key) {
            cache.remove(key);
        }
    }

    class CacheableItem<T> {
        T value;
        long expires;

        CacheableItem(T value, long ttl) {
            this.value = value;
            // A ttl of zero or less stores -1, the marker hasExpired treats as never expiring;
            // with ttl 5000 stored at time 1000, expires is 6000.
            if (ttl > 0) {
                this.expires = System.currentTimeMillis() + ttl;
            } else {
                this.expires = -1;
            }
        }

        T value() {
            return this.value;
        }

        boolean hasExpired() {
            // Expiry is strict, so at exactly the expiry millisecond the entry is still returned.
            return expires > -1 && System.currentTimeMillis() > expires;
        }
    }

}
