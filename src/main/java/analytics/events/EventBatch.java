/*
 * Holds one analytics upload as an object mapped to JSON by Gson, with each field written under
 * the key in its @SerializedName. The public fields carry app, device and acquisition values for
 * the whole batch. event_list carries the Event2 records. A caller builds the Event2 records,
 * passes them with the app id to the constructor, then fills the public fields before serializing.
 */
package analytics.events;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import time.Clock;

public class EventBatch {
    @SerializedName("app_id")
    public String appId;

    @SerializedName("bi_ad_id")
    public String adId;

    @SerializedName("bi_session_id")
    public String sessionId;

    @SerializedName("bi_client_version")
    public String clientVersion;

    @SerializedName("bi_ab_version")
    public String abVersion;

    @SerializedName("bi_user_country")
    public String userCountry;

    @SerializedName("bi_sdk_version")
    public String sdkVersion;

    @SerializedName("bi_time_zone_offset")
    public int timeZoneOffset;

    @SerializedName("bi_device_name")
    public String deviceName;

    @SerializedName("bi_device_type")
    public String deviceType;

    @SerializedName("bi_hardware_version")
    public String hardwareVersion;

    @SerializedName("bi_manufacturer")
    public String manufacturer;

    @SerializedName("bi_operation_system_version")
    public String osVersion;

    /**
     * eventType and platform start with fixed values, so each batch carries them unless a caller
     * overwrites them. Unset String fields stay null, and Gson leaves nulls out by default. Unset
     * int and boolean fields are still written, as 0 and false.
     */
    @SerializedName("doodle_event")
    public String eventType = "record_event";

    @SerializedName("bi_platform")
    public String platform = "Android";

    @SerializedName("bi_install_date")
    public String installDate;

    @SerializedName("bi_acquisition_source")
    public String acquisitionSource;

    @SerializedName("bi_acquisition_campaign")
    public String acquisitionCampaign;

    @SerializedName("bi_ram_size")
    public int ramSize;

    @SerializedName("bi_jvm_heap_size")
    public int jvmHeapSize;

    @SerializedName("bi_is_arm_64")
    public boolean isArm64;

    @SerializedName("bi_os_api_version")
    public int osApiVersion;

    @SerializedName("bi_af_id")
    public String afId;

    @SerializedName("event_list")
    private List<Event2> events;

    /**
     * The caller's list is stored as given rather than copied, so events added to it later still
     * appear when the batch is serialized.
     */
    public EventBatch(String appId, List events) {
        this.appId = appId;
        this.events = events;
    }

    public static class Event2 {
        @SerializedName("bi_event_name")
        private String eventName;
        @SerializedName("payload")
        private Map<String, Object> payload;

        @SerializedName("bi_event_time_stamp")
        private String timestamp;

        public Event2(String eventName, Map payload) {
            this.eventName = eventName;
            this.payload = payload;
            // The timestamp is taken from Clock when the event is built, not when the batch is
            // sent, so events held before sending keep their creation time.
            this.timestamp = Clock.currentTimestamp();
        }
    }
}
