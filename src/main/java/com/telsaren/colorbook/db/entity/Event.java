/*
 * Stores a calendar date, an integer type code and the id of a picture, and CBPicture carries one
 * in its public event field. The static codes LOCKED to FINISHED (0 to 3) and UNLOCKED,
 * UNLOCKED_SEEN (-1, -2) are public and not final. numToUnlock starts at 0 and is set only through
 * its setter.
 */
package com.telsaren.colorbook.db.entity;

import java.io.Serializable;

public class Event implements Serializable {

    public static int LOCKED = 0;
    public static int PAINTED = 1;
    public static int DEFAULT = 2;
    public static int FINISHED = 3;

    public static int UNLOCKED = -1;
    public static int UNLOCKED_SEEN = -2;

    private long picID;
    public String picName;
    private int type;
    /**
     * Stored exactly as passed to the constructor, with no range checks.
     */
    private int mYear, mMonth, mDay;
    private int numToUnlock = 0;

    /**
     * Public id kept apart from picID; the constructor leaves it at 0.
     */
    public long id;

    public Event(int year, int month, int day, int eventType, long ID) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        this.type = eventType;
        this.picID = ID;
    }

    public int getDay() {
        return mDay;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getNumToUnlock() {
        return numToUnlock;
    }

    public long getPicID() {
        return picID;
    }

    public int getType() {
        return type;
    }

    public int getYear() {
        return mYear;
    }

    public void setNumToUnlock(int numToUnlock) {
        this.numToUnlock = numToUnlock;
    }

    public void setPicID(long picID) {
        this.picID = picID;
    }

    public void setType(int type) {
        this.type = type;
    }
}
