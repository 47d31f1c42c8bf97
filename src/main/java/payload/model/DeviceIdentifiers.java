/*
 * A Gson-serialized payload with four identifiers under fixed JSON keys. Its event field keeps its
 * constant default because nothing in the class reassigns it.
 */
package payload.model;

import com.google.gson.annotations.SerializedName;

public class DeviceIdentifiers {

    @SerializedName("doodle_event")
    private String doodleEvent = "check_user_event";

    @SerializedName("app_id")
    private String appId;

    @SerializedName("gad_id")
    private String gadId;

    @SerializedName("android_id")
    private String androidId;

    @SerializedName("af_id")
    private String afId;


    public DeviceIdentifiers(String appId, String gadId, String androidId, String afId) {
        this.appId = appId;
        this.gadId = gadId;
        this.androidId = androidId;
        this.afId = afId;
    }
}
