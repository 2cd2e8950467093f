package com.lantevik.mianliao;

/**
 * Every field below is a static final int set from a literal, so it is a compile-time constant.
 * javac copies the number into each class that reads it. After changing a value, recompile every
 * class that uses it, or those classes keep the old number.
 */
public final class ResourceIds
{

	/**
	 * The 96 values here run without a gap from 2130837962 to 2130838057, one per line in
	 * declaration order (2130838057 − 2130837962 = 95, plus the first). The run stays unbroken
	 * only if a new constant takes the value one above the current last and goes at the end.
	 */
	public static final class DrawableIds
	{
		/**
		 * First value of the drawable run. The umeng_socialize_ entries that follow stay in name
		 * order, so the value rises by one per line down to wheel_val.
		 */
		public static final int umeng_socialize_douban_on = 2130837962;

		public static final int umeng_socialize_evernote = 2130837963;

		public static final int umeng_socialize_evernote_gray = 2130837964;

		public static final int umeng_socialize_facebook = 2130837965;

		public static final int umeng_socialize_facebook_close = 2130837966;

		public static final int umeng_socialize_facebook_off = 2130837967;

		public static final int umeng_socialize_fetch_image = 2130837968;

		public static final int umeng_socialize_fetch_location_disabled = 2130837969;

		public static final int umeng_socialize_follow_check = 2130837970;

		public static final int umeng_socialize_follow_off = 2130837971;

		public static final int umeng_socialize_follow_on = 2130837972;

		public static final int umeng_socialize_foursquare = 2130837973;

		public static final int umeng_socialize_foursquare_gray = 2130837974;

		public static final int umeng_socialize_gmail_off = 2130837975;

		public static final int umeng_socialize_gmail_on = 2130837976;

		public static final int umeng_socialize_google = 2130837977;

		public static final int umeng_socialize_instagram_off = 2130837978;

		public static final int umeng_socialize_instagram_on = 2130837979;

		public static final int umeng_socialize_laiwang = 2130837980;

		public static final int umeng_socialize_laiwang_dynamic = 2130837981;

		public static final int umeng_socialize_laiwang_dynamic_gray = 2130837982;

		public static final int umeng_socialize_laiwang_gray = 2130837983;

		public static final int umeng_socialize_light_bar_bg = 2130837984;

		public static final int umeng_socialize_light_bar_bg_pad = 2130837985;

		public static final int umeng_socialize_linkedin = 2130837986;

		public static final int umeng_socialize_linkedin_gray = 2130837987;

		public static final int umeng_socialize_location_grey = 2130837988;

		public static final int umeng_socialize_location_ic = 2130837989;

		public static final int umeng_socialize_location_mark = 2130837990;

		public static final int umeng_socialize_location_off = 2130837991;

		public static final int umeng_socialize_location_on = 2130837992;

		public static final int umeng_socialize_nav_bar_bg = 2130837993;

		public static final int umeng_socialize_nav_bar_bg_pad = 2130837994;

		public static final int umeng_socialize_oauth_check = 2130837995;

		public static final int umeng_socialize_oauth_check_off = 2130837996;

		public static final int umeng_socialize_oauth_check_on = 2130837997;

		public static final int umeng_socialize_pinterest = 2130837998;

		public static final int umeng_socialize_pinterest_gray = 2130837999;

		public static final int umeng_socialize_pocket = 2130838000;

		public static final int umeng_socialize_pocket_gray = 2130838001;

		public static final int umeng_socialize_pulltorefresh_arrow = 2130838002;

		public static final int umeng_socialize_pv = 2130838003;

		/**
		 * Each _off/_on pair sits on two adjacent values with _off first, as name order gives. For
		 * example, qq_off is 2130838004 and qq_on is 2130838005.
		 */
		public static final int umeng_socialize_qq_off = 2130838004;

		public static final int umeng_socialize_qq_on = 2130838005;

		public static final int umeng_socialize_qzone_off = 2130838006;

