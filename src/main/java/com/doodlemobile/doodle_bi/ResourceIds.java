/*
 * Exposes the generated R.array resource id for the Firebase resource map as a constant fixed at
 * class load.
 */
package com.doodlemobile.doodle_bi;

import com.telsaren.colorbook.release.R;

public abstract class ResourceIds {

    public static final int resourceId;

    static {
        int doodle_bi_firebase_resource_map = R.array.doodle_bi_firebase_resource_map;
        resourceId = doodle_bi_firebase_resource_map;
    }
}
