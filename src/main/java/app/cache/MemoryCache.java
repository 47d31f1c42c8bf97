package app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide bitmap cache, a quarter of the heap in size; cleared with Glide's when memory is
 * trimmed.
 */
public final class MemoryCache {
    private static final MemoryCache INSTANCE = new MemoryCache();

    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 4)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        bitmaps.evictAll();
    }
}
