/*
 * Holds a response's collection configs, modules and a pop name, and can drop configs that share a
 * name so that only the last copy of each name survives.
 */
package com.telsaren.colorbook.network.responsebean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionBean {
    /**
     * Starts as an empty string, so it stays non-null when the response does not set it.
     */
    private String popName = "";

    private List<CollectionModule> module;
    private List<CollectionConfig> collection;

    public List<CollectionConfig> getCollection() {
        return collection;
    }

    public List<CollectionModule> getModule() {
        return module;
    }

    public String getPopName() {
        return popName;
    }

    /**
     * Reverses the list in place before filtering, so the original list object is changed too; a
     * null collection list throws. For [A1, B, A2] the reversed list is [A2, B, A1] and the result
     * is [A2, B], which is the last copy of each name, in reverse order.
     */
    public void mergeSameCollection() {
        Set<String> names = new HashSet<>();

        List<CollectionConfig> result = new ArrayList<>(collection.size());

        Collections.reverse(collection);

        for (CollectionConfig config : collection) {
            if (!names.contains(config.getName())) {
                result.add(config);
                names.add(config.getName());
            }
        }

        collection = result;
    }

    public void setCollection(List<CollectionConfig> collection) {
        this.collection = collection;
    }

    public void setModule(List<CollectionModule> module) {
        this.module = module;
    }

    public void setPopName(String popName) {
        this.popName = popName;
    }
}
