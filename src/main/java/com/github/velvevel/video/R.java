package com.github.velvevel.video;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int minHeight = 2130903938;
        public static int minProgressWidth = 2130903940;
        public static int minWidth = 2130903943;
        public static int progressColor = 2130904067;
        public static int vsb_bar_progress = 2130904419;
        public static int vsb_drag_bar = 2130904420;
        public static int vsb_drag_bar_reached_color = 2130904421;
        public static int vsb_drag_bar_show_on_normal = 2130904422;
        public static int vsb_progress = 2130904423;
        public static int vsb_progress_background_color = 2130904424;
        public static int vsb_progress_bar_color = 2130904425;
        public static int vsb_progress_color = 2130904426;
        public static int vsb_progress_drag_height = 2130904427;
        public static int vsb_progress_height = 2130904428;
        private attr() {
        }
    }

    public static final class drawable {
        public static int video_bg_add_we_chat_work = 2131165974;
        public static int video_bg_unlock_type_dialog = 2131165975;
        public static int video_bg_walfare_top = 2131165976;
        public static int video_bg_withdrawal_we_chat_qrcode = 2131165977;
        public static int video_collect_ic_top_vip = 2131165978;
        public static int video_collect_top_bg = 2131165979;
        public static int video_ic_ad_small = 2131165980;
        public static int video_ic_arrow_bottom_gray = 2131165981;
        public static int video_ic_arrow_bottom_space = 2131165982;
        public static int video_ic_arrow_right_small = 2131165983;
        public static int video_ic_arrow_top = 2131165984;
        public static int video_ic_bg_guide_tips = 2131165985;
        public static int video_ic_buy_all_small = 2131165986;
        public static int video_ic_buy_one_small = 2131165987;
        public static int video_ic_chapter_menu = 2131165988;
        public static int video_ic_choose_chapter_locked = 2131165989;
        public static int video_ic_clear_screen_d = 2131165990;
        public static int video_ic_clear_screen_s = 2131165991;
        public static int video_ic_close_gray = 2131165992;
        public static int video_ic_close_guide_tips = 2131165993;
        public static int video_ic_collect_check_d = 2131165994;
        public static int video_ic_collect_check_s = 2131165995;
        public static int video_ic_collect_d = 2131165996;
        public static int video_ic_collect_delete = 2131165997;
        public static int video_ic_collect_s = 2131165998;
        public static int video_ic_collect_view_count = 2131165999;
        public static int video_ic_default_music_disc = 2131166000;
        public static int video_ic_delete_history = 2131166001;
        public static int video_ic_edit = 2131166002;
        public static int video_ic_float_red_package_gif = 2131166003;
        public static int video_ic_float_red_package_icon = 2131166004;
        public static int video_ic_float_red_package_text = 2131166005;
        public static int video_ic_guide_tips_icon = 2131166006;
        public static int video_ic_invite_task_complete = 2131166007;
        public static int video_ic_invite_task_float = 2131166008;
        public static int video_ic_like_d = 2131166009;
        public static int video_ic_like_s = 2131166010;
        public static int video_ic_not_login = 2131166011;
        public static int video_ic_notice = 2131166012;
        public static int video_ic_question_mark = 2131166013;
        public static int video_ic_rank_1 = 2131166014;
        public static int video_ic_rank_2 = 2131166015;
        public static int video_ic_rank_3 = 2131166016;
        public static int video_ic_rank_hot = 2131166017;
        public static int video_ic_rank_view = 2131166018;
        public static int video_ic_rank_view_count = 2131166019;
        public static int video_ic_search = 2131166020;
        public static int video_ic_search_gray = 2131166032;
        public static int video_ic_video_loading = 2131166021;
        public static int video_ic_video_pause = 2131166022;
        public static int video_ic_welfare_gold_coin = 2131166023;
        public static int video_ic_welfare_red_envelope = 2131166024;
        public static int video_ic_welfare_top = 2131166025;
        public static int video_ic_withdrawal_add_we_chat_red_package = 2131166026;
        public static int video_ic_withdrawal_add_we_chat_text = 2131166027;
        public static int video_ic_withdrawal_ali = 2131166028;
        public static int video_ic_withdrawal_wx = 2131166029;
        public static int video_short_video_thumb_view = 2131166030;
        private drawable() {
        }
    }

    public static final class id {
        public static int ad_container_view = 2131230790;
        public static int bottom_loading_view = 2131231044;
        public static int seek_bar = 2131232056;
        private id() {
        }
    }

    public static final class layout {
        public static int layout_ad_native = 2131427626;
        public static int layout_bottom_loading = 2131427628;
        public static int layout_seekbar = 2131427629;
        private layout() {
        }
    }

    public static final class raw {
        public static int coin = 2131755008;
        private raw() {
        }
    }

    public static final class string {
        public static int video_account_details = 2131821227;
        public static int video_ad_unlock = 2131821228;
        public static int video_all = 2131821229;
        public static int video_amount_frozen = 2131821230;
        public static int video_anthology = 2131821231;
        public static int video_bulk_purchase = 2131821232;
        public static int video_can_not_skip_set_to_unlock = 2131821233;
        public static int video_cancel = 2131821234;
        public static int video_cash_proceeds = 2131821235;
        public static int video_choose_withdraw_amount = 2131821236;
        public static int video_collect = 2131821237;
        public static int video_collected = 2131821238;
        public static int video_confirm = 2131821239;
        public static int video_confirm_clear_search_history = 2131821240;
        public static int video_daily_welfare = 2131821241;
        public static int video_delete_select_all = 2131821242;
        public static int video_description_of_earnings = 2131821243;
        public static int video_detail = 2131821244;
        public static int video_episode_x = 2131821245;
        public static int video_free = 2131821246;
        public static int video_go_to_cash_out = 2131821247;
        public static int video_go_to_play_video = 2131821248;
        public static int video_immediate_withdrawal = 2131821249;
        public static int video_insufficient_balance = 2131821250;
        public static int video_insufficient_withdrawal_balance = 2131821251;
        public static int video_like_x = 2131821252;
        public static int video_my_collect_x = 2131821253;
        public static int video_my_earnings = 2131821254;
        public static int video_my_gold_coin = 2131821255;
        public static int video_not_login_in = 2131821256;
        public static int video_play_x = 2131821257;
        public static int video_please_first_choose_purchase_chapter = 2131821258;
        public static int video_purchased = 2131821259;
        public static int video_pv = 2131821260;
        public static int video_pv_and_bts = 2131821261;
        public static int video_rank = 2131821262;
        public static int video_save_picture_and_add_wechat_to_get_red_package = 2131821263;
        public static int video_search_history = 2131821264;
        public static int video_select_all = 2131821265;
        public static int video_short_video = 2131821266;
        public static int video_single_episode_purchase = 2131821267;
        public static int video_tips = 2131821268;
        public static int video_to_login = 2131821269;
        public static int video_total_x_episode = 2131821270;
        public static int video_unknown_episode = 2131821271;
        public static int video_unlock_failed = 2131821272;
        public static int video_unlock_type_tips = 2131821273;
        public static int video_unlocked = 2131821274;
        public static int video_watch_a_short_play_and_get_gold_coins = 2131821275;
        public static int video_welfare_center = 2131821276;
        public static int video_whole_purchase = 2131821277;
        public static int video_withdrawable_balance = 2131821278;
        public static int video_withdrawal = 2131821279;
        public static int video_withdrawal_amount = 2131821280;
        public static int video_withdrawal_rules = 2131821281;
        public static int video_withdrawal_to_alipay = 2131821282;
        public static int video_withdrawal_to_wechat = 2131821283;
        public static int video_x_episode = 2131821284;
        public static int video_x_hua_coin = 2131821285;
        public static int video_x_total_x_episode = 2131821286;
        public static int video_you_can_choose_unlock_type = 2131821287;
        public static int video_yuan = 2131821288;
        private string() {
        }
    }

    public static final class styleable {
        public static int LoadingView_minHeight;
        public static int LoadingView_minProgressWidth = 1;
        public static int LoadingView_minWidth = 2;
        public static int LoadingView_progressColor = 3;
        public static int[] LoadingView = {2130903938, 2130903940, 2130903943, 2130904067};
        public static int VideoSeekBar_vsb_bar_progress;
        public static int VideoSeekBar_vsb_drag_bar = 1;
        public static int VideoSeekBar_vsb_drag_bar_reached_color = 2;
        public static int VideoSeekBar_vsb_drag_bar_show_on_normal = 3;
        public static int VideoSeekBar_vsb_progress = 4;
        public static int VideoSeekBar_vsb_progress_background_color = 5;
        public static int VideoSeekBar_vsb_progress_bar_color = 6;
        public static int VideoSeekBar_vsb_progress_color = 7;
        public static int VideoSeekBar_vsb_progress_drag_height = 8;
        public static int VideoSeekBar_vsb_progress_height = 9;
        public static int[] VideoSeekBar = {2130904419, 2130904420, 2130904421, 2130904422, 2130904423, 2130904424,
                2130904425, 2130904426, 2130904427, 2130904428};
        private styleable() {
        }
    }
}
