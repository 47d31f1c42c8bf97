/*
 * Gson reply to an upload, with an integer status and a command string; missing fields leave 0 and
 * null.
 */
package com.telsaren.colorbook.network.responsebean;

import com.google.gson.annotations.SerializedName;

public class PlayerHistoryUploadResponseBean {

    @SerializedName("status")
    private int status;

    @SerializedName("command")
    private String command;

    public int getStatus() {
        return status;
    }

    public String getCommand() {
        return command;
    }
}
