/*
 * Plain holder for a session id and its event list. The nested TimedEntry describes a span from
 * start to end tied to an EntryConfig, named either by a label or by a name and tag.
 */
package util;

import java.util.List;

import config.EntryConfig;

public class SessionData {

    private String sessionId;
    private List events;

    public String getSessionId() {
        return sessionId;
    }

    public List getEvents() {
        return events;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEvents(List events) {
        this.events = events;
    }

    public static class TimedEntry {
        private int start;
        private int end;
        private EntryConfig config;
        private String label;
        private String name;
        private String tag;

        /**
         * Sets name and tag but leaves label null, so getLabel returns null for entries built with
         * this constructor.
         */
        public TimedEntry(int start, int end, String name, String tag, EntryConfig config) {
            this.start = start;
            this.end = end;
            this.name = name;
            this.tag = tag;
            this.config = config;
        }

        /**
         * Sets only the label, so name and tag stay null.
         */
        public TimedEntry(int start, int end, String label, EntryConfig config) {
            this.start = start;
            this.end = end;
            this.label = label;
            this.config = config;
        }

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public EntryConfig getConfig() {
            return config;
        }

        public String getLabel() {
            return label;
        }
    }
}
