/*
 * Holds a set of integer fields for one request body, each marked @Expose and given a short JSON
 * key. The constructor fills only cv and tz. The fields dy, fev, dy2, banner and cl stay 0 until
 * their setters are called.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnionRequestBean {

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

    @SerializedName("cl")
    @Expose
    public int cl;

    /**
     * The version argument is stored as cv, since there is no field named version.
     */
    public UnionRequestBean(int version, int tz) {
        this.cv = version;
        this.tz = tz;
    }

    public int getBanner() {
        return banner;
    }

    public int getCl() {
        return cl;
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

    public void setCl(int cl) {
        this.cl = cl;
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
     * Prints only fev, cv and tz, so the other fields never appear in the text this method
     * returns.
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
