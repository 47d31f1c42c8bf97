package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stand-in server's catalogue (see StandInServer): four plain-shape pictures of two categories,
 * one of them the daily picture of today and one in the collection "Pets", one banner, and the
 * pictures' data zips and thumbnails, all made here. Paths are on the new engine's 2048 x 2048 grid;
 * a region (weight 0) is numbered, its label centred half its size above and left of y * 2048 + x;
 * its black outline is a line of weight 8.
 */
public final class Catalogue {

    public static final class Picture {
        public final String name;
        public final String category;
        public final int version;
        /**
         * One region a line: svgPath|RRGGBB|weight|position|labelSize.
         */
        public final String data;

        Picture(String name, String category, int version, String data) {
            this.name = name;
            this.category = category;
            this.version = version;
            this.data = data;
        }

        /**
         * The key the server gives: the bare name, as the app finds a picture (LIKE '%name').
         */
        public String key() {
            return name;
        }

        public String color() {
            return data.split("\\|")[1];
        }
    }

    public static final List<Picture> PICTURES = new ArrayList<>();
    /**
     * The daily picture; it is the daily one of the day the server is asked about.
     */
    public static final String DAILY = "sun1";
    public static final String COLLECTION = "Pets";
    public static final String COLLECTION_PICTURE = "cat1";
    public static final int UNION_VERSION = 1;
    /** The collection the union feed pushes to the main screen ("" for none). */
    public static volatile String popName = "";

    static {
        PICTURES.add(new Picture("sun1", "nature", 1,
                "M624 624 L1424 624 L1424 1424 L624 1424 Z|FFC107|0|2303076|200\n"
                        + "M1024 124 L1224 524 L824 524 Z|FF9800|0|889906|100\n"
                        + "M1024 1924 L824 1524 L1224 1524 Z|FF9800|0|3511346|100\n"
                        + "M624 624 L1424 624 L1424 1424 L624 1424 Z|000000|8|0|0\n"
                        + "M1024 124 L1224 524 L824 524 Z|000000|8|0|0\n"
                        + "M1024 1924 L824 1524 L1224 1524 Z|000000|8|0|0\n"));
        PICTURES.add(new Picture("tree1", "nature", 1,
                "M1024 224 L1624 1224 L424 1224 Z|4CAF50|0|1893476|200\n"
                        + "M924 1224 L1124 1224 L1124 1824 L924 1824 Z|795548|0|3224626|100\n"
                        + "M1024 224 L1624 1224 L424 1224 Z|000000|8|0|0\n"
                        + "M924 1224 L1124 1224 L1124 1824 L924 1824 Z|000000|8|0|0\n"));
        PICTURES.add(new Picture("cat1", "animals", 2,
                "M424 824 L1624 824 L1624 1824 L424 1824 Z|9E9E9E|0|2917476|200\n"
                        + "M424 824 L624 324 L824 824 Z|616161|0|1462946|100\n"
                        + "M1224 824 L1424 324 L1624 824 Z|616161|0|1463746|100\n"
                        + "M424 824 L1624 824 L1624 1824 L424 1824 Z|000000|8|0|0\n"
                        + "M424 824 L624 324 L824 824 Z|000000|8|0|0\n"
                        + "M1224 824 L1424 324 L1624 824 Z|000000|8|0|0\n"));
        PICTURES.add(new Picture("fish1", "animals", 2,
                "M224 1024 L1024 524 L1624 1024 L1024 1524 Z|2196F3|0|2302976|200\n"
                        + "M1624 1024 L1924 724 L1924 1324 Z|03A9F4|0|2201426|100\n"
                        + "M224 1024 L1024 524 L1624 1024 L1024 1524 Z|000000|8|0|0\n"
                        + "M1624 1024 L1924 724 L1924 1324 Z|000000|8|0|0\n"));
    }

    private Catalogue() {
    }

