/*
 * Gson-mapped record of one session: its ids, a status code, start and end times and the A/B test
 * version, with JSON keys set by SerializedName. Only status and abTestVersion can be changed
 * after construction.
 */
package analytics.session;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("appsflyer_id")
    private String appsFlyerId;
    @SerializedName("status")
    private int status;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("ab_test_version")
    private String abTestVersion;

    public SessionInfo(String sessionId, String appsFlyerId, int status, long startTime, long endTime, String abTestVersion) {
        this.sessionId = sessionId;
        this.appsFlyerId = appsFlyerId;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.abTestVersion = abTestVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAbTestVersion(String abTestVersion) {
        this.abTestVersion = abTestVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves out abTestVersion, so two sessions that differ only in test version print the same.
     */
    @Override
    public String toString() {
        return "Session{" +
                "sessionID='" + sessionId + '\'' +
                ", afID='" + appsFlyerId + '\'' +
                ", status=" + status +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
