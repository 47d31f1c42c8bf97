/*
 * Holds user configuration for a request body: channel, way, a user ID under insert_user, the
 * is_second flag and a country code, all marked @Expose. The constructor sets every field
 * together. Setters can change each field later except country, which only the constructor sets.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserConfigBean {

    /**
     * 渠道
     */
    @SerializedName("channel")
    @Expose
    private String channel;

    @SerializedName("way")
    @Expose
    private int way;

    /**
     * 用户ID
     */
    @SerializedName("insert_user")
    @Expose
    private String id;

    @SerializedName("is_second")
    @Expose
    private boolean isSecond;

    /**
     * 国家码
     */
    @SerializedName("country")
    @Expose
    private String country;

    public UserConfigBean(String id, String channel, int way, boolean isSecond, String country) {
        this.id = id;
        this.channel = channel;
        this.way = way;
        this.isSecond = isSecond;
        this.country = country;
    }

    public String getChannel() {
        return channel;
    }

    public String getId() {
        return id;
    }

    public int getWay() {
        return way;
    }

    /**
     * Named isSecond rather than getIsSecond, with setSecond as its partner; the JSON key stays
     * is_second either way because it comes from the annotation.
     */
    public boolean isSecond() {
        return isSecond;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSecond(boolean second) {
        isSecond = second;
    }

    public void setWay(int way) {
        this.way = way;
    }

}