		public static final int umeng_socialize_qzone_on = 2130838007;

		public static final int umeng_socialize_refersh = 2130838008;

		public static final int umeng_socialize_renren_off = 2130838009;

		public static final int umeng_socialize_renren_on = 2130838010;

		public static final int umeng_socialize_search_icon = 2130838011;

		public static final int umeng_socialize_shape_solid_black = 2130838012;

		public static final int umeng_socialize_shape_solid_grey = 2130838013;

		public static final int umeng_socialize_share_music = 2130838014;

		public static final int umeng_socialize_share_pic = 2130838015;

		public static final int umeng_socialize_share_to_button = 2130838016;

		public static final int umeng_socialize_share_transparent_corner = 2130838017;

		public static final int umeng_socialize_share_video = 2130838018;

		public static final int umeng_socialize_shareboard_item_background = 2130838019;

		public static final int umeng_socialize_sidebar_normal = 2130838020;

		public static final int umeng_socialize_sidebar_selected = 2130838021;

		public static final int umeng_socialize_sidebar_selector = 2130838022;

		public static final int umeng_socialize_sina_off = 2130838023;

		public static final int umeng_socialize_sina_on = 2130838024;

		public static final int umeng_socialize_sms_off = 2130838025;

		public static final int umeng_socialize_sms_on = 2130838026;

		public static final int umeng_socialize_switchimage_choose = 2130838027;

		public static final int umeng_socialize_switchimage_unchoose = 2130838028;

		public static final int umeng_socialize_title_back_bt = 2130838029;

		public static final int umeng_socialize_title_back_bt_normal = 2130838030;

		public static final int umeng_socialize_title_back_bt_selected = 2130838031;

		public static final int umeng_socialize_title_right_bt = 2130838032;

		public static final int umeng_socialize_title_right_bt_normal = 2130838033;

		public static final int umeng_socialize_title_right_bt_selected = 2130838034;

		public static final int umeng_socialize_title_tab_button_left = 2130838035;

		public static final int umeng_socialize_title_tab_button_right = 2130838036;

		public static final int umeng_socialize_title_tab_left_normal = 2130838037;

		public static final int umeng_socialize_title_tab_left_pressed = 2130838038;

		public static final int umeng_socialize_title_tab_right_normal = 2130838039;

		public static final int umeng_socialize_title_tab_right_pressed = 2130838040;

		public static final int umeng_socialize_twitter = 2130838041;

		public static final int umeng_socialize_tx_off = 2130838042;

		public static final int umeng_socialize_tx_on = 2130838043;

		public static final int umeng_socialize_wechat = 2130838044;

		public static final int umeng_socialize_wechat_gray = 2130838045;

		public static final int umeng_socialize_window_shadow_pad = 2130838046;

		public static final int umeng_socialize_wxcircle = 2130838047;

		public static final int umeng_socialize_wxcircle_gray = 2130838048;

		public static final int umeng_socialize_x_button = 2130838049;

		public static final int umeng_socialize_yixin = 2130838050;

		public static final int umeng_socialize_yixin_circle = 2130838051;

		public static final int umeng_socialize_yixin_circle_gray = 2130838052;

		public static final int umeng_socialize_yixin_gray = 2130838053;

		public static final int umeng_socialize_ynote = 2130838054;

		public static final int umeng_socialize_ynote_gray = 2130838055;

		/**
		 * wheel_bg and wheel_val continue the same run after the umeng_socialize_ names.
		 * 2130838056 and 2130838057 follow 2130838055 directly.
		 */
		public static final int wheel_bg = 2130838056;

		public static final int wheel_val = 2130838057;
	}

	/**
	 * 88 values, 2131361792 to 2131361879, consecutive and in the same alphabetical order as their
	 * names. This group starts highest of all seven, and its last value, 2131361879, is still
	 * about 16 million below Integer.MAX_VALUE.
	 */
	public static final class DimenIds
	{
		public static final int alphabet_size = 2131361792;

