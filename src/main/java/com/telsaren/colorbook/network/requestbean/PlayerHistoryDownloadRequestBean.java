/*
 * Holds the body of a get_user_data request, with the same u_id, hot_stream and session_key fields
 * and defaults as the account deletion body. Any field whose setter is not called is sent with its
 * default value. The user ID and session key therefore keep their prefilled values unless
 * replaced.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

public class PlayerHistoryDownloadRequestBean {

    @SerializedName("event_name")
    private String eventName = "get_user_data";

    @SerializedName("u_id")
    private String userID = "12345";

    @SerializedName("hot_stream")
    private String stream = "color";

    @SerializedName("session_key")
    private String sessionKey = "";

    public String getEventName() {
        return eventName;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getStream() {
        return stream;
    }

    public String getUserID() {
        return userID;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
