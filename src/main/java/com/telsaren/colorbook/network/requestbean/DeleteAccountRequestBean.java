/*
 * Holds the body of an account deletion request with the fields event_name, u_id, hot_stream and
 * session_key. Each field is prefilled with a default that its setter overwrites. Any field whose
 * setter is not called is sent with its default value in the JSON.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

public class DeleteAccountRequestBean {

    @SerializedName("event_name")
    private String eventName = "delete_account";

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
