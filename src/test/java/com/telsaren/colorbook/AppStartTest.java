/*
 * Checks that the Application built from the manifest is the one the app's statics point at and
 * that its singletons and database exist. It also checks that a picture update sent through the
 * repository reaches an observer of AppEvents.pictureUpdate.
 */
package com.telsaren.colorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.Observer;
import org.robolectric.RuntimeEnvironment;

import app.abtest.AbTestConfig;
import app.events.AppEvents;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Application named in the manifest starts the app-wide singletons, and AppEvents joins posters to observers. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsItsSingletons() {
        CBApp app = (CBApp) RuntimeEnvironment.getApplication();
        // Both static references must be the very instance Robolectric created, not a copy.
        assertSame(app, CBApp.instance);
        assertSame(app, CBApp.appContext);
        assertNotNull(DoodleBI.getInstance());
        assertNotNull(AbTestConfig.getInstance());
        assertNotNull(app.getDatabase().getPictureDao());
    }

    @Test
    public void aChangedPictureReachesTheDailyTabsObserver() {
        CBApp app = (CBApp) RuntimeEnvironment.getApplication();
        List<CBPicture> seen = new ArrayList<>();
        Observer<CBPicture> dailyTab = seen::add;
        AppEvents.pictureUpdate.observeForever(dailyTab);
        CBPicture picture = new CBPicture(1, "sun1", "nature");
        // Called with true, and the test expects the update to be posted to pictureUpdate exactly
        // once.
        app.getRepository().updatePicture(picture, true);
        // LiveData delivers on the main thread, so the looper is drained before counting.
        ShadowLooper.idleMainLooper();
        // Removed before the assertions so that a failure does not leave the observer registered
        // on the static LiveData.
        AppEvents.pictureUpdate.removeObserver(dailyTab);
        assertEquals(1, seen.size());
        assertEquals("sun1", seen.get(0).getKey());
    }
}
