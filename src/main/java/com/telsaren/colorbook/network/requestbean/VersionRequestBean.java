/*
 * Holds only a long time zone value, set in the constructor and changeable through setTz.
 */
package com.telsaren.colorbook.network.requestbean;

/**
 * 获取版本更新
 */
public class VersionRequestBean {

    private long tz;

    public VersionRequestBean(long tz) {
        this.tz = tz;
    }

    public long getTz() {
        return tz;
    }

    public void setTz(long tz) {
        this.tz = tz;
    }

}
