package com.quatemex.ar;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int icon_repeal = 2131165361;
    }

    public static final class id {
        private id() {}

        public static int cl_bottom = 2131230851;
        public static int fcv_container = 2131230945;
        public static int iv_add = 2131230994;
        public static int iv_repeal = 2131231008;
        public static int tv_distance = 2131231363;
        public static int tv_tips = 2131231411;
    }

    public static final class layout {
        private layout() {}

        public static int activity_ar_preview = 2131427357;
        public static int view_distance_text = 2131427489;
    }

    public static final class string {
        private string() {}

        public static int cancel = 2131755080;
        public static int confirm = 2131755089;
        public static int confirm_exit = 2131755090;
        public static int distance_format = 2131755104;
        public static int select_end = 2131755297;
        public static int select_start = 2131755299;
        public static int surface_detection = 2131755308;
    }
}
