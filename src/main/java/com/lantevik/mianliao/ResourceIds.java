package com.lantevik.mianliao;

/**
 * Generated resource identifiers: styleable attribute indices and arrays,
 * layout, style and string identifiers.
 */
public final class ResourceIds {
    /**
     * Each int[] below lists the attribute ids of one custom view, and each Name_attr constant is
     * a position in that view's array. That position is also the index into the TypedArray that
     * obtainStyledAttributes returns for the same array. An index is only meaningful with its own
     * array: AvatarView_borderType and NaviButton_title are both 0, but they read different
     * attributes.
     */
    public static final class Styleable {
        /**
         * AvatarView_borderType reads AvatarView[0], which is 0x7f010000. AvatarView_cornerRadius
         * reads AvatarView[1], which is 0x7f010001. An index may be declared before or after its
         * array; placement has no effect.
         */
        public final static int AvatarView_borderType = 0;
        public final static int AvatarView_cornerRadius = 1;
        public final static int NaviButton_title = 0;
        public final static int NaviButton_src = 1;
        public final static int NaviButton_srcSelected = 2;
        public final static int PageIndicator_dotColor = 0;
        public final static int PageIndicator_dotColorSelected = 1;
        public final static int PageIndicator_dotSize = 2;
        public final static int PropertyItem_propName = 0;
        public final static int PropertyItem_propInfo = 1;
        /**
         * The PullToRefresh indices run from 0 to 18, one for each of the 19 entries in the
         * PullToRefresh array. Inserting an attribute in the middle of that array shifts every
         * later index by one, so the array and the indices must change together.
         */
        public final static int PullToRefresh_ptrRefreshableViewBackground = 0;
        public final static int PullToRefresh_ptrHeaderBackground = 1;
        public final static int PullToRefresh_ptrHeaderTextColor = 2;
        public final static int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * ptrMode is index 4, so it reads PullToRefresh[4], which is 0x7f01001b (0x7f010017 + 4).
         */
        public final static int PullToRefresh_ptrMode = 4;
        public final static int PullToRefresh_ptrShowIndicator = 5;
        public final static int PullToRefresh_ptrDrawable = 6;
        public final static int PullToRefresh_ptrDrawableStart = 7;
        public final static int PullToRefresh_ptrDrawableEnd = 8;
        public final static int PullToRefresh_ptrOverScroll = 9;
        public final static int PullToRefresh_ptrHeaderTextAppearance = 10;
        public final static int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public final static int PullToRefresh_ptrAnimationStyle = 12;
        public final static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public final static int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public final static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public final static int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         * ptrDrawableTop is index 17 and ptrDrawableBottom is index 18. They read 0x7f010028 and
         * 0x7f010029, the last two entries of the array.
         */
        public final static int PullToRefresh_ptrDrawableTop = 17;
        public final static int PullToRefresh_ptrDrawableBottom = 18;
        /**
         * Every attribute array here is in ascending id order, as the framework's attribute lookup
         * expects. Reordering an array would also make the index constants point at the wrong
         * attributes.
         */
        public static final int[] AvatarView = {
            0x7f010000, 0x7f010001
        };
        /**
         * CardItem has 8 entries, 0x7f010002 to 0x7f010009, so its valid indices are 0 to 7.
         */
        public static final int[] CardItem = {
            0x7f010002, 0x7f010003, 0x7f010004, 
            0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009
        };
        /**
         * These indices match the CardItem entry order. For example, cardBtnVisibility at index 7
         * reads 0x7f010009.
         */
        public final static int CardItem_cardTitle = 0;
        public final static int CardItem_cardContent = 1;
        public final static int CardItem_cardContentIsSelectable = 2;
        public final static int CardItem_cardHint = 3;
        public final static int CardItem_cardSingleLine = 4;
        public final static int CardItem_cardBtnSrc = 5;
        public final static int CardItem_cardBtnBackground = 6;
        public final static int CardItem_cardBtnVisibility = 7;
        /**
         * NaviButton has 3 entries, matching NaviButton_title, NaviButton_src and
         * NaviButton_srcSelected (indices 0 to 2, declared above).
         */
        public static final int[] NaviButton = {
            0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        /**
         * PageIndicator_dotSize is index 2, so it reads 0x7f01000f, the last of the three entries.
         */
        public static final int[] PageIndicator = {
            0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
         * ProgressButton has 5 entries, so its valid indices are 0 to 4.
         */
        public static final int[] ProgressButton = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 
            0x7f010014
        };
        /**
         * ProgressButton_drawableLeft at index 4 reads 0x7f010014, the last entry.
         */
        public final static int ProgressButton_text = 0;
        public final static int ProgressButton_textColor = 1;
        public final static int ProgressButton_textSize = 2;
        public final static int ProgressButton_drawablePadding = 3;
        public final static int ProgressButton_drawableLeft = 4;
        /**
         * PropertyItem_propName (index 0) and PropertyItem_propInfo (index 1), declared above,
         * read 0x7f010015 and 0x7f010016.
         */
        public static final int[] PropertyItem = {
            0x7f010015, 0x7f010016
        };
        /**
         * The PullToRefresh entries run from 0x7f010017 to 0x7f010029 with no gaps: 19 ids for
         * indices 0 to 18.
         */
        public static final int[] PullToRefresh = {
            0x7f010017, 0x7f010018, 
            0x7f010019, 0x7f01001a, 
            0x7f01001b, 0x7f01001c, 0x7f01001d, 
            0x7f01001e, 0x7f01001f, 0x7f010020, 
            0x7f010021, 0x7f010022, 
            0x7f010023, 0x7f010024, 
            0x7f010025, 0x7f010026, 
            0x7f010027, 0x7f010028, 
            0x7f010029
        };
        /**
         * SceneView has a single entry, so SceneView_coverSrc (0) is its only valid index.
         */
        public static final int[] SceneView = {
            0x7f01002a
        };
        public final static int SceneView_coverSrc = 0;
        /**
         * VoteInputItem also has one entry. VoteInputItem_showDelete (0) reads 0x7f01002b, the
         * highest attribute id in this file.
         */
        public static final int[] VoteInputItem = {
            0x7f01002b
        };
        public final static int VoteInputItem_showDelete = 0;
    }
    /**
     * Resource ids follow the Android 0xPPTTEEEE layout: package byte 0x7f, then a type byte, then
     * a 16-bit entry index. In this file, attributes use type 0x01, layouts 0x05, strings 0x0d and
     * styles 0x0e.
     */
    public static final class Layout {
        /**
         * 0x7f050000 is entry 0 of the layout type (0x05) in package 0x7f.
         */
        public final static int widget_course_info = 0x7f050000;
    }

