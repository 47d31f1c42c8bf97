package app.abtest;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;

import java.io.IOException;

import app.util3.ColoringFacade;

/**
 * Central configuration for A/B testing, managing experiment variants (A/B modes)
 * and corresponding server URLs for config and data.
 *
 * Variant A (isVariantA == true): Uses primary backend endpoints.
 * Variant B (isVariantA == false): Uses secondary backend endpoints.
 *
 * Users whose app was first installed before the A/B test (firstVersionCode < 124)
 * are assigned to Variant A.
 */
public class AbTestConfig {
    /**
     * Null until initialize() runs; getInstance() returns whatever was last built.
     */
    private static AbTestConfig instance;

    private static final boolean debugBuild = CBApp.y;

    private boolean isVariantA;

    private boolean promoEnabled = false;

    // Set for installs first seen at version code 39 in variant A, or earlier
    private boolean abModeOne = false;

    // Set for installs first seen at version code 40 in variant A, or earlier
    private boolean abModeTwo = false;

    private boolean adShown = false;

    // Whether the recommend feature is enabled for this user
    private boolean hasRecommend = false;

    // 0 = fresh variant assignment, 1 = stored version code and flag set,
    // 2 = no stored version code, 3 = stored version code and flag not set
    private int launchState = 0;

    private boolean testMode;
    private Context appContext;

    // The app version code when the user first installed (used to determine user era)
    private int firstVersionCode;

    private boolean defaultOn = true;

    // Set when this launch assigned a fresh variant
    public boolean newUser;

    // Users whose first install predates version code 124
    private boolean legacyUser;

    public boolean legacyFlag;

    private boolean hasWater;

    private static boolean ready = false;

    private AbTestConfig(Context context, boolean enableLegacyFlag) {
        appContext = context;
        testMode = CBApp.y;
        launchState = 0;

        // 0 means FIRST_VERSION_CODE was never written, since it is the getInt default.
        int storedVersionCode = readFirstVersionCode();

        // A fresh variant is drawn only when nothing is stored and enableLegacyFlag is set. With
        // nothing stored and the flag off, loadVariant sees 0 (<124) and forces variant A as a
        // legacy user.
        if (storedVersionCode == 0 && enableLegacyFlag) {
            // First launch: assign a 50/50 test variant
            isVariantA = (Math.random() >= 0.5);
            // Stamping 124 makes later launches take the non-legacy path in loadVariant and read
            // the stored IS_A_KEY.
            firstVersionCode = 124;
            legacyUser = false;

            // apply() writes asynchronously, but the in-memory fields are already set, so this
            // launch does not depend on the write finishing.
            saveConfig(true);
            saveWaterFlag();
            onFirstLaunch();

            newUser = true;
        } else {
            launchState = 3;
            if (storedVersionCode == 0) {
                launchState = 2;
            } else if (enableLegacyFlag) {
                launchState = 1;
            }

            loadRecommendFlag();
            // Must run before applyAbModeOne/Two, which test the firstVersionCode set here.
            loadVariant();
            loadFbFlag();
            loadWaterFlag();
            applyAbModeOne();
            applyAbModeTwo();
        }

        onInitDone();

        // Applied after saving and loading, so the stored IS_A_KEY keeps the real variant and only
        // this process sees A.
        if (testMode) {
            isVariantA = true; // Force variant A in test builds
        }

        // Fast mode is on for variant B only
        ColoringFacade.fastMode = !isVariantA;
    }

    private void onInitDone() {
    }

    private void onFirstLaunch() {
    }

    private void applyAbModeOne() {
        if (firstVersionCode == 39) {
            // A missing IS_A_KEY defaults to true and counts as variant A. Fresh installs never
            // reach this method, so both ab modes stay false for them.
            if (appContext.getSharedPreferences("ABTEST", Context.MODE_PRIVATE)
                    .getBoolean("IS_A_KEY", true)) {
                abModeOne = true;
            }
        } else if (firstVersionCode < 39) {
            abModeOne = true;
        }
    }

