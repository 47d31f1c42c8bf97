/*
 * Pairs a picture key string with a day number in public fields, with no logic.
 */
package com.telsaren.colorbook.db.entity;

public class DailyCBPicture {
    public String keyString;
    public int day;
}