    /**
     * The style entries run from 0x0000 to 0x002a with none skipped: 43 ids for the 43 constants.
     */
    public static final class Style {
        /**
         * These are compile-time constants, so javac copies their values into every class that
         * uses them. A changed id only reaches those classes once they are recompiled.
         */
        public final static int AppBaseTheme = 0x7f0e0000;
        public final static int Dialog_Fullscreen = 0x7f0e0001;
        public final static int MianLiao = 0x7f0e0002;
        public final static int MianLiao_Button = 0x7f0e0003;
        public final static int MianLiao_CardText = 0x7f0e0004;
        /**
         * CardText2 is entry 0x06, but CardText_Light declared after it is entry 0x05. Numbering
         * does not follow declaration order, so never derive one style id from its neighbour.
         */
        public final static int MianLiao_CardText2 = 0x7f0e0006;
        public final static int MianLiao_CardText2_Light = 0x7f0e0007;
        public final static int MianLiao_CardText_Light = 0x7f0e0005;
        public final static int MianLiao_EditText = 0x7f0e0008;
        public final static int MianLiao_EditText_InCard = 0x7f0e0009;
        public final static int MianLiao_EventItem = 0x7f0e000a;
        public final static int MianLiao_Headline = 0x7f0e000b;
        public final static int MianLiao_ListView = 0x7f0e000c;
        public final static int MianLiao_NaviItem = 0x7f0e000d;
        public final static int MianLiao_RatingItem = 0x7f0e000e;
        public final static int MianLiao_RatingNumberItem = 0x7f0e000f;
        public final static int MianLiao_ScrollView = 0x7f0e0010;
        public final static int MianLiao_SettingCategory = 0x7f0e0011;
        public final static int MianLiao_ShadowText = 0x7f0e0012;
        public final static int MianLiao_ShadowText_White = 0x7f0e0013;
        public final static int MianLiao_TabItem = 0x7f0e0014;
        public final static int MianLiao_TextView = 0x7f0e0015;
        public final static int MianLiao_Title = 0x7f0e0016;
        public final static int MianLiao_Title_Curriculum = 0x7f0e0017;
        public final static int MianLiao_Title_Small = 0x7f0e0018;
        public final static int Notitle_Fullscreen = 0x7f0e0019;
        public final static int Theme_UMDefault = 0x7f0e001a;
        public final static int Theme_UMDialog = 0x7f0e001b;
        public final static int lan_DialogWindowAnim = 0x7f0e001c;
        public final static int notitleDialog = 0x7f0e001d;
        public final static int scrshot_dlg_style = 0x7f0e001e;
        public final static int snapshotDialogWindowAnim = 0x7f0e001f;
        public final static int umeng_socialize_action_bar_item_im = 0x7f0e0020;
        public final static int umeng_socialize_action_bar_item_tv = 0x7f0e0021;
        public final static int umeng_socialize_action_bar_itemlayout = 0x7f0e0022;
        public final static int umeng_socialize_dialog_anim_fade = 0x7f0e0023;
        public final static int umeng_socialize_dialog_animations = 0x7f0e0024;
        public final static int umeng_socialize_divider = 0x7f0e0025;
        public final static int umeng_socialize_edit_padding = 0x7f0e0026;
        public final static int umeng_socialize_list_item = 0x7f0e0027;
        public final static int umeng_socialize_popup_dialog = 0x7f0e0028;
        public final static int umeng_socialize_popup_dialog_anim = 0x7f0e0029;
        public final static int umeng_socialize_shareboard_animation = 0x7f0e002a;
    }

