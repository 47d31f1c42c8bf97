package device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and install details read once by init for the BI event batches.
 */
public final class DeviceInfo {
    public static String appVersion;
    public static String deviceName;
    public static String deviceType;
    public static String hardwareVersion;
    public static String manufacturer;
    public static String osVersion;
    /**
     * yyyy-MM-dd of the first install.
     */
    public static String installDate;
    public static int sdkVersionCode;
    /**
     * ConnectivityManager.TYPE_* of the active network, -1 without one.
     */
    public static int networkType = -1;
    /**
     * True when the app was installed from a store (an installer package is known).
     */
    public static boolean isPaid;
    public static int screenDensity;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        deviceName = Build.MODEL;
        deviceType = (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
        hardwareVersion = Build.HARDWARE;
        manufacturer = Build.MANUFACTURER;
        osVersion = Build.VERSION.RELEASE;
        sdkVersionCode = Build.VERSION.SDK_INT;
        screenDensity = context.getResources().getDisplayMetrics().densityDpi;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
            installDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(info.firstInstallTime));
            isPaid = pm.getInstallerPackageName(context.getPackageName()) != null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            appVersion = "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        networkType = active == null ? -1 : active.getType();
    }
}
