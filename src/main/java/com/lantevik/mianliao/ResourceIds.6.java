package com.lantevik.mianliao;

/**
 * Every field here is a static final int initialised with a literal, so each one is a compile-time
 * constant. Java copies its value into every class that uses it when that class is compiled, and
 * it can be used as a switch case label. If a value changes, every class that reads it must be
 * recompiled, or the old number stays in effect there.
 */
public final class ResourceIds {

    /**
     * The drawable values run without gaps and in name order. They start at 2130837504 for
     * anim_search_faces and end at 2130837591 for btn_news_details_share, which makes 88 entries.
     * Adding an entry anywhere but the end puts a value out of order with its neighbours.
     */
    public static final class DrawableIds {
        /**
         * Because the values follow name order, a plain state and its _pressed variant are not
         * always adjacent. For example, bg_card_bottom is 2130837508, but bg_card_bottom_pressed
         * is 2130837510 because bg_card_bottom_in_list sits between them. Code must not derive a
         * pressed value by adding one.
         */
        public static final int anim_search_faces = 2130837504;
        public static final int bg_back_circle = 2130837505;
        public static final int bg_bottom_line_green = 2130837506;
        public static final int bg_card = 2130837507;
        public static final int bg_card_bottom = 2130837508;
        public static final int bg_card_bottom_in_list = 2130837509;
        public static final int bg_card_bottom_pressed = 2130837510;
        public static final int bg_card_bottom_with_space = 2130837511;
        public static final int bg_card_head = 2130837512;
        public static final int bg_card_head_noline = 2130837513;
        public static final int bg_card_head_pressed = 2130837514;
        public static final int bg_card_in_list = 2130837515;
        public static final int bg_card_in_list_pressed = 2130837516;
        public static final int bg_card_item_pressed = 2130837517;
        public static final int bg_card_middle = 2130837518;
        public static final int bg_card_middle_2 = 2130837519;
        public static final int bg_card_middle_in_list = 2130837520;
        public static final int bg_card_middle_pressed = 2130837521;
        public static final int bg_card_pressed = 2130837522;
        public static final int bg_card_with_bottom_space = 2130837523;
        public static final int bg_chat_foot_bar = 2130837524;
        public static final int bg_chat_me = 2130837525;
        public static final int bg_chat_other = 2130837526;
        public static final int bg_chat_time = 2130837527;
        public static final int bg_course_item_foot = 2130837528;
        public static final int bg_credit_purple = 2130837529;
        public static final int bg_credit_red = 2130837530;
        public static final int bg_curriculum = 2130837531;
        public static final int bg_gallery = 2130837532;
        public static final int bg_img_loading = 2130837533;
        public static final int bg_input_box = 2130837534;
        public static final int bg_input_rating = 2130837535;
        public static final int bg_item_card_content = 2130837536;
        public static final int bg_item_course = 2130837537;
        public static final int bg_item_with_bottom_line = 2130837538;
        public static final int bg_item_with_bottom_line_last = 2130837539;
        public static final int bg_item_with_bottom_line_last_pressed = 2130837540;
        public static final int bg_item_with_bottom_line_pressed = 2130837541;
        public static final int bg_item_with_top_bottom_lines = 2130837542;
        public static final int bg_job_ranking_empty = 2130837543;
        public static final int bg_job_ranking_filled = 2130837544;
        public static final int bg_light_dialog = 2130837545;
        public static final int bg_navi_bar = 2130837546;
        public static final int bg_news_source = 2130837547;
        public static final int bg_question = 2130837548;
        public static final int bg_question_number = 2130837549;
        public static final int bg_question_splash = 2130837550;
        public static final int bg_rating_empty = 2130837551;
        public static final int bg_rating_full = 2130837552;
        public static final int bg_reward = 2130837553;
        public static final int bg_round_cover = 2130837554;
        public static final int bg_scan_frame = 2130837555;
        public static final int bg_search_bar = 2130837556;
        public static final int bg_title_bar = 2130837557;
        public static final int bg_title_bar_news_details = 2130837558;
        public static final int bg_unread_badge = 2130837559;
        public static final int bg_week_day_today = 2130837560;
        public static final int bg_widget_body = 2130837561;
        public static final int bg_widget_title = 2130837562;
        public static final int btn_add_float = 2130837563;
        public static final int btn_add_float_pressed = 2130837564;
        public static final int btn_add_image = 2130837565;
        public static final int btn_add_image_pressed = 2130837566;
        public static final int btn_add_photo = 2130837567;
        public static final int btn_blue = 2130837568;
        public static final int btn_confirm = 2130837569;
        public static final int btn_emotion = 2130837570;
        public static final int btn_emotion_pressed = 2130837571;
        public static final int btn_gray = 2130837572;
        public static final int btn_green = 2130837573;
        public static final int btn_image_save = 2130837574;
        public static final int btn_left = 2130837575;
        public static final int btn_left_pressed = 2130837576;
        public static final int btn_navi_chat = 2130837577;
        public static final int btn_navi_chat_selected = 2130837578;
        public static final int btn_navi_forum = 2130837579;
        public static final int btn_navi_forum_selected = 2130837580;
        public static final int btn_navi_more = 2130837581;
        public static final int btn_navi_more_selected = 2130837582;
        public static final int btn_navi_news = 2130837583;
        public static final int btn_navi_news_selected = 2130837584;
        public static final int btn_navi_task = 2130837585;
        public static final int btn_navi_task_selected = 2130837586;
        public static final int btn_news_details_comment = 2130837587;
        public static final int btn_news_details_comment_pressed = 2130837588;
        public static final int btn_news_details_like = 2130837589;
        public static final int btn_news_details_like_pressed = 2130837590;
        public static final int btn_news_details_share = 2130837591;
    }

