/*
 * A body with a single best_pic field, fixed at 1 since nothing in the class changes it.
 */
package com.telsaren.colorbook.network.requestbean;

import com.google.gson.annotations.SerializedName;

public class BestPicUpdateRequest {

    @SerializedName("best_pic")
    private int bestPic = 1;

}
