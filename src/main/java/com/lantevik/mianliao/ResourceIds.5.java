package com.lantevik.mianliao;

/**
 * Holds compile-time constants only. Each field is a static final int set from a literal, so Java
 * copies the value into every class that reads it. After any value here changes, every class that
 * uses it must be recompiled, or it keeps the old number.
 */
public final class ResourceIds {

    // View ids used by the layouts
    public final static class IdRes {

        /**
         * Fields are listed alphabetically by name, not by value. Here call_status_text
         * (2131427675) comes before call_top_overlay (2131427673) although its number is larger.
         * Where a new field goes in the list says nothing about the number it should get.
         */
        public final static int call_status_text = 2131427675;
        public final static int call_top_overlay = 2131427673;
        public final static int call_touchlockoverlay = 2131427687;
        public final static int call_video_fragment_container = 2131427688;
        public final static int cancelBtn = 2131427931;
        public final static int cb_all = 2131427424;
        public final static int cb_check = 2131427802;
        public final static int cb_ongoing = 2131427762;
        public final static int ci_about = 2131427571;
        public final static int ci_account = 2131427598;
        public final static int ci_address = 2131427575;
        public final static int ci_desc = 2131427599;
        public final static int ci_email = 2131427573;
        public final static int ci_phone = 2131427572;
        public final static int ci_web = 2131427574;
        public final static int cic_department = 2131427495;
        public final static int cic_school = 2131427494;
        public final static int cic_update_password = 2131427493;
        public final static int cic_year = 2131427496;
        public final static int cif_admin = 2131427483;
        public final static int cif_birth_year = 2131427621;
        public final static int cif_category = 2131427623;
        public final static int cif_deadline = 2131427392;
        public final static int cif_gender = 2131427365;
        public final static int cif_members = 2131427486;
        public final static int cif_privacy = 2131427484;
        public final static int cif_reg_deadline = 2131427747;
        public final static int cif_remark = 2131427596;
        public final static int cif_start_at = 2131427746;
        public final static int cif_type = 2131427624;
        public final static int cif_user_status = 2131427625;
        public final static int cif_vote_time = 2131427517;
        public final static int cif_vote_type = 2131427518;
        public final static int circle = 2131427334;
        public final static int cl_course_content = 2131427466;
        /**
         * The value must match the id the layouts were built with. A view looked up with a value
         * that matches none of them is not found.
         */
        public final static int com_facebook_login_activity_progress_bar = 2131428015;
        public final static int contentBtnLayout = 2131427930;
        public final static int contentEdit = 2131427938;
        public final static int contentLayout = 2131427929;
        public final static int disabled = 2131427340;
        public final static int edt_feedback = 2131427506;
        public final static int egv_images = 2131427701;
        public final static int et_account = 2131427554;
        public final static int et_comment = 2131427569;
        public final static int et_contact = 2131427394;
        public final static int et_cost = 2131427749;
        public final static int et_desc = 2131427388;
        public final static int et_email = 2131427357;
        public final static int et_feature = 2131427748;
        public final static int et_intro = 2131427481;
        public final static int et_location = 2131427398;
        public final static int et_login_name = 2131427507;
        public final static int et_message = 2131427419;
        public final static int et_name = 2131427469;
        public final static int et_new_password = 2131427654;
        public final static int et_nickname = 2131427360;
        public final static int et_old_password = 2131427653;
        public final static int et_option = 2131427862;
        public final static int et_password = 2131427358;
        public final static int et_password_again = 2131427359;
        public final static int et_phone = 2131427490;
        public final static int et_qq = 2131427622;
        public final static int et_quota = 2131427396;
        public final static int et_rating = 2131427410;
        public final static int et_remark = 2131427616;
        public final static int et_reward = 2131427393;
        public final static int et_room = 2131427471;
        public final static int et_search_content = 2131427920;
        public final static int et_short_desc = 2131427491;
        public final static int et_stu_number = 2131427524;
        public final static int et_teacher = 2131427470;
        public final static int et_ticket = 2131427656;
        public final static int et_title = 2131427480;
        public final static int et_user_name = 2131427356;
        public final static int ev_event = 2131427796;
        public final static int fl_action = 2131427383;
        public final static int fl_container = 2131427714;
        public final static int fl_inner = 2131427906;
        public final static int fl_location = 2131427772;
        public final static int fl_other_jobs = 2131427771;
        public final static int fl_rating = 2131427409;
        public final static int fl_search_hint = 2131427634;
        public final static int fl_stick = 2131427799;
        public final static int fl_title = 2131427730;
        public final static int fl_user_name = 2131427800;
        public final static int fl_work_category = 2131427773;
        public final static int fl_work_type = 2131427775;
        /**
         * Names such as flip, rotate, gone, invisible and disabled share the same int space as the
         * view ids. Two of them with the same value could not be told apart by id.
         */
        public final static int flip = 2131427346;
        public final static int fragment_container = 2131427694;
        /**
         * gone (2131427336) and invisible (2131427337) are adjacent numbers, but no rule in this
         * class ties one to the other.
         */
        public final static int gone = 2131427336;
        /**
         * gridview (2131427328) and scrollview (2131427329) are the two lowest values here. With
         * 420 fields spread up to 2131428084, the values have gaps. No id can be found by adding
         * an offset to another.
         */
        public final static int gridview = 2131427328;
        public final static int gt_events = 2131427745;
        public final static int gt_public = 2131427744;
        public final static int gt_school = 2131427743;
        public final static int gv_classmates = 2131427436;
        public final static int gv_gallery = 2131427389;
        public final static int gvp_images = 2131427532;
        public final static int half_textview = 2131427928;
        public final static int header = 2131428014;
        public final static int ib_image = 2131427391;
        public final static int ib_ref = 2131427390;
        public final static int ic_enter = 2131427527;
        public final static int invisible = 2131427337;
        public final static int iv_active = 2131427669;
        public final static int iv_avatar = 2131427498;
        public final static int iv_badge = 2131427670;
        public final static int iv_button = 2131427696;
        public final static int iv_check = 2131427718;
        public final static int iv_checked_in = 2131427447;
        public final static int iv_chosen = 2131427847;
        public final static int iv_classmate_avatar = 2131427803;
        public final static int iv_classmate_gender = 2131427804;
        public final static int iv_code = 2131427896;
        public final static int iv_comment = 2131427883;
        public final static int iv_contact_avatar = 2131427808;
        public final static int iv_corp_logo = 2131427763;
        public final static int iv_delete = 2131427863;
        public final static int iv_enter = 2131427593;
        public final static int iv_enter_medal = 2131427875;
        public final static int iv_fb_image = 2131427505;
        public final static int iv_follow = 2131427840;
        public final static int iv_forum_badge = 2131427729;
        public final static int iv_forum_icon = 2131427876;
        public final static int iv_gender = 2131427861;
        public final static int iv_header = 2131427738;
        public final static int iv_icon = 2131427822;
        public final static int iv_id_business = 2131427531;
        public final static int iv_id_student = 2131427529;
        public final static int iv_id_teacher = 2131427530;
        public final static int iv_image = 2131427617;
        public final static int iv_launcher = 2131427348;
        public final static int iv_left = 2131427715;
        public final static int iv_like = 2131427882;
        public final static int iv_logo = 2131427647;
        public final static int iv_marker = 2131427566;
        public final static int iv_medal = 2131427831;
        public final static int iv_menu = 2131427825;
        public final static int iv_new_task = 2131427868;
        public final static int iv_news_sources_search = 2131427579;
        public final static int iv_photo = 2131427620;
        public final static int iv_pick = 2131427833;
        public final static int iv_points = 2131427903;
        public final static int iv_prom = 2131427786;
        public final static int iv_prom_logo = 2131427651;
        public final static int iv_promotion = 2131427603;
        public final static int iv_qrcode = 2131427609;
        public final static int iv_quest_icon = 2131427852;
        public final static int iv_rating = 2131427780;
        public final static int iv_result = 2131427913;
        public final static int iv_right = 2131427716;
        public final static int iv_sample_medal = 2131427873;
        public final static int iv_save = 2131427535;
        public final static int iv_scene = 2131427890;
        public final static int iv_search_clear = 2131427921;
        public final static int iv_share = 2131427834;
        public final static int iv_similar = 2131427502;
        public final static int iv_splash = 2131427650;
        public final static int iv_star = 2131427839;
        public final static int iv_stu_card = 2131427528;
        public final static int iv_thumb = 2131427782;
        public final static int iv_type_icon = 2131427899;
        public final static int iv_version = 2131427648;
        public final static int layout_question = 2131427611;
        public final static int layout_question_splash = 2131427610;
        public final static int listView = 2131427982;
        public final static int ll_about = 2131427892;
        public final static int ll_account = 2131427597;
        public final static int ll_action = 2131427731;
        public final static int ll_admin = 2131427482;
        public final static int ll_agreement = 2131427354;
        public final static int ll_avatar = 2131427362;
        public final static int ll_buttons = 2131427757;
        public final static int ll_change_log = 2131427352;
        public final static int ll_checkin_head = 2131427444;
        public final static int ll_classmates = 2131427435;
        public final static int ll_container = 2131427468;
        public final static int ll_content = 2131427848;
        public final static int ll_course_forum = 2131427437;
        public final static int ll_courses = 2131428080;
        public final static int ll_emotions = 2131427420;
        public final static int ll_footbar = 2131427417;
        public final static int ll_images = 2131427790;
        public final static int ll_info = 2131427734;
        public final static int ll_info_card = 2131427594;
        public final static int ll_invite = 2131427351;
        public final static int ll_job_info = 2131427540;
        public final static int ll_login_panel = 2131427553;
        public final static int ll_members = 2131427485;
        public final static int ll_nick_search = 2131427366;
        public final static int ll_period = 2131427465;
        public final static int ll_photo = 2131427619;
        public final static int ll_post = 2131427787;
        /**
         * ll_post_item_1 and ll_post_item_2 are consecutive (2131427438, 2131427439). Code that
         * builds the second from the first plus one depends on that adjacency, and nothing here
         * enforces it.
         */
        public final static int ll_post_item_1 = 2131427438;
        public final static int ll_post_item_2 = 2131427439;
        public final static int ll_post_stick = 2131427798;
        public final static int ll_qrcard = 2131427893;
        public final static int ll_rating = 2131427441;
        public final static int ll_remark = 2131427595;
        public final static int ll_resume = 2131427618;
        public final static int ll_score = 2131427855;
        public final static int ll_set_category = 2131427499;
        public final static int ll_set_picture = 2131427497;
        public final static int ll_setting_widget_frame = 2131427924;
        public final static int ll_tab = 2131427537;
        public final static int ll_title = 2131427479;
        public final static int ll_update = 2131427353;
        public final static int ll_vote_options = 2131427514;
        public final static int ll_vote_properties = 2131427516;
        public final static int ll_votes = 2131427719;
        public final static int ll_weekday = 2131427461;
        public final static int ll_weeks = 2131427752;
        public final static int lo_call_checking = 2131427413;
        public final static int lv_chat = 2131427416;
        public final static int lv_contacts = 2131427425;
        public final static int lv_contacts_blacklist = 2131427430;
        public final static int lv_corp_info = 2131427551;
        public final static int lv_courses = 2131428081;
        public final static int lv_medals = 2131427567;
        public final static int lv_more_tab = 2131427870;
        public final static int lv_popup = 2131427898;
        public final static int lv_posts = 2131427450;
        public final static int lv_quests = 2131427612;
        public final static int lv_recent_contacts = 2131427615;
        public final static int lv_recommend_result = 2131427370;
        public final static int lv_result = 2131427523;
        public final static int lv_search_result = 2131427635;
        public final static int lv_start_year = 2131427426;
        public final static int lv_sub_requests = 2131427652;
        public final static int lv_wicket_record = 2131427657;
        /**
         * manualOnly (2131427341) sits next to the pull direction names (2131427342 to
         * 2131427345). Their closeness in number implies no ordering between them.
         */
        public final static int manualOnly = 2131427341;
        public final static int mv_map = 2131427565;
        public final static int nb_chat = 2131427561;
        public final static int nb_forum = 2131427562;
        public final static int nb_more = 2131427564;
        public final static int nb_news = 2131427563;
        public final static int pb_action = 2131427384;
        public final static int pb_apply_job = 2131427550;
        public final static int pb_comment = 2131427794;
        public final static int pb_course_action = 2131427814;
        public final static int pb_follow = 2131427841;
        public final static int pb_like = 2131427793;
        public final static int pb_loading = 2131427881;
        public final static int pb_progress = 2131427712;
        public final static int pb_reply = 2131427797;
        public final static int pb_share = 2131427792;
        public final static int pb_submit = 2131427411;
        public final static int pb_vote = 2131427720;
        public final static int pi_corp_industry = 2131427768;
        public final static int pi_corp_location = 2131427769;
        public final static int pi_corp_name = 2131427544;
        public final static int pi_corp_size = 2131427766;
        public final static int pi_corp_type = 2131427767;
        public final static int pi_emotions = 2131427422;
        public final static int pi_images = 2131427534;
        public final static int pi_location = 2131427548;
        public final static int pi_quota = 2131427545;
        public final static int pi_switcher = 2131427717;
        public final static int pi_work_category = 2131427547;
        public final static int pi_work_type = 2131427546;
        public final static int piv_image = 2131427700;
        public final static int piv_map = 2131427713;
        /**
         * platform_btn1 to platform_btn5 run 2131427932 to 2131427936 in order. A loop over index
         * plus base only holds while this exact run is kept; inserting or renumbering one button
         * would shift it silently.
         */
        public final static int platform_btn1 = 2131427932;
        public final static int platform_btn2 = 2131427933;
        public final static int platform_btn3 = 2131427934;
        public final static int platform_btn4 = 2131427935;
        public final static int platform_btn5 = 2131427936;
        public final static int progressBar1 = 2131427414;
        public final static int progress_bar_parent = 2131428026;
        public final static int ptrlv_all_medals = 2131427372;
        public final static int ptrlv_answers = 2131427607;
        public final static int ptrlv_bounty = 2131427382;
        public final static int ptrlv_classmates = 2131427427;
        public final static int ptrlv_events = 2131427512;
        public final static int ptrlv_feedbacks = 2131427504;
        public final static int ptrlv_forums = 2131427869;
        public final static int ptrlv_jobs = 2131427552;
        public final static int ptrlv_news = 2131427577;
        public final static int ptrlv_news_comments = 2131427568;
        public final static int ptrlv_news_source = 2131427576;
        public final static int ptrlv_news_sources = 2131427578;
        public final static int ptrlv_notice = 2131427582;
        public final static int ptrlv_person_around = 2131427584;
        public final static int ptrlv_post_details = 2131427520;
        public final static int ptrlv_questions = 2131427606;
        public final static int ptrlv_rating = 2131427381;
        public final static int ptrlv_score = 2131427453;
        public final static int ptrlv_search_courses = 2131427633;
        public final static int ptrlv_search_specific_courses = 2131427636;
        public final static int ptrlv_task = 2131427867;
        public final static int ptrlv_voters = 2131427655;
        /**
         * The four pull directions are 2131427342 to 2131427345, in alphabetical order, which
         * matches numeric order only by chance here.
         */
        public final static int pullDownFromTop = 2131427342;
        public final static int pullFromEnd = 2131427343;
        public final static int pullFromStart = 2131427344;
        public final static int pullUpFromBottom = 2131427345;
        public final static int pull_to_refresh_image = 2131427907;
        /**
         * pull_to_refresh_progress (2131427908) is one above pull_to_refresh_image (2131427907),
         * but pull_to_refresh_text (2131427909) is below pull_to_refresh_sub_text (2131427910).
         * Name order and value order differ even inside one group.
         */
        public final static int pull_to_refresh_progress = 2131427908;
        public final static int pull_to_refresh_sub_text = 2131427910;
        public final static int pull_to_refresh_text = 2131427909;
        /**
         * pull_to_refresh_updated_at (2131428050) is far from the rest of its group (2131427907 to
         * 2131427910). Ids in one name group are not kept in one numeric block.
         */
        public final static int pull_to_refresh_updated_at = 2131428050;
        /**
         * The rating buttons are numbered rb_bad 2131427406, rb_normal 2131427407, rb_good
         * 2131427408. That is bad, normal, good by value, unlike their alphabetical order here.
         * Comparing ids to rank a rating would rely on this layout of numbers.
         */
        public final static int rb_bad = 2131427406;
        public final static int rb_good = 2131427408;
        public final static int rb_normal = 2131427407;
        public final static int rb_rank = 2131427765;
        public final static int rb_rating = 2131427442;
        /**
         * rg_rating (2131427405) is one below rb_bad. Its value is unrelated to which button is
         * checked.
         */
        public final static int rg_rating = 2131427405;
        public final static int rl_basic = 2131427588;
        public final static int rl_content = 2131427755;
        public final static int rl_contract = 2131427403;
        public final static int rl_course_basic = 2131427812;
        public final static int rl_course_body = 2131427464;
        public final static int rl_edit_period = 2131427750;
        public final static int rl_edit_pwd = 2131427492;
        public final static int rl_event = 2131427821;
        public final static int rl_face_match = 2131427367;
        public final static int rl_header = 2131427728;
        public final static int rl_id_verify = 2131427589;
        public final static int rl_item_left = 2131427823;
        public final static int rl_item_right = 2131427824;
        public final static int rl_medal_card = 2131427871;
        public final static int rl_person_around = 2131427368;
        public final static int rl_points_card = 2131427901;
        public final static int rl_pop_post = 2131427740;
        public final static int rl_pop_post2 = 2131427742;
        public final static int rl_qr_card = 2131427591;
        public final static int rl_stu_card = 2131427525;
        public final static int rl_task = 2131427402;
        public final static int rl_title_bar = 2131427884;
        public final static int rl_wid_item = 2131428083;
        public final static int rotate = 2131427347;
        public final static int roundCorner = 2131427335;
        public final static int screen_snapshot_imageview = 2131427925;
        public final static int scrollview = 2131427329;
        public final static int scrshot_previewImg = 2131427926;
        public final static int scv_preview_cover = 2131427628;
        public final static int search_text = 2131427981;
        public final static int section = 2131427978;
        public final static int sendBtn = 2131427937;
        public final static int setting_about = 2131427646;
        public final static int setting_contacts_blacklist = 2131427585;
        public final static int setting_cur_semester = 2131427454;
        public final static int setting_cur_week = 2131427455;
        public final static int setting_daily_course_alarm = 2131427456;
        public final static int setting_daily_course_alarm_time = 2131427457;
        public final static int setting_default_tab = 2131427642;
        public final static int setting_desktop_widget = 2131427459;
        public final static int setting_download_pictures_with_wifi = 2131427640;
        public final static int setting_enter_send_message = 2131427641;
        public final static int setting_feedback = 2131427644;
        public final static int setting_help = 2131427645;
        public final static int setting_hide_contact_info = 2131427587;
        public final static int setting_new_message_sound = 2131427637;
        public final static int setting_new_message_vibrate = 2131427638;
        public final static int setting_night_mode = 2131427639;
        public final static int setting_privacy = 2131427643;
        public final static int setting_query_score = 2131427458;
        public final static int setting_refresh_course = 2131427460;
        public final static int setting_temporary_chat = 2131427586;
        public final static int siv_scan_indicator = 2131427629;
        public final static int slideBar = 2131427983;
        public final static int smv_location = 2131427400;
        public final static int sv_contacts = 2131427428;
        public final static int sv_contacts_blacklist = 2131427429;
        public final static int sv_content = 2131427911;
        public final static int sv_course = 2131427630;
        public final static int sv_course_body = 2131427463;
        public final static int sv_news_sources = 2131427580;
        public final static int sv_preview = 2131427627;
        public final static int sv_scene = 2131427475;
        public final static int sv_search = 2131427423;
        /**
         * tag_column, tag_row and tag_type_view (2131427330 to 2131427332) come from the same int
         * space as view ids. Any use of them as keys must not collide with a view id used in the
         * same place.
         */
        public final static int tag_column = 2131427330;
        public final static int tag_row = 2131427331;
        public final static int tag_type_view = 2131427332;
        public final static int title = 2131427979;
        public final static int toggleVideo = 2131427681;
        public final static int toolbar_layout = 2131427927;
        public final static int top_middle_overlay = 2131427677;
        public final static int top_right_item = 2131427788;
        public final static int tv_accepted = 2131427386;
        public final static int tv_account = 2131427835;
        public final static int tv_action = 2131427844;
        public final static int tv_answer_count = 2131427851;
        public final static int tv_answer_label = 2131427850;
        public final static int tv_app_info = 2131427349;
        public final static int tv_apply = 2131427371;
        public final static int tv_attended = 2131427510;
        public final static int tv_bad = 2131427380;
        public final static int tv_card_title = 2131427592;
        public final static int tv_category = 2131427500;
        public final static int tv_change_recommend = 2131427369;
        public final static int tv_checkin_desc = 2131427445;
        public final static int tv_classmate_department = 2131427806;
        public final static int tv_classmate_desc = 2131427807;
        public final static int tv_classmate_name = 2131427805;
        public final static int tv_classmates_desc = 2131427434;
        public final static int tv_code = 2131427897;
        /**
         * tv_color_mark holds the highest value here, 2131428084. The full span from 2131427328 is
         * 757 numbers for 420 fields.
         */
        public final static int tv_color_mark = 2131428084;
        public final static int tv_comment = 2131427781;
        public final static int tv_comment_count = 2131427886;
        public final static int tv_comment_header = 2131427879;
        public final static int tv_congrat = 2131427895;
        public final static int tv_contact = 2131427704;
        public final static int tv_contact_name = 2131427810;
        public final static int tv_contact_us = 2131427508;
        public final static int tv_content = 2131427695;
        public final static int tv_copyright = 2131427355;
        public final static int tv_corp_desc = 2131427830;
        public final static int tv_corp_info = 2131427539;
        public final static int tv_corp_intro = 2131427770;
        public final static int tv_corp_name = 2131427764;
        public final static int tv_cost = 2131427708;
        public final static int tv_count = 2131427860;
        public final static int tv_course_action = 2131427813;
        public final static int tv_course_add = 2131427631;
        public final static int tv_course_classmates = 2131427816;
        public final static int tv_course_classmates_desc = 2131427815;
        public final static int tv_course_desc = 2131427433;
        public final static int tv_course_entry = 2131427820;
        public final static int tv_course_entry_desc = 2131427819;
        public final static int tv_course_info = 2131427632;
        public final static int tv_course_name = 2131427431;
    }
}