    /**
     * Unlike the drawables, these values are neither in name order nor gap-free. Every shown value
     * lies between 2131427333 and 2131428082, which is above the whole drawable range, so no id
     * constant here equals a drawable constant. Look each one up by name rather than by position
     * or arithmetic.
     */
    public static final class IdRes {

            /**
             * tv_course_teacher_desc (2131427817) is one below tv_course_teacher (2131427818) even
             * though it sorts after it. Ordering by value and ordering by name give different
             * sequences in this table.
             */
            public static final int tv_course_teacher = 2131427818;
            public static final int tv_course_teacher_desc = 2131427817;
            public static final int tv_credit = 2131427859;
            public static final int tv_credit_desc = 2131427858;
            public static final int tv_credit_level = 2131427778;
            public static final int tv_date = 2131428077;
            public static final int tv_deadline = 2131427703;
            public static final int tv_desc = 2131427604;
            public static final int tv_desc_orig = 2131427801;
            public static final int tv_distance = 2131427846;
            public static final int tv_edit = 2131427477;
            public static final int tv_edu_info = 2131427900;
            public static final int tv_empty = 2131427451;
            public static final int tv_extra_info = 2131427789;
            public static final int tv_favorite = 2131427666;
            public static final int tv_favorited = 2131427387;
            public static final int tv_feature = 2131427709;
            public static final int tv_followed = 2131427891;
            public static final int tv_forget_password = 2131427559;
            public static final int tv_forum_name = 2131427449;
            public static final int tv_forum_title = 2131427478;
            public static final int tv_get_points = 2131427905;
            public static final int tv_good = 2131427378;
            public static final int tv_guest = 2131427375;
            public static final int tv_hint = 2131427415;
            public static final int tv_host = 2131427374;
            public static final int tv_id_auth = 2131427590;
            public static final int tv_image_count = 2131427791;
            public static final int tv_info = 2131427452;
            public static final int tv_information = 2131427350;
            public static final int tv_intro = 2131427737;
            public static final int tv_job_desc = 2131427843;
            public static final int tv_job_info = 2131427538;
            public static final int tv_job_intro = 2131427549;
            public static final int tv_job_title = 2131427541;
            public static final int tv_latest = 2131427509;
            /**
             * tv_left is 2131427944 and tv_right is 2131427946. No constant shown here holds
             * 2131427945.
             */
            public static final int tv_left = 2131427944;
            public static final int tv_level = 2131427377;
            public static final int tv_like = 2131427784;
            public static final int tv_like_count = 2131427885;
            public static final int tv_location = 2131427707;
            public static final int tv_login_hint = 2131427556;
            public static final int tv_map = 2131427399;
            public static final int tv_medal = 2131427872;
            public static final int tv_medal_info = 2131427874;
            public static final int tv_medal_name = 2131427832;
            public static final int tv_member = 2131427827;
            public static final int tv_member_count = 2131427735;
            public static final int tv_message = 2131427756;
            public static final int tv_mianliao_wall = 2131427488;
            public static final int tv_more = 2131427697;
            public static final int tv_my_points = 2131427902;
            public static final int tv_name = 2131427376;
            public static final int tv_new_user = 2131427557;
            public static final int tv_news_category = 2131427838;
            public static final int tv_news_sources_info = 2131427581;
            public static final int tv_news_title = 2131427864;
            /**
             * tv_ticket_head and tv_ticket break the alphabetical listing, sitting between
             * tv_news_title and tv_no_chat. Their position in the source has no effect on their
             * values, which are 2131427865 and 2131427866.
             */
            public static final int tv_ticket_head = 2131427865;
            public static final int tv_ticket = 2131427866;
            public static final int tv_no_chat = 2131427698;
            public static final int tv_normal = 2131427379;
            public static final int tv_number = 2131427912;
            public static final int tv_owned = 2131427511;
            public static final int tv_participants = 2131427711;
            public static final int tv_period = 2131427473;
            public static final int tv_place = 2131427705;
            public static final int tv_points = 2131427853;
            public static final int tv_points_count = 2131427904;
            public static final int tv_pop_post = 2131427741;
            public static final int tv_post = 2131427570;
            public static final int tv_post_type = 2131427513;
            public static final int tv_posts_count = 2131427736;
            public static final int tv_prop_info = 2131427754;
            public static final int tv_prop_name = 2131427753;
            public static final int tv_published = 2131427385;
            public static final int tv_question_mark = 2131427503;
            public static final int tv_rating = 2131427404;
            public static final int tv_rating_desc = 2131427440;
            public static final int tv_recommend_hint = 2131427521;
            public static final int tv_reg_count = 2131427710;
            public static final int tv_register = 2131427558;
            public static final int tv_reply = 2131427785;
            public static final int tv_requests = 2131427878;
            public static final int tv_reward = 2131427702;
            public static final int tv_right = 2131427946;
            public static final int tv_salary = 2131427543;
            public static final int tv_score = 2131427856;
            public static final int tv_search_condition = 2131427919;
            public static final int tv_search_hint = 2131427522;
            public static final int tv_setting_summary = 2131427923;
            public static final int tv_setting_title = 2131427922;
            public static final int tv_short_desc = 2131427811;
            public static final int tv_solved = 2131427849;
            public static final int tv_sort_date = 2131427760;
            public static final int tv_sort_distance = 2131427761;
            public static final int tv_source = 2131427783;
            public static final int tv_start_at = 2131427706;
            public static final int tv_status = 2131427613;
            public static final int tv_switch_task_type = 2131427397;
            /**
             * tv_tab1 and tv_tab2 are consecutive, 2131427888 and 2131427889. Nothing in this
             * table promises that other paired names are adjacent.
             */
            public static final int tv_tab1 = 2131427888;
            public static final int tv_tab2 = 2131427889;
            public static final int tv_task_type = 2131427395;
            public static final int tv_teacher = 2131427432;
            public static final int tv_teacher_desc = 2131427857;
            public static final int tv_thread = 2131427828;
            public static final int tv_time_delta = 2131427845;
            public static final int tv_time = 2131427779;
            public static final int tv_tip = 2131427894;
            public static final int tv_title = 2131427363;
            public static final int tv_today_posts = 2131427877;
            public static final int tv_uld_stu_number = 2131427526;
            public static final int tv_unread_badge = 2131427854;
            public static final int tv_user_name = 2131427777;
            public static final int tv_utime = 2131427542;
            public static final int tv_version = 2131427649;
            public static final int tv_view = 2131427826;
            public static final int tv_view_details = 2131427842;
            public static final int tv_view_more = 2131427887;
            public static final int tv_view_photo = 2131427829;
            public static final int tv_voters = 2131427721;
            public static final int tv_weeks = 2131427472;
            public static final int tv_widget_hint = 2131428082;
            public static final int tv_work_category = 2131427774;
            public static final int tv_work_type = 2131427776;
            /**
             * The umeng_socialize_ group, together with umeng_xp_ScrollView, takes values from
             * 2131427947 to 2131428076. The group is listed by name, so its values jump around
             * within that span.
             */
            public static final int umeng_socialize_action_comment_im = 2131427963;
            public static final int umeng_socialize_action_comment_tv = 2131427964;
            public static final int umeng_socialize_action_like_tv = 2131427968;
            public static final int umeng_socialize_action_pv_im = 2131427976;
            public static final int umeng_socialize_action_pv_tv = 2131427977;
            public static final int umeng_socialize_action_share_im = 2131427971;
            public static final int umeng_socialize_action_share_tv = 2131427972;
            public static final int umeng_socialize_action_user_center_im = 2131427974;
            public static final int umeng_socialize_action_user_center_tv = 2131427975;
            public static final int umeng_socialize_alert_body = 2131427986;
            public static final int umeng_socialize_alert_button = 2131427988;
            public static final int umeng_socialize_alert_footer = 2131427987;
            public static final int umeng_socialize_avatar_imv = 2131427952;
            public static final int umeng_socialize_bind_cancel = 2131427995;
            public static final int umeng_socialize_bind_douban = 2131427993;
            public static final int umeng_socialize_bind_no_tip = 2131427994;
            public static final int umeng_socialize_bind_qzone = 2131427989;
            public static final int umeng_socialize_bind_renren = 2131427992;
            public static final int umeng_socialize_bind_sina = 2131427991;
            public static final int umeng_socialize_bind_tel = 2131427990;
            public static final int umeng_socialize_comment_avatar = 2131427998;
            public static final int umeng_socialize_comment_bt = 2131427962;
            public static final int umeng_socialize_comment_item = 2131427996;
            public static final int umeng_socialize_comment_item_content = 2131428000;
            public static final int umeng_socialize_comment_item_has_location = 2131428002;
            public static final int umeng_socialize_comment_item_name = 2131427999;
            public static final int umeng_socialize_comment_item_profile_gp = 2131427997;
            public static final int umeng_socialize_comment_item_time = 2131428001;
            public static final int umeng_socialize_comment_list = 2131428012;
            public static final int umeng_socialize_comment_list_progress = 2131428013;
            public static final int umeng_socialize_comment_more_root = 2131428006;
            public static final int umeng_socialize_comment_write = 2131428011;
            public static final int umeng_socialize_content = 2131428007;
            public static final int umeng_socialize_divider = 2131428076;
            public static final int umeng_socialize_first_area = 2131428018;
            public static final int umeng_socialize_first_area_title = 2131428017;
            public static final int umeng_socialize_follow = 2131428023;
            public static final int umeng_socialize_follow_check = 2131428024;
            public static final int umeng_socialize_follow_layout = 2131428041;
            public static final int umeng_socialize_full_alert_dialog_divider = 2131428021;
            public static final int umeng_socialize_full_alert_dialog_item_icon = 2131427954;
            public static final int umeng_socialize_full_alert_dialog_item_status = 2131427956;
            public static final int umeng_socialize_full_alert_dialog_item_text = 2131427955;
            public static final int umeng_socialize_funcation_area = 2131427961;
            public static final int umeng_socialize_ic = 2131428064;
            public static final int umeng_socialize_icon = 2131428073;
            public static final int umeng_socialize_info = 2131428005;
            public static final int umeng_socialize_like_bt = 2131427965;
            public static final int umeng_socialize_like_bt_progress = 2131427969;
            public static final int umeng_socialize_like_bt_show = 2131427966;
            public static final int umeng_socialize_like_icon = 2131427967;
            public static final int umeng_socialize_line_edit = 2131428010;
            public static final int umeng_socialize_line_serach = 2131427980;
            public static final int umeng_socialize_list_fds = 2131427949;
            public static final int umeng_socialize_list_fds_root = 2131427951;
            public static final int umeng_socialize_list_progress = 2131427950;
            public static final int umeng_socialize_list_recently_fds_root = 2131427948;
            public static final int umeng_socialize_load_error = 2131428062;
            public static final int umeng_socialize_location_ic = 2131428031;
            public static final int umeng_socialize_location_progressbar = 2131428032;
            public static final int umeng_socialize_loginAddr = 2131428069;
            public static final int umeng_socialize_loginButton = 2131428068;
            public static final int umeng_socialize_loginNm = 2131428066;
            public static final int umeng_socialize_login_switch = 2131428067;
            public static final int umeng_socialize_map = 2131428003;
            public static final int umeng_socialize_map_invisable = 2131428004;
            public static final int umeng_socialize_msg = 2131428074;
            public static final int umeng_socialize_pb = 2131428009;
            public static final int umeng_socialize_platforms_lv = 2131427959;
            public static final int umeng_socialize_platforms_lv_second = 2131427960;
            public static final int umeng_socialize_post_comment_bottom_area = 2131428028;
            public static final int umeng_socialize_post_comment_edittext = 2131428034;
            public static final int umeng_socialize_post_comment_fetch_img = 2131428035;
            public static final int umeng_socialize_post_comment_location = 2131428029;
            public static final int umeng_socialize_post_comment_previewImg = 2131428030;
            public static final int umeng_socialize_post_comment_titlebar = 2131428027;
            public static final int umeng_socialize_post_cws_ic = 2131428036;
            public static final int umeng_socialize_post_cws_selected = 2131428037;
            public static final int umeng_socialize_post_fetch_image = 2131428049;
            public static final int umeng_socialize_post_ws_area = 2131428033;
            public static final int umeng_socialize_progress = 2131427984;
            public static final int umeng_socialize_second_area = 2131428020;
            public static final int umeng_socialize_second_area_title = 2131428019;
            public static final int umeng_socialize_share_area = 2131428070;
            public static final int umeng_socialize_share_at = 2131428043;
            public static final int umeng_socialize_share_bottom_area = 2131428040;
            public static final int umeng_socialize_share_bt = 2131427970;
            public static final int umeng_socialize_share_config_area = 2131428072;
            public static final int umeng_socialize_share_edittext = 2131428047;
            public static final int umeng_socialize_share_info = 2131427958;
            public static final int umeng_socialize_share_location = 2131428042;
            public static final int umeng_socialize_share_previewImg = 2131428044;
            public static final int umeng_socialize_share_previewImg_progressbar = 2131428046;
            public static final int umeng_socialize_share_previewImg_remove = 2131428045;
            public static final int umeng_socialize_share_root = 2131428038;
            public static final int umeng_socialize_share_titlebar = 2131428039;
            public static final int umeng_socialize_share_tv = 2131428071;
            public static final int umeng_socialize_share_word_num = 2131428048;
            public static final int umeng_socialize_shareboard_image = 2131428051;
            public static final int umeng_socialize_shareboard_pltform_name = 2131428052;
            public static final int umeng_socialize_spinner_img = 2131428053;
            public static final int umeng_socialize_spinner_txt = 2131428054;
            public static final int umeng_socialize_switcher = 2131427947;
            public static final int umeng_socialize_text = 2131428008;
            public static final int umeng_socialize_text_view = 2131427953;
            public static final int umeng_socialize_tipinfo = 2131427985;
            public static final int umeng_socialize_title = 2131427957;
            /**
             * The title bar entries run in a single sequence, with no other shown constant in
             * between. They go from leftBt (2131428055) through middleTv, middle_tab, middle_left,
             * middle_right and rightBt, to rightBt_progress (2131428061).
             */
            public static final int umeng_socialize_title_bar_leftBt = 2131428055;
            public static final int umeng_socialize_title_bar_middleTv = 2131428056;
            public static final int umeng_socialize_title_bar_middle_tab = 2131428057;
            public static final int umeng_socialize_title_bar_rightBt = 2131428060;
            public static final int umeng_socialize_title_bar_rightBt_progress = 2131428061;
            public static final int umeng_socialize_title_middle_left = 2131428058;
            public static final int umeng_socialize_title_middle_right = 2131428059;
            public static final int umeng_socialize_title_tv = 2131428065;
            public static final int umeng_socialize_titlebar = 2131428022;
            public static final int umeng_socialize_toggle = 2131428075;
            public static final int umeng_socialize_ucenter_info = 2131428063;
            public static final int umeng_socialize_user_center_bt = 2131427973;
            /**
             * umeng_xp_ScrollView uses a different prefix from its neighbours but falls inside
             * their value span, at 2131428016.
             */
            public static final int umeng_xp_ScrollView = 2131428016;
            public static final int v_btn_divider = 2131427732;
            public static final int v_connection_state = 2131427809;
            public static final int v_divider = 2131427667;
            public static final int v_line_hor = 2131427462;
            public static final int v_line_ver = 2131427467;
            /**
             * The name visible is used as it stands. Its value, 2131427338, falls in the same span
             * as the other ids, and no meaning beyond that value follows from this table.
             */
            public static final int visible = 2131427338;
            public static final int vp_emotions = 2131427421;
            public static final int vp_main = 2131427560;
            public static final int vs_content = 2131427373;
            public static final int vs_event = 2131427519;
            public static final int vs_no_chat = 2131427614;
            public static final int vs_switcher = 2131427739;
            public static final int vv_vote = 2131427795;
            public static final int waiting_view = 2131427583;
            /**
             * webView (2131428025) and webview (2131427333) are separate constants whose names
             * differ only by case, and they hold different values. Choosing the wrong one refers
             * to a different element without any compile error.
             */
            public static final int webView = 2131428025;
            public static final int webview = 2131427333;
            /**
             * The wv_ constants here are not related to webView or webview. The wv_ prefix covers
             * browser and content views as well as the date, time and alarm fields below.
             */
            public static final int wv_browser = 2131427412;
            public static final int wv_content = 2131427880;
            /**
             * wv_week_day, wv_period_start, wv_period_end, wv_daily_alarm_day, wv_daily_alarm_hour
             * and wv_daily_alarm_minute run consecutively from 2131427722 to 2131427727, although
             * the listing shows them in name order rather than value order.
             */
            public static final int wv_daily_alarm_day = 2131427725;
            public static final int wv_daily_alarm_hour = 2131427726;
            public static final int wv_daily_alarm_minute = 2131427727;
            /**
             * The date and time fields are consecutive in calendar order, not in the order listed.
             * wv_year is 2131427939, wv_month 2131427940, wv_day 2131427941, wv_hour 2131427942
             * and wv_minute 2131427943.
             */
            public static final int wv_day = 2131427941;
            public static final int wv_hour = 2131427942;
            public static final int wv_minute = 2131427943;
            public static final int wv_month = 2131427940;
            public static final int wv_period_end = 2131427724;
            public static final int wv_period_start = 2131427723;
            public static final int wv_week_day = 2131427722;
            public static final int wv_year = 2131427939;
    }
}
