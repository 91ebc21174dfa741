/*
 * Generic registry over a HashMap that refuses null keys and values when registering and looks
 * values up by key.
 */
package com.hn.market.base;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MapHelper<KEY, T> {
    protected Map<KEY, T> mMap = null;

    public MapHelper() {
        mMap = new HashMap<KEY, T>();
    }

    /**
     * Also rejects a key equal to the empty string; registering an existing key replaces its value
     * and still returns true.
     */
    public boolean Register(KEY key, T value) {
        if (key == null || key.equals("")) {
            throw new NullPointerException();
        }
        Objects.requireNonNull(value);
        mMap.put(key, value);
        return true;
    }

    /**
     * A null key throws; an unregistered key returns null.
     */
    public T Find(KEY key) {
        Objects.requireNonNull(key);
        return mMap.get(key);
    }

    public Set<KEY> keySet() {
        return mMap.keySet();
    }
}
