/*
 * Holds a player-history download reply from Gson: a status code, a command string and a list of
 * picture strings from the pics key. The accessors only read and write these fields.
 */
package com.telsaren.colorbook.network.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerHistoryDownloadResponseBean {

    @SerializedName("status")
    private int status;

    @SerializedName("command")
    private String command;

    @SerializedName("pics")
    private List<String> pics;

    public String getCommand() {
        return command;
    }

    public List<String> getPics() {
        return pics;
    }

    public int getStatus() {
        return status;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
