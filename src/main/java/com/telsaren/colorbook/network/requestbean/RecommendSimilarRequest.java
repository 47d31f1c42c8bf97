/*
 * Wraps one picture key, sent as query_pic_key, which only the constructor sets.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

/**
 * 获取相似推荐
 */
public class RecommendSimilarRequest {

    @SerializedName("query_pic_key")
    private String id;

    public RecommendSimilarRequest(String id) {
        this.id = id;
    }
}
