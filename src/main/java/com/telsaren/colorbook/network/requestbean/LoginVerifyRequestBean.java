/*
 * Holds the body of a login verification request, whose event_name defaults to verify_login and
 * hot_stream to color. The user ID, login type, email, client ID and client token start as null
 * and are filled through setters. Each field is sent under the key in its @SerializedName, so the
 * getters and setters only touch the Java names.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

public class LoginVerifyRequestBean {

    @SerializedName("event_name")
    private String eventName = "verify_login";

    @SerializedName("u_id")
    private String userID;

    @SerializedName("hot_stream")
    private String stream = "color";

    @SerializedName("login_type")
    private String type;

    @SerializedName("email")
    private String email;

    @SerializedName("client_id")
    private String clientID;

    /**
     * The client token is stored as a plain string and returned unchanged by getClientToken.
     */
    @SerializedName("client_token")
    private String clientToken;

    public String getClientID() {
        return clientID;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getEmail() {
        return email;
    }

    public String getEventName() {
        return eventName;
    }

    public String getStream() {
        return stream;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
