/*
 * Sorts the device once into a memory tier from total RAM and the Android version, then derives
 * limits from it: worker count, parallel items, cache size, maximum resolution, scale and sample
 * size, all held in shared static fields. init must run before the getters give device values;
 * until then they return zero or false defaults. A second init call returns at once because the
 * tier is no longer zero. After the tier-based values, per-model checks on the build model string
 * replace some of them.
 */
package app.feedback;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public abstract class DeviceProfile {

    /**
     * Zero means init has not run yet; init sets it to a value from 1 to 7.
     */
    private static int memoryTier = 0;
    private static boolean fastPath;
    private static int ramGb;
    private static int cpuCount;
    private static boolean is64Bit;
    private static boolean lowEndDevice;
    private static boolean largeIcons;
    private static boolean highEnd;
    private static int maxItems;
    private static int cacheSize;
    private static int maxResolution;

    public static int getWorkerCount() {
        // One worker only when the tier is above 2 and the fast path was requested; before init
        // the tier is 0, which gives 2.
        if (getMemoryTier() > 2 && fastPath) {
            return 1;
        } else {
            return 2;
        }
    }

    public static int getCpuCount() {
        return cpuCount;
    }

    public static int getCacheSize() {
        return cacheSize;
    }

    public static String getModel() {
        String model = "";
        if (Build.MODEL != null) {
            // The pattern removes every whitespace character, so "moto g pure" becomes
            // "motogpure", the form the override checks compare against.
            model = Build.MODEL.trim().replaceAll("\\s*", "");
        }
        return model;
    }

    private static void applyDeviceOverrides() {
        String model = getModel();

        // These models keep their tier cache size but return early, so none of the later model
        // checks apply to them.
        if (model.contains("SM-A16") || model.contains("SM-A15")
                || model.contains("SM-A14") || model.contains("SM-A13")) {
            maxResolution = 1024;
            largeIcons = true;
            return;
        }

        if (model.startsWith("SM-X2")) {
            // SM-X218U gets 1280 and every other SM-X2 model gets 1024; both are forced to low-end
            // with a 128 cache.
            if (model.equals("SM-X218U")) {
                maxResolution = 1280;
            } else {
                maxResolution = 1024;
            }
            lowEndDevice = true;
            cacheSize = 128;
            return;
        }

        if (model.startsWith("SM-T5")) {
            maxResolution = 1024;
            return;
        }

        if (model.startsWith("motogpure")) {
            maxResolution = 640;
            cacheSize = 128;
        }
    }

    public static int getMemoryTier() {
        return memoryTier;
    }

    public static float getScale() {
        // Only tier 7 (over 12 GB) gets 2.0; every other tier, including 0 before init, gets 4.0.
        return getMemoryTier() > 6 ? 2.0f : 4.0f;
    }

    public static int getMaxItems() {
        return maxItems;
    }

    public static boolean isLowEnd() {
        return lowEndDevice;
    }

    public static boolean isLargeIcons() {
        return largeIcons;
    }

    public static boolean isHighEnd() {
        return highEnd;
    }

    public static int scaleResolution(int base) {
        // Only tier 7 uses base: it is cut to 75% and truncated, then raised to at least
        // maxResolution, so base 2000 gives 1500 while base 1000 gives 750, then 1024.
        if (memoryTier > 6) {
            base = (int) (base * 0.75f);
            return Math.max(base, maxResolution);
        } else {
            return maxResolution;
        }
    }

    public static void init(Context context, boolean fastPath) {

        if (memoryTier != 0) {
            return;
        }

        // The flag is stored only on the first call, because later calls have already returned
        // above.
        DeviceProfile.fastPath = fastPath;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);

        // Uses decimal gigabytes and rounds them, so 3,800,000,000 bytes gives 3.8, then 4 GB,
        // which is tier 4 on newer Android.
        ramGb = Math.round(memInfo.totalMem / 1000f / 1000f / 1000f);

        cpuCount = Runtime.getRuntime().availableProcessors();

        String abi = Build.SUPPORTED_ABIS[0];
        is64Bit = Build.SUPPORTED_64_BIT_ABIS.length > 0;

        final boolean sw600 = ScreenInfo.isTablet(context);

        // On Android 7.1 and below only tiers 1 and 2 are possible, whatever the RAM.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            memoryTier = ramGb <= 1 ? 1 : 2;
        } else {
            if (ramGb <= 2) {
                memoryTier = 2;
            } else if (ramGb <= 3) {
                memoryTier = 3;
            } else if (ramGb <= 6) {
                memoryTier = 4;
            } else if (ramGb <= 8) {
                memoryTier = 5;
            } else if (ramGb <= 12) {
                memoryTier = 6;
            } else {
                memoryTier = 7;
            }
        }

        // For example, a 64-bit tier-4 device with 8 cores gets max(2, 4) = 4, and at tier 5 or
        // above it gets 7; without 64-bit ABIs it always gets 2.
        if (getMemoryTier() <= 3 || !is64Bit()) {
            maxItems = 2;
        } else if (getMemoryTier() <= 4) {
            maxItems = Math.max(2, getCpuCount() / 2);
        } else {
            maxItems = Math.max(2, getCpuCount() - 1);
        }

        if (getMemoryTier() < 4) {
            cacheSize = 128;
        } else {
            cacheSize = 256;
        }

        switch (memoryTier) {
            case 1:
                maxResolution = 720;
                break;

            case 2:
                maxResolution = sw600 ? 1024 : 720;
                break;

            case 3:
                maxResolution = sw600 ? 832 : 640;
                break;

            case 4:
                maxResolution = sw600 ? 1024 : 832;
                break;

            case 5:
                maxResolution = 1024;
                break;

            // Covers tiers 6 and 7.
            default:
                maxResolution = 1024;
                break;
        }

        // These are set before applyDeviceOverrides so the model checks can replace them.
        lowEndDevice = memoryTier >= 3;
        largeIcons = memoryTier >= 3;
        highEnd = memoryTier >= 4;

        applyDeviceOverrides();
    }

    /**
     * Decoding step of template bitmaps: tiers up to 2 decode at half size.
     */
    public static int getSampleSize() {
        return memoryTier <= 2 ? 2 : 1;
    }

    public static void playTapFeedback() {
        SoundPlayer.playClick();
    }

    public static boolean is64Bit() {
        return is64Bit;
    }
}