		public static final int bty_credit_padding_left = 2131361793;

		public static final int bty_credit_padding_right = 2131361794;

		public static final int card_avatar_size = 2131361795;

		public static final int card_brief_image_height = 2131361796;

		public static final int card_content_txt_size = 2131361797;

		public static final int card_item_spacing = 2131361798;

		public static final int card_margin_horizontal = 2131361799;

		public static final int cf_reply_padding_bottom = 2131361800;

		public static final int cf_title_icon_padding = 2131361801;

		public static final int chat_avatar_size = 2131361802;

		public static final int chat_emotion_icon_size = 2131361803;

		public static final int chat_page_indicator_size = 2131361804;

		public static final int chat_pick_emotion_icon_size = 2131361805;

		public static final int chatbox_margin_avatar = 2131361806;

		public static final int chatbox_margin_blank = 2131361807;

		public static final int chatbox_padding = 2131361808;

		public static final int chatbox_padding_arrow = 2131361809;

		public static final int ci_btn_size = 2131361810;

		public static final int ci_padding_horizontal = 2131361811;

		public static final int ci_title_size = 2131361812;

		public static final int ci_title_width = 2131361813;

		public static final int cif_padding_vertical = 2131361814;

		public static final int contact_avatar_size = 2131361815;

		public static final int contact_info_margin_bottom = 2131361816;

		public static final int contact_info_size = 2131361817;

		public static final int contact_item_height = 2131361818;

		public static final int contact_name_margin_left = 2131361819;

		public static final int contact_name_margin_top = 2131361820;

		public static final int contact_name_size = 2131361821;

		public static final int contact_spacing_left = 2131361822;

		public static final int contact_spacing_right = 2131361823;

		public static final int course_avatar_size = 2131361824;

		public static final int course_title_width = 2131361825;

		public static final int cur_cell_fold_size = 2131361826;

		public static final int cur_cell_foot_height = 2131361827;

		public static final int cur_cell_foot_icon_size = 2131361828;

		public static final int cur_cell_height = 2131361829;

		public static final int cur_cell_padding_bottom = 2131361830;

		public static final int cur_first_col_width = 2131361831;

		public static final int cur_header_height = 2131361832;

		public static final int cur_title_padding = 2131361833;

		public static final int default_btn_size = 2131361834;

		public static final int dialog_button_height = 2131361835;

		public static final int edc_card_title_width = 2131361836;

		public static final int face_info_size = 2131361837;

		public static final int face_my_avatar_size = 2131361838;

		public static final int face_question_mark_size = 2131361839;

		public static final int face_similar_avatar_size = 2131361840;

		public static final int face_similarity_size = 2131361841;

		public static final int header_footer_left_right_padding = 2131361842;

		public static final int header_footer_top_bottom_padding = 2131361843;

		public static final int indicator_corner_radius = 2131361844;

		public static final int indicator_internal_padding = 2131361845;

		public static final int indicator_right_padding = 2131361846;

		public static final int mdl_name_spacing = 2131361847;

		public static final int mdl_size = 2131361848;

		public static final int mdl_size_after_name = 2131361849;

		public static final int more_btn_height = 2131361850;

		public static final int more_btn_icon_size = 2131361851;

		public static final int navi_bar_height = 2131361852;

		public static final int navi_bar_text_size = 2131361853;

		public static final int news_category_popup_width = 2131361854;

		public static final int prof_avatar_border_size = 2131361855;

		public static final int prof_avatar_margin_left = 2131361856;

		public static final int prof_avatar_margin_top = 2131361857;

		public static final int prof_avatar_size = 2131361858;

		public static final int prof_head_width = 2131361859;

		public static final int prof_scene_height = 2131361860;

		public static final int prof_spacing = 2131361861;

		public static final int qa_reply_padding_bottom = 2131361862;

		public static final int qrc_mark_size = 2131361863;

		public static final int qrc_size = 2131361864;

		public static final int recent_chat_emo_size = 2131361865;

