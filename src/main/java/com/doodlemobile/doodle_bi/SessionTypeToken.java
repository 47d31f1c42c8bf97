package com.doodlemobile.doodle_bi;

import com.google.gson.reflect.TypeToken;

import analytics.session.SessionEvent;

/**
 * Subclassing TypeToken captures SessionEvent as the type that getType hands to Gson for
 * serialization.
 */
class SessionTypeToken extends TypeToken<SessionEvent> {

    final SessionLogger session;

    SessionTypeToken(SessionLogger session) {
        this.session = session;
    }
}
