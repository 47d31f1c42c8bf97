/*
 * Bundles a picture with a view, a source label and a position; handled starts false and is public
 * for callers to set.
 */
package com.telsaren.colorbook.db.entity;

import android.view.View;

public class PictureBusBean {
    public CBPicture picture;
    public View	 view;
    public String from;
    public int location;
    public boolean handled;

    public PictureBusBean(CBPicture pic, View view, String from, int location) {
        this.picture = pic;
        this.view = view;
        this.from = from;
        this.location = location;
    }
}
