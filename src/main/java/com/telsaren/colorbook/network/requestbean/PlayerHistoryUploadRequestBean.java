/*
 * Holds the body of a save_user_data request: the same user, stream and session fields as the
 * download body, plus a pics list of strings.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerHistoryUploadRequestBean {

    @SerializedName("event_name")
    private String eventName = "save_user_data";

    @SerializedName("u_id")
    private String userID = "12345";

    @SerializedName("hot_stream")
    private String stream = "color";

    @SerializedName("session_key")
    private String sessionKey = "";

    /**
     * pics has no default, so it stays null until setPics is called; setPics keeps the given list
     * by reference, so later changes to that list show up in the request.
     */
    @SerializedName("pics")
    private List<String> pics;

    public String getEventName() {
        return eventName;
    }

    public List<String> getPics() {
        return pics;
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

    public void setPics(List<String> pics) {
        this.pics = pics;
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
