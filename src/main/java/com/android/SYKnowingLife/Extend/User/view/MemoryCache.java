/*
 * Keeps bitmaps in memory, keyed by a string id.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.graphics.Bitmap;

import java.util.WeakHashMap;

public class MemoryCache {
    /**
     * Keys are weak: an entry can vanish once its key string is no longer strongly referenced
     * elsewhere. So get may return null for an id that was put.
     */
    private WeakHashMap<String, Bitmap> mCache = new WeakHashMap<String, Bitmap>();
    private static final String TAG = "MemoryCache";

    public Bitmap get(String id) {
        if (id != null) {
            return mCache.get(id);
        } else {
            return null;
        }
    }

    public void put(String id, Bitmap bitmap) {
        // Null or empty ids and null bitmaps are dropped silently.
        if (id != null && !"".equals(id) && bitmap != null) {
            mCache.put(id, bitmap);
        }
    }

    public void clear() {
        mCache.clear();
    }

}
