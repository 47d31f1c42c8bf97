/*
 * Carries the picture ID strings read from the pictures key; the list stays null when that key is
 * absent.
 */
package com.telsaren.colorbook.network.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoLinePicResponse {

    @SerializedName("pictures")
    private List<String> picID;

    public List<String> getPicID() {
        return picID;
    }

    public void setPicID(List<String> picID) {
        this.picID = picID;
    }
}
