/*
 * Holds one banner configuration record that Gson fills from the JSON keys type, expireDate,
 * contentUrl and version; the accessors only read and write those fields and do no checking or
 * parsing.
 */
package com.telsaren.colorbook.network.responsebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerConfigResponseBean {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("expireDate")
    private String expireDate;

    @Expose
    @SerializedName("contentUrl")
    private String contentUrl;

    @Expose
    @SerializedName("version")
    private int version;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
