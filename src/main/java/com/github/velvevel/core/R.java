package com.github.velvevel.core;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int core_ic_back = 2131165488;
        public static int core_ic_default_avatar = 2131165489;
        public static int core_ic_default_video = 2131165490;
        public static int core_ic_empty = 2131165491;
        public static int core_ic_error = 2131165492;
        public static int core_permission_bg = 2131165493;

        private drawable() {
        }
    }

    public static final class id {
        public static int text = 2131232125;

        private id() {
        }
    }

    public static final class layout {
        public static int core_permission_tips = 2131427453;

        private layout() {
        }
    }

    public static final class string {
        public static int core_connection_timed_out = 2131820750;
        public static int core_current_is_lastest_version = 2131820751;
        public static int core_data_parsing_failed = 2131820752;
        public static int core_http_status_code_exception = 2131820753;
        public static int core_loading = 2131820754;
        public static int core_login = 2131821291;
        public static int core_network_connection_not_available = 2131820755;
        public static int core_network_exception_click_to_retry = 2131820756;
        public static int core_no_content = 2131820757;
        public static int core_no_network_currently = 2131820758;
        public static int core_not_logged_in = 2131820759;
        public static int core_the_network_is_not_awesome = 2131820760;
        public static int core_wechat_auth_fail = 2131820761;

        private string() {
        }
    }
}
