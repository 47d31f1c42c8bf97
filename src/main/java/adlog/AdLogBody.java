/*
 * Holds the JSON body that Gson writes for an ad-log upload: device-level ids are set one by one
 * through setters, and the impressions sit in a list of Entry records. Each Entry takes its
 * impression fields in the constructor. The game, bundle and channel ids are set on it afterwards,
 * and retryCount is the one Entry field that can be both read and rewritten after construction.
 */
package adlog;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad log posted to the BI server: the device ids and the ad impressions not yet accepted.
 */
public class AdLogBody {
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("advertising_id")
    private String advertisingId;
    @SerializedName("tracking_key")
    private String trackingKey;
    @SerializedName("package_name")
    private String packageName;
    /**
     * Starts as an empty list, so a new body can have entries added through getEntries without a
     * set call; after setEntries(null) the body serializes no list and getEntries returns null.
     */
    @SerializedName("entries")
    private List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        // Returns the stored list itself, so adding or removing through it changes what is
        // serialized next.
        return entries;
    }

    /**
     * Replaces the list reference rather than copying its contents.
     */
    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setTrackingKey(String trackingKey) {
        this.trackingKey = trackingKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * One ad impression.
     */
    public static class Entry {
        @SerializedName("bi_version")
        private int biVersion;
        @SerializedName("network")
        private int network;
        @SerializedName("video")
        private int video;
        @SerializedName("mix_level")
        private int mixLevel;
        @SerializedName("app_info")
        private String appInfo;
        @SerializedName("revenue")
        private float revenue;
        @SerializedName("currency")
        private String currency;
        @SerializedName("precision")
        private String precision;
        @SerializedName("upload_revenue")
        private boolean uploadRevenue;
        @SerializedName("session_id")
        private String sessionId;
        @SerializedName("channel")
        private String channel;
        @SerializedName("creative_id")
        private String creativeId;
        @SerializedName("campaign")
        private String campaign;
        @SerializedName("ad_source")
        private String adSource;
        @SerializedName("ad_unit")
        private String adUnit;
        @SerializedName("is_debug")
        private boolean debug;
        @SerializedName("os_api")
        private int osApi;
        @SerializedName("game_id")
        private String gameId;
        @SerializedName("bundle_id")
        private String bundleId;
        @SerializedName("channel_id")
        private String channelId;
        @SerializedName("retry_count")
        private int retryCount;

        /**
         * Takes every field except gameId, bundleId, channelId and retryCount; until set, the
         * three ids stay null and retryCount stays 0.
         */
        public Entry(int biVersion, int network, int video, int mixLevel, String appInfo, float revenue,
                     String currency, String precision, boolean uploadRevenue, String sessionId, String channel,
                     String creativeId, String campaign, String adSource, String adUnit, boolean debug, int osApi) {
            this.biVersion = biVersion;
            this.network = network;
            this.video = video;
            this.mixLevel = mixLevel;
            this.appInfo = appInfo;
            // Revenue is kept as a float and sent with the currency and precision strings exactly
            // as given; nothing here converts or rounds it.
            this.revenue = revenue;
            this.currency = currency;
            this.precision = precision;
            this.uploadRevenue = uploadRevenue;
            this.sessionId = sessionId;
            this.channel = channel;
            this.creativeId = creativeId;
            this.campaign = campaign;
            this.adSource = adSource;
            this.adUnit = adUnit;
            this.debug = debug;
            this.osApi = osApi;
        }

        /**
         * The three id setters below fill fields the constructor leaves out, so an entry built
         * without them goes out with those ids null.
         */
        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        /**
         * The retry counter starts at 0 and changes only through setRetryCount; nothing in this
         * class increments it.
         */
        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }
    }
}
