/*
 * Carries the response of a picture config request: a daily string, a list of CBPicture entries
 * and a status code. errorResp builds a local failure response without any network data.
 */
package com.telsaren.colorbook.network.responsebean;

import com.google.gson.annotations.SerializedName;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.List;

public class LambdaConfigResp  {

    @SerializedName("daily")
    private String daily;

    @SerializedName("pictures")
    private List<CBPicture> picList;

    @SerializedName("status")
    private int respCode;

    /**
     * Sets only the code to 1; daily and the picture list stay null, so callers must check the
     * code before using them.
     */
    public static LambdaConfigResp errorResp() {
        LambdaConfigResp resp = new LambdaConfigResp();
        resp.respCode = 1;
        return resp;
    }

    public String getDaily()
    {
        return daily;
    }


    public List<CBPicture> getPicList() {
        return picList;
    }

    public int getRespCode() {
        return respCode;
    }

    public void setDaily(String daily)
    {
        this.daily = daily;
    }

    public void setPicList(List<CBPicture> picList) {
        this.picList = picList;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }
}
