/*
 * Carries one long timestamp, set by the constructor and later read or replaced through the tz
 * accessors.
 */
package com.telsaren.colorbook.db.entity.requestbean;

public class VersionRequestBean {

    private long tz;

    public VersionRequestBean(long timestamp) {
        this.tz = timestamp;
    }

    public long getTz() {
        return tz;
    }

    public void setTz(long timestamp) {
        this.tz = timestamp;
    }
}
