/*
 * Describes one banner entry with a numeric type, two payload strings, a start and expiry date,
 * and a navigation type; the fields are public and also have getters and setters, so callers can
 * use either.
 */
package com.telsaren.colorbook.network.responsebean;

public class BannerItem {
    /**
     * Numeric, unlike the string type in BannerConfigResponseBean, so the two cannot be compared
     * directly.
     */
    public int type;
    public String payload1;
    public String payload2;
    /**
     * Both dates stay as strings; no format is checked here.
     */
    public String startDate;
    public String expireDate;
    public String navType;

    public String getExpireDate() {
        return expireDate;
    }

    public String getNavType() {
        return navType;
    }

    public String getPayload1() {
        return payload1;
    }

    public String getPayload2() {
        return payload2;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getType() {
        return type;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public void setPayload1(String payload1) {
        this.payload1 = payload1;
    }

    public void setPayload2(String payload2) {
        this.payload2 = payload2;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
