/*
 * Holds a login verification result: a status, a flag for email use, an ID assigned by the server
 * and a session token, each filled by Gson from its annotated key.
 */
package com.telsaren.colorbook.network.responsebean;

import com.google.gson.annotations.SerializedName;

public class LoginVerifyResponseBean {

    @SerializedName("status")
    private int status = -1;

    @SerializedName("use_email")
    private boolean useEmail;

    @SerializedName("assigned_id")
    private String serverAssignedID;

    @SerializedName("sessionToken")
    private String sessionToken;

    public String getServerAssignedID()
    {
        return serverAssignedID;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getStatus()
    {
        return status;
    }

    /**
     * Returns the same field as isUseEmail; the two getters never differ.
     */
    public boolean getUseEmail() {
        return useEmail;
    }

    public boolean isUseEmail() {
        return useEmail;
    }

    public void setServerAssignedID(String serverAssignedID)
    {
        this.serverAssignedID = serverAssignedID;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setUseEmail(boolean useEmail) {
        this.useEmail = useEmail;
    }
}
