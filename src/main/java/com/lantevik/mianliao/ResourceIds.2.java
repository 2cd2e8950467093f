package com.lantevik.mianliao;

/**
 * Holds compile-time int constants. Java copies each value into every class that reads it, so a
 * changed value reaches a reader only after that reader is also recompiled. These constants are
 * also legal as switch case labels.
 */
public final class ResourceIds {
	/** String resource ids. */
	public static final class StringIds {
		/**
		 * The values run without gaps, one per name, in the order the names appear. For example,
		 * this first entry is 2131558651 and the last, news_tst_favorite_success, is 2131559037.
		 * That is a span of 386, which matches the 387 names listed. Inserting a name mid-list
		 * with the next free number would break this pattern. Keeping it means renumbering every
		 * entry after the insertion point.
		 */
		public static final int course_tst_get_init_data = 2131558651;
		public static final int course_tst_join_already_joint = 2131558652;
		public static final int course_tst_join_failed = 2131558653;
		public static final int course_tst_join_success = 2131558654;
		public static final int course_tst_leave_failed = 2131558655;
		public static final int course_tst_leave_hasnt_joint = 2131558656;
		public static final int course_tst_leave_success = 2131558657;
		public static final int course_tst_period_overlapped = 2131558658;
		public static final int course_tst_search_error = 2131558659;
		/**
		 * Names are sorted by plain character order, not by meaning. Here course_week_desc is
		 * followed by course_weekday_desc and then course_weeks_head. The values follow that same
		 * sorted order.
		 */
		public static final int course_week_desc = 2131558660;
		public static final int course_weekday_desc = 2131558661;
		public static final int course_weeks_head = 2131558662;
		public static final int course_wid_label = 2131558663;
		public static final int course_wid_no_lesson = 2131558664;
		public static final int course_wid_not_logged_in = 2131558665;
		public static final int course_wid_unknown = 2131558666;
		public static final int course_wid_unknown_location = 2131558667;
		/**
		 * Names without a prefix sort among the prefixed ones by their first letters. So create
		 * sits between the course_ and crop_image entries and takes the next number in sequence.
		 */
		public static final int create = 2131558668;
		public static final int crop_image = 2131558669;
		public static final int cs_cur_semester = 2131558670;
		public static final int cs_cur_week = 2131558671;
		public static final int cs_desktop_widget = 2131558672;
		public static final int cs_query_score = 2131558673;
		public static final int cs_refresh_course = 2131558674;
		public static final int cs_title = 2131558675;
		/**
		 * Every cs_ name comes before every cur_ name because 's' sorts before 'u'. The values
		 * keep rising across that boundary without a gap.
		 */
		public static final int cur_choose_course = 2131558676;
		public static final int cur_current_week = 2131558677;
		public static final int cur_edit_course = 2131558678;
		public static final int cur_title_num_week = 2131558679;
		/**
		 * The weekday entries run alphabetically (fri, mon, sat, sun, thu, tue, wed), not in
		 * calendar order. Code that walks the week cannot step from one weekday value to the next
		 * by adding 1. It has to name each constant.
		 */
		public static final int cur_week_fri = 2131558680;
		public static final int cur_week_mon = 2131558681;
		public static final int cur_week_sat = 2131558682;
		public static final int cur_week_sun = 2131558683;
		public static final int cur_week_thu = 2131558684;
		public static final int cur_week_tue = 2131558685;
		public static final int cur_week_wed = 2131558686;
		public static final int cur_widget_hint = 2131558687;
		public static final int cur_widget_hint_title = 2131558688;
		public static final int date = 2131558689;
		public static final int day = 2131558690;
		public static final int delete = 2131558691;
		public static final int disconnected = 2131558692;
		public static final int dvp_description = 2131558693;
		public static final int dvp_developing = 2131558694;
		public static final int edit = 2131558695;
		/**
		 * A bare name sorts before its longer forms. So ef_act_join, one below ef_act_join_failed,
		 * is followed by _failed, _success and then _success_joint.
		 */
		public static final int ef_act_join = 2131558696;
		public static final int ef_act_join_failed = 2131558697;
		public static final int ef_act_join_success = 2131558698;
		public static final int ef_act_join_success_joint = 2131558699;
		public static final int ef_act_manage = 2131558700;
		public static final int ef_act_quit = 2131558701;
		public static final int ef_act_quit_confirm = 2131558702;
		public static final int ef_act_quit_failed = 2131558703;
		public static final int ef_act_quit_success = 2131558704;
		public static final int ef_act_view = 2131558705;
		public static final int ef_admin = 2131558706;
		public static final int ef_change_unsaved = 2131558707;
		public static final int ef_create_forum = 2131558708;
		public static final int ef_create_forum_failed = 2131558709;
		public static final int ef_create_forum_success = 2131558710;
		public static final int ef_disband = 2131558711;
		public static final int ef_disband_confirm = 2131558712;
		public static final int ef_disband_forum_failed = 2131558713;
		public static final int ef_disband_forum_success = 2131558714;
		public static final int ef_edit_forum_failed = 2131558715;
		public static final int ef_edit_forum_success = 2131558716;
		public static final int ef_forum_intro = 2131558717;
		public static final int ef_forum_name = 2131558718;
		public static final int ef_hint_intro = 2131558719;
		public static final int ef_hint_title = 2131558720;
		public static final int ef_intro_empty = 2131558721;
		public static final int ef_members = 2131558722;
		public static final int ef_mianliao_wall_hint = 2131558723;
		public static final int ef_name_invalid = 2131558724;
		public static final int ef_new_member_requests = 2131558725;
		public static final int ef_posts = 2131558726;
		public static final int ef_privacy = 2131558727;
		public static final int ef_privacy_open = 2131558728;
		public static final int ef_privacy_open_read_only = 2131558729;
		public static final int ef_privacy_private = 2131558730;
		public static final int ef_title = 2131558731;
		public static final int face_category_couple = 2131558732;
		public static final int face_category_female = 2131558733;
		public static final int face_category_male = 2131558734;
		public static final int face_error_add_face = 2131558735;
		public static final int face_error_detect_face = 2131558736;
		public static final int face_error_get_facesets = 2131558737;
		public static final int face_error_no_face = 2131558738;
		public static final int face_error_obtain_my_face = 2131558739;
		public static final int face_error_obtain_similar_face = 2131558740;
		public static final int face_error_parse = 2131558741;
		public static final int face_error_remove_face = 2131558742;
		public static final int face_error_search_face = 2131558743;
		public static final int face_error_set_pic = 2131558744;
		public static final int face_result_desc = 2131558745;
		public static final int face_search_continue = 2131558746;
		public static final int face_search_start = 2131558747;
		public static final int face_searching_desc = 2131558748;
		public static final int face_set_category = 2131558749;
		public static final int face_set_picture = 2131558750;
		public static final int face_similar_desc = 2131558751;
		public static final int favorited = 2131558752;
		public static final int fbk_fail = 2131558753;
		public static final int fbk_list_fail = 2131558754;
		public static final int fbk_success = 2131558755;
		public static final int fbk_title = 2131558756;
		public static final int fe_contact = 2131558757;
		public static final int fe_contact_hint = 2131558758;
		public static final int fe_cost = 2131558759;
		public static final int fe_cost_hint = 2131558760;
		public static final int fe_event_participants = 2131558761;
		public static final int fe_feature = 2131558762;
		public static final int fe_feature_hint = 2131558763;
		public static final int fe_list = 2131558764;
		public static final int fe_list_attended = 2131558765;
		public static final int fe_list_latest = 2131558766;
		public static final int fe_list_owned = 2131558767;
		public static final int fe_list_tst_fetch_failed = 2131558768;
		public static final int fe_location = 2131558769;
		public static final int fe_location_hint = 2131558770;
		public static final int fe_quota = 2131558771;
		public static final int fe_quota_hint = 2131558772;
		public static final int fe_reg_count_desc = 2131558773;
		public static final int fe_reg_count_desc_unlimited = 2131558774;
		public static final int fe_reg_deadline = 2131558775;
		public static final int fe_register = 2131558776;
		public static final int fe_start_at = 2131558777;
		public static final int fe_tst_register_failed = 2131558778;
		public static final int fe_view_participants = 2131558779;
		public static final int field_no_info = 2131558780;
		public static final int field_required = 2131558781;
		public static final int field_tbd = 2131558782;
		public static final int finish = 2131558783;
		public static final int forum_invite_title = 2131558784;
		public static final int forum_invite_tst_failed = 2131558785;
		public static final int forum_invite_tst_success = 2131558786;
		public static final int forum_member_count = 2131558787;
		public static final int forum_member_input_hint = 2131558788;
		public static final int forum_member_title = 2131558789;
		public static final int forum_member_tst_members_failed = 2131558790;
		public static final int forum_member_tst_remove_failed = 2131558791;
		public static final int forum_member_tst_requests_failed = 2131558792;
		public static final int forum_new_request_desc = 2131558793;
		public static final int forum_new_request_title = 2131558794;
		public static final int forum_new_request_tst_failed = 2131558795;
		public static final int forum_recommended_hint = 2131558796;
		public static final int forum_recommended_tst_failed = 2131558797;
		public static final int forum_search = 2131558798;
		public static final int forum_search_hint = 2131558799;
		public static final int forum_search_input_hint = 2131558800;
		public static final int forum_search_tst_failed = 2131558801;
		public static final int forum_thread_count = 2131558802;
		public static final int foursquare_content = 2131558803;
		public static final int foursquare_no_client = 2131558804;
		public static final int foursquare_showword = 2131558805;
		public static final int fp_hint_content = 2131558806;
		public static final int fp_hint_title = 2131558807;
		public static final int fp_hint_vote_input = 2131558808;
		public static final int fp_post = 2131558809;
		/**
		 * fp_post_type is one below fp_post_type_event because the shorter name sorts first. The
		 * same holds for fp_vote_type and its two forms below.
		 */
		public static final int fp_post_type = 2131558810;
		public static final int fp_post_type_event = 2131558811;
		public static final int fp_post_type_normal = 2131558812;
		public static final int fp_post_type_vote = 2131558813;
		public static final int fp_share_title = 2131558814;
		public static final int fp_share_tst_failed = 2131558815;
		public static final int fp_share_tst_failed_privacy = 2131558816;
		public static final int fp_share_tst_success = 2131558817;
		public static final int fp_tst_title_empty = 2131558818;
		public static final int fp_tst_vote_endtime_empty = 2131558819;
		public static final int fp_tst_vote_option_empty = 2131558820;
		public static final int fp_vote_add_more = 2131558821;
		public static final int fp_vote_add_more_max = 2131558822;
		public static final int fp_vote_expire_on = 2131558823;
		public static final int fp_vote_type = 2131558824;
		public static final int fp_vote_type_anony = 2131558825;
		public static final int fp_vote_type_normal = 2131558826;
		/**
		 * Every fp_ name comes before every fpwd_ name because '_' has a lower character code than
		 * 'w'. That is why fpwd_contact_us follows fp_vote_type_normal directly.
		 */
		public static final int fpwd_contact_us = 2131558827;
		public static final int fpwd_ids_not_allowed = 2131558828;
		public static final int fpwd_login_name_email_not_match = 2131558829;
		public static final int fpwd_login_name_invalid = 2131558830;
		public static final int fpwd_reset_failed = 2131558831;
		public static final int fpwd_reset_success = 2131558832;
		public static final int fpwd_submit = 2131558833;
		public static final int fpwd_title = 2131558834;
		public static final int fv_tst_choice_not_made = 2131558835;
		public static final int fv_view_voters = 2131558836;
		public static final int fv_vote_btn_text = 2131558837;
		public static final int fv_vote_confirm = 2131558838;
		public static final int fv_vote_confirm_desc = 2131558839;
		/**
		 * fv_vote_desc_format and fv_vote_desc_format_zero are adjacent and differ by exactly 1,
		 * because one name is a prefix of the other.
		 */
		public static final int fv_vote_desc_format = 2131558840;
		public static final int fv_vote_desc_format_zero = 2131558841;
		public static final int fv_vote_failed = 2131558842;
		public static final int fv_vote_not_editable = 2131558843;
		public static final int fv_voted = 2131558844;
		public static final int fv_voters = 2131558845;
		public static final int handling_last_task = 2131558846;
		public static final int help = 2131558847;
		public static final int hour = 2131558848;
		public static final int ia_downloading = 2131558849;
		public static final int ia_image_save_failed = 2131558850;
		public static final int ia_image_saved = 2131558851;
		public static final int ia_invalid_image_uri = 2131558852;
		public static final int ia_open_file_failed = 2131558853;
		public static final int ia_title = 2131558854;
		public static final int invalid_url = 2131558855;
		public static final int invite = 2131558856;
		public static final int invite_friends = 2131558857;
		public static final int invite_friends_desc = 2131558858;
		public static final int iv_desc_id_student = 2131558859;
		public static final int iv_desc_id_teacher_business = 2131558860;
		public static final int iv_keep_stu_card_clear = 2131558861;
		public static final int iv_missing_stu_card = 2131558862;
		public static final int iv_stu_number_input_hint = 2131558863;
		public static final int iv_stu_number_invalid = 2131558864;
		public static final int iv_submit = 2131558865;
		public static final int iv_title = 2131558866;
		public static final int iv_upload_failed = 2131558867;
		public static final int iv_upload_stu_card = 2131558868;
		public static final int iv_upload_succeeded = 2131558869;
		public static final int job_applied_job = 2131558870;
		public static final int job_applied_resume = 2131558871;
		public static final int job_apply_failed = 2131558872;
		public static final int job_apply_now = 2131558873;
		public static final int job_apply_resume = 2131558874;
		public static final int job_corp_info = 2131558875;
		public static final int job_desc = 2131558876;
		public static final int job_detail_title = 2131558877;
		public static final int job_download_form = 2131558878;
		public static final int job_filter_any = 2131558879;
		public static final int job_get_corp_info_failed = 2131558880;
		public static final int job_info = 2131558881;
		public static final int job_invite_accept_failed = 2131558882;
		public static final int job_invite_accepted = 2131558883;
		public static final int job_invite_refuse_failed = 2131558884;
		public static final int job_invite_refused = 2131558885;
		public static final int job_invited = 2131558886;
		public static final int job_invited_desc = 2131558887;
		public static final int job_list_job_failed = 2131558888;
		public static final int job_my_jobs = 2131558889;
		public static final int job_not_found = 2131558890;
		public static final int job_not_verified = 2131558891;
		public static final int job_other_jobs = 2131558892;
		public static final int job_prop_corp_industry = 2131558893;
		public static final int job_prop_corp_location = 2131558894;
		public static final int job_prop_corp_name = 2131558895;
		public static final int job_prop_corp_size = 2131558896;
		public static final int job_prop_corp_type = 2131558897;
		public static final int job_prop_headcount = 2131558898;
		public static final int job_prop_work_category = 2131558899;
		public static final int job_prop_work_location = 2131558900;
		public static final int job_prop_work_type = 2131558901;
		public static final int job_take_a_look = 2131558902;
		public static final int job_title = 2131558903;
		public static final int job_work_category = 2131558904;
		public static final int job_work_location = 2131558905;
		public static final int job_work_type = 2131558906;
		public static final int lgi_account_too_short = 2131558907;
		public static final int lgi_failed_ids_error = 2131558908;
		public static final int lgi_failed_too_frequent = 2131558909;
		public static final int lgi_failed_version_too_old = 2131558910;
		public static final int lgi_failed_version_too_old_desc = 2131558911;
		public static final int lgi_forgot_password = 2131558912;
		public static final int lgi_hint_account = 2131558913;
		public static final int lgi_hint_password = 2131558914;
		public static final int lgi_logging_in = 2131558915;
		public static final int lgi_login = 2131558916;
		public static final int lgi_login_expired = 2131558917;
		public static final int lgi_login_expired_desc = 2131558918;
		public static final int lgi_login_failed = 2131558919;
		public static final int lgi_network_unavailable = 2131558920;
		public static final int lgi_new_user = 2131558921;
		public static final int lgi_password_too_short = 2131558922;
		public static final int lgi_register = 2131558923;
		public static final int lgi_wrong_login_info = 2131558924;
		public static final int like = 2131558925;
		public static final int linkedin_content = 2131558926;
		public static final int linkedin_no_client = 2131558927;
		public static final int linkedin_showword = 2131558928;
		public static final int loading = 2131558929;
		public static final int map = 2131558930;
		public static final int mdl_all_medals = 2131558931;
		public static final int mdl_apply_hint = 2131558932;
		public static final int mdl_no_medal = 2131558933;
		public static final int mdl_set_primary_medal = 2131558934;
		public static final int mdl_set_primary_medal_failed = 2131558935;
		public static final int mdl_unset_primary_medal = 2131558936;
		public static final int me = 2131558937;
		public static final int minute = 2131558938;
		public static final int month = 2131558939;
		public static final int more = 2131558940;
		public static final int more_chat = 2131558941;
		public static final int more_check_in = 2131558942;
		public static final int more_curriculum = 2131558943;
		public static final int more_description_logout = 2131558944;
		public static final int more_jobs = 2131558945;
		public static final int more_notice = 2131558946;
		public static final int more_qa = 2131558947;
		public static final int more_question = 2131558948;
		public static final int more_quit = 2131558949;
		public static final int more_quit_desc = 2131558950;
		public static final int more_scan = 2131558951;
		public static final int more_settings = 2131558952;
		/**
		 * ms_failure_template is placed before all msr_ names because '_' sorts before 'r'.
		 */
		public static final int ms_failure_template = 2131558953;
		public static final int msr_cancelled = 2131558954;
		public static final int msr_database_error = 2131558955;
		/**
		 * The numeric suffixes sort as text, not as numbers. So 1001 comes before 101, and 1409
		 * comes before 214. Looking one up by numeric order, or computing a value from the suffix,
		 * would give the wrong constant. Each suffix has to be mapped to its constant by name.
		 */
		public static final int msr_failed_1001 = 2131558956;
		public static final int msr_failed_101 = 2131558957;
		public static final int msr_failed_102 = 2131558958;
		public static final int msr_failed_104 = 2131558959;
		public static final int msr_failed_1101 = 2131558960;
		public static final int msr_failed_1207 = 2131558961;
		public static final int msr_failed_1211 = 2131558962;
		public static final int msr_failed_1212 = 2131558963;
		public static final int msr_failed_1215 = 2131558964;
		public static final int msr_failed_1216 = 2131558965;
		public static final int msr_failed_1301 = 2131558966;
		public static final int msr_failed_1302 = 2131558967;
		public static final int msr_failed_1401 = 2131558968;
		public static final int msr_failed_1404 = 2131558969;
		public static final int msr_failed_1405 = 2131558970;
		public static final int msr_failed_1408 = 2131558971;
		public static final int msr_failed_1409 = 2131558972;
		public static final int msr_failed_214 = 2131558973;
		public static final int msr_failed_215 = 2131558974;
		public static final int msr_failed_216 = 2131558975;
		public static final int msr_failed_508 = 2131558976;
		public static final int msr_failed_601 = 2131558977;
		public static final int msr_failed_908 = 2131558978;
		public static final int msr_failed_909 = 2131558979;
		public static final int msr_failed_910 = 2131558980;
		public static final int msr_failed_911 = 2131558981;
		public static final int msr_failed_912 = 2131558982;
		public static final int msr_failed_913 = 2131558983;
		public static final int msr_failed_914 = 2131558984;
		/**
		 * Suffixes made of letters come after all the digit suffixes, because digits sort before
		 * lowercase letters. msr_failed_invalid_status therefore follows msr_failed_914.
		 */
		public static final int msr_failed_invalid_status = 2131558985;
		public static final int msr_failed_not_authed = 2131558986;
		public static final int msr_missing_parameter = 2131558987;
		public static final int msr_parse_failed = 2131558988;
		public static final int nc_agree = 2131558989;
		public static final int nc_handling_last_request = 2131558990;
		public static final int nc_reject = 2131558991;
		public static final int nc_request_desc = 2131558992;
		public static final int nc_title = 2131558993;
		public static final int network_error = 2131558994;
		public static final int new_message = 2131558995;
		/**
		 * The news_ block is the longest in this range. Its sub-groups (category, comment, source,
		 * sources, tab, ticket, tst) still follow the single sort order, so news_source_web is
		 * followed by news_sources_followed.
		 */
		public static final int news_category_all = 2131558996;
		public static final int news_category_fav = 2131558997;
		public static final int news_category_hot = 2131558998;
		public static final int news_comment = 2131558999;
		public static final int news_comment_content = 2131559000;
		public static final int news_comment_hint = 2131559001;
		public static final int news_comment_reply = 2131559002;
		public static final int news_comment_title = 2131559003;
		public static final int news_commented_count = 2131559004;
		public static final int news_favorite = 2131559005;
		public static final int news_favorited = 2131559006;
		public static final int news_like = 2131559007;
		public static final int news_liked_count = 2131559008;
		public static final int news_published_on = 2131559009;
		public static final int news_source_about = 2131559010;
		public static final int news_source_address = 2131559011;
		public static final int news_source_authed = 2131559012;
		public static final int news_source_details = 2131559013;
		public static final int news_source_email = 2131559014;
		public static final int news_source_follow = 2131559015;
		public static final int news_source_followed_count = 2131559016;
		public static final int news_source_more = 2131559017;
		public static final int news_source_phone = 2131559018;
		public static final int news_source_qrcode = 2131559019;
		public static final int news_source_tst_follow_failed = 2131559020;
		public static final int news_source_tst_news_failed = 2131559021;
		public static final int news_source_tst_not_found = 2131559022;
		public static final int news_source_tst_profile_failed = 2131559023;
		public static final int news_source_unfollow = 2131559024;
		public static final int news_source_web = 2131559025;
		/**
		 * news_sources_ sorts after every news_source_ name because '_' is below 's'. Both groups
		 * share one unbroken run of values.
		 */
		public static final int news_sources_followed = 2131559026;
		public static final int news_sources_search_hint = 2131559027;
		public static final int news_sources_search_info = 2131559028;
		public static final int news_sources_title = 2131559029;
		public static final int news_sources_tst_fetch_error = 2131559030;
		/**
		 * news_tab1 and news_tab2 are one apart. They sort by their final digit.
		 */
		public static final int news_tab1 = 2131559031;
		public static final int news_tab2 = 2131559032;
		public static final int news_ticket_congrats = 2131559033;
		public static final int news_tst_comment_failed = 2131559034;
		public static final int news_tst_comment_success = 2131559035;
		public static final int news_tst_favorite_failed = 2131559036;
		/**
		 * This is the highest value in the class. Any name that sorts after
		 * news_tst_favorite_success would take 2131559038 to keep the run unbroken.
		 */
		public static final int news_tst_favorite_success = 2131559037;
	}
}
