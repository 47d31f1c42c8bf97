/*
 * Background task that resolves the class named by its ResourceEntry's spec, stores it on the
 * entry, and then posts a ClassLoadedRunnable to the main thread.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ClassLoadTask
extends BackgroundTask {
    public final ResourceEntry owner;

    public ClassLoadTask(ResourceEntry entry) {
        this.owner = entry;
    }

    @Override
    public final void execute() {
        try {
            // The class is stored before the runnable is posted, so the main-thread step can read
            // loadedClass. A missing class is only logged: loadedClass keeps its old value and
            // nothing is posted.
            this.owner.loadedClass = Class.forName(this.owner.spec.className);
            ClassLoadedRunnable runnable = new ClassLoadedRunnable(this);
            MainThreadPoster.post(runnable);
            return;
        }
        catch (ClassNotFoundException classNotFoundException) {
            Logger.log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + this.owner.spec.className + StringFog.decrypt("", "") + classNotFoundException.getLocalizedMessage());
            return;
        }
    }
}
