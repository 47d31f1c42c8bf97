/*
 * A body with only event_name, which defaults to get_no_line_pic and can be changed through the
 * setter before serialization.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

public class NoLinePicRequest {

    @SerializedName("event_name")
    private String eventName = "get_no_line_pic";

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