		public static final int scan_box_height = 2131361866;

		public static final int scan_box_width = 2131361867;

		public static final int scan_indicator_height = 2131361868;

		public static final int scan_indicator_width = 2131361869;

		public static final int section_menu_icon_size = 2131361870;

		public static final int tab_height = 2131361871;

		public static final int title_bar_height = 2131361872;

		public static final int title_bar_height_with_shadow = 2131361873;

		public static final int title_btn_width = 2131361874;

		public static final int title_text_size = 2131361875;

		public static final int title_text_size_small = 2131361876;

		/**
		 * The umeng_socialize_ dimensions are not kept apart here. They sit in name order between
		 * title_text_size_small and widget_course_margin, and the numbering runs straight through
		 * them.
		 */
		public static final int umeng_socialize_pad_window_height = 2131361877;

		public static final int umeng_socialize_pad_window_width = 2131361878;

		public static final int widget_course_margin = 2131361879;
	}

	/**
	 * 60 values, 2131296256 to 2131296315. Numbering follows declaration order, which is name
	 * order for every entry except the last.
	 */
	public static final class ColorIds
	{
		public static final int adc_face_match_desc = 2131296256;

		public static final int adc_friend_recommend = 2131296257;

		public static final int adc_person_around_desc = 2131296258;

		public static final int bg_basic = 2131296259;

		public static final int btn_blue = 2131296260;

		public static final int btn_disabled = 2131296261;

		public static final int btn_white_txt = 2131296262;

		public static final int card_foreground = 2131296263;

		public static final int card_pressed = 2131296264;

		public static final int contact_info_color = 2131296265;

		public static final int course_score_1 = 2131296266;

		public static final int course_score_2 = 2131296267;

		public static final int course_score_3 = 2131296268;

		public static final int course_score_4 = 2131296269;

		public static final int cur_border = 2131296270;

		public static final int cur_cell_a = 2131296271;

		public static final int cur_cell_b = 2131296272;

		public static final int cur_color_number = 2131296273;

		public static final int face_info = 2131296274;

		public static final int face_question_mark = 2131296275;

		public static final int face_similarity = 2131296276;

		public static final int hr_divider = 2131296277;

		public static final int news_cmt_content = 2131296278;

		public static final int news_cmt_reply = 2131296279;

		public static final int news_cmt_time = 2131296280;

		public static final int news_mark = 2131296281;

		public static final int news_marked = 2131296282;

		public static final int ntc_answer_accept_highlight = 2131296283;

		public static final int opacity_50 = 2131296284;

		public static final int ref_friend = 2131296285;

		public static final int text_shadow = 2131296286;

		public static final int txt_black = 2131296287;

		public static final int txt_bty_tab = 2131296288;

		public static final int txt_bty_tab_selected = 2131296289;

		public static final int txt_color_red = 2131296290;

		public static final int txt_darkgray = 2131296291;

		public static final int txt_headline = 2131296292;

		public static final int txt_in_card = 2131296293;

		public static final int txt_in_card_light = 2131296294;

		public static final int txt_keyword = 2131296295;

		public static final int txt_lightgray = 2131296296;

		public static final int txt_more_menu = 2131296297;

		public static final int txt_tab_item_green = 2131296298;

		public static final int txt_tab_item_grey = 2131296299;

		public static final int txt_white = 2131296300;

		public static final int umeng_socialize_color_group = 2131296301;

		public static final int umeng_socialize_comments_bg = 2131296302;

		public static final int umeng_socialize_divider = 2131296303;

		public static final int umeng_socialize_edit_bg = 2131296304;

		public static final int umeng_socialize_grid_divider_line = 2131296305;

		public static final int umeng_socialize_list_item_bgcolor = 2131296306;

		public static final int umeng_socialize_list_item_textcolor = 2131296307;

		public static final int umeng_socialize_text_friends_list = 2131296308;

		public static final int umeng_socialize_text_share_content = 2131296309;

