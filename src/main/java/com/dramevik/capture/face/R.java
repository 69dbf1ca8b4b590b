package com.dramevik.capture.face;

public final class R {
    private R() { }
    public static final class id {
        public static int rootView = 2131296729;
        public static int sceneView = 2131296739;

        private id() {}
    }

    public static final class layout {
        public static int facecapturesdk_capture_view = 2131492915;

        private layout() { }
    }
}
