/*
 * Publishes a finished picture file into the device photo album and returns a Uri for it. Below
 * API 29 it writes into DCIM/ColoringBook directly, publishing through a temp-file rename followed
 * by a media scan. From API 29 it streams into a pending MediaStore record under
 * Pictures/ColoringBook and clears the pending flag only after the byte count matches the source,
 * deleting the record on any failure.
 */
package com.telsaren.colorbook.utils.business.game;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** GUI:
 * 最终图片输出到图库..
 */
public abstract class AlbumImageSaver {
    /**
     * Throws IOException for a missing or empty source, an album that cannot be prepared, or a
     * short copy; name and mimeType are used unchanged for the file or the record.
     */
    public static Uri saveToAlbum(Context context, File source, String name, String mimeType) throws IOException {
        if (!PictureArchives.isNonEmptyFile(source)) {
            throw new IOException("Missing or empty image: " + source);
        }
        if (Build.VERSION.SDK_INT < 29) {
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ColoringBook");
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create album: " + directory);
            }
            File destination = new File(directory, name);
            // Copy to a temporary file first so that a partial image is never published.
            File temporary = File.createTempFile(".colorbook-", ".tmp", directory);
            try {
                PictureDownloader.copyFile(source, temporary);
                if (!temporary.renameTo(destination)) {
                    throw new IOException("Cannot publish album image");
                }
            } finally {
                // After a successful rename the temp path is gone, so this delete only cleans up
                // after a failed copy or rename.
                temporary.delete();
            }
            MediaScannerConnection.scanFile(context, new String[]{destination.getAbsolutePath()},
                    new String[]{mimeType}, null);
            return Uri.fromFile(destination);
        }

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ColoringBook/");
        // Pending records are invisible until the image bytes are fully committed.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri uri = null;
        try (InputStream input = new BufferedInputStream(new FileInputStream(source))) {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) throw new IOException("Cannot create album image");
            try (OutputStream output = resolver.openOutputStream(uri, "w")) {
                if (output == null) throw new IOException("Cannot open album image");
                byte[] buffer = new byte[8192];
                int count;
                long written = 0L;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    written += count;
                }
                output.flush();
                // Compared against the source's current length: a 50000-byte source that yields
                // 49152 written bytes fails here, and the catch below deletes the pending record.
                if (written == 0 || written != source.length()) {
                    throw new IOException("Incomplete album image");
                }
            }
            // Clearing first makes the update change only IS_PENDING.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            // Exactly one updated row is required; any other count is treated as a failure and the
            // record is removed.
            if (resolver.update(uri, values, null, null) != 1) throw new IOException("Cannot publish album image");
            return uri;
        } catch (IOException | RuntimeException error) {
            if (uri != null) {
                try {
                    // Remove the pending record left behind by a failure.
                    resolver.delete(uri, null, null);
                } catch (RuntimeException cleanupError) {
                    // A failed delete is attached as suppressed, so the original error is still
                    // the one that propagates.
                    error.addSuppressed(cleanupError);
                }
            }
            throw error;
        }
    }
}
