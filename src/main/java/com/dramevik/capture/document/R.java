package com.dramevik.capture.document;

public final class R {

    private R() {
    }

    public static final class Id {
        public static int preview = 2131296697;
        public static int rootView = 2131296729;

        private Id() {
        }
    }

    public static final class layout {
        public static int documentsdk_capture_view = 2131492913;

        private layout() {
        }
    }
}
