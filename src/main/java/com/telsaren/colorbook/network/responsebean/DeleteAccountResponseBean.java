/*
 * Gson reply carrying one status integer from "status"; a missing field leaves 0.
 */
package com.telsaren.colorbook.network.responsebean;

import com.google.gson.annotations.SerializedName;

public class DeleteAccountResponseBean {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
