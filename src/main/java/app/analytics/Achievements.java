package app.analytics;

/**
 * The painting session last started: where it was started from and its analytics fields, set when
 * a picture is opened and read by the paint events and the finish screens.
 */
public class Achievements {
    /** Where the session was started: 0 from a picture cell of the main screen. */
    private static int finishSource;
    public static PaintInfo paintInfo;
    /** The file name of the picture being painted. */
    public static String PIC_TYPE_KEY;

    public static void logPaint(int source, PaintInfo info) {
        finishSource = source;
        paintInfo = info;
        PIC_TYPE_KEY = info.paintId;
    }

    public static int getFinishSource() {
        return finishSource;
    }

    /** True when the session was not started from a collect collection's screen. */
    public static boolean isSkipCollection() {
        return paintInfo == null || !"album_collect".equals(paintInfo.attribution);
    }
}