		public static final int umeng_socialize_text_time = 2131296310;

		public static final int umeng_socialize_text_title = 2131296311;

		public static final int umeng_socialize_text_ucenter = 2131296312;

		public static final int umeng_socialize_ucenter_bg = 2131296313;

		public static final int white = 2131296314;

		/**
		 * selector_pb_color sorts before txt_black by name, yet it carries the highest value in
		 * the group, one above white. If these lines are sorted by name, each value has to move
		 * with its own name. Renumbering by position would change what selector_pb_color and every
		 * name after txt_black refer to.
		 */
		public static final int selector_pb_color = 2131296315;
	}

	/**
	 * Two consecutive values, 2131230720 and 2131230721. This is the smallest group, and it sits
	 * between ArrayIds and ColorIds with no overlap on either side.
	 */
	public static final class BoolIds
	{
		/**
		 * The value here is the nonzero int 2131230720, not true or false. A test such as debug !=
		 * 0 is always true, so this constant does not switch anything on or off by itself. The
		 * same holds for use_dev_server below.
		 */
		public static final int debug = 2131230720;

		public static final int use_dev_server = 2131230721;
	}

	/**
	 * 44 values, 2130771968 to 2130772011. Unlike the other groups, these names are not in
	 * alphabetical order (borderType, cornerRadius, cardTitle). The position of each line, not its
	 * name, matches the running count of the values.
	 */
	public static final class AttrIds
	{
		public static final int borderType = 2130771968;

		public static final int cornerRadius = 2130771969;

		public static final int cardTitle = 2130771970;

		public static final int cardContent = 2130771971;

		public static final int cardContentIsSelectable = 2130771972;

		public static final int cardHint = 2130771973;

		public static final int cardSingleLine = 2130771974;

		public static final int cardBtnSrc = 2130771975;

		public static final int cardBtnBackground = 2130771976;

		public static final int cardBtnVisibility = 2130771977;

		public static final int title = 2130771978;

		public static final int src = 2130771979;

		public static final int srcSelected = 2130771980;

		public static final int dotColor = 2130771981;

		public static final int dotColorSelected = 2130771982;

		public static final int dotSize = 2130771983;

		public static final int text = 2130771984;

		public static final int textColor = 2130771985;

		public static final int textSize = 2130771986;

		public static final int drawablePadding = 2130771987;

		public static final int drawableLeft = 2130771988;

		public static final int propName = 2130771989;

		public static final int propInfo = 2130771990;

		public static final int ptrRefreshableViewBackground = 2130771991;

		public static final int ptrHeaderBackground = 2130771992;

		public static final int ptrHeaderTextColor = 2130771993;

		public static final int ptrHeaderSubTextColor = 2130771994;

		public static final int ptrMode = 2130771995;

		public static final int ptrShowIndicator = 2130771996;

		public static final int ptrDrawable = 2130771997;

		public static final int ptrDrawableStart = 2130771998;

		public static final int ptrDrawableEnd = 2130771999;

		public static final int ptrOverScroll = 2130772000;

		public static final int ptrHeaderTextAppearance = 2130772001;

		public static final int ptrSubHeaderTextAppearance = 2130772002;

		public static final int ptrAnimationStyle = 2130772003;

		public static final int ptrScrollingWhileRefreshingEnabled = 2130772004;

		public static final int ptrListViewExtrasEnabled = 2130772005;

		public static final int ptrRotateDrawableWhilePulling = 2130772006;

		public static final int ptrAdapterViewBackground = 2130772007;

		/**
		 * ptrDrawableTop and ptrDrawableBottom come after ptrAdapterViewBackground, not beside
		 * ptrDrawableStart and ptrDrawableEnd. So their values are 2130772008 and 2130772009, not
		 * neighbours of 2130771998.
		 */
		public static final int ptrDrawableTop = 2130772008;

		public static final int ptrDrawableBottom = 2130772009;

