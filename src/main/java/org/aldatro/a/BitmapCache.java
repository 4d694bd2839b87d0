package org.aldatro.a;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Shared bitmap cache (Engine.resources): one bitmap per asset path, kept while any owner holds it. */
public final class BitmapCache {
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private final Map<Bitmap, Set<Object>> owners = new HashMap<>();

    /** The bitmap at an asset path, loaded once and now also held by owner. */
    public synchronized Bitmap loadBitmap(Object owner, String path) {
        Bitmap bitmap = bitmaps.get(path);
        if (bitmap == null) {
            bitmap = Engine.load(path);
            bitmaps.put(path, bitmap);
            owners.put(bitmap, new HashSet<>());
        }
        owners.get(bitmap).add(owner);
        return bitmap;
    }

    /** Owner lets go of the bitmap; the last owner's release frees it. */
    public synchronized void releaseBitmap(Object owner, Bitmap bitmap) {
        Set<Object> held = owners.get(bitmap);
        if (held == null) return;
        held.remove(owner);
        if (held.isEmpty()) {
            owners.remove(bitmap);
            bitmaps.values().remove(bitmap);
            bitmap.recycle();
        }
    }

    /** Whether the cache still holds a bitmap for the path. */
    public synchronized boolean has(String path) {
        return bitmaps.containsKey(path);
    }
}
