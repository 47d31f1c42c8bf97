/*
 * Holds a key, a big and a small title and a nav type, all public; navType starts empty rather
 * than null, and toString prints all four fields quoted.
 */
package com.telsaren.colorbook.db.entity;

import java.io.Serializable;

public class ScrollItem implements Serializable{
    public String key;
    public String bigTitle;
    public String smallTitle;
    public String navType = "";

    @Override
    public String toString() {
        return "ScrollItem{" +
                "key='" + key + '\'' +
                ", bigTitle='" + bigTitle + '\'' +
                ", smallTitle='" + smallTitle + '\'' +
                ", navType='" + navType + '\'' +
                '}';
    }
}
