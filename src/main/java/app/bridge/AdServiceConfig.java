/*
 * Builds a cache writer for the named table and a request factory that carries the SDK id, the
 * package name, the app version code and the endpoint.
 */
package app.bridge;

import android.content.Context;

public final class AdServiceConfig {
    public final CacheWriter cacheWriter;
    public final RequestFactory factory;

    public AdServiceConfig(Context context, String tableName, String endpoint) {
        // Both objects receive the application context, so neither holds a shorter-lived context
        // such as an Activity.
        context = context.getApplicationContext();

        this.cacheWriter = new CacheWriter(context, tableName);

        String sdkId = SdkInfo.ID;
        String packageName = context.getPackageName();
        int versionCode = AppInfo.versionOf(context);

        this.factory = new RequestFactory(sdkId, packageName, versionCode, endpoint);
    }
}