    private void applyAbModeTwo() {
        if (firstVersionCode == 40) {
            if (appContext.getSharedPreferences("ABTEST", Context.MODE_PRIVATE)
                    .getBoolean("IS_A_KEY", true)) {
                abModeTwo = true;
            }
        } else if (firstVersionCode < 40) {
            abModeTwo = true;
        }
    }

    private void loadWaterFlag() {
        hasWater = appContext.getSharedPreferences("ABTEST", Context.MODE_PRIVATE)
                .getBoolean("HAS_WATER", false);
    }

    private void loadFbFlag() {
        CBApp.o = appContext.getSharedPreferences("ABTEST", Context.MODE_PRIVATE)
                .getBoolean("HAS_FB", false);
    }

    private void saveWaterFlag() {
        appContext.getSharedPreferences("ABTEST", Context.MODE_PRIVATE)
                .edit().putBoolean("HAS_WATER", true).apply();
        hasWater = true;
    }

    private void loadRecommendFlag() {
        SharedPreferences prefs = appContext.getSharedPreferences("ABTEST", Context.MODE_PRIVATE);
        // Only a grant is persisted. Users who do not qualify store nothing and are re-checked on
        // every launch.
        if (prefs.contains("HAS_RECOMMEND")) {
            hasRecommend = prefs.getBoolean("HAS_RECOMMEND", false);
        } else {
            // Grant recommend feature to users who installed in version codes 72–81 and are in Group B
            int versionCode = readFirstVersionCode();
            // A missing IS_A_KEY defaults to true, so users without a stored variant are never
            // granted.
            if (versionCode >= 72 && versionCode <= 81 && !prefs.getBoolean("IS_A_KEY", true)) {
                prefs.edit().putBoolean("HAS_RECOMMEND", true).apply();
                hasRecommend = true;
            }
        }
    }

    private void saveConfig(boolean assignVersion) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("ABTEST", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("IS_A_KEY", isVariantA);
        if (assignVersion) {
            // Overwrites any earlier code with 124, including one from a legacy install.
            editor.putInt("FIRST_VERSION_CODE", 124);
        }
        editor.apply();
    }

    private int readFirstVersionCode() {
        return appContext.getSharedPreferences("ABTEST", Context.MODE_PRIVATE)
                .getInt("FIRST_VERSION_CODE", 0);
    }

    private void loadVariant() {
        SharedPreferences prefs = appContext.getSharedPreferences("ABTEST", Context.MODE_PRIVATE);
        firstVersionCode = readFirstVersionCode();
        if (firstVersionCode < 124) {
            // Installs before version code 124 are always variant A
            isVariantA = true;
            legacyUser = true;
        } else {
            legacyUser = false;
            isVariantA = prefs.getBoolean("IS_A_KEY", true);
        }
    }

    /**
     * Returns null if initialize() has not been called.
     */
    public static AbTestConfig getInstance() {
        return instance;
    }

    public static void initialize(Application app, boolean enableLegacyFlag) {
        instance = new AbTestConfig(app, enableLegacyFlag);
    }

    /**
     * Flips the A/B variant and persists the change.
     */
    public void toggleVariant() {
        isVariantA = !isVariantA;
        // This also stamps FIRST_VERSION_CODE 124. The next launch treats a legacy user as
        // non-legacy and reads the toggled IS_A_KEY. firstVersionCode and legacyUser in memory are
        // left unchanged.
        saveConfig(true);
        ColoringFacade.fastMode = !isVariantA;
    }

    // --- Getters ---

    public String getConfigFileUrl() {
        if (isVariantA) {
            // replace() swaps every "test" in the string, e.g. "x/test/test.json" becomes
            // "x/test_tool/test_tool.json". When debugBuild is false, it changes nothing.
            return testMode
                    ? appContext.getString(R.string.test_config_file_url).replace(
                    "test", debugBuild ? "test_tool" : "test")
                    : appContext.getString(R.string.config_file_url);
        } else {
            return testMode
                    ? appContext.getString(R.string.test_config_file_url_b).replace(
                    "test", debugBuild ? "test_tool" : "test")
                    : appContext.getString(R.string.config_file_url_b);
        }
    }

    public String getDefaultConfigUrl() {
        // Always the production URLs; testMode is ignored.
        return isVariantA
                ? appContext.getString(R.string.config_file_url)
                : appContext.getString(R.string.config_file_url_b);
    }