		/**
		 * coverSrc and showDelete take the last two values of the group, 2130772010 and
		 * 2130772011. A new attribute added after them would be 2130772012.
		 */
		public static final int coverSrc = 2130772010;

		public static final int showDelete = 2130772011;
	}

	/**
	 * 32 values, 2131165184 to 2131165215, consecutive in name order.
	 */
	public static final class ArrayIds
	{
		public static final int available_tabs = 2131165184;

		public static final int bty_main_menu = 2131165185;

		public static final int cf_record_menu_admin = 2131165186;

		public static final int cf_share_menu = 2131165187;

		public static final int cf_tab_menu = 2131165188;

		public static final int cht_call_choices = 2131165189;

		public static final int cht_long_press_menu = 2131165190;

		public static final int emo_emotions = 2131165191;

		public static final int forum_member_menu = 2131165192;

		public static final int forum_privacy_choices = 2131165193;

		public static final int fp_image_choices = 2131165194;

		public static final int fp_post_type_choices = 2131165195;

		public static final int fp_vote_type_choices = 2131165196;

		public static final int fpd_menu = 2131165197;

		public static final int fpd_reply_menu = 2131165198;

		public static final int get_image_choices = 2131165199;

		public static final int lesson_colors = 2131165200;

		public static final int more_menu = 2131165201;

		public static final int news_category = 2131165202;

		public static final int news_comment_menu = 2131165203;

		public static final int news_comment_menu_mine = 2131165204;

		public static final int ntc_forum_menu = 2131165205;

		public static final int ntc_news_menu = 2131165206;

		public static final int ntc_qa_menu = 2131165207;

		public static final int prof_edit_photo_menu = 2131165208;

		public static final int qa_image_choices = 2131165209;

		public static final int qa_menu = 2131165210;

		public static final int qa_record_menu = 2131165211;

		public static final int reg_choose_gender_menu = 2131165212;

		public static final int resume_user_status_choices = 2131165213;

		public static final int setting_daily_course_alarm_day = 2131165214;

		public static final int setting_daily_course_remind = 2131165215;
	}

	/**
	 * 23 values, 2130968576 to 2130968598, consecutive in name order. The shake_umeng_socialize_
	 * entries sort under "s" with the other slide entries, not beside the umeng_socialize_ ones,
	 * and are numbered where they sort.
	 */
	public static final class AnimIds
	{
		/**
		 * The activity_slide_ entries take the first four values, 2130968576 to 2130968579, in
		 * left_in, left_out, right_in, right_out order.
		 */
		public static final int activity_slide_left_in = 2130968576;

		public static final int activity_slide_left_out = 2130968577;

		public static final int activity_slide_right_in = 2130968578;

		public static final int activity_slide_right_out = 2130968579;

		public static final int decelerate_slide = 2130968580;

		public static final int fade_in = 2130968581;

		public static final int image_fade_in = 2130968582;

		public static final int shake_umeng_socialize_cycle_5 = 2130968583;

		public static final int shake_umeng_socialize_dlg_alpha = 2130968584;

		public static final int shake_umeng_socialize_dlg_scale = 2130968585;

		public static final int shake_umeng_socialize_edit_anim = 2130968586;

		public static final int shake_umeng_socialize_imageview_rotate = 2130968587;

		public static final int shake_umeng_socialize_scrshot_dlg = 2130968588;

		public static final int slide_in_from_bottom = 2130968589;

		public static final int slide_in_from_top = 2130968590;

		public static final int slide_out_to_bottom = 2130968591;

		public static final int slide_out_to_top = 2130968592;

		public static final int umeng_socialize_fade_in = 2130968593;

		public static final int umeng_socialize_fade_out = 2130968594;

		public static final int umeng_socialize_shareboard_animation_in = 2130968595;

		public static final int umeng_socialize_shareboard_animation_out = 2130968596;

		public static final int umeng_socialize_slide_in_from_bottom = 2130968597;

		public static final int umeng_socialize_slide_out_from_bottom = 2130968598;
	}
}
