/*
 * Loads an image with Glide as a bitmap and writes it into a directory off the main thread,
 * reporting through BitmapSaveCallback. loadAndSaveImage starts the load. When the bitmap arrives,
 * onBitmapReady is called, the write is queued on one shared single-thread executor, and the Glide
 * target is cleared on the main thread afterwards. onFileSaved and onSaveError are always posted
 * to the main thread.
 */
package app.common.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BitmapSaver {
    /**
     * This executor is shared by every call, so saves run one at a time in the order their bitmaps
     * arrived.
     */
    private static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
        private static final Handler mainHandler;

    public interface BitmapSaveCallback {
        void onBitmapReady(Bitmap bitmap);

        void onFileSaved(File file);

        void onSaveError(Exception exc);
    }

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    static ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The write runs on the calling thread; in this class it is reached only from the I/O
     * executor.
     */
    static void saveBitmapAsync(Bitmap bitmap, File file, String str, BitmapSaveCallback bitmapSaveCallback) {
        writeBitmapToFile(bitmap, file, str, bitmapSaveCallback);
    }

    public static void loadAndSaveImage(Context context, String str, final File file, final String str2, final BitmapSaveCallback bitmapSaveCallback) {
        // Uses the application context, so the request is not bound to an activity;
        // skipMemoryCache keeps this one-off bitmap out of Glide's memory cache.
        final RequestManager requestManager = Glide.with(context.getApplicationContext());
        ((RequestBuilder) requestManager.asBitmap().skipMemoryCache(true)).load(str).into(new CustomTarget() { // from class: app.common.prefs.BitmapSaver.1
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(Object obj, Transition transition) {
                handleResource((Bitmap) obj, transition);
            }

            // onBitmapReady runs directly on the thread Glide delivers to, before the write is
            // queued.
            public void handleResource(final Bitmap bitmap, Transition transition) {
                bitmapSaveCallback.onBitmapReady(bitmap);
                getIoExecutor().execute(() -> saveInBackground(bitmap, file, str2, bitmapSaveCallback, requestManager));
            }

            private void saveInBackground(Bitmap bitmap, File file2, String str3, BitmapSaveCallback bitmapSaveCallback2, RequestManager manager) {
                try {
                    BitmapSaver.saveBitmapAsync(bitmap, file2, str3, bitmapSaveCallback2);
                } finally {
                    // The clear sits in finally so it runs only after compressing has finished
                    // with the bitmap, and still runs if the write throws; it is posted so it
                    // happens on the main thread, where the target received the bitmap.
                    getMainHandler().post(() -> this.releaseTarget(manager));
                }
            }

            private void releaseTarget(RequestManager manager) {
                manager.clear(this);
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                getMainHandler().post(() -> notifyFailure(requestManager, bitmapSaveCallback));
            }

            private void notifyFailure(RequestManager manager, BitmapSaveCallback bitmapSaveCallback2) {
                manager.clear(this);
                bitmapSaveCallback2.onSaveError(new Exception("Glide failed to load image."));
            }
        });
    }

    /**
     * file is the target directory and str the file name; a missing directory is created with its
     * parents, and if that fails only onSaveError is posted. Example: name cover.PNG is written as
     * PNG, while cover.webp becomes JPEG data, because only a case-insensitive .png suffix selects
     * PNG.
     */
    private static void writeBitmapToFile(Bitmap bitmap, File file, String str, BitmapSaveCallback bitmapSaveCallback) {
        if (!file.exists() && !file.mkdirs()) {
            mainHandler.post(() -> bitmapSaveCallback.onSaveError(new IOException("Failed to create directory.")));
            return;
        }
        File file2 = new File(file, str);
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                // Quality 90 matters only for JPEG, since PNG is lossless. A false return from
                // compress becomes an IOException so that it reaches onSaveError.
                if (!bitmap.compress(str.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                    throw new IOException("Failed to compress bitmap.");
                }
                fileOutputStream.flush();
                mainHandler.post(() -> bitmapSaveCallback.onFileSaved(file2));
            }
        } catch (IOException e) {
            mainHandler.post(() -> bitmapSaveCallback.onSaveError(e));
        }
    }
}
