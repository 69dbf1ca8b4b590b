package com.jalravik.mph_bio_sdk.android.sdk;

public final class R {

    private R() {
    }

    public static final class layout {

        private layout() {
        }

        public static int sdk_capture_view = 2131493005;
    }

    public static final class string {

        private string() {
        }

        public static int day = 2131755103;
        public static int days = 2131755104;
        public static int hour = 2131755128;
        public static int hours = 2131755129;
        public static int minute = 2131755185;
        public static int minutes = 2131755186;
        public static int second = 2131755241;
        public static int seconds = 2131755242;
        public static int app_name = 2131755037;
    }

    public static final class style {

        private style() {
        }

        public static int AppBaseTheme = 2131820555;
        public static int AppTheme = 2131820556;
    }

    public static final class id {

        private id() {
        }

        public static int captureSdkCaptureView = 2131296384;
    }
}