    public String getFbFileUrl() {
        if (isVariantA) {
            return testMode
                    ? appContext.getString(R.string.test_fb_file_url).replace(
                    "test", debugBuild ? "test_tool" : "test")
                    : appContext.getString(R.string.fb_file_url);
        } else {
            return testMode
                    ? appContext.getString(R.string.test_fb_file_url_b).replace(
                    "test", debugBuild ? "test_tool" : "test")
                    : appContext.getString(R.string.fb_file_url_b);
        }
    }

    public String getUrlPrefix() {
        if (isVariantA) {
            return (testMode && !CBApp.y)
                    ? appContext.getString(R.string.test_url_prefix)
                    : appContext.getString(R.string.url_prefix);
        } else {
            return (testMode && !CBApp.y)
                    ? appContext.getString(R.string.test_url_prefix_b)
                    : appContext.getString(R.string.url_prefix_b);
        }
    }

    public String getZipUrlPrefix() {
        if (isVariantA) {
            return testMode
                    ? appContext.getString(R.string.test_zip_url_prefix)
                    : appContext.getString(R.string.zip_url_prefix);
        } else {
            return testMode
                    ? appContext.getString(R.string.test_zip_url_prefix_b)
                    : appContext.getString(R.string.zip_url_prefix_b);
        }
    }

    public boolean getIsVariantA() {
        return isVariantA;
    }

    public boolean getAbModeOne() {
        return abModeOne;
    }

    public boolean getAbModeTwo() {
        return abModeTwo;
    }

    public boolean getPromoEnabled() {
        return promoEnabled;
    }

    public int getFirstVersionCode() {
        return firstVersionCode;
    }

    public boolean getLegacyUser() {
        return legacyUser;
    }

    public boolean getHasRecommend() {
        return hasRecommend;
    }

    public boolean getDefaultOn() {
        return defaultOn;
    }

    public int getLaunchState() {
        return launchState;
    }

    /**
     * Returns true if the first installed version code is at least 66.
     */
    public boolean isModernVersion() {
        // False for firstVersionCode 0 (nothing stored), true for every fresh install (124).
        return firstVersionCode >= 66;
    }

    /**
     * Resolves the correct data ZIP asset path based on the current A/B variant,
     * falling back through available suffixed file names.
     *
     * @param ctx     Context for asset access.
     * @param baseUrl The base data filename (without extension).
     * @param suffix  The file suffix to try.
     * @return The asset path, e.g. "data/mydata_b.zip".
     */
    public String resolveDataZip(Context ctx, String baseUrl, String suffix) {
        // Returned without checking that the asset exists.
        String defaultPath = "data/" + baseUrl + "_b.zip";

        // Example with baseUrl "pic". Variant A with suffix "_x" tries "data/pic_x.zip". Variant A
        // with suffix "_b" goes straight to "data/pic_b.zip". Variant B with "_b" tries
        // "data/pic_b_B.zip". Variant B with "_x" tries "data/pic_x_B.zip", then "data/pic_s.zip".
        // Each case falls back to the default. A null suffix throws NullPointerException.
        if (isVariantA) {
            if (!suffix.equals("_b") && assetExists(ctx, "data/" + baseUrl + suffix + ".zip")) {
                return "data/" + baseUrl + suffix + ".zip";
            }
        } else {
            if (suffix.equals("_b")) {
                if (assetExists(ctx, "data/" + baseUrl + suffix + "_B.zip")) {
                    return "data/" + baseUrl + suffix + "_B.zip";
                }
            } else {
                if (assetExists(ctx, "data/" + baseUrl + suffix + "_B.zip")) {
                    return "data/" + baseUrl + suffix + "_B.zip";
                }
                if (assetExists(ctx, "data/" + baseUrl + "_s.zip")) {
                    return "data/" + baseUrl + "_s.zip";
                }
            }
        }

        return defaultPath;
    }

    private boolean assetExists(Context ctx, String path) {
        try {
            // The stream is opened only to probe the asset and is closed at once. Any IOException,
            // not just a missing file, reads as absent.
            ctx.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