    /**
     * The string ids run from 0x7f0d0000 to 0x7f0d00fa in declaration order: 251 consecutive
     * entries of type 0x0d. Adding or removing a string renumbers every entry after it, so code
     * should name the constant rather than rely on its value.
     */
    public static final class StringIds {
        /**
         * Entry 0 of the string type. app_url is entry 0x10 (16), and the last one,
         * course_tst_fill_all_field, is entry 0xfa (250).
         */
        public final static int adc_add_contact = 0x7f0d0000;
        public final static int adc_change_recommend = 0x7f0d0001;
        public final static int adc_face_match = 0x7f0d0002;
        public final static int adc_face_match_desc = 0x7f0d0003;
        public final static int adc_friend_recommend = 0x7f0d0004;
        public final static int adc_input_hint = 0x7f0d0005;
        public final static int adc_nick_search = 0x7f0d0006;
        public final static int adc_person_around = 0x7f0d0007;
        public final static int adc_person_around_desc = 0x7f0d0008;
        public final static int adc_request_sent = 0x7f0d0009;
        public final static int adc_search_failed = 0x7f0d000a;
        public final static int adc_search_hint = 0x7f0d000b;
        public final static int adc_tst_friend_recommend_failed = 0x7f0d000c;
        public final static int adc_view_photo = 0x7f0d000d;
        public final static int agree = 0x7f0d000e;
        public final static int app_name = 0x7f0d000f;
        public final static int app_url = 0x7f0d0010;
        public final static int around_distance_desc = 0x7f0d0011;
        public final static int around_distance_km = 0x7f0d0012;
        public final static int around_distance_meter = 0x7f0d0013;
        public final static int around_gps_hint_desc = 0x7f0d0014;
        public final static int around_gps_hint_title = 0x7f0d0015;
        public final static int around_tst_search_failed = 0x7f0d0016;
        public final static int around_waiting_desc = 0x7f0d0017;
        public final static int around_waiting_title = 0x7f0d0018;
        public final static int back = 0x7f0d0019;
        public final static int bty_checkbox_ongoing = 0x7f0d001a;
        public final static int bty_clear_map = 0x7f0d001b;
        public final static int bty_contact = 0x7f0d001c;
        public final static int bty_credit_level = 0x7f0d001d;
        public final static int bty_credits_bad = 0x7f0d001e;
        public final static int bty_credits_good = 0x7f0d001f;
        public final static int bty_credits_guest = 0x7f0d0020;
        public final static int bty_credits_host = 0x7f0d0021;
        public final static int bty_credits_normal = 0x7f0d0022;
        public final static int bty_credits_ratings = 0x7f0d0023;
        public final static int bty_credits_title = 0x7f0d0024;
        public final static int bty_credits_tst_failed = 0x7f0d0025;
        public final static int bty_credits_tst_not_exist = 0x7f0d0026;
        public final static int bty_credits_tst_ratings_failed = 0x7f0d0027;
        public final static int bty_deadline = 0x7f0d0028;
        public final static int bty_desc_hint = 0x7f0d0029;
        public final static int bty_distance_desc = 0x7f0d002a;
        public final static int bty_get_task_list_failed = 0x7f0d002b;
        public final static int bty_help = 0x7f0d002c;
        public final static int bty_location = 0x7f0d002d;
        public final static int bty_menu_sort_date = 0x7f0d002e;
        public final static int bty_menu_sort_distance = 0x7f0d002f;
        public final static int bty_my_task = 0x7f0d0030;
        public final static int bty_my_task_accepted = 0x7f0d0031;
        public final static int bty_my_task_favorited = 0x7f0d0032;
        public final static int bty_my_task_published = 0x7f0d0033;
        public final static int bty_new_task = 0x7f0d0034;
        public final static int bty_new_task_disclaimer = 0x7f0d0035;
        public final static int bty_no_location_info = 0x7f0d0036;
        public final static int bty_rating_bad = 0x7f0d0037;
        public final static int bty_rating_desc = 0x7f0d0038;
        public final static int bty_rating_good = 0x7f0d0039;
        public final static int bty_rating_hint = 0x7f0d003a;
        public final static int bty_rating_normal = 0x7f0d003b;
        public final static int bty_rating_submit = 0x7f0d003c;
        public final static int bty_rating_title = 0x7f0d003d;
        public final static int bty_rating_tst_bad_reason = 0x7f0d003e;
        public final static int bty_rating_tst_failed = 0x7f0d003f;
        public final static int bty_rating_tst_success = 0x7f0d0040;
        public final static int bty_reward = 0x7f0d0041;
        public final static int bty_state_claimed = 0x7f0d0042;
        public final static int bty_state_expired = 0x7f0d0043;
        public final static int bty_state_ongoing = 0x7f0d0044;
        public final static int bty_task_quota_hint = 0x7f0d0045;
        public final static int bty_task_type = 0x7f0d0046;
        public final static int bty_task_type_multiple = 0x7f0d0047;
        public final static int bty_task_type_single = 0x7f0d0048;
        public final static int bty_tst_apply_failed = 0x7f0d0049;
        public final static int bty_tst_cancel_failed = 0x7f0d004a;
        public final static int bty_tst_desc_empty = 0x7f0d004b;
        public final static int bty_tst_fav_failed = 0x7f0d004c;
        public final static int bty_tst_not_exist = 0x7f0d004d;
        public final static int bty_tst_please_set_deadline = 0x7f0d004e;
        public final static int bty_tst_post_failed = 0x7f0d004f;
        public final static int bty_tst_quota_invalid = 0x7f0d0050;
        public final static int bty_tst_reward_empty = 0x7f0d0051;
        public final static int btyct_action_apply = 0x7f0d0052;
        public final static int btyct_action_cancel = 0x7f0d0053;
        public final static int btyct_action_finish = 0x7f0d0054;
        public final static int btyct_applyed = 0x7f0d0055;
        public final static int btyct_cancel_confirm = 0x7f0d0056;
        public final static int btyct_contact = 0x7f0d0057;
        public final static int btyct_deadline = 0x7f0d0058;
        public final static int btyct_disclaimer_desc = 0x7f0d0059;
        public final static int btyct_disclaimer_title = 0x7f0d005a;
        public final static int btyct_place = 0x7f0d005b;
        public final static int btyct_reward = 0x7f0d005c;
        public final static int btyct_status_applying = 0x7f0d005d;
        public final static int btyct_status_finished = 0x7f0d005e;
        public final static int btyct_status_ongoing = 0x7f0d005f;
        public final static int btyct_status_rated = 0x7f0d0060;
        public final static int btyct_title = 0x7f0d0061;
        public final static int btyct_tst_fetch_failed = 0x7f0d0062;
        public final static int btyct_tst_not_exist = 0x7f0d0063;
        public final static int call_checking_availability = 0x7f0d0064;
        public final static int call_failed = 0x7f0d0065;
        public final static int call_starting = 0x7f0d0066;
        public final static int call_voice_no_phone = 0x7f0d0067;
        public final static int cancel_like = 0x7f0d0068;
        public final static int cf_add_more = 0x7f0d0069;
        public final static int cf_banned = 0x7f0d006a;
        public final static int cf_delete_failed = 0x7f0d006b;
        public final static int cf_delete_post_confirm = 0x7f0d006c;
        public final static int cf_delete_reply_confirm = 0x7f0d006d;
        public final static int cf_delete_success = 0x7f0d006e;
        public final static int cf_event_section = 0x7f0d006f;
        public final static int cf_failed_to_get_post = 0x7f0d0070;
        public final static int cf_failed_to_get_reply = 0x7f0d0071;
        public final static int cf_forum_not_exist = 0x7f0d0072;
        public final static int cf_get_forum_list_failed = 0x7f0d0073;
        public final static int cf_image_count = 0x7f0d0074;
        public final static int cf_join = 0x7f0d0075;
        public final static int cf_like_failed = 0x7f0d0076;
        public final static int cf_list_empty = 0x7f0d0077;
        public final static int cf_menu_all = 0x7f0d0078;
        public final static int cf_menu_posts = 0x7f0d0079;
        public final static int cf_menu_replies = 0x7f0d007a;
        public final static int cf_menu_reply_to_me = 0x7f0d007b;
        public final static int cf_not_authed = 0x7f0d007c;
        public final static int cf_pop_post = 0x7f0d007d;
        public final static int cf_post = 0x7f0d007e;
        public final static int cf_post_locked = 0x7f0d007f;
        public final static int cf_post_not_exist = 0x7f0d0080;
        public final static int cf_post_title = 0x7f0d0081;
        public final static int cf_posts_today = 0x7f0d0082;
        public final static int cf_public_section = 0x7f0d0083;
        public final static int cf_quote_empty = 0x7f0d0084;
        public final static int cf_quote_post = 0x7f0d0085;
        public final static int cf_quote_reply_post = 0x7f0d0086;
        public final static int cf_quote_reply_reply = 0x7f0d0087;
        public final static int cf_reply_failed = 0x7f0d0088;
        public final static int cf_reply_not_exist = 0x7f0d0089;
        public final static int cf_reply_success = 0x7f0d008a;
        public final static int cf_school_section = 0x7f0d008b;
        public final static int cf_show_post = 0x7f0d008c;
        public final static int cf_stick_thread = 0x7f0d008d;
        public final static int cf_stick_thread_failed = 0x7f0d008e;
        public final static int cf_title = 0x7f0d008f;
        public final static int cf_too_frequent = 0x7f0d0090;
        public final static int cf_unstick_thread = 0x7f0d0091;
        public final static int cf_unstick_thread_confirm = 0x7f0d0092;
        public final static int cf_up = 0x7f0d0093;
        public final static int cf_view_posts = 0x7f0d0094;
        public final static int change_log = 0x7f0d0095;
        public final static int check_all = 0x7f0d0096;
        public final static int check_for_update = 0x7f0d0097;
        public final static int checkin_failed = 0x7f0d0098;
        public final static int checkin_successful = 0x7f0d0099;
        public final static int choose_local_picture = 0x7f0d009a;
        public final static int cht_chat_with_friends = 0x7f0d009b;
        public final static int cht_choose_call = 0x7f0d009c;
        public final static int cht_clip_board_label = 0x7f0d009d;
        public final static int cht_find_contacts = 0x7f0d009e;
        public final static int cht_multi_send_title = 0x7f0d009f;
        public final static int cht_multi_send_tst_failed = 0x7f0d00a0;
        public final static int cht_multi_send_tst_no_msg = 0x7f0d00a1;
        public final static int cht_multi_send_tst_success = 0x7f0d00a2;
        public final static int cht_no_chat_recently = 0x7f0d00a3;
        public final static int cht_no_contact = 0x7f0d00a4;
        public final static int cht_open_contacts = 0x7f0d00a5;
        public final static int classmates_title = 0x7f0d00a6;
        public final static int classmates_user_not_activated = 0x7f0d00a7;
        public final static int clip_board_clipped = 0x7f0d00a8;
        public final static int com_facebook_choose_friends = 0x7f0d00a9;
        public final static int com_facebook_dialogloginactivity_ok_button = 0x7f0d00aa;
        public final static int com_facebook_internet_permission_error_message = 0x7f0d00ab;
        public final static int com_facebook_internet_permission_error_title = 0x7f0d00ac;
        public final static int com_facebook_loading = 0x7f0d00ad;
        public final static int com_facebook_loginview_cancel_action = 0x7f0d00ae;
        public final static int com_facebook_loginview_log_in_button = 0x7f0d00af;
        public final static int com_facebook_loginview_log_out_action = 0x7f0d00b0;
        public final static int com_facebook_loginview_log_out_button = 0x7f0d00b1;
        public final static int com_facebook_loginview_logged_in_as = 0x7f0d00b2;
        public final static int com_facebook_loginview_logged_in_using_facebook = 0x7f0d00b3;
        public final static int com_facebook_logo_content_description = 0x7f0d00b4;
        public final static int com_facebook_nearby = 0x7f0d00b5;
        public final static int com_facebook_picker_done_button_text = 0x7f0d00b6;
        public final static int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f0d00b7;
        public final static int com_facebook_placepicker_subtitle_format = 0x7f0d00b8;
        public final static int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f0d00b9;
        public final static int com_facebook_requesterror_password_changed = 0x7f0d00ba;
        public final static int com_facebook_requesterror_permissions = 0x7f0d00bb;
        public final static int com_facebook_requesterror_reconnect = 0x7f0d00bc;
        public final static int com_facebook_requesterror_relogin = 0x7f0d00bd;
        public final static int com_facebook_requesterror_web_login = 0x7f0d00be;
        public final static int com_facebook_usersettingsfragment_log_in_button = 0x7f0d00bf;
        public final static int com_facebook_usersettingsfragment_logged_in = 0x7f0d00c0;
        public final static int com_facebook_usersettingsfragment_not_logged_in = 0x7f0d00c1;
        public final static int confirm = 0x7f0d00c2;
        public final static int connect_timeout = 0x7f0d00c3;
        public final static int connecting = 0x7f0d00c4;
        public final static int contacts = 0x7f0d00c5;
        public final static int contacts_check_hint = 0x7f0d00c6;
        public final static int contacts_search_hint = 0x7f0d00c7;
        public final static int copy_right = 0x7f0d00c8;
        public final static int course_add_period = 0x7f0d00c9;
        public final static int course_checkin = 0x7f0d00ca;
        public final static int course_checkin_desc = 0x7f0d00cb;
        public final static int course_checkin_failed = 0x7f0d00cc;
        public final static int course_checkin_me = 0x7f0d00cd;
        public final static int course_choose_periods = 0x7f0d00ce;
        public final static int course_choose_weeks = 0x7f0d00cf;
        public final static int course_classmates = 0x7f0d00d0;
        public final static int course_classmates_count = 0x7f0d00d1;
        public final static int course_classroom_head = 0x7f0d00d2;
        public final static int course_credit = 0x7f0d00d3;
        public final static int course_delete = 0x7f0d00d4;
        public final static int course_delete_period = 0x7f0d00d5;
        public final static int course_description = 0x7f0d00d6;
        public final static int course_entry = 0x7f0d00d7;
        public final static int course_entry_desc = 0x7f0d00d8;
        public final static int course_even_week_desc = 0x7f0d00d9;
        public final static int course_hint_loading = 0x7f0d00da;
        public final static int course_input_classroom = 0x7f0d00db;
        public final static int course_input_name = 0x7f0d00dc;
        public final static int course_input_teacher = 0x7f0d00dd;
        public final static int course_join = 0x7f0d00de;
        public final static int course_leave = 0x7f0d00df;
        public final static int course_leave_confirm = 0x7f0d00e0;
        public final static int course_manual_add = 0x7f0d00e1;
        public final static int course_name_head = 0x7f0d00e2;
        public final static int course_odd_week_desc = 0x7f0d00e3;
        public final static int course_period_desc = 0x7f0d00e4;
        public final static int course_period_head = 0x7f0d00e5;
        public final static int course_query_score_failed = 0x7f0d00e6;
        public final static int course_rating = 0x7f0d00e7;
        public final static int course_rating_desc = 0x7f0d00e8;
        public final static int course_rating_failed = 0x7f0d00e9;
        public final static int course_score = 0x7f0d00ea;
        public final static int course_score_info = 0x7f0d00eb;
        public final static int course_search_hint = 0x7f0d00ec;
        public final static int course_search_info = 0x7f0d00ed;
        public final static int course_search_title = 0x7f0d00ee;
        public final static int course_semester_desc = 0x7f0d00ef;
        public final static int course_teacher = 0x7f0d00f0;
        public final static int course_teacher_head = 0x7f0d00f1;
        public final static int course_time_clear = 0x7f0d00f2;
        public final static int course_time_clear_desc = 0x7f0d00f3;
        public final static int course_total_classmates = 0x7f0d00f4;
        public final static int course_tst_course_joint = 0x7f0d00f5;
        public final static int course_tst_course_updated = 0x7f0d00f6;
        public final static int course_tst_failed_get_info = 0x7f0d00f7;
        public final static int course_tst_failed_get_init_data = 0x7f0d00f8;
        public final static int course_tst_failed_join_course = 0x7f0d00f9;
        public final static int course_tst_fill_all_field = 0x7f0d00fa;
    }
}
