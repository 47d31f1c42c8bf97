/*
 * Counts stored event key records by key and inserts new ones.
 */
package com.doodlemobile.doodle_bi.db;

import records.EventKeyRecord;

public abstract class EventKeyDao {
    public abstract int countByKey(String eventKey);

    public abstract void insert(EventKeyRecord record);
}
