package com.lantevik.mianliao;

/** ResourceIds is a mapping from resource files to java static ids. */
public final class ResourceIds {
  /**
   * Holds string ids as compile-time constants, so javac copies each value into every class that
   * reads it. After changing a value here, rebuild all callers as well, or they keep the old
   * number.
   */
  public static final class StringIds {
    /**
     * Each value is one more than the line above it, with names in sorted order. Adding or
     * removing a name shifts the value of every later entry, so callers must always use the field
     * name, never a literal number.
     */
    public static final int news_tst_fetch_cmt_failed = 2131559038;
    public static final int news_tst_fetch_list_failed = 2131559039;
    public static final int news_tst_like_failed = 2131559040;
    public static final int news_tst_like_success = 2131559041;
    public static final int news_tst_not_found = 2131559042;
    public static final int news_tst_ticket_failed = 2131559043;
    public static final int news_tst_unfavorite_failed = 2131559044;
    public static final int news_tst_unfavorite_success = 2131559045;
    public static final int news_tst_unlike_failed = 2131559046;
    public static final int news_tst_unlike_success = 2131559047;
    /**
     * The names are sorted as whole strings, not grouped by prefix. That is why no_network sits
     * between the news_ block and the ntc_ block: "no" sorts after "ne" and before "nt".
     */
    public static final int no_network = 2131559048;
    public static final int ntc_bounty_at = 2131559049;
    public static final int ntc_bounty_rated = 2131559050;
    public static final int ntc_bounty_request = 2131559051;
    public static final int ntc_comment_at = 2131559052;
    public static final int ntc_comment_reply = 2131559053;
    public static final int ntc_forum_invite = 2131559054;
    public static final int ntc_forum_post_at = 2131559055;
    public static final int ntc_forum_post_share = 2131559056;
    public static final int ntc_forum_reply_at = 2131559057;
    public static final int ntc_forum_reply_post = 2131559058;
    public static final int ntc_forum_reply_reply = 2131559059;
    public static final int ntc_qa_answer_accept = 2131559060;
    public static final int ntc_qa_answer_at = 2131559061;
    public static final int ntc_qa_quest_answer = 2131559062;
    public static final int ntc_qa_quest_at = 2131559063;
    public static final int ntc_sys_medal = 2131559064;
    public static final int ntc_sys_msg = 2131559065;
    public static final int ntc_title = 2131559066;
    public static final int ntc_tst_list_failed = 2131559067;
    public static final int ntc_tst_summary_failed = 2131559068;
    /**
     * The numeric suffixes sort as text. The six offer_desc ids run 2131559069 to 2131559074 in
     * the order 100, 101, 102, 200, 201, 202. A suffix such as 1000 would sort between 100 and 101
     * and shift the ids after it.
     */
    public static final int offer_desc_100 = 2131559069;
    public static final int offer_desc_101 = 2131559070;
    public static final int offer_desc_102 = 2131559071;
    public static final int offer_desc_200 = 2131559072;
    public static final int offer_desc_201 = 2131559073;
    public static final int offer_desc_202 = 2131559074;
    public static final int offer_title_receive = 2131559075;
    public static final int offer_title_send = 2131559076;
    public static final int offer_tst_failed = 2131559077;
    public static final int offer_view_details = 2131559078;
    public static final int om_accept = 2131559079;
    public static final int om_add_user = 2131559080;
    public static final int om_call_back = 2131559081;
    public static final int om_call_ended = 2131559082;
    public static final int om_call_error = 2131559083;
    public static final int om_call_failed = 2131559084;
    public static final int om_call_rejected = 2131559085;
    public static final int om_change_call_to = 2131559086;
    public static final int om_change_type = 2131559087;
    public static final int om_connecting = 2131559088;
    public static final int om_disable_video = 2131559089;
    public static final int om_enable_video = 2131559090;
    public static final int om_end_call = 2131559091;
    public static final int om_example_user = 2131559092;
    public static final int om_link_lost = 2131559093;
    public static final int om_missed_call = 2131559094;
    public static final int om_mute = 2131559095;
    public static final int om_not_in_call = 2131559096;
    public static final int om_reject = 2131559097;
    public static final int om_return_back = 2131559098;
    public static final int om_ringing = 2131559099;
    public static final int om_speaker = 2131559100;
    public static final int om_type_change_failed = 2131559101;
    public static final int om_user_busy = 2131559102;
    public static final int om_user_unavailable = 2131559103;
    public static final int om_video = 2131559104;
    public static final int om_voice = 2131559105;
    public static final int please_choose = 2131559106;
    public static final int pocket_content = 2131559107;
    public static final int pocket_no_client = 2131559108;
    public static final int pocket_showword = 2131559109;
    public static final int points_count = 2131559110;
    public static final int points_desc = 2131559111;
    public static final int points_info = 2131559112;
    public static final int points_mine = 2131559113;
    public static final int points_my_quests = 2131559114;
    public static final int points_quest_desc = 2131559115;
    public static final int points_quest_desc_points = 2131559116;
    public static final int points_see_points_intro = 2131559117;
    public static final int points_usa_failed = 2131559118;
    public static final int post = 2131559119;
    /**
     * An underscore (code 95) sorts before lowercase letters. So "pr_" comes before "prof", and
     * pr_failed and pr_success come just ahead of the prof_ block.
     */
    public static final int pr_failed = 2131559120;
    public static final int pr_success = 2131559121;
    public static final int prof_account = 2131559122;
    public static final int prof_blacklist_add = 2131559123;
    public static final int prof_blacklist_add_desc = 2131559124;
    public static final int prof_blacklist_add_failed = 2131559125;
    public static final int prof_blacklist_add_success = 2131559126;
    public static final int prof_blacklist_remove = 2131559127;
    public static final int prof_blacklist_remove_failed = 2131559128;
    public static final int prof_blacklist_remove_success = 2131559129;
    public static final int prof_cant_get_medal_info = 2131559130;
    public static final int prof_change_not_saved = 2131559131;
    public static final int prof_change_not_saved_desc = 2131559132;
    public static final int prof_chat = 2131559133;
    public static final int prof_contact_add = 2131559134;
    public static final int prof_contact_remove = 2131559135;
    public static final int prof_contact_remove_desc = 2131559136;
    public static final int prof_contact_remove_failed = 2131559137;
    public static final int prof_contact_remove_success = 2131559138;
    public static final int prof_delete_photo = 2131559139;
    public static final int prof_desc_grade = 2131559140;
    public static final int prof_discard = 2131559141;
    public static final int prof_edit = 2131559142;
    public static final int prof_edit_profile = 2131559143;
    public static final int prof_email = 2131559144;
    public static final int prof_email_malformed = 2131559145;
    public static final int prof_failed_save_picture = 2131559146;
    public static final int prof_failed_update_profile = 2131559147;
    public static final int prof_female = 2131559148;
    public static final int prof_gender = 2131559149;
    public static final int prof_getting_medal = 2131559150;
    public static final int prof_log_out = 2131559151;
    public static final int prof_male = 2131559152;
    public static final int prof_my_medal = 2131559153;
    public static final int prof_my_qrcode = 2131559154;
    public static final int prof_new_password = 2131559155;
    public static final int prof_new_password_too_short = 2131559156;
    public static final int prof_nick_name = 2131559157;
    public static final int prof_no_medal = 2131559158;
    public static final int prof_no_short_desc = 2131559159;
    public static final int prof_not_connected = 2131559160;
    public static final int prof_old_password = 2131559161;
    public static final int prof_old_password_wrong = 2131559162;
    public static final int prof_password_again = 2131559163;
    public static final int prof_password_dont_match = 2131559164;
    public static final int prof_phone = 2131559165;
    public static final int prof_real_name = 2131559166;
    public static final int prof_remark = 2131559167;
    public static final int prof_remark_update_failed = 2131559168;
    public static final int prof_remark_updated = 2131559169;
    public static final int prof_save = 2131559170;
    public static final int prof_send_email = 2131559171;
    public static final int prof_set_as_avatar = 2131559172;
    public static final int prof_short_desc = 2131559173;
    public static final int prof_update_avatar = 2131559174;
    public static final int prof_update_password = 2131559175;
    public static final int prof_update_password_failed = 2131559176;
    public static final int prof_update_password_success = 2131559177;
    public static final int prof_update_photo = 2131559178;
    public static final int prof_user_not_exist = 2131559179;
    public static final int prom_get_info_failed = 2131559180;
    public static final int prom_no_promotion_found = 2131559181;
    public static final int prom_take_a_look = 2131559182;
    /**
     * The from_bottom labels come before the plain labels because 'f' sorts before 'p', 'r' and
     * 't'. The seven pull_to_refresh ids are therefore not grouped by direction.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131559183;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131559184;
    public static final int pull_to_refresh_from_bottom_release_label = 2131559185;
    public static final int pull_to_refresh_pull_label = 2131559186;
    public static final int pull_to_refresh_refreshing_label = 2131559187;
    public static final int pull_to_refresh_release_label = 2131559188;
    public static final int pull_to_refresh_tap_label = 2131559189;
    public static final int qa_answer = 2131559190;
    public static final int qa_ask = 2131559191;
    public static final int qa_choose_answer = 2131559192;
    public static final int qa_choose_answer_desc = 2131559193;
    public static final int qa_choose_answer_failed = 2131559194;
    public static final int qa_choose_answer_success = 2131559195;
    public static final int qa_choose_image = 2131559196;
    public static final int qa_create_an_answer = 2131559197;
    public static final int qa_desc_empty = 2131559198;
    public static final int qa_discard_continue = 2131559199;
    public static final int qa_discard_message = 2131559200;
    public static final int qa_discard_quit = 2131559201;
    public static final int qa_discard_title = 2131559202;
    public static final int qa_get_data_failed = 2131559203;
    public static final int qa_handle_image_failed = 2131559204;
    public static final int qa_invalid_question = 2131559205;
    public static final int qa_menu_all = 2131559206;
    public static final int qa_menu_answered = 2131559207;
    public static final int qa_menu_asked = 2131559208;
    public static final int qa_post_hint_answer = 2131559209;
    public static final int qa_post_hint_question = 2131559210;
    public static final int qa_question = 2131559211;
    public static final int qa_solved = 2131559212;
    public static final int qa_submit = 2131559213;
    public static final int qa_upload_failed = 2131559214;
    public static final int qa_upload_message = 2131559215;
    public static final int qa_upload_quit = 2131559216;
    public static final int qa_upload_title = 2131559217;
    public static final int qa_upload_wait = 2131559218;
    public static final int qrc_desc_user = 2131559219;
    public static final int qrc_failed_gen_qrcode = 2131559220;
    public static final int qrc_qrcode_save_failed = 2131559221;
    public static final int qrc_qrcode_saved = 2131559222;
    public static final int qrc_title = 2131559223;
    public static final int qrc_view = 2131559224;
    public static final int quest_begin = 2131559225;
    public static final int quest_congrat = 2131559226;
    public static final int quest_correct = 2131559227;
    public static final int quest_exit = 2131559228;
    public static final int quest_next = 2131559229;
    public static final int quest_no_more = 2131559230;
    public static final int quest_number = 2131559231;
    public static final int quest_wrong = 2131559232;
    /**
     * question_mark follows quest_wrong because '_' sorts before 'i'. The quest_ block (2131559225
     * to 2131559232) ends just before it. A new quest_ name would move question_mark's id up by
     * one.
     */
    public static final int question_mark = 2131559233;
    public static final int ref_friends = 2131559234;
    public static final int refuse = 2131559235;
    public static final int reg_account_info = 2131559236;
    public static final int reg_avatar = 2131559237;
    public static final int reg_avatar_confirmation = 2131559238;
    public static final int reg_choose_department = 2131559239;
    public static final int reg_choose_department_hint = 2131559240;
    public static final int reg_choose_department_search_hint = 2131559241;
    public static final int reg_choose_school = 2131559242;
    public static final int reg_choose_school_hint = 2131559243;
    public static final int reg_choose_school_search_hint = 2131559244;
    public static final int reg_choose_start_year = 2131559245;
    public static final int reg_department = 2131559246;
    public static final int reg_edu_info = 2131559247;
    public static final int reg_email_hint = 2131559248;
    public static final int reg_email_invalid = 2131559249;
    public static final int reg_existing_username = 2131559250;
    public static final int reg_failed = 2131559251;
    public static final int reg_finish = 2131559252;
    public static final int reg_format_nickname = 2131559253;
    public static final int reg_format_password = 2131559254;
    public static final int reg_format_password_inconsistent = 2131559255;
    public static final int reg_format_user_name = 2131559256;
    public static final int reg_login_name = 2131559257;
    public static final int reg_login_name_hint = 2131559258;
    public static final int reg_next = 2131559259;
    public static final int reg_nick_name = 2131559260;
    public static final int reg_nick_name_hint = 2131559261;
    public static final int reg_optional_info = 2131559262;
    public static final int reg_other_department = 2131559263;
    public static final int reg_other_school = 2131559264;
    public static final int reg_password = 2131559265;
    public static final int reg_password_again = 2131559266;
    public static final int reg_password_again_hint = 2131559267;
    public static final int reg_password_hint = 2131559268;
    public static final int reg_school = 2131559269;
    public static final int reg_setup_now = 2131559270;
    public static final int reg_start_year = 2131559271;
    public static final int reg_start_year_desc = 2131559272;
    public static final int reg_username_not_available = 2131559273;
    public static final int reply = 2131559274;
    public static final int report = 2131559275;
    public static final int rpl_hint_reply = 2131559276;
    public static final int rpl_title = 2131559277;
    public static final int rpl_tst_content_empty = 2131559278;
    public static final int rsm_birth_year = 2131559279;
    public static final int rsm_category = 2131559280;
    public static final int rsm_email = 2131559281;
    public static final int rsm_email_hint = 2131559282;
    public static final int rsm_intro = 2131559283;
    public static final int rsm_intro_hint = 2131559284;
    public static final int rsm_phone = 2131559285;
    public static final int rsm_phone_hint = 2131559286;
    public static final int rsm_photo = 2131559287;
    public static final int rsm_qq = 2131559288;
    public static final int rsm_qq_hint = 2131559289;
    public static final int rsm_real_name = 2131559290;
    public static final int rsm_real_name_hint = 2131559291;
    public static final int rsm_save = 2131559292;
    public static final int rsm_title = 2131559293;
    public static final int rsm_title_mine = 2131559294;
    public static final int rsm_tst_empty_birth_year = 2131559295;
    public static final int rsm_tst_empty_category = 2131559296;
    public static final int rsm_tst_emtpy_contact_method = 2131559297;
    public static final int rsm_tst_exceeded_category = 2131559298;
    public static final int rsm_tst_incorrect_email = 2131559299;
    public static final int rsm_tst_incorrect_phone = 2131559300;
    public static final int rsm_tst_incorrect_qq = 2131559301;
    public static final int rsm_tst_incorrect_real_name = 2131559302;
    public static final int rsm_tst_load_failed = 2131559303;
    public static final int rsm_tst_save_failed = 2131559304;
    public static final int rsm_type = 2131559305;
    public static final int rsm_user_status = 2131559306;
    /**
     * The three status ids are consecutive today: 2131559307, 2131559308 and 2131559309. Adding an
     * index to rsm_user_status_0 would only work until a name sorting between them is added, so
     * refer to each field by name.
     */
    public static final int rsm_user_status_0 = 2131559307;
    public static final int rsm_user_status_1 = 2131559308;
    public static final int rsm_user_status_2 = 2131559309;
    public static final int scan_call = 2131559310;
    public static final int scan_camera_not_available = 2131559311;
    public static final int scan_clip_board_label = 2131559312;
    public static final int scan_copy = 2131559313;
    public static final int scan_handling = 2131559314;
    public static final int scan_hint = 2131559315;
    public static final int scan_open = 2131559316;
    public static final int scan_result = 2131559317;
    public static final int scan_send_email = 2131559318;
    /**
     * These constants identify string entries, not the domain text itself. The text has to be read
     * from resources at run time.
     */
    public static final int server_domain_dev = 2131559319;
    public static final int server_domain_prod = 2131559320;
    public static final int server_domain_prod_chat = 2131559321;
    public static final int service_email = 2131559322;
    public static final int service_email_underline = 2131559323;
    public static final int set_avatar = 2131559324;
    public static final int set_scene_image = 2131559325;
    public static final int setting_about = 2131559326;
    public static final int setting_contacts_blacklist = 2131559327;
    public static final int setting_daily_course_alarm = 2131559328;
    public static final int setting_daily_course_alarm_hour = 2131559329;
    public static final int setting_daily_course_alarm_minute = 2131559330;
    public static final int setting_daily_course_alarm_time = 2131559331;
    public static final int setting_daily_course_alarm_time_summary = 2131559332;
    public static final int setting_default_tab = 2131559333;
    public static final int setting_enter_send_message = 2131559334;
    public static final int setting_hide_contact_info = 2131559335;
    public static final int setting_new_message_sound = 2131559336;
    public static final int setting_new_message_vibrate = 2131559337;
    public static final int setting_nick_hint = 2131559338;
    public static final int setting_nick_hint_msg = 2131559339;
    public static final int setting_night_mode = 2131559340;
    public static final int setting_no_hint = 2131559341;
    public static final int setting_only_download_pictures_with_wifi = 2131559342;
    public static final int setting_privacy = 2131559343;
    public static final int setting_set_now = 2131559344;
    public static final int setting_temporary_chat = 2131559345;
    public static final int setting_title = 2131559346;
    public static final int setting_update_failed = 2131559347;
    public static final int share = 2131559348;
    public static final int sns_share_answer = 2131559349;
    public static final int sns_share_common = 2131559350;
    public static final int sns_share_medal = 2131559351;
    public static final int sns_share_question = 2131559352;
    public static final int sns_share_title = 2131559353;
    public static final int storage_not_available = 2131559354;
    public static final int tab_bounty = 2131559355;
    public static final int tab_forum = 2131559356;
    public static final int tab_more = 2131559357;
    public static final int tab_news = 2131559358;
    public static final int take_a_photo = 2131559359;
    public static final int tic_continue = 2131559360;
    public static final int tic_desc_failed = 2131559361;
    public static final int tic_desc_success = 2131559362;
    public static final int tic_fail_checked_on = 2131559363;
    public static final int tic_fail_invalid = 2131559364;
    public static final int tic_fail_not_authed = 2131559365;
    public static final int tic_fail_other = 2131559366;
    public static final int tic_input_correct_ticket = 2131559367;
    public static final int tic_input_hint = 2131559368;
    public static final int tic_manual_check = 2131559369;
    public static final int tic_recent_wicket_records = 2131559370;
    public static final int tic_ticket = 2131559371;
    public static final int tic_title = 2131559372;
    public static final int tic_view_records = 2131559373;
    public static final int tic_wicket_failed = 2131559374;
    public static final int tic_wicket_success = 2131559375;
    public static final int time = 2131559376;
    /**
     * This name group is sorted like the rest, so one more socialize string shifts every id from
     * here to the end of the class.
     */
    public static final int umeng_example_home_btn_plus = 2131559377;
    public static final int umeng_socialize_back = 2131559378;
    public static final int umeng_socialize_cancel_btn_str = 2131559379;
    public static final int umeng_socialize_comment = 2131559380;
    public static final int umeng_socialize_comment_detail = 2131559381;
    public static final int umeng_socialize_content_hint = 2131559382;
    public static final int umeng_socialize_friends = 2131559383;
    public static final int umeng_socialize_img_des = 2131559384;
    public static final int umeng_socialize_laiwang_default_content = 2131559385;
    public static final int umeng_socialize_login = 2131559386;
    public static final int umeng_socialize_login_qq = 2131559387;
    public static final int umeng_socialize_msg_hor = 2131559388;
    public static final int umeng_socialize_msg_min = 2131559389;
    public static final int umeng_socialize_msg_sec = 2131559390;
    public static final int umeng_socialize_near_At = 2131559391;
    public static final int umeng_socialize_network_break_alert = 2131559392;
    public static final int umeng_socialize_send = 2131559393;
    public static final int umeng_socialize_send_btn_str = 2131559394;
    public static final int umeng_socialize_share = 2131559395;
    public static final int umeng_socialize_share_content = 2131559396;
    public static final int umeng_socialize_text_add_custom_platform = 2131559397;
    public static final int umeng_socialize_text_authorize = 2131559398;
    public static final int umeng_socialize_text_choose_account = 2131559399;
    public static final int umeng_socialize_text_comment_hint = 2131559400;
    public static final int umeng_socialize_text_douban_key = 2131559401;
    public static final int umeng_socialize_text_friend_list = 2131559402;
    public static final int umeng_socialize_text_laiwang_dynamic_key = 2131559403;
    public static final int umeng_socialize_text_laiwang_key = 2131559404;
    public static final int umeng_socialize_text_loading_message = 2131559405;
    public static final int umeng_socialize_text_login_fail = 2131559406;
    public static final int umeng_socialize_text_qq_key = 2131559407;
    public static final int umeng_socialize_text_qq_zone_key = 2131559408;
    public static final int umeng_socialize_text_renren_key = 2131559409;
    public static final int umeng_socialize_text_sina_key = 2131559410;
    /**
     * The last id is 2131559411, and 2131559411 - 2131559038 = 373, so the class spans 374
     * consecutive values. A gap or a duplicate would mean the list is out of step with the sort
     * order described above.
     */
    public static final int umeng_socialize_text_tencent_key = 2131559411;
  }
}
