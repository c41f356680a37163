package com.github.velvevel.mine;

public final class R {

    private R() {
    }


    public static final class drawable {
        public static int mine_bg_mine_tab_top = 2131165766;
        public static int mine_ic_about_us = 2131165767;
        public static int mine_ic_app_logo = 2131165768;
        public static int mine_ic_app_name = 2131165769;
        public static int mine_ic_arrow_bottom_black = 2131165770;
        public static int mine_ic_arrow_bottom_space = 2131165771;
        public static int mine_ic_arrow_right_gray_space = 2131165772;
        public static int mine_ic_back = 2131165773;
        public static int mine_ic_bind_invite_code = 2131165774;
        public static int mine_ic_bottom_dialog_close = 2131165775;
        public static int mine_ic_choose_album = 2131165776;
        public static int mine_ic_clear = 2131165777;
        public static int mine_ic_customer_service = 2131165778;
        public static int mine_ic_customer_service_call = 2131165779;
        public static int mine_ic_customer_service_top_icon = 2131165780;
        public static int mine_ic_default_avatar_big = 2131165781;
        public static int mine_ic_edit_nickname = 2131165782;
        public static int mine_ic_episode = 2131165783;
        public static int mine_ic_feed_back = 2131165784;
        public static int mine_ic_feed_back_choose_img = 2131165785;
        public static int mine_ic_feed_back_delete_img = 2131165786;
        public static int mine_ic_gray_cancel = 2131166031;
        public static int mine_ic_my_like = 2131165787;
        public static int mine_ic_my_like_video_item_like = 2131165788;
        public static int mine_ic_notice = 2131165789;
        public static int mine_ic_notice_icon = 2131165790;
        public static int mine_ic_purchase_search = 2131165791;
        public static int mine_ic_purchase_video = 2131165792;
        public static int mine_ic_purchased = 2131165793;
        public static int mine_ic_question_query = 2131165794;
        public static int mine_ic_question_query_logo = 2131165795;
        public static int mine_ic_rd_d = 2131165796;
        public static int mine_ic_rd_s = 2131165797;
        public static int mine_ic_recharge_coin = 2131165798;
        public static int mine_ic_system_setting = 2131165799;
        public static int mine_ic_task_center = 2131165800;
        public static int mine_ic_view_history = 2131165801;
        private drawable() {
        }
    }

    public static final class string {
        public static int app_payment_fail_tips = 2131820706;
        public static int common_save = 2131821289;
        public static int mine_about_us = 2131820926;
        public static int mine_add_x_hua_coin = 2131820927;
        public static int mine_add_x_percent = 2131820928;
        public static int mine_album_permission_granted = 2131820929;
        public static int mine_alipay_pay = 2131820930;
        public static int mine_balance_details = 2131820931;
        public static int mine_bind_invite_code = 2131820932;
        public static int mine_bound = 2131820933;
        public static int mine_cancel = 2131820934;
        public static int mine_choose_avatar = 2131820935;
        public static int mine_clear_cache = 2131820936;
        public static int mine_clear_empty = 2131820937;
        public static int mine_cny_unit_x = 2131820938;
        public static int mine_comfirm_payment = 2131820939;
        public static int mine_confirm = 2131820940;
        public static int mine_confirm_clear_view_history = 2131820941;
        public static int mine_confirm_exit_current_account = 2131820942;
        public static int mine_confirm_submission = 2131821290;
        public static int mine_consumption_details = 2131820943;
        public static int mine_contact_customer_service = 2131820944;
        public static int mine_copy = 2131820945;
        public static int mine_copy_successful = 2131820946;
        public static int mine_current_version = 2131820947;
        public static int mine_customer_service = 2131820948;
        public static int mine_detail_reason = 2131820949;
        public static int mine_distroy_account = 2131820950;
        public static int mine_edit_infomation = 2131820951;
        public static int mine_episode_x = 2131820952;
        public static int mine_exit_login = 2131820953;
        public static int mine_expenses_record = 2131820954;
        public static int mine_failed_to_grant_permission = 2131820955;
        public static int mine_feed_back = 2131820956;
        public static int mine_feed_back_reason = 2131820957;
        public static int mine_fill_in_the_invite_code = 2131820958;
        public static int mine_hua_coin = 2131820959;
        public static int mine_hua_coin_balance = 2131820960;
        public static int mine_hua_coin_recharge = 2131820961;
        public static int mine_ic_purchased_episode = 2131820962;
        public static int mine_id_x = 2131820963;
        public static int mine_logout = 2131820964;
        public static int mine_my_like = 2131820965;
        public static int mine_my_message = 2131820966;
        public static int mine_nickname = 2131820967;
        public static int mine_order = 2131820968;
        public static int mine_other_reason = 2131820969;
        public static int mine_pay_way = 2131820970;
        public static int mine_payment_failed = 2131820971;
        public static int mine_permission_granted_successfully = 2131820972;
        public static int mine_please_enter_nickname = 2131820973;
        public static int mine_please_input_question_detail_content = 2131820974;
        public static int mine_please_install_alipay_first = 2131820975;
        public static int mine_precautions = 2131820976;
        public static int mine_privacy_agreement = 2131820977;
        public static int mine_purchased = 2131820978;
        public static int mine_question_query = 2131820979;
        public static int mine_read_all = 2131820980;
        public static int mine_recharge = 2131820981;
        public static int mine_recharge_agreement = 2131820982;
        public static int mine_recharge_question = 2131820983;
        public static int mine_recharge_store = 2131820984;
        public static int mine_save = 2131820986;
        public static int mine_submit = 2131820987;
        public static int mine_system_bug = 2131820988;
        public static int mine_system_setting = 2131820989;
        public static int mine_task_center = 2131820990;
        public static int mine_tips = 2131820991;
        public static int mine_to_be_paid_this_time = 2131820992;
        public static int mine_total_x_episode = 2131820993;
        public static int mine_upload_image = 2131820994;
        public static int mine_user_agreement = 2131820995;
        public static int mine_view_history = 2131820996;
        public static int mine_view_history_tips = 2131820997;
        public static int mine_wechat_pay = 2131820998;
        public static int mine_welfare_center = 2131820999;

        private string() {
        }
    }
}
