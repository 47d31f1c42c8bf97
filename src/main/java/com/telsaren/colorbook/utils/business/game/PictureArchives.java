/*
 * Normalises an unpacked picture ZIP and moves its files into place under a class-wide lock,
 * checking for cancellation just before the first change to the target. Older archives name the
 * data file with an "_b" suffix; it is renamed to the "b" form, and a marker file is added. The
 * data file is moved last, while files matching isPictureAsset are never moved and are discarded
 * with staging. Staging is kept only when a backup could not be restored.
 */
package com.telsaren.colorbook.utils.business.game;

import app.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Installs picture ZIPs into a picture directory.
 *
 * The ZIP is extracted into a sibling staging directory and its files are moved
 * into the target one by one. Replaced files are backed up in the staging
 * directory and restored if the install fails.
 */
public abstract class PictureArchives {
    public interface CancelSignal {
        boolean isCancelled();
    }

    interface FileMover {
        void move(File source, File destination) throws IOException;
    }

    /**
     * Every move is a File.renameTo, and the staging directory is placed in the target's parent
     * directory.
     */
    public static void installPicture(File zip, File target, String picName, CancelSignal cancelSignal) throws IOException {
        extractPicture(zip, target, picName, cancelSignal, PictureArchives::moveFile);
    }

    /**
     * installPicture passes moveFile as mover; every rename during install and rollback goes
     * through it.
     */
    static void extractPicture(File zip, File target, String picName,
                               CancelSignal cancelSignal, FileMover mover) throws IOException {
        File staging = new File(target.getParentFile(), ".picture-install-" + UUID.randomUUID());
        File extracted = new File(staging, "extracted");
        File rollback = new File(staging, "backup");
        boolean installed = false;
        boolean keepStaging = false;
        try {
            ZipUtils.unzip(zip.getPath(), extracted.getPath());

            // ABSTRACT: 老版本绘画压缩包中, b文件以"_b"结尾.
            File data = new File(extracted, picName + "b");
            File oldData = new File(extracted, picName + "_b");
            // An existing "b" file wins over the "_b" one; only a nonempty "_b" file is renamed.
            if (!data.exists() && isNonEmptyFile(oldData)) mover.move(oldData, data);
            if (!isNonEmptyFile(data)) {
                throw new IOException("ZIP is missing a nonempty " + picName + "b");
            }
            // The marker counts as created if it already exists as a regular file; it is later
            // moved into the target like any other entry.
            if (!new File(extracted, "ordinary_card_flag").createNewFile()
                    && !new File(extracted, "ordinary_card_flag").isFile()) {
                throw new IOException("Cannot create picture marker");
            }

            // The lock serialises installs within the process, and because the cancel check sits
            // inside it, a cancel arriving after this point no longer stops the install.
            synchronized (PictureArchives.class) {
                if (cancelSignal.isCancelled()) {
                    throw new InterruptedIOException("Picture download cancelled");
                }
                ensureDirectory(target);
                ensureDirectory(rollback);

                List<File> installedFiles = new ArrayList<>();
                List<File> backedUpFiles = new ArrayList<>();
                try {
                    File oldTarget = new File(target, picName + "b");
                    // The old data file is backed up up front, so when the new data file is moved
                    // in last, its destination is already free.
                    if (oldTarget.exists()) {
                        mover.move(oldTarget, new File(rollback, oldTarget.getName()));
                        backedUpFiles.add(oldTarget);
                    }

                    File[] entries = extracted.listFiles();
                    if (entries == null) throw new IOException("Cannot list extracted picture");
                    // Move the data file last.
                    Arrays.sort(entries, (first, second) ->
                            Boolean.compare(first.equals(data), second.equals(data)));
                    // Boolean.compare orders false before true, so data ends up last and every
                    // other file is in place before it.
                    for (File entry : entries) {
                        File destination = new File(target, entry.getName());
                        // Entries named picName plus s, p, t.png or tb.png are skipped here and
                        // deleted with staging, so any existing target copies of them are kept.
                        if (!isPictureAsset(entry.getName(), picName)) {
                            // Back up an existing file before replacing it.
                            if (destination.exists()) {
                                mover.move(destination, new File(rollback, entry.getName()));
                                backedUpFiles.add(destination);
                            }
                            mover.move(entry, destination);
                            installedFiles.add(destination);
                        }
                    }
                } catch (IOException | RuntimeException | Error failure) {
                    // Installed files are removed newest first, then backups are renamed back,
                    // also newest first.
                    for (int index = installedFiles.size() - 1; index >= 0; index--) {
                        deleteRecursively(installedFiles.get(index));
                    }
                    // Restore in reverse order after failed and successful moves.
                    for (int index = backedUpFiles.size() - 1; index >= 0; index--) {
                        File destination = backedUpFiles.get(index);
                        try {
                            mover.move(new File(rollback, destination.getName()), destination);
                        } catch (IOException restoreError) {
                            // Keep the backups when they cannot be restored.
                            keepStaging = true;
                            failure.addSuppressed(restoreError);
                        }
                    }
                    throw failure;
                }
            }
            installed = true;
        } finally {
            // On failure staging is deleted unless a restore failed; on success it is deleted
            // after the finally block.
            if (!installed && !keepStaging) deleteRecursively(staging);
        }
        deleteRecursively(staging);
    }

    private static boolean isPictureAsset(String fileName, String picName) {
        return fileName.equals(picName + "s")
                || fileName.equals(picName + "p") || fileName.equals(picName + "t.png")
                || fileName.equals(picName + "tb.png");
    }

    public static boolean isNonEmptyFile(File file) {
        return file.isFile() && file.length() > 0;
    }

    public static String stripArchiveSuffix(String fileName) {
        // The base name must be nonempty and free of path separators: "rose_b.zip" (10 characters)
        // gives "rose", while "_b.zip" alone or "a/b_s.zip" throws.
        if ((fileName.endsWith("_b.zip") || fileName.endsWith("_s.zip")) && fileName.length() > 6
                && !fileName.contains("/") && !fileName.contains("\\")) {
            return fileName.substring(0, fileName.length() - 6);
        }
        throw new IllegalArgumentException("Invalid picture archive name: " + fileName);
    }

    private static void ensureDirectory(File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create directory: " + directory);
        }
    }

    private static void moveFile(File source, File destination) throws IOException {
        if (!source.renameTo(destination)) {
            throw new IOException("Cannot move " + source + " to " + destination);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
