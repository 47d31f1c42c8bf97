package com.telsaren.colorbook.network.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds a list of similar picture IDs and a response status. Both fields have initial values, so a
 * reply missing either key still gives a status of 1 and an empty list instead of null.
 */
public class SimilarRecommendResponseBean {

    @SerializedName("response_status")
    private int status = 1;

    @SerializedName("similar_id")
    private ArrayList<String> recommendList = new ArrayList<>();

    public ArrayList<String> getRecommendList() {
        return recommendList;
    }

    public int getStatus() {
        return status;
    }

    public void setRecommendList(ArrayList<String> recommendList) {
        this.recommendList = recommendList;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
