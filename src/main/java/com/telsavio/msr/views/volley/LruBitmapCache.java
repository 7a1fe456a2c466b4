/*
 * Keeps Volley's decoded bitmaps by URL in an LRU map. The budget and each entry's size are both
 * counted in kilobytes, and when put() goes over the budget the least recently used bitmaps are
 * evicted.
 */
package com.telsavio.msr.views.volley;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley's image cache: the most recently used bitmaps, up to an eighth of the VM's memory, sized
 * in kilobytes.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageCache {

    public LruBitmapCache() {
        super(getDefaultLruCacheSize());
    }

    private static int getDefaultLruCacheSize() {
        // Dividing by 1024 before the cast makes the value fit an int. For example, a 64 MB heap
        // gives 65536 KB, and an eighth of that is an 8192 KB budget.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counted in the same unit as the budget. A 100×100 ARGB_8888 bitmap has 400 row bytes, so
        // 40000 bytes, which is 39 KB.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
