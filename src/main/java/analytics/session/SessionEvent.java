/*
 * Gson-mapped payload that wraps one SessionInfo together with the app id and version. eventName
 * always serializes as "session_event", since nothing sets it.
 */
package analytics.session;

import com.google.gson.annotations.SerializedName;

public class SessionEvent {
    @SerializedName("doodle_event")
    private String eventName = "session_event";
    @SerializedName("app_id")
    private String appId;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("session")
    private SessionInfo session;

    public SessionEvent(String appId, String appVersion, SessionInfo session) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.session = session;
    }

    public SessionInfo getSession() {
        return session;
    }
}
