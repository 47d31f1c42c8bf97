/*
 * Builds small zip archives in a temporary folder and passes them to
 * PictureArchives.installPicture, then checks what ends up in the picture's folder. A cat_b entry
 * must be written as catb next to an ordinary_card_flag file. A zip without the data entry, or an
 * install whose cancel check answers true, must throw IOException and leave no data file.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telsaren.colorbook.utils.business.game.PictureArchives;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A downloaded picture zip is installed into the picture's folder. */
public class PictureArchivesTest {
    /**
     * Each test gets a fresh root that JUnit deletes afterwards, so targets such as pics/cat never
     * carry over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate entry name and text: zip("a", "x", "b", "y") makes two entries.
     */
    private File zip(String... namesAndTexts) throws IOException {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }

    @Test
    public void oldStyleDataFileIsInstalledUnderTheNewName() throws IOException {
        File target = new File(tmp.getRoot(), "pics/cat");
        // The last argument is the cancel check; false lets the install run to the end.
        PictureArchives.installPicture(zip("cat_b", "M0 0L1 1Z|FF0000|1|0|10"), target, "cat", () -> false);
        assertEquals("M0 0L1 1Z|FF0000|1|0|10", new String(Files.readAllBytes(new File(target, "catb").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "ordinary_card_flag").isFile());
    }

    @Test
    public void zipWithoutDataOrCancelledLeavesTheFolderAlone() throws IOException {
        File target = new File(tmp.getRoot(), "pics/dog");
        try {
            PictureArchives.installPicture(zip("readme", "x"), target, "dog", () -> false);
            fail();
        } catch (IOException expected) { }
        try {
            // This zip does hold dogb, so the failure can only come from the cancel check
            // answering true.
            PictureArchives.installPicture(zip("dogb", "x"), target, "dog", () -> true);
            fail();
        } catch (IOException expected) { }
        // Both failing installs used this target, so the check covers both.
        assertFalse(new File(target, "dogb").exists());
    }
}
