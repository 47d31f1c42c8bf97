/*
 * Fills public static fields once from Build, the screen configuration, the runtime,
 * ActivityManager and PackageManager; until init runs, readers see null, zero or false.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Arrays;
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
    /**
     * The device's total memory, in MB.
     */
    public static int ramSize;
    /**
     * The most heap this process may use, in MB.
     */
    public static int jvmHeapSize;
    public static boolean isArm64;
    public static int osApiVersion;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        deviceName = Build.MODEL;
        // Screen size buckets large and xlarge count as tablet; small and normal count as phone.
        deviceType = (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
        hardwareVersion = Build.HARDWARE;
        manufacturer = Build.MANUFACTURER;
        osVersion = Build.VERSION.RELEASE;
        osApiVersion = Build.VERSION.SDK_INT;
        // Only 64-bit ARM counts; a device listing only x86_64 gives false.
        isArm64 = Arrays.asList(Build.SUPPORTED_64_BIT_ABIS).contains("arm64-v8a");
        // Shifting right by 20 turns bytes into MB, so 268435456 bytes gives 256.
        jvmHeapSize = (int) (Runtime.getRuntime().maxMemory() >> 20);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        ramSize = (int) (memory.totalMem >> 20);
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
            installDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(info.firstInstallTime));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            appVersion = "";
        }
    }
}
