/*
 * Builds the body of an ad report. An outer object names the device and account and holds a list
 * of AdRecordSingle entries. Each entry describes one ad event with its provider, type, scenario,
 * location, revenue figures and attempt count. Callers create the request, then either add entries
 * to the list returned by getRecords or pass in a whole list. The object is serialized under the
 * Gson keys given on each field.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdRecordRequest {

    @SerializedName("android_id")
    private String androidID;

    @SerializedName("af_id")
    private String afID;

    /**
     * 账号
     */
    @SerializedName("u_id")
    private String userID;

    /**
     * 广告上报列表
     */
    @SerializedName("ad_list")
    private List<AdRecordSingle> records;

    /**
     * Starts with an empty list so entries can be appended through getRecords right away;
     * androidID, afID and userID stay null until set.
     */
    public AdRecordRequest() {
        this.records = new ArrayList<>();
    }

    public String getAfID() {
        return afID;
    }

    public String getAndroidID() {
        return androidID;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes what this request will
     * send.
     */
    public List<AdRecordSingle> getRecords() {
        return records;
    }

    public String getUserID() {
        return userID;
    }

    public void setAfID(String afID) {
        this.afID = afID;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    /**
     * Replaces the list by reference; passing null leaves the request without a list, and
     * getRecords then returns null.
     */
    public void setRecords(List<AdRecordSingle> records) {
        this.records = records;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Like the no-argument constructor, this begins with an empty list; afID stays null until
     * setAfID is called.
     */
    public AdRecordRequest(String userID, String androidID) {
        this.userID = userID;
        this.records = new ArrayList<>();
        this.androidID = androidID;
    }

    /**
     * Stores the given list as it is rather than copying it, so a null argument leaves records
     * null and later changes to the caller's list show up here.
     */
    public AdRecordRequest(String userID, String androidID, String afID, List<AdRecordSingle> records) {
        this.userID = userID;
        this.records = records;
        this.androidID = androidID;
        this.afID = afID;
    }

    /**
     * One reported ad event, serialized as an element of ad_list.
     */
    public static class AdRecordSingle {

        @SerializedName("version")
        private String version;

        /**
         * 广告供应商
         */
        @SerializedName("ad_provider")
        private int provider;

        /**
         * 广告类型
         */
        @SerializedName("ad_type")
        private int type;

        /**
         * 广告场景
         */
        @SerializedName("ad_scenario")
        private int scenario;

        /**
         * 请求位置
         */
        @SerializedName("location")
        private String location;

        /**
         * 广告收入
         */
        @SerializedName("ecpm")
        private float ecpm;

        @SerializedName("en_ecpm")
        private String enEcpm;

        /**
         * 货币类型
         */
        @SerializedName("cur_code")
        private String curCode;

        /**
         * 请求次数
         */
        @SerializedName("attempt")
        private int attempt = 0;

        /**
         * The constructor takes no attempt count, so attempt stays 0 until setAttempt is called;
         * ecpm is kept as a float, while enEcpm is a separate string sent under its own key.
         */
        public AdRecordSingle(String version, int provider, int type, int scenario, String location, float ecpm, String enEcpm, String curCode) {
            this.version = version;
            this.provider = provider;
            this.type = type;
            this.scenario = scenario;
            this.location = location;
            this.ecpm = ecpm;
            this.enEcpm = enEcpm;
            this.curCode = curCode;
        }

        public int getAttempt() {
            return attempt;
        }

        public String getCurCode() {
            return curCode;
        }

        public float getEcpm() {
            return ecpm;
        }

        public String getEnEcpm() {
            return enEcpm;
        }

        public String getLocation() {
            return location;
        }

        public int getProvider() {
            return provider;
        }

        public int getScenario() {
            return scenario;
        }

        public int getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public void setAttempt(int attempt) {
            this.attempt = attempt;
        }

        public void setCurCode(String curCode) {
            this.curCode = curCode;
        }

        public void setEcpm(float ecpm) {
            this.ecpm = ecpm;
        }

        public void setEnEcpm(String enEcpm) {
            this.enEcpm = enEcpm;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setProvider(int provider) {
            this.provider = provider;
        }

        public void setScenario(int scenario) {
            this.scenario = scenario;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }

}
