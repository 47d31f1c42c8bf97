/*
 * Background task that first enqueues a ConfigUpdateRunnable for the core's ConfigHolder on the
 * main thread. It then reports an event to the core, along with a callback that ShowController
 * builds for the given activity.
 */
package app.bridge;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ShowAdTask2
extends BackgroundTask {
    public final Activity activity;
    public final ShowController host;

    public ShowAdTask2(ShowController controller, Activity activity) {
        this.host = controller;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        ConfigHolder configHolder = this.host.core.configHolder;
        String name = StringFog.decrypt("", "");
        MainThreadPoster.enqueue(new ConfigUpdateRunnable(configHolder, name));
        this.host.core.report(StringFog.decrypt("", ""), ShowController.buildCallback(this.host, this.activity));
    }
}
