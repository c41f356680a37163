package com.github.velvevel.login;

public final class R {

    private R() {
    }


    public static final class drawable {
        public static int login_bg_login = 2131165729;
        public static int login_bg_phone_login = 2131165730;
        public static int login_ic_back_white = 2131165731;
        public static int login_ic_cb_d = 2131165732;
        public static int login_ic_cb_s = 2131165733;
        public static int login_ic_check_d_gray = 2131165734;
        public static int login_ic_clear_text = 2131165735;
        public static int login_ic_login_logo = 2131165736;
        public static int login_ic_phone = 2131165737;
        public static int login_ic_tourist_mode = 2131165738;
        public static int login_ic_wechat = 2131165739;
        public static int login_ic_welcome_login_icon = 2131165740;
        public static int login_ic_welcome_login_text = 2131165741;
        private drawable() {
        }
    }

    public static final class string {
        public static int login_captcha = 2131820813;
        public static int login_confirm_login = 2131820814;
        public static int login_get_verification_code = 2131820815;
        public static int login_invite_code = 2131820816;
        public static int login_login_fail = 2131820817;
        public static int login_mobile_phone_login = 2131820818;
        public static int login_please_enter_the_verification_code = 2131820819;
        public static int login_please_input_the_correct_phone_number = 2131820820;
        public static int login_please_install_wechat = 2131820821;
        public static int login_please_phone_number = 2131820822;
        public static int login_please_read_and_agree_to_the_x_and_x = 2131820823;
        public static int login_privacy_policy = 2131820824;
        public static int login_read_phone_status_permission_tips = 2131820825;
        public static int login_resend = 2131820826;
        public static int login_resend_x = 2131820827;
        public static int login_sign_in_with_tourist_mode = 2131820828;
        public static int login_space = 2131820829;
        public static int login_user_agreement = 2131820830;
        public static int login_wechat_login = 2131820831;

        private string() {
        }
    }
}
