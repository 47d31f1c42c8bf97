package app.daily;

public abstract class LifecycleHolder {

    /**
     * One instance shared app-wide through a public static field.
     */
    public static androidx.lifecycle.e0_2 sharedStore = new androidx.lifecycle.e0_2();

    /**
     * Empty; calling it has no effect.
     */
    public static void onInit() {

    }
}
