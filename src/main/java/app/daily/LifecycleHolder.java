/*
 * Holds one app-wide MutableLiveData in a static field; onInit has an empty body.
 */
package app.daily;

public abstract class LifecycleHolder {

    public static androidx.lifecycle.MutableLiveData sharedStore = new androidx.lifecycle.MutableLiveData();

    public static void onInit() {

    }
}
