package app.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Safe ZIP extraction.
 *
 * Key points:
 * - Rejects Zip Slip (../ / absolute paths) for both files and directories
 * - Rejects "\" in names (Windows zip-slip tricks)
 * - Rejects duplicate entries (after canonicalization)
 * - Verifies uncompressed size + CRC of every extracted file
 */
public abstract class ZipUtils {

    /**
     * Extracts every entry under destFolder. Any rejected or corrupt entry aborts with
     * IOException, and entries already written stay on disk.
     */
    public static void unzip(String zipFilePath, String destFolder) throws IOException {
        File destDir = new File(destFolder).getCanonicalFile();
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            throw new IOException("Cannot create extraction directory: " + destDir);
        }

        // Canonical-prefix check for zip-slip
        final String destPrefix = destDir.getPath() + File.separator;

        // Prevent duplicate entry names (after canonicalization)
        final Set<String> written = new HashSet<>();

        int extractedFileCount = 0;

        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One buffer is reused for every entry.
            byte[] buffer = new byte[8192];

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                // Basic validation
                String name = entry.getName();
                if (name.contains("\\")) {
                    // Reject Windows-style separators to avoid traversal tricks
                    throw new IOException("Invalid ZIP entry path: " + name);
                }

                // Resolve target and ensure it stays under destDir
                File out = new File(destDir, name).getCanonicalFile();
                if (!out.getPath().startsWith(destPrefix)) {
                    throw new IOException("Invalid ZIP entry path: " + name);
                }

                // Prevent duplicates (post-canonicalization)
                if (!written.add(out.getPath())) {
                    throw new IOException("Duplicate ZIP entry: " + name);
                }

                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("Cannot create directory: " + out);
                    }
                    // Directory entries are not counted, so an archive holding only directories
                    // still fails at the end.
                    continue;
                }

                // Ensure parent directories exist
                File parent = out.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create directory: " + parent);
                }

                // Stream the entry through a buffer while computing its CRC
                long expectedSize = entry.getSize();
                long expectedCrc  = entry.getCrc();
                CRC32 crc = new CRC32();

                long total = 0L;
                try (InputStream in = zipFile.getInputStream(entry);
                     BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                        crc.update(buffer, 0, count);
                        total += count;
                    }
                }

                // Verify size and CRC
                if (total != expectedSize || crc.getValue() != expectedCrc) {
                    throw new IOException("Incomplete or corrupt ZIP entry: " + name);
                }

                // Only verified regular files are counted.
                extractedFileCount++;
            }
        }

        if (extractedFileCount == 0) {
            throw new IOException("ZIP contains no files");
        }
    }
}
