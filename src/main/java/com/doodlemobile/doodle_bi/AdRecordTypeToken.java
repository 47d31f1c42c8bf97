/*
 * A Gson TypeToken for EventBatch that also keeps the EventLogger given to its constructor.
 */
package com.doodlemobile.doodle_bi;

import com.google.gson.reflect.TypeToken;

import analytics.events.EventBatch;

class AdRecordTypeToken extends TypeToken<EventBatch> {
    final EventLogger holder;

    AdRecordTypeToken(EventLogger logger) {
        this.holder = logger;
    }
}
