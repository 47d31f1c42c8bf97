/*
 * Registers a conversion listener with AppsFlyer's init and only then starts tracking. Only
 * successful conversion data reaches DoodleBI.
 */
package analytics;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.doodlemobile.doodle_bi.DoodleBI;

import java.util.Map;

/**
 * Starts AppsFlyer under the app's key; its attribution goes to DoodleBI's conversion data.
 */
public final class AnalyticsInitializer {
    private AnalyticsInitializer() {
    }

    public static void init(String key, Application application) {
        AppsFlyerLib.getInstance().init(key, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                DoodleBI.onConversionDataSuccess(data);
            }

            // A failed conversion is dropped: the error is neither forwarded nor logged.
            @Override
            public void onConversionDataFail(String error) {
            }
        }, application);
        // start comes after init, so the key and listener are already registered when tracking
        // begins.
        AppsFlyerLib.getInstance().start(application);
    }
}
