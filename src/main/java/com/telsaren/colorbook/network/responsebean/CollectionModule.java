package com.telsaren.colorbook.network.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the collection screen: its type picks the layout, collections names what it shows.
 */
public class CollectionModule implements Serializable {
    private int type;
    private String title;
    private List<String> collections;

    /**
     * Types 1, 7 and 9 are picture rows; every other type shows collection cards.
     */
    public static boolean isInnerPic(CollectionModule module) {
        return module.type != 1 && module.type != 7 && module.type != 9;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getCollections() {
        return collections;
    }

    public void setCollections(List<String> collections) {
        this.collections = collections;
    }
}
