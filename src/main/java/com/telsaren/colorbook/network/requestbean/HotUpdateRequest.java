/*
 * Carries the parameters of an update check: the app version, the pictures version under
 * get_pictures, a famous version, the time zone and the isA flag. Three more fields have no
 * @SerializedName and are filled from preferences and a loader flag when an instance is made.
 * forTargetVersion replaces those three with fixed values for a chosen version.
 */
package com.telsaren.colorbook.network.requestbean;

import app.daily.UnionLoader;

import com.google.gson.annotations.SerializedName;

import app.common.prefs.HotUpdatePrefs;

/**
 * 更新版本
 */
public class HotUpdateRequest {

    @SerializedName("appVersion")
    private int appVersion;

    @SerializedName("get_pictures")
    private int version;

    /**
     * 时区
     */
    @SerializedName("timeZone")
    private long timeZone;

    /**
     * Read from HotUpdatePrefs when the object is constructed; forTargetVersion later overwrites
     * it with true.
     */
    private boolean testAddOne = HotUpdatePrefs.isTestAddOne();

    private boolean firstAddOne = UnionLoader.allowPopup;

    private int firstVersion = 0;

    @SerializedName("famousVersion")
    private int famousVersion;

    @SerializedName("isA")
    public boolean isA;
    
    public HotUpdateRequest(int version, int famousVersion, long timeZone, boolean isA) {
        this.version = version;
        // appVersion is always 177 here, whatever the caller passes.
        this.appVersion = 177;
        this.famousVersion = famousVersion;
        this.timeZone = timeZone;
        this.isA = isA;
    }

    /**
     * 创建指定目标版本号的请求；目标版本号大于665时 get_pictures 取其减一，否则取0
     * 
     * @param targetVersion 目标版本号，必须为正数
     * @param famousVersion famousVersion
     * @param timeZone 时区
     * @param isA isA
     * @return HotUpdateRequest
     */
    public static HotUpdateRequest forTargetVersion(int targetVersion, int famousVersion, long timeZone, boolean isA) {
        if (targetVersion <= 0) {
            throw new IllegalArgumentException("Target version must be positive");
        }
        
        // For example, 666 gives get_pictures 665 and firstVersion 666, while 665 gives
        // get_pictures 0 and firstVersion 665.
        HotUpdateRequest request = new HotUpdateRequest(targetVersion > 665 ? targetVersion - 1 : 0, famousVersion, timeZone, isA);
        request.testAddOne = true;
        request.firstAddOne = false;
        request.firstVersion = targetVersion;
        return request;
    }

}
