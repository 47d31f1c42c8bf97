/*
 * Loads a color remapping table from cached JSON, but only for file names containing "blend" in
 * any letter case. loadAuxMap finds the cache directory through the cache file derived from the
 * name. It takes the alphabetically first file there ending in "aux_map.json" and hands it to
 * parseAuxMap, which keeps only entries whose key and value are both "#RRGGBB" colors. Each
 * failure path returns an empty map, never null.
 */
package app.analytics;

import android.graphics.Color;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuxColorMapLoader {
    public static Map loadAuxMap(String filename) {
        if(filename == null || !(filename.toLowerCase(Locale.ROOT).contains("blend"))) {
            return Collections.emptyMap();
        }

        File auxMapFile = CacheUtilsKt.getCacheFile(filename, "_aux_map.json");
        // The listing covers the whole parent directory, so any file there with the matching
        // suffix is a candidate, not only the one built from filename.
        File[] imageFiles = auxMapFile.getParentFile().listFiles(
                (File dir) -> dir.isFile() && dir.getName().endsWith("aux_map.json")
        );

        if(imageFiles == null || imageFiles.length == 0) {
            return Collections.emptyMap();
        }

        // Sorting by name makes the choice deterministic: given "a_aux_map.json" and
        // "b_aux_map.json", the first one is parsed.
        Arrays.sort(imageFiles, (file1, file2) -> file1.getName().compareTo(file2.getName()));

        return parseAuxMap(imageFiles[0]);
    }

    private static boolean isHexColor(String str) {
        // matches() must cover the whole string, so exactly six hex digits are required; "#FFF" or
        // eight-digit forms are rejected.
        return str.matches("#[0-9a-fA-F]{6}");
    }

    static Map parseAuxMap(File mapFile) {
        if (!mapFile.isFile()) {
            return Collections.emptyMap();
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapFile), StandardCharsets.UTF_8))) {
            String line;
            StringBuilder builder = new StringBuilder();

            // Lines are joined without separators; JSON treats newlines only as whitespace between
            // tokens, so the text stays parseable.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            // Drops a leading byte order mark so the parser sees the opening brace first.
            if (builder.length() > 0 && builder.charAt(0) == '\ufeff') {
                builder.deleteCharAt(0);
            }

            JSONObject json = new JSONObject(builder.toString());
            Map<Integer, Integer> map = new HashMap<>();
            Iterator<String> keys = json.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);

                // Entries that fail the check are skipped silently. For example, "#FF0000":
                // "#00FF00" stores 0xFFFF0000 -> 0xFF00FF00, because parseColor gives six-digit
                // colors full alpha.
                if (isHexColor(key) && value instanceof String && isHexColor((String)value)) {
                    int auxColor = Color.parseColor(key);
                    int mappedColor = Color.parseColor((String)value);
                    map.put(auxColor, mappedColor);
                }
            }

            return map;
        } catch (IOException | JSONException e) {
            String name = mapFile.getName();
            String message = String.valueOf(e.getMessage());
            return Collections.emptyMap();
        }
    }
}
