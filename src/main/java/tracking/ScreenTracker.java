package tracking;

/** Points where the main screen reports what the user sees; no analytics backend takes them. */
public class ScreenTracker {

    public static void onPictureOpened() {
    }

    public static void onCoverShown() {
    }

    public static void onMainResumed() {
    }
}
