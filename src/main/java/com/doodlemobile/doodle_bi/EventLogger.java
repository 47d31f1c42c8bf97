/*
 * Builds analytics event batches and posts them as JSON to a configured endpoint. init fills a
 * single shared instance once. It caches device details from DeviceInfo, acquisition data from
 * ConversionData, the country and the hour offset of the default time zone. recordEvents wraps a
 * caller's event list in an EventBatch stamped with those cached values plus the current
 * advertising id and DoodleBI session id, and postEvent sends it on one background thread. Nothing
 * is sent while UserExistenceChecker reports recording as not allowed, and a failed send is only
 * logged, never retried.
 */
package com.doodlemobile.doodle_bi;

import android.content.Context;

import com.doodlemobile.helper.DoodleAds;
import com.google.gson.Gson;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import analytics.events.EventBatch;

import device.CountryCode;
import device.DeviceInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EventLogger {

    /**
     * Stays null until init runs, so getInstance callers must check for null, as the session
     * heartbeat does.
     */
    private static EventLogger instance;
    private String endpointUrl;
    private OkHttpClient httpClient;
    /**
     * One worker thread runs the HTTP posts one at a time, in the order recordEvents submitted
     * them.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private String packageName;
    private String afId;
    /**
     * Whole hours from UTC, truncated toward zero by the integer division in init.
     */
    private int timezoneOffset;
    private String appVersion;
    private String abVersion;
    private String country;
    private String deviceName;
    private String deviceType;
    private String hardwareVersion;
    private String manufacturer;
    private String osVersion;
    private String installDate;
    /**
     * mediaSource and campaign stay null unless conversion data was ready at init time.
     */
    private String mediaSource;
    private String campaign;
    private int ramSize;
    private int jvmHeapSize;
    private boolean isArm64;
    private int osApiVersion;

    public static EventLogger getInstance() {
        return instance;
    }

    /**
     * Checked on the caller's thread when the batch is posted, so a batch is dropped rather than
     * queued when recording is not allowed. Requires UserExistenceChecker to be initialized.
     */
    private void postEvent(EventBatch event) {
        if (!UserExistenceChecker.getInstance().isRecordingAllowed()) {
            return;
        }
        executor
            .execute(
                () -> {
                    try {
                        // The Gson type comes from AdRecordTypeToken rather than from the runtime
                        // class of event.
                        String json = new Gson()
                            .toJson(event, new AdRecordTypeToken(this).getType());
                        DoodleAds.logInfo(DoodleAds.LogMainTitle, "EventLogger", "event record " + json);
                        RequestBody body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            json
                        );
                        Request request = new Request.Builder().url(endpointUrl).post(body).build();
                        // Blocking call, run on the executor thread rather than the caller's.
                        Response response = httpClient.newCall(request).execute();
                        // Only a 200 with a body counts as success; any other status is logged,
                        // closed and turned into an exception so the catch below logs it the same
                        // way as network errors.
                        if (response.code() == 200 && response.body() != null) {
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, "EventLogger", "记录Event 成功" + response.toString());
                            response.close();
                        } else {
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, "EventLogger", "记录Event 失败" + response.toString());
                            response.close();
                            throw new Exception();
                        }
                    } catch (Exception ex) {
                        DoodleAds.logInfo(DoodleAds.LogMainTitle, "EventLogger", "记录Event 失败ex" + ex.toString());
                    }
                }
            );
    }

    protected static void init(
        Context context,
        String afId,
        String endpointUrl,
        String abTestVersion
    ) {
        // Later calls are ignored, so the first endpoint, afId and A/B version stay until
        // setAbVersion changes the last of these.
        if (instance == null) {
            instance = new EventLogger();
            instance.endpointUrl = endpointUrl;
            instance.httpClient = new OkHttpClient();
            instance.packageName = context.getPackageName();
            instance.afId = afId;

            TimeZone timeZone = TimeZone.getDefault();
            int timezoneOffsetMillis = timeZone.getOffset(System.currentTimeMillis());
            // Example: an offset of +5:30 is 19800000 ms, giving 5; -3:30 is -12600000 ms, giving
            // -3.
            instance.timezoneOffset = timezoneOffsetMillis / 3600000;

            DeviceInfo.init(context);
            instance.appVersion = DeviceInfo.appVersion;
            instance.deviceName = DeviceInfo.deviceName;
            instance.deviceType = DeviceInfo.deviceType;
            instance.hardwareVersion = DeviceInfo.hardwareVersion;
            instance.manufacturer = DeviceInfo.manufacturer;
            instance.osVersion = DeviceInfo.osVersion;
            instance.installDate = DeviceInfo.installDate;
            instance.abVersion = abTestVersion;
            instance.ramSize = DeviceInfo.ramSize;
            instance.jvmHeapSize = DeviceInfo.jvmHeapSize;
            instance.isArm64 = DeviceInfo.isArm64;
            instance.osApiVersion = DeviceInfo.osApiVersion;
            // Read only once, so conversion data that becomes ready later is not picked up by this
            // instance.
            if (ConversionData.getInstance().dataReady) {
                instance.mediaSource = ConversionData.getInstance().mediaSource;
                instance.campaign = ConversionData.getInstance().campaign;
            }
            instance.country = CountryCode.resolve(context, new MediaFileHolder());
        }
    }

    /**
     * Every call builds a fresh batch, so adId and sessionId are read at call time and a
     * setAbVersion change appears in the next batch.
     */
    public void recordEvents(List events) {
        EventBatch e = new EventBatch(packageName, events);
        e.afId = afId;
        e.adId = AdShowRecorder.getInstance().advertisingId;
        e.sessionId = DoodleBI.getInstance().getCurrSessionID();
        e.clientVersion = appVersion;
        e.abVersion = abVersion;
        e.userCountry = country;
        e.sdkVersion = DoodleBI.BI_VERSION;
        e.timeZoneOffset = timezoneOffset;
        e.deviceName = deviceName;
        e.deviceType = deviceType;
        e.hardwareVersion = hardwareVersion;
        e.manufacturer = manufacturer;
        e.osVersion = osVersion;
        e.installDate = installDate;

        e.acquisitionSource = mediaSource;
        e.acquisitionCampaign = campaign;

        e.ramSize = ramSize;
        e.jvmHeapSize = jvmHeapSize;
        e.isArm64 = isArm64;
        e.osApiVersion = osApiVersion;

        postEvent(e);
    }

    /**
     * Affects only batches built after this call.
     */
    public void setAbVersion(String version) {
        abVersion = version;
    }
}
