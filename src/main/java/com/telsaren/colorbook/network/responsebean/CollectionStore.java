/*
 * Keeps the app's known collection configs and module list, and merges in a newly fetched
 * CollectionBean. Lookups by name scan the list in order and return the first match.
 * insertNewCollection must see the stored collections before it appends, since it decides new
 * versus known by name against that earlier snapshot.
 */
package com.telsaren.colorbook.network.responsebean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionStore {
    List<CollectionConfig> collections = new ArrayList<>();
    List<CollectionModule> modules = new ArrayList<>();

    /**
     * Linear scan; returns the first config whose name equals the key, or null when none does.
     */
    public CollectionConfig getCollectionByKey(String key) {
        for (CollectionConfig collection : collections) {
            if (collection.getName().equals(key)) {
                return collection;
            }
        }

        return null;
    }

    public List<CollectionConfig> getCollections() {
        return collections;
    }

    public List<CollectionModule> getModules() {
        return modules;
    }

    /**
     * Indexes the stored configs by name; despite the map's name, it holds the existing entries,
     * not the incoming ones.
     */
    public void insertNewCollection(CollectionBean collectionBean) {
        Map<String, CollectionConfig> allNewCollection = new HashMap<>();

        for (CollectionConfig config : collections) {
            allNewCollection.put(config.getName(), config);
        }

        Map<String, CollectionConfig> insertedCollections = new HashMap<>();

        // An unknown name is appended with its picture list cleared. A known name keeps the stored
        // object and copies over only the display name, info1 and info2.
        for (CollectionConfig config : collectionBean.getCollection()) {
            if (!allNewCollection.containsKey(config.getName())) {
                config.setPictureList(null);
                collections.add(config);
                insertedCollections.put(config.getName(), config);
            }else {//更新一些字段
                CollectionConfig to = allNewCollection.get(config.getName());
                to.setDisplayName(config.getDisplayName());
                to.setInfo1(config.getInfo1());
                to.setInfo2(config.getInfo2());
            }
        }

        for (CollectionModule module : collectionBean.getModule()) {
            // Modules of type 8 list collection names to flag as challenges; each name is looked
            // up among both newly inserted and existing configs.
            if (module.getType() == 8) {
                for (String s : module.getCollections()) {
                    if (insertedCollections.containsKey(s)) {
                        insertedCollections.get(s).setChallenge(true);
                    }

                    if (allNewCollection.containsKey(s)) {
                        allNewCollection.get(s).setChallenge(true);
                    }
                }
            }
        }

        // Replaces the module list outright instead of merging it.
        setModules(collectionBean.getModule());
    }

    /**
     * Same first-match scan as getCollectionByKey, but returns only whether a match exists.
     */
    public boolean isCollectionExist(String name) {
        for (CollectionConfig collection : collections) {
            if (collection.getName().equals(name)) {
                return true;
            }
        }

        return false;
    }

    public void setCollections(List<CollectionConfig> collections) {
        this.collections = collections;
    }

    public void setModules(List<CollectionModule> modules) {
        this.modules = modules;
    }
}
