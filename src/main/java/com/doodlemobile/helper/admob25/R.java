package com.doodlemobile.helper.admob25;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int doodleads_admob = 0x7f0d0083;
        private layout() {
        }
    }

    public static final class id {
        public static final int adContainerBottom = 0x7f0a0051;
        public static final int adContainerTop = 0x7f0a0052;
        private id() {
        }
    }
}
