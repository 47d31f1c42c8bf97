/*
 * Wraps one string, sent as the ad_pic field of a request body, which only the constructor sets.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

public class AdPicUpdateRequest {

    @SerializedName("ad_pic")
    private String adPic;

    public AdPicUpdateRequest(String adPic) {
        this.adPic = adPic;
    }
}
