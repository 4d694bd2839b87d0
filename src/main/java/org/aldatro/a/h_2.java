package org.aldatro.a;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Shared bitmap cache (b_2.H): one bitmap per asset path, kept while any owner holds it. */
public final class h_2 {
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private final Map<Bitmap, Set<Object>> owners = new HashMap<>();

    /** The bitmap at an asset path, loaded once and now also held by owner. */
    public synchronized Bitmap a(Object owner, String path) {
        Bitmap bitmap = bitmaps.get(path);
        if (bitmap == null) {
            bitmap = b_2.load(path);
            bitmaps.put(path, bitmap);
            owners.put(bitmap, new HashSet<>());
        }
        owners.get(bitmap).add(owner);
        return bitmap;
    }

    /** Owner lets go of the bitmap; the last owner's release frees it. */
    public synchronized void a(Object owner, Bitmap bitmap) {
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
