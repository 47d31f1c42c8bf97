/*
 * Gson request body carrying one key, serialized under the name "key".
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

/**
 * 点赞
 */
public class LikePicRequest {

    @SerializedName("key")
    private String key;

    public LikePicRequest(String key) {
        this.key = key;
    }
}
