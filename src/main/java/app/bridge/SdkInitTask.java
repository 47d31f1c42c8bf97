/*
 * Runs the SDK's initialization from a stored config. It applies the log level and picks the
 * identifier that drives the session, the app key or the fallback user id. It fills the shared
 * session state and builds the config, loader, session and mediation components in dependency
 * order, storing them on the owning Session. Callback objects created here receive this task. It
 * ends by starting the session and calling completeInit and notifyInitialized. Any Throwable skips
 * the remaining steps and is reported both to ErrorReporter2 and as an EXCEPTION_ON_INIT init
 * error.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Map;
import java.util.UUID;

public final class SdkInitTask extends SafeRunnable {
    public final Session owner;
    public final ISAdQualityConfig config;
    public final Activity activity;
    public final String appKey;
    /**
     * Takes the app key's place when the app key is null or empty: in the log line, in session
     * state and in SdkInitializer.start.
     */
    public final String fallbackUserId;
    public final Application application;

    public SdkInitTask(Session session, ISAdQualityConfig iSAdQualityConfig, String str, String str2, Application application, Activity activity) {
        this.owner = session;
        this.config = iSAdQualityConfig;
        this.appKey = str;
        this.fallbackUserId = str2;
        this.application = application;
        this.activity = activity;
    }

    @Override // app.bridge.SafeRunnable
    public final void execute() {
        boolean isEmpty;
        try {
            String userId = this.config.getUserId();
            Session session = this.owner;
            ISAdQualityLogLevel logLevel = this.config.getLogLevel();
            // The log level is assigned while holding the Session's monitor, and applyLogLevel
            // runs only after that assignment.
            synchronized (session) {
                session.logLevel = logLevel;
            }
            this.owner.applyLogLevel();
            // Decides the identifier for the rest of init: with an app key of "abc", the app key
            // is logged, stored and passed to SdkInitializer; with a null or empty app key,
            // fallbackUserId takes each of those places.
            isEmpty = TextUtils.isEmpty(this.appKey);
            if (!isEmpty) {
                String tag = StringFog.decrypt("", "");
                Logger.logMessage(tag, tag, StringFog.decrypt("", "") + this.appKey, true);
            } else {
                String tag = StringFog.decrypt("", "");
                Logger.logMessage(tag, tag, StringFog.decrypt("", "") + this.fallbackUserId, true);
            }
            BroadcastRegistry.getInstance(this.application.getApplicationContext()).resume();
            Session.setTestMode(this.owner, this.config.isTestMode());
            if (this.config.isTestMode()) {
                Logger.logNotice(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            }
            // Probes for an optional class; its absence is ignored.
            try {
                Class.forName(StringFog.decrypt("", ""));
            } catch (Throwable unused) {
            }
            Activity activity = this.activity;
            // A non-null Activity takes precedence over the application context for
            // ActivityTracker.
            if (activity != null) {
                ActivityTracker.setActivity(activity);
            } else {
                Context context = this.application;
                if (context != null) {
                    ActivityTracker.setContext(context.getApplicationContext());
                }
            }
            if (!isEmpty) {
                Session.getState(this.owner).appKey = this.appKey;
            } else {
                Session.getState(this.owner).fallbackUserId = this.fallbackUserId;
            }
            Session.getState(this.owner).initializationSource = this.config.getInitializationSource();
            Session.getState(this.owner).coppa = this.config.getCoppa();
            Session.getState(this.owner).deviceIdType = this.config.getDeviceIdType();
            // The metadata replaces the old map rather than merging with it: the state map is
            // cleared before copying, so entries already there do not survive.
            if (this.config.getMetaData() != null) {
                SdkState sessionMetadata = Session.getState(this.owner);
                Map<String, String> metaData = this.config.getMetaData();
                sessionMetadata.metaData.clear();
                if (metaData != null) {
                    sessionMetadata.metaData.putAll(metaData);
                }
                // One metadata key is also copied into its own field when present; a key that maps
                // to null sets that field to null.
                if (this.config.getMetaData().containsKey(StringFog.decrypt("", ""))) {
                    Session.getState(this.owner).metaDataValue = this.config.getMetaData().get(StringFog.decrypt("", ""));
                }
            }
            Context applicationContext = this.application.getApplicationContext();
            this.owner.context = applicationContext;
            SdkInitializer.INSTANCE.start(applicationContext, !isEmpty ? this.appKey : this.fallbackUserId);
            // ConfigFetcher must exist before BaseConfig.init and AdLoader, because both take it.
            this.owner.configFetcher = new ConfigFetcher(applicationContext);
            this.owner.eventLogger = new EventLogger(applicationContext, this.owner.settings.storeName, new String(new char[]{}));
            BaseConfig.getInstance().init(applicationContext, this.owner.configFetcher, this.owner.settings, new ConfigCallback(this), Session.getListener(this.owner));
            this.owner.adLoader = new AdLoader(applicationContext, this.owner.configFetcher, this.owner.settings.loaderOptions);
            String userAgent = UserAgentHelper.getUserAgent(applicationContext);
            BaseConfig listenerConfig = BaseConfig.getInstance();
            ConfigListener configListener = new ConfigListener(this, userAgent);
            // Assumes BaseConfig.getInstance() is a ConfigController, else ClassCastException
            // aborts init; the registration is posted to its handler and skipped when the handler
            // is null.
            ConfigController listenerController = (ConfigController) listenerConfig;
            Handler listenerHandler = listenerController.handler;
            if (listenerHandler != null) {
                listenerHandler.post(new ListenerRegistration(listenerController, configListener));
            }
            BaseConfig readyConfig = BaseConfig.getInstance();
            ReadyCallback readyCallback = new ReadyCallback(this);
            ConfigController readyController = (ConfigController) readyConfig;
            Handler readyHandler = readyController.handler;
            if (readyHandler != null) {
                readyHandler.post(new ReadyRegistration(readyController, readyCallback));
            }
            Session.attachContext(this.owner, applicationContext);
            // The session manager learns whether init came with an Activity, and it shares
            // userAgent with the MediationManager built below.
            this.owner.sessionManager = new SessionManager(applicationContext, Session.getState(this.owner), this.owner.settings, this.activity != null, userAgent, new ConfigHolder(this));
            // Without a configured user id, a stored id is reused; otherwise a random UUID is
            // generated and persisted, so later reads of the store return it. userIdGenerated
            // records this case.
            if (!this.config.isUserIdSet()) {
                Session.getState(this.owner).userIdGenerated = true;
                SessionManager sessionManager = this.owner.sessionManager;
                EventLogger userStore = new EventLogger(sessionManager.context, SessionManager.STORE_NAME, SessionManager.STORE_SUFFIX);
                String key = SessionManager.USER_ID_KEY;
                userId = userStore.getString(key);
                if (TextUtils.isEmpty(userId)) {
                    userId = UUID.randomUUID().toString();
                    userStore.putString(key, userId);
                }
            }
            // The privacy listener is attached only when shouldRunPrivacyTask returns true, while
            // the state listener is always attached.
            if (this.owner.shouldRunPrivacyTask()) {
                this.owner.sessionManager.setPrivacyListener(new PrivacyTask(this));
            }
            this.owner.sessionManager.setStateListener(new StateOwner(this));
            // MediationManager needs the loader and session manager built above; its mediator
            // listener is replaced right after construction.
            this.owner.mediationManager = new MediationManager(this.owner.adLoader, this.owner.sessionManager, userAgent, new CacheStore(new NetworkCallbackFactory(this)), new InitListenerImpl(this));
            this.owner.mediationManager.mediator.listener = new ListenerAdapter(this);
            this.owner.adManagerBinder = new AdManagerBinder(this.owner.mediationManager);
            this.owner.sessionTracker = new SessionTracker(this.owner.sessionManager);
            Logger.logVerbose(StringFog.decrypt("", ""), StringFog.decrypt("", "") + this.owner.settings.name);
            Session session2 = this.owner;
            Activity activity2 = this.activity;
            // Starts with the Activity if one was given, else the application context, and with
            // either the config's user id or the stored or generated one.
            session2.startSession(activity2 != null ? activity2 : applicationContext, userId, true, false, true);
            Session.setupWithContext(this.owner, applicationContext);
            Session.completeInit(this.owner);
            Session.notifyInitialized(this.owner);
        } catch (Throwable th) {
            String message = StringFog.decrypt("", "");
            ErrorReporter2.reportFailure(StringFog.decrypt("", ""), message, th, true, false, true);
            ErrorReporter errorReporter = this.owner.errorReporter;
            errorReporter.reportInitError(errorReporter.listener, ISAdQualityInitError.EXCEPTION_ON_INIT, message);
        }
    }
}