    public static Picture find(String name) {
        for (Picture p : PICTURES) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    public static String day(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /**
     * A picture as the app's CBPicture JSON reads it.
     */
    public static Map<String, Object> pictureJson(Picture p, Date today) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("key", p.key());
        json.put("type", p.name.equals(DAILY) ? p.category + "&daily&" + day(today) : p.category);
        json.put("version", p.version);
        json.put("picGameType", 1);
        json.put("mD5", md5(zip(p)));
        return json;
    }

    /**
     * The hot update: the pictures newer than the version asked for, and the daily list.
     */
    public static Map<String, Object> hotUpdate(int afterVersion, Date today) {
        List<Object> pictures = new ArrayList<>();
        for (Picture p : PICTURES) {
            if (p.version > afterVersion) {
                pictures.add(pictureJson(p, today));
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", 0);
        json.put("pictures", pictures);
        json.put("daily", find(DAILY).key() + " " + day(today) + "\n");
        return json;
    }

    /**
     * The month file yyyyMM: the daily picture on its day, the others in turn on the other days
     * (RANDOM days each draw a picture not yet used that month: a month of them needs more
     * pictures than these four).
     */
    public static List<Object> month(String yyyyMM, Date today) {
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= 31; d++) {
            Map<String, Object> day = new LinkedHashMap<>();
            boolean daily = day(today).equals(yyyyMM + String.format(Locale.US, "%02d", d));
            day.put("keyString", daily ? find(DAILY).key() : PICTURES.get(d % PICTURES.size()).key());
            day.put("day", d);
            days.add(day);
        }
        return days;
    }

    /**
     * The union answer for a date: the banner and the collection active on it.
     */
    public static Map<String, Object> union(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        String start = day(c.getTime());
        c.add(Calendar.MONTH, 2);
        c.add(Calendar.DAY_OF_MONTH, -1);
        String end = day(c.getTime());
        String today = day(date);
        Map<String, Object> json = new LinkedHashMap<>();
        List<Object> banners = new ArrayList<>();
        List<Object> collections = new ArrayList<>();
        if (start.compareTo(today) <= 0 && today.compareTo(end) <= 0) {
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("type", 1);
            banner.put("payload1", COLLECTION);
            banner.put("payload2", "");
            banner.put("startDate", start);
            banner.put("expireDate", end);
            banner.put("navType", "collection");
            banners.add(banner);
            Map<String, Object> collection = new LinkedHashMap<>();
            collection.put("name", COLLECTION);
            collection.put("type", "normal");
            collection.put("displayName", COLLECTION);
            collection.put("info1", "Cats and fish");
            collection.put("endDate", end);
            List<Object> pictures = new ArrayList<>();
            pictures.add(pictureJson(find(COLLECTION_PICTURE), date));
            collection.put("pictureList", pictures);
            collections.add(collection);
        }
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("type", 2);
        module.put("title", "Collections");
        List<String> names = new ArrayList<>();
        if (!collections.isEmpty()) {
            names.add(COLLECTION);
        }
        module.put("collections", names);
        List<Object> modules = new ArrayList<>();
        modules.add(module);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("popName", popName);
        bean.put("module", modules);
        bean.put("collection", collections);
        json.put("banner_new", banners);
        json.put("collectionBean", bean);
        json.put("version", UNION_VERSION);
        return json;
    }

    /**
     * Names in the same category as the given one.
     */
    public static List<String> similar(String name) {
        List<String> names = new ArrayList<>();
        Picture p = find(name);
        for (Picture q : PICTURES) {
            if (p != null && q != p && q.category.equals(p.category)) {
                names.add(q.name);
            }
        }
        return names;
    }

    /**
     * The picture's data zip: its data file named name + "b".
     */
    public static byte[] zip(Picture p) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry(p.name + "b");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(p.data.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A 32 x 32 PNG of one colour: the picture's thumbnail in the colour of its first region.
     */
    public static byte[] thumbnail(String rrggbb) {
        int rgb = Integer.parseInt(rrggbb, 16);
        int size = 32;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
