/*
 * Application subclass. In onCreate it publishes itself under several static names, records the
 * start time, creates the shared executors and opens the preference file, then initialises the
 * app-wide helpers in the order written and opens the database. The static booleans are app-wide
 * flags that other screens read and write. Database access goes through prepare, which each
 * database and repository accessor calls first. All three repository getters go through
 * getRepository. Resolver turns collection keys into display titles.
 */
package com.telsaren.colorbook;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.telsaren.colorbook.release.R;

import app.abtest.AbTestConfig;
import app.analytics.AdsAnalytics;
import app.analytics.BlurHelper;
import app.analytics.FlurryVersions;
import app.collection.AchievementManager;
import app.collection.CollectionPrefs;
import app.collection.SignInManager;
import app.common.prefs.AppExecutors;
import app.common.prefs.HotUpdatePrefs;
import app.common.prefs.PictureRepository;
import app.daily.SessionTimer;
import app.feedback.DeviceProfile;
import app.picture.PictureDao;
import app.util3.ColoringFacade;
import auth.login.LoginInfoManager;
import com.facebook.FacebookSdk;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import promo.SubscriptionHelper;
import theme.ThemeColorCache;

/**
 * The Application: holds the app under the names its callers use, the database, the repository and
 * the executors, the feature flags, and starts the app-wide singletons.
 */
public class CBApp extends Application {
    /**
     * All four aliases hold the same instance once onCreate has run, and null before that.
     */
    public static CBApp instance, app, INSTANCE, dataManager;
    public static Context appContext, context, c, baseContext;
    public static CBDatabase database, db;
    /** When the app started. */
    public static long referenceTime;

    // Features of this build.
    public static boolean mineTabEnabled = true, unionEnabled = true, collectionsEnabled = true,
            newRequestFormat = true, dailySignEnabled = true, popupEnabled = true, promoEnabled = true,
            recommendEnabled = true, previewOnLongPress = true, longPressEnabled = true, r = true,
            showTypeSelector = true, adPicturesEnabled = true, lottieEnabled = true, replayEnabled = true,
            frameAnimationEnabled = true, loopBanner = true, autoShareEnabled = true;
    // Off in a release build, or set where the screen, the A/B test or the user's tap says.
    public static boolean isDebugged, y, isTablet, isPad, isWideScreen, k, isPro, isFbVersion, o, useBigZip,
            bigPictures, useMidSizeImages, showTypePlaceholders, wrapLabelHeight, fullWidthMiddle,
            animationsDisabled, disableItemAnimator, z, h, f, adConfig, trackingEnabled;
    // Reset by the screens once the action they guard is done.
    public static boolean adShowing, finishPageShowing, replayRunning, buttonPressed, autoShowNext,
            showInterstitial, shouldShowNext, fromBanner, collectionTapped, pressGuard;
    /**
     * The only flag declared in these lists that starts true outside the build-feature list.
     */
    public static boolean noPictureOpened = true;

    private AppExecutors executors;
    private final Resolver resolver = new Resolver();

    @Override
    public void onCreate() {
        super.onCreate();
        // The aliases are set first, before any helper is initialised.
        instance = app = INSTANCE = dataManager = this;
        appContext = context = c = baseContext = this;
        // Wall-clock milliseconds at the moment the app was created.
        referenceTime = System.currentTimeMillis();
        executors = new AppExecutors();
        // One preference file serves CollectionPrefs, SignInManager and the coloured-picture flag
        // below.
        SharedPreferences sp = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);

        SessionTimer.init();
        SubscriptionHelper.init(this);
        ThemeColorCache.init();
        CollectionPrefs.init(sp);
        SignInManager.init(sp);
        // Called only after SignInManager.init(sp) in this sequence.
        SignInManager.getInstance().checkDaily();
        // When the key is missing, the feature defaults to on.
        HotUpdatePrefs.setFeatureEnabled(sp.getBoolean(getString(R.string.show_colored_key), true));
        DeviceProfile.init(this, false);
        FlurryVersions.initPrefs(this);
        BlurHelper.init(this);
        AbTestConfig.initialize(this, false);
        // isDebugged still holds its default false unless something has set it before this point.
        ColoringFacade.initialize(this, false, isDebugged);
        AdsAnalytics.initAnalytics(this);
        // The database is opened only after the executors exist, because prepare passes them in.
        prepare();
        AchievementManager.init(this);
        DoodleBI.onCreate(this, "colorbook");
        FacebookSdk.sdkInitialize(this);
        LoginInfoManager.init2(this);
    }

    /** Opens the database; the first call creates it. */
    public void prepare() {
        // Runs on every accessor call and stores the same returned instance in both aliases.
        database = db = CBDatabase.getInstance(this, executors);
    }

    public CBDatabase getDatabase() {
        prepare();
        return database;
    }

    public PictureDao pictureDao() {
        return getDatabase().getPictureDao();
    }

    public PictureRepository getRepository() {
        return PictureRepository.getInstance(getDatabase());
    }

    public PictureRepository getPictureRepository() {
        return getRepository();
    }

    public PictureRepository getEventRepository() {
        return getRepository();
    }

    public AppExecutors getExecutors() {
        return executors;
    }

    public AppExecutors getAppExecutors() {
        return executors;
    }

    public Resolver getResolver() {
        return resolver;
    }

    /** Titles shown for collections and pictures. */
    public static class Resolver {
        public String resolveCollectionTitle(String key) {
            CollectionConfig config = CollectionPrefs.getInstance().getStore().getCollectionByKey(key);
            // Falls back to the key itself when no config exists or it has no display name, e.g.
            // an unknown key "ocean" returns "ocean".
            return config != null && config.getDisplayName() != null ? config.getDisplayName() : key;
        }

        public String resolvePicTitle(String key) {
            // Picture titles are the key unchanged.
            return key;
        }
    }
}
