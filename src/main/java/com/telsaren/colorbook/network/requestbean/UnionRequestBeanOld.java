/*
 * Holds the same integer fields and keys as UnionRequestBean except cl, each marked @Expose. The
 * constructor sets only cv, from its version argument, and tz. The fields dy, fev, dy2 and banner
 * stay 0 until set.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnionRequestBeanOld {

    @SerializedName("tz")
    @Expose
    public int tz;
    @SerializedName("cv")
    @Expose
    public int cv;

    @SerializedName("dy")
    @Expose
    public int dy;

    @SerializedName("fev")
    @Expose
    public int fev;

    @SerializedName("dy2")
    @Expose
    public int dy2;

    @SerializedName("banner")
    @Expose
    public int banner;

    public UnionRequestBeanOld(int version, int tz) {
        this.cv = version;
        this.tz = tz;
    }

    public int getBanner() {
        return banner;
    }

    public int getCv() {
        return cv;
    }

    public int getDy() {
        return dy;
    }

    public int getDy2() {
        return dy2;
    }

    public int getFev() {
        return fev;
    }

    public int getTz() {
        return tz;
    }

    public void setBanner(int banner) {
        this.banner = banner;
    }

    public void setCv(int cv) {
        this.cv = cv;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public void setDy2(int dy2) {
        this.dy2 = dy2;
    }

    public void setFev(int fev) {
        this.fev = fev;
    }

    public void setTz(int tz) {
        this.tz = tz;
    }

    /**
     * Lists only fev, cv and tz under the same prefix as UnionRequestBean's toString, so objects
     * of either class with equal values give equal text.
     */
    @Override
    public String toString() {
        return "UnionRequestBean{" +
                "fev=" + fev +
                ", cv=" + cv +
                ", tz=" + tz +
                '}';
    }

}
