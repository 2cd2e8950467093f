package com.lantevik.mianliao;

public final class ResourceIds {
	
	/**
	 * 布局资源索引
	 */
	public static final class LayoutRes {
		/** R.layout.activity_about */
		public static final int activity_about = 2130903040;
		/** R.layout.activity_account_basic */
		public static final int activity_account_basic = 2130903041;
		/** R.layout.activity_account_opt */
		public static final int activity_account_opt = 2130903042;
		/** R.layout.activity_add_contact */
		public static final int activity_add_contact = 2130903043;
		/** R.layout.activity_all_medals */
		public static final int activity_all_medals = 2130903044;
		/** R.layout.activity_base */
		public static final int activity_base = 2130903045;
		/** R.layout.activity_bounty_credits */
		public static final int activity_bounty_credits = 2130903046;
		/** R.layout.activity_bounty_details */
		public static final int activity_bounty_details = 2130903047;
		/** R.layout.activity_bounty_list */
		public static final int activity_bounty_list = 2130903048;
		/** R.layout.activity_bounty_post */
		public static final int activity_bounty_post = 2130903049;
		/** R.layout.activity_bounty_rating */
		public static final int activity_bounty_rating = 2130903050;
		/** R.layout.activity_browser */
		public static final int activity_browser = 2130903051;
		/** R.layout.activity_chat */
		public static final int activity_chat = 2130903052;
		/** R.layout.activity_checkable_contacts */
		public static final int activity_checkable_contacts = 2130903053;
		/** R.layout.activity_choose_start_year */
		public static final int activity_choose_start_year = 2130903054;
		/** R.layout.activity_classmates */
		public static final int activity_classmates = 2130903055;
		/** R.layout.activity_contact */
		public static final int activity_contact = 2130903056;
		/** R.layout.activity_contacts_blacklist */
		public static final int activity_contacts_blacklist = 2130903057;
		/** R.layout.activity_course */
		public static final int activity_course = 2130903058;
		/** R.layout.activity_course_forum */
		public static final int activity_course_forum = 2130903059;
		/** R.layout.activity_course_score */
		public static final int activity_course_score = 2130903060;
		/** R.layout.activity_course_settings */
		public static final int activity_course_settings = 2130903061;
		/** R.layout.activity_curriculum */
		public static final int activity_curriculum = 2130903062;
		/** R.layout.activity_curriculum_widget_hint */
		public static final int activity_curriculum_widget_hint = 2130903063;
		/** R.layout.activity_developing */
		public static final int activity_developing = 2130903064;
		/** R.layout.activity_edit_course */
		public static final int activity_edit_course = 2130903065;
		/** R.layout.activity_edit_forum */
		public static final int activity_edit_forum = 2130903066;
		/** R.layout.activity_edit_profile */
		public static final int activity_edit_profile = 2130903067;
		/** R.layout.activity_eduinfo */
		public static final int activity_eduinfo = 2130903068;
		/** R.layout.activity_face_match */
		public static final int activity_face_match = 2130903069;
		/** R.layout.activity_feedback */
		public static final int activity_feedback = 2130903070;
		/** R.layout.activity_forgot_password */
		public static final int activity_forgot_password = 2130903071;
		/** R.layout.activity_forum_events */
		public static final int activity_forum_events = 2130903072;
		/** R.layout.activity_forum_post */
		public static final int activity_forum_post = 2130903073;
		/** R.layout.activity_forum_post_details */
		public static final int activity_forum_post_details = 2130903074;
		/** R.layout.activity_forum_search */
		public static final int activity_forum_search = 2130903075;
		/** R.layout.activity_id_verify */
		public static final int activity_id_verify = 2130903076;
		/** R.layout.activity_image */
		public static final int activity_image = 2130903077;
		/** R.layout.activity_inactive */
		public static final int activity_inactive = 2130903078;
		/** R.layout.activity_job_detail */
		public static final int activity_job_detail = 2130903079;
		/** R.layout.activity_jobs */
		public static final int activity_jobs = 2130903080;
		/** R.layout.activity_login */
		public static final int activity_login = 2130903081;
		/** R.layout.activity_main */
		public static final int activity_main = 2130903082;
		/** R.layout.activity_map */
		public static final int activity_map = 2130903083;
		/** R.layout.activity_medal */
		public static final int activity_medal = 2130903084;
		/** R.layout.activity_news_comment */
		public static final int activity_news_comment = 2130903085;
		/** R.layout.activity_news_details */
		public static final int activity_news_details = 2130903086;
		/** R.layout.activity_news_source_about */
		public static final int activity_news_source_about = 2130903087;
		/** R.layout.activity_news_source_details */
		public static final int activity_news_source_details = 2130903088;
		/** R.layout.activity_news_source_news */
		public static final int activity_news_source_news = 2130903089;
		/** R.layout.activity_news_sources_followed */
		public static final int activity_news_sources_followed = 2130903090;
		/** R.layout.activity_news_sources_search */
		public static final int activity_news_sources_search = 2130903091;
		/** R.layout.activity_notice_list */
		public static final int activity_notice_list = 2130903092;
		/** R.layout.activity_notice_summary */
		public static final int activity_notice_summary = 2130903093;
		/** R.layout.activity_person_around */
		public static final int activity_person_around = 2130903094;
		/** R.layout.activity_privacy_settings */
		public static final int activity_privacy_settings = 2130903095;
		/** R.layout.activity_profile */
		public static final int activity_profile = 2130903096;
		/** R.layout.activity_promotion */
		public static final int activity_promotion = 2130903097;
		/** R.layout.activity_qa */
		public static final int activity_qa = 2130903098;
		/** R.layout.activity_qa_question */
		public static final int activity_qa_question = 2130903099;
		/** R.layout.activity_qr_card */
		public static final int activity_qr_card = 2130903100;
		/** R.layout.activity_question */
		public static final int activity_question = 2130903101;
		/** R.layout.activity_quests */
		public static final int activity_quests = 2130903102;
		/** R.layout.activity_recent_chat */
		public static final int activity_recent_chat = 2130903103;
		/** R.layout.activity_remark */
		public static final int activity_remark = 2130903104;
		/** R.layout.activity_reply */
		public static final int activity_reply = 2130903105;
		/** R.layout.activity_resume */
		public static final int activity_resume = 2130903106;
		/** R.layout.activity_scan */
		public static final int activity_scan = 2130903107;
		/** R.layout.activity_search_course */
		public static final int activity_search_course = 2130903108;
		/** R.layout.activity_search_generic */
		public static final int activity_search_generic = 2130903109;
		/** R.layout.activity_search_specific_course */
		public static final int activity_search_specific_course = 2130903110;
		/** R.layout.activity_settings */
		public static final int activity_settings = 2130903111;
		/** R.layout.activity_splash */
		public static final int activity_splash = 2130903112;
		/** R.layout.activity_splash_promotion */
		public static final int activity_splash_promotion = 2130903113;
		/** R.layout.activity_subrequest */
		public static final int activity_subrequest = 2130903114;
		/** R.layout.activity_update_password */
		public static final int activity_update_password = 2130903115;
		/** R.layout.activity_voters */
		public static final int activity_voters = 2130903116;
		/** R.layout.activity_wicket */
		public static final int activity_wicket = 2130903117;
		/** R.layout.basic_call */
		public static final int basic_call = 2130903118;
		/** R.layout.bounty_details_header */
		public static final int bounty_details_header = 2130903119;
		/** R.layout.btn_navi */
		public static final int btn_navi = 2130903120;
		/** R.layout.call */
		public static final int call = 2130903121;
		/** R.layout.call_fragment */
		public static final int call_fragment = 2130903122;
		/** R.layout.call_fragment_activity */
		public static final int call_fragment_activity = 2130903123;
		/** R.layout.call_video_fragment */
		public static final int call_video_fragment = 2130903124;
		/** R.layout.card_item */
		public static final int card_item = 2130903125;
		/** R.layout.cf_reply */
		public static final int cf_reply = 2130903126;
		/** R.layout.chat_emotion_item */
		public static final int chat_emotion_item = 2130903127;
		/** R.layout.chat_emotion_item_holder */
		public static final int chat_emotion_item_holder = 2130903128;
		/** R.layout.chat_emotion_page */
		public static final int chat_emotion_page = 2130903129;
		/** R.layout.chat_more */
		public static final int chat_more = 2130903130;
		/** R.layout.chat_no_chat */
		public static final int chat_no_chat = 2130903131;
		/** R.layout.checkin_stamp */
		public static final int checkin_stamp = 2130903132;
		/** R.layout.ci_content_conf */
		public static final int ci_content_conf = 2130903133;
		/** R.layout.ci_title */
		public static final int ci_title = 2130903134;
		/** R.layout.comp_bounty_view */
		public static final int comp_bounty_view = 2130903135;
		/** R.layout.comp_forum_event_view */
		public static final int comp_forum_event_view = 2130903136;
		/** R.layout.comp_progress_button */
		public static final int comp_progress_button = 2130903137;
		/** R.layout.comp_static_map */
		public static final int comp_static_map = 2130903138;
		/** R.layout.comp_view_switcher */
		public static final int comp_view_switcher = 2130903139;
		/** R.layout.comp_vote */
		public static final int comp_vote = 2130903140;
		/** R.layout.comp_vote_view */
		public static final int comp_vote_view = 2130903141;
		/** R.layout.course_item */
		public static final int course_item = 2130903142;
		/** R.layout.course_period_picker */
		public static final int course_period_picker = 2130903143;
		/** R.layout.daily_course_alarm_picker */
		public static final int daily_course_alarm_picker = 2130903144;
		/** R.layout.dialog_list_view */
		public static final int dialog_list_view = 2130903145;
		/** R.layout.forum_header */
		public static final int forum_header = 2130903146;
		/** R.layout.forum_list_header */
		public static final int forum_list_header = 2130903147;
		/** R.layout.forum_post_edit_event */
		public static final int forum_post_edit_event = 2130903148;
		/** R.layout.grid_item_photo */
		public static final int grid_item_photo = 2130903149;
		/** R.layout.gv_item_week */
		public static final int gv_item_week = 2130903150;
		/** R.layout.hr_divider */
		public static final int hr_divider = 2130903151;
		/** R.layout.hr_divider_with_margin */
		public static final int hr_divider_with_margin = 2130903152;
		/** R.layout.item_course_avatar */
		public static final int item_course_avatar = 2130903153;
		/** R.layout.item_course_period */
		public static final int item_course_period = 2130903154;
		/** R.layout.item_period_number */
		public static final int item_period_number = 2130903155;
		/** R.layout.item_post_image */
		public static final int item_post_image = 2130903156;
		/** R.layout.item_property */
		public static final int item_property = 2130903157;
		/** R.layout.light_dialog */
		public static final int light_dialog = 2130903158;
		/** R.layout.list_header_bounty_tab */
		public static final int list_header_bounty_tab = 2130903159;
		/** R.layout.list_header_corp_info */
		public static final int list_header_corp_info = 2130903160;
		/** R.layout.list_header_jobs */
		public static final int list_header_jobs = 2130903161;
		/** R.layout.list_header_quest */
		public static final int list_header_quest = 2130903162;
		/** R.layout.list_item_bounty */
		public static final int list_item_bounty = 2130903163;
		/** R.layout.list_item_bounty_contract */
		public static final int list_item_bounty_contract = 2130903164;
		/** R.layout.list_item_bounty_rating */
		public static final int list_item_bounty_rating = 2130903165;
		/** R.layout.list_item_cf_event */
		public static final int list_item_cf_event = 2130903166;
		/** R.layout.list_item_cf_post */
		public static final int list_item_cf_post = 2130903167;
		/** R.layout.list_item_cf_post_single */
		public static final int list_item_cf_post_single = 2130903168;
		/** R.layout.list_item_cf_post_stick */
		public static final int list_item_cf_post_stick = 2130903169;
		/** R.layout.list_item_cf_reply */
		public static final int list_item_cf_reply = 2130903170;
		/** R.layout.list_item_cf_reply_with_quote */
		public static final int list_item_cf_reply_with_quote = 2130903171;
		/** R.layout.list_item_chat */
		public static final int list_item_chat = 2130903172;
		/** R.layout.list_item_chat_me */
		public static final int list_item_chat_me = 2130903173;
		/** R.layout.list_item_checkable_contact */
		public static final int list_item_checkable_contact = 2130903174;
		/** R.layout.list_item_classmate */
		public static final int list_item_classmate = 2130903175;
		/** R.layout.list_item_contact */
		public static final int list_item_contact = 2130903176;
		/** R.layout.list_item_course */
		public static final int list_item_course = 2130903177;
		/** R.layout.list_item_course_name */
		public static final int list_item_course_name = 2130903178;
		/** R.layout.list_item_dialog */
		public static final int list_item_dialog = 2130903179;
		/** R.layout.list_item_dialog_checkable */
		public static final int list_item_dialog_checkable = 2130903180;
		/** R.layout.list_item_event_home */
		public static final int list_item_event_home = 2130903181;
		/** R.layout.list_item_feedback */
		public static final int list_item_feedback = 2130903182;
		/** R.layout.list_item_feedback_sys */
		public static final int list_item_feedback_sys = 2130903183;
		/** R.layout.list_item_forum */
		public static final int list_item_forum = 2130903184;
		/** R.layout.list_item_forum_member */
		public static final int list_item_forum_member = 2130903185;
		/** R.layout.list_item_forum_search */
		public static final int list_item_forum_search = 2130903186;
		/** R.layout.list_item_friend_recommend */
		public static final int list_item_friend_recommend = 2130903187;
		/** R.layout.list_item_job */
		public static final int list_item_job = 2130903188;
		/** R.layout.list_item_medal */
		public static final int list_item_medal = 2130903189;
		/** R.layout.list_item_more */
		public static final int list_item_more = 2130903190;
		/** R.layout.list_item_more_blank */
		public static final int list_item_more_blank = 2130903191;
		/** R.layout.list_item_more_profile */
		public static final int list_item_more_profile = 2130903192;
		/** R.layout.list_item_new_request */
		public static final int list_item_new_request = 2130903193;
		/** R.layout.list_item_news_category */
		public static final int list_item_news_category = 2130903194;
		/** R.layout.list_item_news_source */
		public static final int list_item_news_source = 2130903195;
		/** R.layout.list_item_notice */
		public static final int list_item_notice = 2130903196;
		/** R.layout.list_item_offer */
		public static final int list_item_offer = 2130903197;
		/** R.layout.list_item_other_job */
		public static final int list_item_other_job = 2130903198;
		/** R.layout.list_item_person_around */
		public static final int list_item_person_around = 2130903199;
		/** R.layout.list_item_post_actor */
		public static final int list_item_post_actor = 2130903200;
		/** R.layout.list_item_qa_answer_a */
		public static final int list_item_qa_answer_a = 2130903201;
		/** R.layout.list_item_qa_answer_q */
		public static final int list_item_qa_answer_q = 2130903202;
		/** R.layout.list_item_qa_question */
		public static final int list_item_qa_question = 2130903203;
		/** R.layout.list_item_quest */
		public static final int list_item_quest = 2130903204;
		/** R.layout.list_item_quest_first */
		public static final int list_item_quest_first = 2130903205;
		/** R.layout.list_item_recent_chat */
		public static final int list_item_recent_chat = 2130903206;
		/** R.layout.list_item_score */
		public static final int list_item_score = 2130903207;
		/** R.layout.list_item_section */
		public static final int list_item_section = 2130903208;
		/** R.layout.list_item_tv_search_result */
		public static final int list_item_tv_search_result = 2130903209;
		/** R.layout.list_item_user_info */
		public static final int list_item_user_info = 2130903210;
		/** R.layout.list_item_vote */
		public static final int list_item_vote = 2130903211;
		/** R.layout.list_item_vote_input */
		public static final int list_item_vote_input = 2130903212;
		/** R.layout.list_item_wicket_record */
		public static final int list_item_wicket_record = 2130903213;
		/** R.layout.main */
		public static final int main = 2130903214;
		/** R.layout.main_tab_base */
		public static final int main_tab_base = 2130903215;
		/** R.layout.main_tab_bounty */
		public static final int main_tab_bounty = 2130903216;
		/** R.layout.main_tab_forumlist */
		public static final int main_tab_forumlist = 2130903217;
		/** R.layout.main_tab_more */
		public static final int main_tab_more = 2130903218;
		/** R.layout.main_tab_news */
		public static final int main_tab_news = 2130903219;
		/** R.layout.medal_card_item */
		public static final int medal_card_item = 2130903220;
		/** R.layout.merge_bounty_user */
		public static final int merge_bounty_user = 2130903221;
		/** R.layout.merge_forum_item */
		public static final int merge_forum_item = 2130903222;
		/** R.layout.merge_user_info */
		public static final int merge_user_info = 2130903223;
		/** R.layout.new_requests */
		public static final int new_requests = 2130903224;
		/** R.layout.news_comment */
		public static final int news_comment = 2130903225;
		/** R.layout.news_comment_list_header */
		public static final int news_comment_list_header = 2130903226;
		/** R.layout.news_details_body */
		public static final int news_details_body = 2130903227;
		/** R.layout.news_details_footer */
		public static final int news_details_footer = 2130903228;
		/** R.layout.news_details_header */
		public static final int news_details_header = 2130903229;
		/** R.layout.news_details_title_bar */
		public static final int news_details_title_bar = 2130903230;
		/** R.layout.news_list_footer */
		public static final int news_list_footer = 2130903231;
		/** R.layout.news_list_header */
		public static final int news_list_header = 2130903232;
		/** R.layout.news_source_details_footer */
		public static final int news_source_details_footer = 2130903233;
		/** R.layout.news_source_details_header */
		public static final int news_source_details_header = 2130903234;
		/** R.layout.news_ticket_view */
		public static final int news_ticket_view = 2130903235;
		/** R.layout.person_around_waiting */
		public static final int person_around_waiting = 2130903236;
		/** R.layout.popup_view */
		public static final int popup_view = 2130903237;
		/** R.layout.profile_basic */
		public static final int profile_basic = 2130903238;
		/** R.layout.profile_points */
		public static final int profile_points = 2130903239;
		/** R.layout.pull_to_refresh_header_horizontal */
		public static final int pull_to_refresh_header_horizontal = 2130903240;
		/** R.layout.pull_to_refresh_header_vertical */
		public static final int pull_to_refresh_header_vertical = 2130903241;
		/** R.layout.qa_item_body */
		public static final int qa_item_body = 2130903242;
		/** R.layout.question */
		public static final int question = 2130903243;
		/** R.layout.question_splash */
		public static final int question_splash = 2130903244;
		/** R.layout.search_view */
		public static final int search_view = 2130903245;
		/** R.layout.setting_item */
		public static final int setting_item = 2130903246;
		/** R.layout.setting_widget_checkbox */
		public static final int setting_widget_checkbox = 2130903247;
		/** R.layout.setting_widget_intent */
		public static final int setting_widget_intent = 2130903248;
		/** R.layout.shake_umeng_socialize_scrshot_snapshot */
		public static final int shake_umeng_socialize_scrshot_snapshot = 2130903249;
		/** R.layout.shake_umeng_socialize_share_dlg */
		public static final int shake_umeng_socialize_share_dlg = 2130903250;
		/** R.layout.switcher_item_forum */
		public static final int switcher_item_forum = 2130903251;
		/** R.layout.time_picker_date */
		public static final int time_picker_date = 2130903252;
		/** R.layout.time_picker_time */
		public static final int time_picker_time = 2130903253;
		/** R.layout.title_bar */
		public static final int title_bar = 2130903254;
		/** R.layout.umeng_bak_at_list */
		public static final int umeng_bak_at_list = 2130903255;
		/** R.layout.umeng_bak_at_list_item */
		public static final int umeng_bak_at_list_item = 2130903256;
		/** R.layout.umeng_bak_platform_item_simple */
		public static final int umeng_bak_platform_item_simple = 2130903257;
		/** R.layout.umeng_bak_platform_selector_dialog */
		public static final int umeng_bak_platform_selector_dialog = 2130903258;
		/** R.layout.umeng_socialize_actionbar */
		public static final int umeng_socialize_actionbar = 2130903259;
		/** R.layout.umeng_socialize_at_item */
		public static final int umeng_socialize_at_item = 2130903260;
		/** R.layout.umeng_socialize_at_overlay */
		public static final int umeng_socialize_at_overlay = 2130903261;
		/** R.layout.umeng_socialize_at_view */
		public static final int umeng_socialize_at_view = 2130903262;
		/** R.layout.umeng_socialize_base_alert_dialog */
		public static final int umeng_socialize_base_alert_dialog = 2130903263;
		/** R.layout.umeng_socialize_base_alert_dialog_button */
		public static final int umeng_socialize_base_alert_dialog_button = 2130903264;
		/** R.layout.umeng_socialize_bind_select_dialog */
		public static final int umeng_socialize_bind_select_dialog = 2130903265;
		/** R.layout.umeng_socialize_comment_content */
		public static final int umeng_socialize_comment_content = 2130903266;
		/** R.layout.umeng_socialize_comment_detail */
		public static final int umeng_socialize_comment_detail = 2130903267;
		/** R.layout.umeng_socialize_comment_detail_nomap */
		public static final int umeng_socialize_comment_detail_nomap = 2130903268;
		/** R.layout.umeng_socialize_comment_item */
		public static final int umeng_socialize_comment_item = 2130903269;
		/** R.layout.umeng_socialize_comment_more */
		public static final int umeng_socialize_comment_more = 2130903270;
		/** R.layout.umeng_socialize_comment_view */
		public static final int umeng_socialize_comment_view = 2130903271;
		/** R.layout.umeng_socialize_composer_header */
		public static final int umeng_socialize_composer_header = 2130903272;
		/** R.layout.umeng_socialize_facebook_login_activity_layout */
		public static final int umeng_socialize_facebook_login_activity_layout = 2130903273;
		/** R.layout.umeng_socialize_failed_load_page */
		public static final int umeng_socialize_failed_load_page = 2130903274;
		/** R.layout.umeng_socialize_full_alert_dialog */
		public static final int umeng_socialize_full_alert_dialog = 2130903275;
		/** R.layout.umeng_socialize_full_alert_dialog_item */
		public static final int umeng_socialize_full_alert_dialog_item = 2130903276;
		/** R.layout.umeng_socialize_full_curtain */
		public static final int umeng_socialize_full_curtain = 2130903277;
		/** R.layout.umeng_socialize_oauth_dialog */
		public static final int umeng_socialize_oauth_dialog = 2130903278;
		/** R.layout.umeng_socialize_post_comment */
		public static final int umeng_socialize_post_comment = 2130903279;
		/** R.layout.umeng_socialize_post_comment_platform */
		public static final int umeng_socialize_post_comment_platform = 2130903280;
		/** R.layout.umeng_socialize_post_share */
		public static final int umeng_socialize_post_share = 2130903281;
		/** R.layout.umeng_socialize_pull_to_refresh_header */
		public static final int umeng_socialize_pull_to_refresh_header = 2130903282;
		/** R.layout.umeng_socialize_shareboard_item */
		public static final int umeng_socialize_shareboard_item = 2130903283;
		/** R.layout.umeng_socialize_simple_spinner_item */
		public static final int umeng_socialize_simple_spinner_item = 2130903284;
		/** R.layout.umeng_socialize_titile_bar */
		public static final int umeng_socialize_titile_bar = 2130903285;
		/** R.layout.umeng_socialize_titile_bar_comment */
		public static final int umeng_socialize_titile_bar_comment = 2130903286;
		/** R.layout.umeng_socialize_ucenter */
		public static final int umeng_socialize_ucenter = 2130903287;
		/** R.layout.umeng_socialize_ucenter_platform_item */
		public static final int umeng_socialize_ucenter_platform_item = 2130903288;
		/** R.layout.wheel_item_period */
		public static final int wheel_item_period = 2130903289;
		/** R.layout.widget_course */
		public static final int widget_course = 2130903290;
		/** R.layout.widget_course_hint */
		public static final int widget_course_hint = 2130903291;
		/** R.layout.widget_course_item */
		public static final int widget_course_item = 2130903292;
	}
	/**
	 * 整数资源索引
	 */
	public static final class IntegerRes {
		/** R.integer.activity_slide_anim_duration */
		public static final int activity_slide_anim_duration = 2131492864;
		/** R.integer.call_loading_fade_in_duration */
		public static final int call_loading_fade_in_duration = 2131492865;
		/** R.integer.chat_emotion_num_columns */
		public static final int chat_emotion_num_columns = 2131492866;
		/** R.integer.mi_bty_help */
		public static final int mi_bty_help = 2131492867;
		/** R.integer.mi_bty_my_task */
		public static final int mi_bty_my_task = 2131492868;
		/** R.integer.mi_bty_new_task */
		public static final int mi_bty_new_task = 2131492869;
		/** R.integer.mi_cf_delete */
		public static final int mi_cf_delete = 2131492870;
		/** R.integer.mi_cf_like */
		public static final int mi_cf_like = 2131492871;
		/** R.integer.mi_cf_reply */
		public static final int mi_cf_reply = 2131492872;
		/** R.integer.mi_cf_report */
		public static final int mi_cf_report = 2131492873;
		/** R.integer.mi_cf_share */
		public static final int mi_cf_share = 2131492874;
		/** R.integer.mi_cf_show_post */
		public static final int mi_cf_show_post = 2131492875;
		/** R.integer.mi_cf_stick_thread */
		public static final int mi_cf_stick_thread = 2131492876;
		/** R.integer.mi_cf_view_posts */
		public static final int mi_cf_view_posts = 2131492877;
		/** R.integer.more_blank */
		public static final int more_blank = 2131492878;
		/** R.integer.more_profile */
		public static final int more_profile = 2131492879;
	}
	/**
	 * 音效资源索引
	 */
	public static final class BoolRes {
		/** R.raw.scan_notice */
		public static final int scan_notice = 2131099648;
		/** R.raw.shake_sound */
		public static final int shake_sound = 2131099649;
	}
	/**
	 * 字符串资源索引
	 */
	public static final class StringIds {
		/** R.string.umeng_socialize_text_tencent_no_connection */
		public static final int umeng_socialize_text_tencent_no_connection = 2131559412;
		/** R.string.umeng_socialize_text_tencent_no_install */
		public static final int umeng_socialize_text_tencent_no_install = 2131559413;
		/** R.string.umeng_socialize_text_tencent_oauth_login_fail */
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131559414;
		/** R.string.umeng_socialize_text_tencent_version_no_match */
		public static final int umeng_socialize_text_tencent_version_no_match = 2131559415;
		/** R.string.umeng_socialize_text_ucenter */
		public static final int umeng_socialize_text_ucenter = 2131559416;
		/** R.string.umeng_socialize_text_unauthorize */
		public static final int umeng_socialize_text_unauthorize = 2131559417;
		/** R.string.umeng_socialize_text_visitor */
		public static final int umeng_socialize_text_visitor = 2131559418;
		/** R.string.umeng_socialize_text_waitting */
		public static final int umeng_socialize_text_waitting = 2131559419;
		/** R.string.umeng_socialize_text_waitting_message */
		public static final int umeng_socialize_text_waitting_message = 2131559420;
		/** R.string.umeng_socialize_text_waitting_qq */
		public static final int umeng_socialize_text_waitting_qq = 2131559421;
		/** R.string.umeng_socialize_text_waitting_qzone */
		public static final int umeng_socialize_text_waitting_qzone = 2131559422;
		/** R.string.umeng_socialize_text_waitting_redirect */
		public static final int umeng_socialize_text_waitting_redirect = 2131559423;
		/** R.string.umeng_socialize_text_waitting_share */
		public static final int umeng_socialize_text_waitting_share = 2131559424;
		/** R.string.umeng_socialize_text_waitting_weixin */
		public static final int umeng_socialize_text_waitting_weixin = 2131559425;
		/** R.string.umeng_socialize_text_waitting_weixin_circle */
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131559426;
		/** R.string.umeng_socialize_text_waitting_yixin */
		public static final int umeng_socialize_text_waitting_yixin = 2131559427;
		/** R.string.umeng_socialize_text_waitting_yixin_circle */
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131559428;
		/** R.string.umeng_socialize_text_weixin_circle_key */
		public static final int umeng_socialize_text_weixin_circle_key = 2131559429;
		/** R.string.umeng_socialize_text_weixin_key */
		public static final int umeng_socialize_text_weixin_key = 2131559430;
		/** R.string.umeng_socialize_tip_blacklist */
		public static final int umeng_socialize_tip_blacklist = 2131559431;
		/** R.string.umeng_socialize_tip_loginfailed */
		public static final int umeng_socialize_tip_loginfailed = 2131559432;
		/** R.string.umeng_socialize_ucenter_login_title_guide */
		public static final int umeng_socialize_ucenter_login_title_guide = 2131559433;
		/** R.string.umeng_socialize_ucenter_login_title_platform */
		public static final int umeng_socialize_ucenter_login_title_platform = 2131559434;
		/** R.string.uncheck_all */
		public static final int uncheck_all = 2131559435;
		/** R.string.unfavorited */
		public static final int unfavorited = 2131559436;
		/** R.string.upd_failed_check_new_version */
		public static final int upd_failed_check_new_version = 2131559437;
		/** R.string.upd_has_update */
		public static final int upd_has_update = 2131559438;
		/** R.string.upd_has_update_major */
		public static final int upd_has_update_major = 2131559439;
		/** R.string.upd_no_new_version */
		public static final int upd_no_new_version = 2131559440;
		/** R.string.upd_update */
		public static final int upd_update = 2131559441;
		/** R.string.us_inactive_hint */
		public static final int us_inactive_hint = 2131559442;
		/** R.string.us_inactive_title */
		public static final int us_inactive_title = 2131559443;
		/** R.string.us_try_active */
		public static final int us_try_active = 2131559444;
		/** R.string.user_agreement */
		public static final int user_agreement = 2131559445;
		/** R.string.version */
		public static final int version = 2131559446;
		/** R.string.view */
		public static final int view = 2131559447;
		/** R.string.year */
		public static final int year = 2131559448;
		/** R.string.ynote_content */
		public static final int ynote_content = 2131559449;
		/** R.string.ynote_no_client */
		public static final int ynote_no_client = 2131559450;
		/** R.string.ynote_no_content */
		public static final int ynote_no_content = 2131559451;
		/** R.string.ynote_showword */
		public static final int ynote_showword = 2131559452;
	}
	/**
	 * 资源标识索引
	 */
	public static final class IdRes {
		/** R.id.addUser */
		public static final int addUser = 2131427682;
		/** R.id.av_avatar */
		public static final int av_avatar = 2131427364;
		/** R.id.av_forum_icon */
		public static final int av_forum_icon = 2131427476;
		/** R.id.basic_call_accept */
		public static final int basic_call_accept = 2131427659;
		/** R.id.basic_call_add_user */
		public static final int basic_call_add_user = 2131427663;
		/** R.id.basic_call_end */
		public static final int basic_call_end = 2131427661;
		/** R.id.basic_call_mute */
		public static final int basic_call_mute = 2131427665;
		/** R.id.basic_call_reject */
		public static final int basic_call_reject = 2131427660;
		/** R.id.basic_call_speaker */
		public static final int basic_call_speaker = 2131427664;
		/** R.id.basic_call_type_change */
		public static final int basic_call_type_change = 2131427662;
		/** R.id.basic_call_video_fragment_container */
		public static final int basic_call_video_fragment_container = 2131427658;
		/** R.id.both */
		public static final int both = 2131427339;
		/** R.id.bottom_middle_overlay */
		public static final int bottom_middle_overlay = 2131427680;
		/** R.id.btn_action */
		public static final int btn_action = 2131427733;
		/** R.id.btn_add_contact */
		public static final int btn_add_contact = 2131427601;
		/** R.id.btn_add_option */
		public static final int btn_add_option = 2131427515;
		/** R.id.btn_add_period */
		public static final int btn_add_period = 2131427474;
		/** R.id.btn_agree */
		public static final int btn_agree = 2131427837;
		/** R.id.btn_answer */
		public static final int btn_answer = 2131427608;
		/** R.id.btn_begin */
		public static final int btn_begin = 2131427918;
		/** R.id.btn_chat */
		public static final int btn_chat = 2131427600;
		/** R.id.btn_check */
		public static final int btn_check = 2131427536;
		/** R.id.btn_checkin */
		public static final int btn_checkin = 2131427446;
		/** R.id.btn_confirm */
		public static final int btn_confirm = 2131427361;
		/** R.id.btn_correct */
		public static final int btn_correct = 2131427915;
		/** R.id.btn_delete */
		public static final int btn_delete = 2131427751;
		/** R.id.btn_disband */
		public static final int btn_disband = 2131427489;
		/** R.id.btn_emotion */
		public static final int btn_emotion = 2131427418;
		/** R.id.btn_exit */
		public static final int btn_exit = 2131427917;
		/** R.id.btn_join */
		public static final int btn_join = 2131427605;
		/** R.id.btn_leave_course */
		public static final int btn_leave_course = 2131427448;
		/** R.id.btn_left */
		public static final int btn_left = 2131427533;
		/** R.id.btn_login */
		public static final int btn_login = 2131427555;
		/** R.id.btn_logout */
		public static final int btn_logout = 2131427602;
		/** R.id.btn_negative */
		public static final int btn_negative = 2131427758;
		/** R.id.btn_next */
		public static final int btn_next = 2131427916;
		/** R.id.btn_positive */
		public static final int btn_positive = 2131427759;
		/** R.id.btn_quit */
		public static final int btn_quit = 2131427487;
		/** R.id.btn_rating */
		public static final int btn_rating = 2131427443;
		/** R.id.btn_reject */
		public static final int btn_reject = 2131427836;
		/** R.id.btn_right */
		public static final int btn_right = 2131427945;
		/** R.id.btn_save */
		public static final int btn_save = 2131427626;
		/** R.id.btn_search */
		public static final int btn_search = 2131427501;
		/** R.id.btn_show_contact */
		public static final int btn_show_contact = 2131427699;
		/** R.id.btn_submit */
		public static final int btn_submit = 2131427401;
		/** R.id.btn_wid_course_next */
		public static final int btn_wid_course_next = 2131428079;
		/** R.id.btn_wid_course_prev */
		public static final int btn_wid_course_prev = 2131428078;
		/** R.id.btn_wrong */
		public static final int btn_wrong = 2131427914;
		/** R.id.bv_bounty */
		public static final int bv_bounty = 2131427668;
		/** R.id.call_bottom_btn_accept */
		public static final int call_bottom_btn_accept = 2131427692;
		/** R.id.call_bottom_btn_call_back */
		public static final int call_bottom_btn_call_back = 2131427691;
		/** R.id.call_bottom_btn_end_call */
		public static final int call_bottom_btn_end_call = 2131427690;
		/** R.id.call_bottom_btn_left */
		public static final int call_bottom_btn_left = 2131427684;
		/** R.id.call_bottom_btn_reject */
		public static final int call_bottom_btn_reject = 2131427689;
		/** R.id.call_bottom_btn_return */
		public static final int call_bottom_btn_return = 2131427693;
		/** R.id.call_bottom_btn_right */
		public static final int call_bottom_btn_right = 2131427685;
		/** R.id.call_bottom_btn_single */
		public static final int call_bottom_btn_single = 2131427686;
		/** R.id.call_bottom_overlay */
		public static final int call_bottom_overlay = 2131427683;
		/** R.id.call_camerapreview */
		public static final int call_camerapreview = 2131427672;
		/** R.id.call_middle_overlay */
		public static final int call_middle_overlay = 2131427676;
		/** R.id.call_mute_btn */
		public static final int call_mute_btn = 2131427678;
		/** R.id.call_name_text */
		public static final int call_name_text = 2131427674;
		/** R.id.call_remotevideoview */
		public static final int call_remotevideoview = 2131427671;
		/** R.id.call_speaker_btn */
		public static final int call_speaker_btn = 2131427679;
	}
}
