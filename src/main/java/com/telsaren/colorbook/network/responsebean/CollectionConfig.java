/*
 * Serializable data holder for one collection, with accessors for its fields and two checks
 * derived from them. collectModeCollection compares the type with the literal. collectionIsArtist
 * builds on that check and also needs a non-empty info2. expectedFirstShowVersion and endDate have
 * getters but no setters here.
 */
package com.telsaren.colorbook.network.responsebean;

import com.telsaren.colorbook.db.entity.CBPicture;

import java.io.Serializable;
import java.util.List;

/**
 * One collection of the union reply. Type "collect_collection" is a collect-mode collection; info2
 * names the artist of an artist collection. Passed whole between screens as an intent extra.
 */
public class CollectionConfig implements Serializable {
    private String name;
    private String type;
    private String displayName;
    private String info1;
    private String info2;
    private List<CBPicture> pictureList;
    private int expectedFirstShowVersion;
    /**
     * The total the collection detail screen shows finished progress against and compares with to
     * grant the reward.
     */
    private int expectedPicCount;
    /**
     * yyyyMMdd.
     */
    private String endDate;
    private boolean challenge;

    public boolean collectModeCollection() {
        // Calling equals on the literal makes a null type give false rather than throw.
        return "collect_collection".equals(type);
    }

    public boolean collectionIsArtist() {
        // A collect-mode collection never counts as an artist's, e.g. info2 "x" with type
        // "collect_collection" gives false.
        return info2 != null && !info2.isEmpty() && !collectModeCollection();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public List<CBPicture> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<CBPicture> pictureList) {
        this.pictureList = pictureList;
    }

    public int getExpectedFirstShowVersion() {
        return expectedFirstShowVersion;
    }

    public int getExpectedPicCount() {
        return expectedPicCount;
    }

    public void setExpectedPicCount(int expectedPicCount) {
        this.expectedPicCount = expectedPicCount;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isChallenge() {
        return challenge;
    }

    public void setChallenge(boolean challenge) {
        this.challenge = challenge;
    }
}
