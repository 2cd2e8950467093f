/*
 * Maps resource names to fixed int ids, grouped by resource kind into nested holder classes; there
 * are no methods and no instances, and the only mutable data are the elements of the Styleable
 * arrays. In most holders the ids rise by one in listing order. Some runs are written in hex and
 * others in decimal, but the numbers continue across the change (0x7f0d00fa is 2131558650).
 * Styleable links two holders: its int arrays list AttrIds values, and its index constants name
 * positions in those arrays, so AvatarView_borderType = 0 selects AvatarView[0] = 0x7f010000 =
 * 2130771968 = AttrIds.borderType. The same simple name can appear in several holders with
 * unrelated numbers, so each use has to name its holder class.
 */
package com.lantevik.mianliao;

/**
 * Generated resource identifiers: styleable attribute indices and arrays,
 * layout, style and string identifiers.
 */
public final class ResourceIds {
    /**
     * Pairs each attribute set with index constants: an int[] lists attribute ids, and a constant
     * named Set_attr gives the position of attr in that array. Across the nine arrays the ids run
     * from 0x7f010000 to 0x7f01002b with no gap and no repeat, one block per array: AvatarView
     * 00–01, CardItem 02–09, NaviButton 0a–0c, PageIndicator 0d–0f, ProgressButton 10–14,
     * PropertyItem 15–16, PullToRefresh 17–29, SceneView 2a, VoteInputItem 2b. Arrays and their
     * index constants are interleaved in the class, and that order has no effect.
     */
    public static final class Styleable {

        /**
         * Indexes AvatarView: AvatarView[0] is 0x7f010000, which is 2130771968, the value of
         * AttrIds.borderType.
         */
        public final static int AvatarView_borderType = 0;
        /**
         * AvatarView[1] is 0x7f010001 = 2130771969 = AttrIds.cornerRadius; 1 is the highest valid
         * index, because AvatarView has two entries.
         */
        public final static int AvatarView_cornerRadius = 1;
        /**
         * NaviButton[0] is 0x7f01000a; 0x0a is 10, so the id is 2130771968 + 10 = 2130771978,
         * matching AttrIds.title and not IdRes.title, which is a different number.
         */
        public final static int NaviButton_title = 0;
        /**
         * NaviButton[1] is 0x7f01000b = 2130771979 = AttrIds.src.
         */
        public final static int NaviButton_src = 1;
        /**
         * NaviButton[2] is 0x7f01000c = 2130771980 = AttrIds.srcSelected, the last of its three
         * entries.
         */
        public final static int NaviButton_srcSelected = 2;
        /**
         * PageIndicator[0] is 0x7f01000d = 2130771981 = AttrIds.dotColor.
         */
        public final static int PageIndicator_dotColor = 0;
        /**
         * PageIndicator[1] is 0x7f01000e = 2130771982 = AttrIds.dotColorSelected.
         */
        public final static int PageIndicator_dotColorSelected = 1;
        /**
         * PageIndicator[2] is 0x7f01000f = 2130771983 = AttrIds.dotSize; 2 is the last valid index
         * of that array.
         */
        public final static int PageIndicator_dotSize = 2;
        /**
         * PropertyItem[0] is 0x7f010015; 0x15 is 21, so the id is 2130771989 = AttrIds.propName.
         */
        public final static int PropertyItem_propName = 0;
        /**
         * PropertyItem[1] is 0x7f010016 = 2130771990 = AttrIds.propInfo.
         */
        public final static int PropertyItem_propInfo = 1;
        /**
         * First of nineteen PullToRefresh indices, which run 0 to 18 without gaps;
         * PullToRefresh[0] is 0x7f010017, that is 2130771968 + 23 = 2130771991 =
         * AttrIds.ptrRefreshableViewBackground.
         */
        public final static int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * A PullToRefresh index n selects 0x7f010017 + n, so 1 gives 0x7f010018 = 2130771992 =
         * AttrIds.ptrHeaderBackground.
         */
        public final static int PullToRefresh_ptrHeaderBackground = 1;
        /**
         * Index 2 selects 0x7f010019 = 2130771993 = AttrIds.ptrHeaderTextColor.
         */
        public final static int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         * Index 3 selects 0x7f01001a = 2130771994 = AttrIds.ptrHeaderSubTextColor.
         */
        public final static int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * Index 4 selects 0x7f01001b = 2130771995 = AttrIds.ptrMode.
         */
        public final static int PullToRefresh_ptrMode = 4;
        /**
         * Index 5 selects 0x7f01001c = 2130771996 = AttrIds.ptrShowIndicator.
         */
        public final static int PullToRefresh_ptrShowIndicator = 5;
        /**
         * Index 6 selects 0x7f01001d = 2130771997 = AttrIds.ptrDrawable.
         */
        public final static int PullToRefresh_ptrDrawable = 6;
        /**
         * Index 7 selects 0x7f01001e = 2130771998 = AttrIds.ptrDrawableStart.
         */
        public final static int PullToRefresh_ptrDrawableStart = 7;
        /**
         * Index 8 selects 0x7f01001f = 2130771999 = AttrIds.ptrDrawableEnd.
         */
        public final static int PullToRefresh_ptrDrawableEnd = 8;
        /**
         * Index 9 selects 0x7f010020 = 2130772000 = AttrIds.ptrOverScroll.
         */
        public final static int PullToRefresh_ptrOverScroll = 9;
        /**
         * Index 10 selects 0x7f010021 = 2130772001 = AttrIds.ptrHeaderTextAppearance.
         */
        public final static int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
         * Index 11 selects 0x7f010022 = 2130772002 = AttrIds.ptrSubHeaderTextAppearance.
         */
        public final static int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * Index 12 selects 0x7f010023 = 2130772003 = AttrIds.ptrAnimationStyle.
         */
        public final static int PullToRefresh_ptrAnimationStyle = 12;
        /**
         * Index 13 selects 0x7f010024 = 2130772004 = AttrIds.ptrScrollingWhileRefreshingEnabled.
         */
        public final static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
         * Index 14 selects 0x7f010025 = 2130772005 = AttrIds.ptrListViewExtrasEnabled.
         */
        public final static int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         * Index 15 selects 0x7f010026 = 2130772006 = AttrIds.ptrRotateDrawableWhilePulling.
         */
        public final static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         * Index 16 selects 0x7f010027 = 2130772007 = AttrIds.ptrAdapterViewBackground.
         */
        public final static int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         * Index 17 selects 0x7f010028 = 2130772008 = AttrIds.ptrDrawableTop.
         */
        public final static int PullToRefresh_ptrDrawableTop = 17;
        /**
         * 18 is the last valid index: 0x7f010017 + 18 = 0x7f010029 = 2130772009 =
         * AttrIds.ptrDrawableBottom. An index of 19 or more falls outside the nineteen-entry array
         * and throws ArrayIndexOutOfBoundsException.
         */
        public final static int PullToRefresh_ptrDrawableBottom = 18;
        /**
         * Two attribute ids. The array reference is final but its elements are not, so a write
         * such as AvatarView[0] = x changes what every reader sees. An array is not a compile-time
         * constant, so readers load it from this class at run time instead of holding their own
         * copy.
         */
        public static final int[] AvatarView = {
            0x7f010000, 0x7f010001
        };
        /**
         * Eight ids, 0x7f010002 through 0x7f010009 (2130771970 to 2130771977), matching
         * AttrIds.cardTitle through AttrIds.cardBtnVisibility; the CardItem_ indices 0 to 7 below
         * address them in this order.
         */
        public static final int[] CardItem = {
            0x7f010002, 0x7f010003, 0x7f010004, 
            0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009
        };
        /**
         * CardItem[0] is 0x7f010002 = 2130771970 = AttrIds.cardTitle.
         */
        public final static int CardItem_cardTitle = 0;
        /**
         * CardItem[1] is 0x7f010003 = 2130771971 = AttrIds.cardContent.
         */
        public final static int CardItem_cardContent = 1;
        /**
         * CardItem[2] is 0x7f010004 = 2130771972 = AttrIds.cardContentIsSelectable.
         */
        public final static int CardItem_cardContentIsSelectable = 2;
        /**
         * CardItem[3] is 0x7f010005 = 2130771973 = AttrIds.cardHint.
         */
        public final static int CardItem_cardHint = 3;
        /**
         * CardItem[4] is 0x7f010006 = 2130771974 = AttrIds.cardSingleLine.
         */
        public final static int CardItem_cardSingleLine = 4;
        /**
         * CardItem[5] is 0x7f010007 = 2130771975 = AttrIds.cardBtnSrc.
         */
        public final static int CardItem_cardBtnSrc = 5;
        /**
         * CardItem[6] is 0x7f010008 = 2130771976 = AttrIds.cardBtnBackground.
         */
        public final static int CardItem_cardBtnBackground = 6;
        /**
         * CardItem[7] is 0x7f010009 = 2130771977 = AttrIds.cardBtnVisibility; 7 is the last valid
         * index of the eight-entry array.
         */
        public final static int CardItem_cardBtnVisibility = 7;
        /**
         * Three ids, 0x7f01000a to 0x7f01000c, read through NaviButton_title, NaviButton_src and
         * NaviButton_srcSelected, which hold 0, 1 and 2.
         */
        public static final int[] NaviButton = {
            0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        /**
         * Three ids, 0x7f01000d to 0x7f01000f (2130771981 to 2130771983), addressed by the
         * PageIndicator_ indices 0 to 2 declared above.
         */
        public static final int[] PageIndicator = {
            0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
         * Five ids, 0x7f010010 to 0x7f010014 (2130771984 to 2130771988); the ProgressButton_
         * indices declared after the array run 0 to 4.
         */
        public static final int[] ProgressButton = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 
            0x7f010014
        };
        /**
         * ProgressButton[0] is 0x7f010010; 0x10 is 16, so the id is 2130771984 = AttrIds.text.
         */
        public final static int ProgressButton_text = 0;
        /**
         * ProgressButton[1] is 0x7f010011 = 2130771985 = AttrIds.textColor.
         */
        public final static int ProgressButton_textColor = 1;
        /**
         * ProgressButton[2] is 0x7f010012 = 2130771986 = AttrIds.textSize.
         */
        public final static int ProgressButton_textSize = 2;
        /**
         * ProgressButton[3] is 0x7f010013 = 2130771987 = AttrIds.drawablePadding.
         */
        public final static int ProgressButton_drawablePadding = 3;
        /**
         * ProgressButton[4] is 0x7f010014 = 2130771988 = AttrIds.drawableLeft, the last entry.
         */
        public final static int ProgressButton_drawableLeft = 4;
        /**
         * Two ids, 0x7f010015 and 0x7f010016, addressed by PropertyItem_propName (0) and
         * PropertyItem_propInfo (1).
         */
        public static final int[] PropertyItem = {
            0x7f010015, 0x7f010016
        };
        /**
         * Nineteen ids, 0x7f010017 through 0x7f010029; the largest, 0x29 = 41, gives 2130771968 +
         * 41 = 2130772009. Inserting, removing or reordering an entry shifts the position of every
         * later entry, so the PullToRefresh_ index constants have to change together with this
         * list.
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
         * One id, 0x7f01002a (2130772010, AttrIds.coverSrc), so SceneView_coverSrc = 0 is the only
         * valid index.
         */
        public static final int[] SceneView = {
            0x7f01002a
        };
        public final static int SceneView_coverSrc = 0;
        /**
         * One id, 0x7f01002b = 2130772011 = AttrIds.showDelete, the highest id in any Styleable
         * array; VoteInputItem_showDelete = 0 is its only index.
         */
        public static final int[] VoteInputItem = {
            0x7f01002b
        };
        public final static int VoteInputItem_showDelete = 0;
    }

    /**
     * Holds one layout id, separate from LayoutRes. Its value lies outside the LayoutRes run
     * 2130903040 to 2130903292, and LayoutRes has no member named widget_course_info, so code has
     * to name it as Layout.widget_course_info.
     */
    public static final class Layout {

        /**
         * 0x7f050000 is 2130706432 + 5 × 65536 = 2131034112; no other holder here has a value of
         * the form 0x7f05xxxx.
         */
        public final static int widget_course_info = 0x7f050000;
    }

    /**
     * Forty-three style ids, from 0x7f0e0000 to 0x7f0e002a. The names are listed alphabetically,
     * but the numbers do not always follow the listing: MianLiao_CardText_Light is listed after
     * MianLiao_CardText2_Light yet has the smaller id. One style id therefore cannot be worked out
     * from another's place in the list.
     */
    public static final class Style {

        /**
         * The lowest style id: 0x7f0e0000 = 2130706432 + 14 × 65536 = 2131623936.
         */
        public final static int AppBaseTheme = 0x7f0e0000;
        public final static int Dialog_Fullscreen = 0x7f0e0001;
        public final static int MianLiao = 0x7f0e0002;
        public final static int MianLiao_Button = 0x7f0e0003;
        public final static int MianLiao_CardText = 0x7f0e0004;
        /**
         * 0x7f0e0006, one above MianLiao_CardText_Light (0x7f0e0005), which is declared two fields
         * further down; in this part of the class the declaration order does not follow the
         * numbers.
         */
        public final static int MianLiao_CardText2 = 0x7f0e0006;
        public final static int MianLiao_CardText2_Light = 0x7f0e0007;
        /**
         * 0x7f0e0005 lies between MianLiao_CardText (0x7f0e0004) and MianLiao_CardText2
         * (0x7f0e0006), although it is declared after both.
         */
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
        /**
         * The umeng_socialize_ styles take the eleven ids 0x7f0e0020 through 0x7f0e002a, in
         * listing order.
         */
        public final static int umeng_socialize_action_bar_item_im = 0x7f0e0020;
        public final static int umeng_socialize_action_bar_item_tv = 0x7f0e0021;
        public final static int umeng_socialize_action_bar_itemlayout = 0x7f0e0022;
        public final static int umeng_socialize_dialog_anim_fade = 0x7f0e0023;
        public final static int umeng_socialize_dialog_animations = 0x7f0e0024;
        /**
         * Style.umeng_socialize_divider (0x7f0e0025) has the same simple name as
         * IdRes.umeng_socialize_divider (2131428076) and ColorIds.umeng_socialize_divider
         * (2131296303). The three are distinct numbers, so the holder class has to be named at
         * each use.
         */
        public final static int umeng_socialize_divider = 0x7f0e0025;
        public final static int umeng_socialize_edit_padding = 0x7f0e0026;
        public final static int umeng_socialize_list_item = 0x7f0e0027;
        public final static int umeng_socialize_popup_dialog = 0x7f0e0028;
        public final static int umeng_socialize_popup_dialog_anim = 0x7f0e0029;
        /**
         * 0x7f0e002a = 2131623936 + 42, the highest id in Style.
         */
        public final static int umeng_socialize_shareboard_animation = 0x7f0e002a;
    }

    /**
     * String ids from 0x7f0d0000 (2131558400) up to 2131559452, which is 0x7f0d041c. The first run
     * is written in hex and the rest in decimal, but the numbers continue by one across the change
     * of notation, so 2131558400 + 1052 reaches the last entry. Every field up to the closing
     * brace after ynote_showword belongs to this class, however it is indented.
     */
    public static final class StringIds {

        /**
         * The first string id: 0x7f0d0000 = 2130706432 + 13 × 65536 = 2131558400. Each decimal
         * value later in this class is an offset from it; for ynote_showword, 2131559452 −
         * 2131558400 = 1052.
         */
        public final static int adc_add_contact = 0x7f0d0000;
        public final static int adc_change_recommend = 0x7f0d0001;
        public final static int adc_face_match = 0x7f0d0002;
        /**
         * ColorIds also has a field named adc_face_match_desc, holding 2131296256. That field is a
         * colour id, while this one is the string id 0x7f0d0003.
         */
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
        /**
         * The id of a string resource, not the address text itself; the text has to be read
         * through the resource system using this number.
         */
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
        /**
         * The com_facebook_ strings take 0x7f0d00a9 through 0x7f0d00c1, twenty-five consecutive
         * ids (0xc1 − 0xa9 + 1 = 25), in listing order.
         */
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
        /**
         * 0x7f0d00c2 = 2131558400 + 194; it follows the last com_facebook_ string at 0x7f0d00c1.
         */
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
        /**
         * The odd-week counterpart, course_odd_week_desc, is at 0x7f0d00e3, ten ids higher,
         * because eight other names sort between the two. Neither id can be reached from the other
         * by adding one.
         */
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
        /**
         * 0x7f0d00fa (2131558650) ends the hex run. The next entry, course_tst_get_init_data, is
         * written in decimal as 2131558651 and continues the sequence.
         */
        public final static int course_tst_fill_all_field = 0x7f0d00fa;


	/** String resource ids. */

		public static final int course_tst_get_init_data = 2131558651;
		/**
		 * 2131558652 is 0x7f0d00fc. From here on the values are written in decimal, but the fields
		 * are still members of StringIds.
		 */
		public static final int course_tst_join_already_joint = 2131558652;
		public static final int course_tst_join_failed = 2131558653;
		public static final int course_tst_join_success = 2131558654;
		public static final int course_tst_leave_failed = 2131558655;
		public static final int course_tst_leave_hasnt_joint = 2131558656;
		public static final int course_tst_leave_success = 2131558657;
		public static final int course_tst_period_overlapped = 2131558658;
		public static final int course_tst_search_error = 2131558659;
		public static final int course_week_desc = 2131558660;
		public static final int course_weekday_desc = 2131558661;
		public static final int course_weeks_head = 2131558662;
		public static final int course_wid_label = 2131558663;
		public static final int course_wid_no_lesson = 2131558664;
		public static final int course_wid_not_logged_in = 2131558665;
		public static final int course_wid_unknown = 2131558666;
		public static final int course_wid_unknown_location = 2131558667;
		public static final int create = 2131558668;
		public static final int crop_image = 2131558669;
		public static final int cs_cur_semester = 2131558670;
		public static final int cs_cur_week = 2131558671;
		public static final int cs_desktop_widget = 2131558672;
		public static final int cs_query_score = 2131558673;
		public static final int cs_refresh_course = 2131558674;
		public static final int cs_title = 2131558675;
		public static final int cur_choose_course = 2131558676;
		public static final int cur_current_week = 2131558677;
		public static final int cur_edit_course = 2131558678;
		public static final int cur_title_num_week = 2131558679;
		/**
		 * The weekday strings take 2131558680 to 2131558686 in alphabetical order (fri, mon, sat,
		 * sun, thu, tue, wed), not calendar order. cur_week_mon + 1 is therefore cur_week_sat, and
		 * a weekday number cannot be added to one of these ids to find another.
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
		/**
		 * date, day, hour, minute, month and the year entry further down sit at 2131558689,
		 * 2131558690, 2131558848, 2131558938, 2131558939 and 2131559448, spread through the
		 * alphabetical run; no time unit's id can be computed from another's.
		 */
		public static final int day = 2131558690;
		public static final int delete = 2131558691;
		public static final int disconnected = 2131558692;
		public static final int dvp_description = 2131558693;
		public static final int dvp_developing = 2131558694;
		public static final int edit = 2131558695;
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
		/**
		 * face_category_couple, face_category_female and face_category_male take 2131558732 to
		 * 2131558734 in alphabetical order.
		 */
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
		public static final int ms_failure_template = 2131558953;
		public static final int msr_cancelled = 2131558954;
		public static final int msr_database_error = 2131558955;
		/**
		 * The msr_failed_ ids follow the character order of their suffixes, not the numeric value:
		 * 1001 (2131558956) comes before 101 (2131558957), and 214 (2131558973) comes after 1409
		 * (2131558972). A numeric suffix cannot be turned into one of these ids by arithmetic.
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
		/**
		 * Suffixes 908 to 914 fall on the consecutive ids 2131558978 to 2131558984, but the run
		 * stops at 914: the next id, 2131558985, is msr_failed_invalid_status.
		 */
		public static final int msr_failed_908 = 2131558978;
		public static final int msr_failed_909 = 2131558979;
		public static final int msr_failed_910 = 2131558980;
		public static final int msr_failed_911 = 2131558981;
		public static final int msr_failed_912 = 2131558982;
		public static final int msr_failed_913 = 2131558983;
		public static final int msr_failed_914 = 2131558984;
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
		public static final int news_category_all = 2131558996;
		public static final int news_category_fav = 2131558997;
		public static final int news_category_hot = 2131558998;
		/**
		 * LayoutRes also has a field named news_comment, with the layout id 2130903225; this
		 * string id is 2131558999.
		 */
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
		public static final int news_sources_followed = 2131559026;
		public static final int news_sources_search_hint = 2131559027;
		public static final int news_sources_search_info = 2131559028;
		public static final int news_sources_title = 2131559029;
		public static final int news_sources_tst_fetch_error = 2131559030;
		public static final int news_tab1 = 2131559031;
		public static final int news_tab2 = 2131559032;
		public static final int news_ticket_congrats = 2131559033;
		public static final int news_tst_comment_failed = 2131559034;
		public static final int news_tst_comment_success = 2131559035;
		public static final int news_tst_favorite_failed = 2131559036;
		/**
		 * 2131559037 is 2131558400 + 637, that is 0x7f0d027d.
		 */
		public static final int news_tst_favorite_success = 2131559037;

    /** ResourceIds is a mapping from resource files to java static ids. */


    public static final int news_tst_fetch_cmt_failed = 2131559038;
    /**
     * Still a member of StringIds, like news_tst_fetch_cmt_failed (2131559038) just above. The
     * braces decide nesting, not indentation or a nearby doc comment, so the qualified name is
     * StringIds.news_tst_fetch_list_failed.
     */
    public static final int news_tst_fetch_list_failed = 2131559039;
    public static final int news_tst_like_failed = 2131559040;
    public static final int news_tst_like_success = 2131559041;
    public static final int news_tst_not_found = 2131559042;
    public static final int news_tst_ticket_failed = 2131559043;
    public static final int news_tst_unfavorite_failed = 2131559044;
    public static final int news_tst_unfavorite_success = 2131559045;
    public static final int news_tst_unlike_failed = 2131559046;
    public static final int news_tst_unlike_success = 2131559047;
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
     * Six consecutive ids, 2131559069 to 2131559074, for the suffixes 100, 101, 102, 200, 201 and
     * 202. The suffixes jump from 102 to 200 while the ids still step by one, so an id cannot be
     * found by subtracting from a suffix.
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
     * The seven pull_to_refresh_ labels take 2131559183 to 2131559189; the from_bottom forms sort
     * first, so each one is not next to its plain counterpart.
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
     * With rsm_user_status_1 and rsm_user_status_2, this takes 2131559307 to 2131559309, so each
     * suffix n from 0 to 2 equals its id minus 2131559307. ArrayIds.resume_user_status_choices
     * (2131165213) is a separate array-resource id.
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
     * server_domain_dev, server_domain_prod and server_domain_prod_chat are the ids of string
     * resources (2131559319 to 2131559321); the domain text comes from looking these ids up, not
     * from the numbers.
     */
    public static final int server_domain_dev = 2131559319;
    public static final int server_domain_prod = 2131559320;
    public static final int server_domain_prod_chat = 2131559321;
    public static final int service_email = 2131559322;
    public static final int service_email_underline = 2131559323;
    public static final int set_avatar = 2131559324;
    public static final int set_scene_image = 2131559325;
    /**
     * setting_about and most of the setting_ names after it also exist in IdRes with unrelated
     * values; IdRes.setting_about, for example, is 2131427646. The holder class decides which id
     * is meant.
     */
    public static final int setting_about = 2131559326;
    public static final int setting_contacts_blacklist = 2131559327;
    /**
     * IdRes.setting_daily_course_alarm holds 2131427456, unlike this string id, 2131559328.
     */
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
     * From umeng_example_home_btn_plus to umeng_socialize_ucenter_login_title_platform, the umeng_
     * strings run without a break from 2131559377 to 2131559434; uncheck_all follows at
     * 2131559435.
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
     * 2131559411. The fields that follow, each with its own doc comment, continue at 2131559412
     * inside the same class.
     */
    public static final int umeng_socialize_text_tencent_key = 2131559411;

	/**
	 * 字符串资源索引
	 */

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

    /**
     * Holds compile-time constants only. Each field is a static final int set from a literal, so Java
     * copies the value into every class that reads it. After any value here changes, every class that
     * uses it must be recompiled, or it keeps the old number.
     */
    // View ids used by the layouts


        public final static int call_status_text = 2131427675;
        /**
         * call_top_overlay (2131427673) is smaller than call_status_text (2131427675), declared
         * just above. In this holder the names are alphabetical but the values are not, so
         * neighbouring fields imply no numeric order and no arithmetic between them.
         */
        public final static int call_top_overlay = 2131427673;
        public final static int call_touchlockoverlay = 2131427687;
        public final static int call_video_fragment_container = 2131427688;
        public final static int cancelBtn = 2131427931;
        public final static int cb_all = 2131427424;
        public final static int cb_check = 2131427802;
        public final static int cb_ongoing = 2131427762;
        public final static int ci_about = 2131427571;
        /**
         * ci_about, ci_phone, ci_email, ci_web and ci_address hold 2131427571 to 2131427575 in
         * that sequence, which differs from their alphabetical places in this list.
         */
        public final static int ci_account = 2131427598;
        public final static int ci_address = 2131427575;
        public final static int ci_desc = 2131427599;
        public final static int ci_email = 2131427573;
        public final static int ci_phone = 2131427572;
        public final static int ci_web = 2131427574;
        /**
         * cic_update_password, cic_school, cic_department and cic_year hold 2131427493 to
         * 2131427496 in that sequence.
         */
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
        /**
         * circle and roundCorner hold 2131427334 and 2131427335. They belong to the lowest block
         * of ids in this holder, 2131427328 to 2131427347, whose twenty members (gridview,
         * scrollview, webview, gone, visible, flip, rotate and others) are scattered through the
         * alphabetical list.
         */
        public final static int circle = 2131427334;
        public final static int cl_course_content = 2131427466;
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
        /**
         * et_user_name, et_email, et_password, et_password_again and et_nickname hold 2131427356
         * to 2131427360 in that sequence, not in their alphabetical order.
         */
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
        public final static int flip = 2131427346;
        public final static int fragment_container = 2131427694;
        /**
         * gone, invisible and visible hold 2131427336, 2131427337 and 2131427338. Like every field
         * here they are ids, so they must not be used where a flag value is expected.
         */
        public final static int gone = 2131427336;
        /**
         * 2131427328 = 2130706432 + 11 × 65536, the lowest value in IdRes.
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
        /**
         * iv_id_student, iv_id_teacher and iv_id_business hold 2131427529 to 2131427531 in that
         * sequence, although the listing puts business first.
         */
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
         * ll_post_item_1 and ll_post_item_2 are 2131427438 and 2131427439, one apart.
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
        public final static int manualOnly = 2131427341;
        public final static int mv_map = 2131427565;
        /**
         * The values run chat, forum, news, more (2131427561 to 2131427564), while the listing
         * puts nb_more before nb_news.
         */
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
        /**
         * pi_corp_size, pi_corp_type, pi_corp_industry and pi_corp_location hold 2131427766 to
         * 2131427769 in that sequence; pi_corp_name, at 2131427544, lies apart from them.
         */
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
         * platform_btn1 to platform_btn5 hold 2131427932 to 2131427936, so platform_btn1 + (n − 1)
         * gives button n for n from 1 to 5; n = 3 gives 2131427934, platform_btn3.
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
        public final static int pullDownFromTop = 2131427342;
        public final static int pullFromEnd = 2131427343;
        public final static int pullFromStart = 2131427344;
        public final static int pullUpFromBottom = 2131427345;
        /**
         * pull_to_refresh_image, _progress, _text and _sub_text hold 2131427907 to 2131427910 in
         * that sequence; pull_to_refresh_updated_at, at 2131428050, lies outside this block.
         */
        public final static int pull_to_refresh_image = 2131427907;
        public final static int pull_to_refresh_progress = 2131427908;
        public final static int pull_to_refresh_sub_text = 2131427910;
        public final static int pull_to_refresh_text = 2131427909;
        public final static int pull_to_refresh_updated_at = 2131428050;
        /**
         * rb_bad, rb_normal and rb_good hold 2131427406, 2131427407 and 2131427408. The listing
         * puts rb_good before rb_normal, yet rb_good has the largest value, so listing order says
         * nothing about value.
         */
        public final static int rb_bad = 2131427406;
        public final static int rb_good = 2131427408;
        public final static int rb_normal = 2131427407;
        public final static int rb_rank = 2131427765;
        public final static int rb_rating = 2131427442;
        /**
         * 2131427405, one below rb_bad.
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
        /**
         * Has the same simple name as StringIds.setting_about (2131559326); this one is
         * 2131427646, so each use has to name IdRes or StringIds.
         */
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
        public final static int tag_column = 2131427330;
        public final static int tag_row = 2131427331;
        public final static int tag_type_view = 2131427332;
        /**
         * IdRes.title is 2131427979 while AttrIds.title is 2130771978; the simple name alone does
         * not pick one.
         */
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



            /**
             * Still in IdRes: the holder's closing brace comes after wv_year, so the deeper
             * indentation starting here does not open a new nested class.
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
             * tv_ticket_head (2131427865) is declared before tv_ticket (2131427866), out of
             * alphabetical order. Constants initialised from literals do not depend on field
             * order, so the order has no effect.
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
             * tv_tab1 and tv_tab2 are 2131427888 and 2131427889; StringIds.news_tab1 and news_tab2
             * are separate string ids.
             */
            public static final int tv_tab1 = 2131427888;
            public static final int tv_tab2 = 2131427889;
            public static final int tv_task_type = 2131427395;
            public static final int tv_teacher = 2131427432;
            public static final int tv_teacher_desc = 2131427857;
            public static final int tv_thread = 2131427828;
            /**
             * tv_time_delta (2131427845) is listed before tv_time (2131427779), which has the
             * smaller value.
             */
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
             * The umeng_socialize_ ids here lie between 2131427947 and 2131428076, but they share
             * that stretch with other fields such as title (2131427979) and webView (2131428025).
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
            /**
             * Same simple name as Style.umeng_socialize_divider and
             * ColorIds.umeng_socialize_divider; this value, 2131428076, is the largest of the
             * umeng_socialize_ ids in IdRes.
             */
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
            public static final int umeng_xp_ScrollView = 2131428016;
            public static final int v_btn_divider = 2131427732;
            public static final int v_connection_state = 2131427809;
            public static final int v_divider = 2131427667;
            public static final int v_line_hor = 2131427462;
            public static final int v_line_ver = 2131427467;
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
             * webView and webview, on the next line, differ only in case and are separate fields,
             * 2131428025 and 2131427333; Java names are case-sensitive, so a wrong letter case
             * compiles and selects the other id.
             */
            public static final int webView = 2131428025;
            public static final int webview = 2131427333;
            public static final int wv_browser = 2131427412;
            public static final int wv_content = 2131427880;
            /**
             * wv_daily_alarm_day, _hour and _minute hold 2131427725 to 2131427727 in that
             * sequence.
             */
            public static final int wv_daily_alarm_day = 2131427725;
            public static final int wv_daily_alarm_hour = 2131427726;
            public static final int wv_daily_alarm_minute = 2131427727;
            /**
             * wv_year, wv_month, wv_day, wv_hour and wv_minute hold 2131427939 to 2131427943 in
             * that sequence, so their values rise from year to minute while the alphabetical
             * listing mixes them.
             */
            public static final int wv_day = 2131427941;
            public static final int wv_hour = 2131427942;
            public static final int wv_minute = 2131427943;
            public static final int wv_month = 2131427940;
            /**
             * wv_week_day, wv_period_start and wv_period_end hold 2131427722, 2131427723 and
             * 2131427724; the listing puts the end before the start, but the start has the smaller
             * value.
             */
            public static final int wv_period_end = 2131427724;
            public static final int wv_period_start = 2131427723;
            public static final int wv_week_day = 2131427722;
            /**
             * The last field of IdRes; the next closing brace ends the holder.
             */
            public static final int wv_year = 2131427939;
    }

    /**
     * Drawable ids from 2130837504 (0x7f020000) to 2130838057 (0x7f020229). 2130838057 −
     * 2130837504 = 553, and the values rise by one in listing order, across the runs with
     * different indentation and spacing: 88 entries up to 2130837591, 370 up to 2130837961, and 96
     * up to the end.
     */
    public static final class DrawableIds {


        /**
         * The first drawable id, 2130837504. AnimIds is a separate holder, so this is not an
         * animation id.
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
        /**
         * DrawableIds.btn_blue (2130837568) and ColorIds.btn_blue (2131296260) are different ids
         * under the same simple name.
         */
        public static final int btn_blue = 2130837568;
        public static final int btn_confirm = 2130837569;
        public static final int btn_emotion = 2130837570;
        public static final int btn_emotion_pressed = 2130837571;
        public static final int btn_gray = 2130837572;
        public static final int btn_green = 2130837573;
        public static final int btn_image_save = 2130837574;
        public static final int btn_left = 2130837575;
        public static final int btn_left_pressed = 2130837576;
        /**
         * Each btn_navi_ drawable is followed by its _selected form at the next id, for example
         * 2130837577 and 2130837578 for chat. The pairing holds for all five of chat, forum, more,
         * news and task, up to 2130837586.
         */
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
        /**
         * 2130837591 ends this run; its _pressed form, 2130837592, follows in the same holder.
         */
        public static final int btn_news_details_share = 2130837591;



        /**
         * Still a member of DrawableIds, one above btn_news_details_share.
         */
        public static final int btn_news_details_share_pressed = 2130837592;
        public static final int btn_news_details_unlike = 2130837593;
        public static final int btn_news_details_unlike_pressed = 2130837594;
        public static final int btn_news_source_follow = 2130837595;
        public static final int btn_news_source_unfollow = 2130837596;
        public static final int btn_next = 2130837597;
        public static final int btn_prev = 2130837598;
        public static final int btn_prof_call = 2130837599;
        public static final int btn_prof_mail = 2130837600;
        public static final int btn_prof_web = 2130837601;
        public static final int btn_question_blue_normal = 2130837602;
        public static final int btn_question_blue_pressed = 2130837603;
        public static final int btn_question_green_normal = 2130837604;
        public static final int btn_question_green_pressed = 2130837605;
        public static final int btn_question_yellow_normal = 2130837606;
        public static final int btn_question_yellow_pressed = 2130837607;
        public static final int btn_red = 2130837608;
        public static final int btn_red_rectangle = 2130837609;
        public static final int btn_ref_friend = 2130837610;
        public static final int btn_ref_friend_blue = 2130837611;
        public static final int btn_ref_friend_blue_pressed = 2130837612;
        public static final int btn_ref_friend_pressed = 2130837613;
        public static final int btn_right = 2130837614;
        public static final int btn_right_pressed = 2130837615;
        public static final int btn_round = 2130837616;
        public static final int btn_search = 2130837617;
        public static final int btn_title_bar_add = 2130837618;
        public static final int btn_title_bar_add_ns = 2130837619;
        public static final int btn_title_bar_addcourse = 2130837620;
        public static final int btn_title_bar_back = 2130837621;
        public static final int btn_title_bar_badges = 2130837622;
        public static final int btn_title_bar_call = 2130837623;
        public static final int btn_title_bar_confirm = 2130837624;
        public static final int btn_title_bar_contacts = 2130837625;
        public static final int btn_title_bar_course_settings = 2130837626;
        public static final int btn_title_bar_edit = 2130837627;
        public static final int btn_title_bar_more = 2130837628;
        public static final int btn_title_bar_profile = 2130837629;
        public static final int btn_title_bar_refresh = 2130837630;
        public static final int btn_title_bar_setsemester = 2130837631;
        public static final int btn_title_bar_source = 2130837632;
        public static final int btn_title_bar_ticket = 2130837633;
        public static final int btn_vote_delete = 2130837634;
        public static final int btn_yellow = 2130837635;
        public static final int btn_yellow_pressed = 2130837636;
        public static final int default_ptr_flip = 2130837637;
        public static final int default_ptr_rotate = 2130837638;
        public static final int divider_vertical_shadow = 2130837639;
        /**
         * emo_anger through emo_vomit take the 31 consecutive ids 2130837640 to 2130837670, in
         * alphabetical order of name.
         */
        public static final int emo_anger = 2130837640;
        public static final int emo_burn = 2130837641;
        public static final int emo_confused = 2130837642;
        public static final int emo_cool = 2130837643;
        public static final int emo_cry = 2130837644;
        public static final int emo_eek = 2130837645;
        public static final int emo_fd = 2130837646;
        public static final int emo_fire = 2130837647;
        public static final int emo_ft = 2130837648;
        public static final int emo_grimace = 2130837649;
        public static final int emo_heart = 2130837650;
        public static final int emo_lol = 2130837651;
        public static final int emo_lovely = 2130837652;
        public static final int emo_miao = 2130837653;
        public static final int emo_music = 2130837654;
        public static final int emo_question = 2130837655;
        public static final int emo_razz = 2130837656;
        public static final int emo_sad = 2130837657;
        public static final int emo_shame = 2130837658;
        public static final int emo_shout = 2130837659;
        public static final int emo_shuai = 2130837660;
        public static final int emo_sleep = 2130837661;
        public static final int emo_slobber = 2130837662;
        public static final int emo_smile = 2130837663;
        public static final int emo_spook = 2130837664;
        public static final int emo_startle = 2130837665;
        public static final int emo_surprise = 2130837666;
        public static final int emo_sweat = 2130837667;
        public static final int emo_thirst = 2130837668;
        public static final int emo_tong = 2130837669;
        /**
         * 2130837670 = 2130837640 + 30, the last of the emo_ run.
         */
        public static final int emo_vomit = 2130837670;
        public static final int ic_adc_face_match = 2130837671;
        public static final int ic_adc_person_around = 2130837672;
        public static final int ic_add_course = 2130837673;
        public static final int ic_avatar_corp = 2130837674;
        public static final int ic_avatar_female = 2130837675;
        public static final int ic_avatar_forum = 2130837676;
        public static final int ic_avatar_male = 2130837677;
        public static final int ic_backspace = 2130837678;
        public static final int ic_best_answer = 2130837679;
        public static final int ic_book = 2130837680;
        public static final int ic_bounty_location = 2130837681;
        public static final int ic_camera = 2130837682;
        public static final int ic_cb_off = 2130837683;
        public static final int ic_cb_on = 2130837684;
        public static final int ic_cf_more = 2130837685;
        public static final int ic_checkbox_off = 2130837686;
        public static final int ic_checkbox_on = 2130837687;
        public static final int ic_checked_in = 2130837688;
        public static final int ic_comment = 2130837689;
        public static final int ic_comment_small = 2130837690;
        public static final int ic_course_add = 2130837691;
        public static final int ic_course_closed = 2130837692;
        public static final int ic_course_delete = 2130837693;
        public static final int ic_course_extra = 2130837694;
        public static final int ic_course_fold = 2130837695;
        public static final int ic_discuss = 2130837696;
        public static final int ic_enter = 2130837697;
        public static final int ic_et_password = 2130837698;
        public static final int ic_et_user = 2130837699;
        public static final int ic_event_attended = 2130837700;
        public static final int ic_event_contact = 2130837701;
        public static final int ic_event_cost = 2130837702;
        public static final int ic_event_feature = 2130837703;
        public static final int ic_event_hot = 2130837704;
        public static final int ic_event_initiator = 2130837705;
        public static final int ic_event_location = 2130837706;
        public static final int ic_event_members = 2130837707;
        public static final int ic_event_new = 2130837708;
        public static final int ic_event_overdue = 2130837709;
        public static final int ic_event_owned = 2130837710;
        public static final int ic_event_time = 2130837711;
        public static final int ic_favorited = 2130837712;
        public static final int ic_female = 2130837713;
        public static final int ic_fold_white = 2130837714;
        public static final int ic_forum_badge = 2130837715;
        public static final int ic_forum_more = 2130837716;
        public static final int ic_forum_open = 2130837717;
        public static final int ic_forum_private = 2130837718;
        public static final int ic_forum_read_only = 2130837719;
        public static final int ic_green_dot = 2130837720;
        public static final int ic_id_business = 2130837721;
        public static final int ic_id_student = 2130837722;
        public static final int ic_id_teacher = 2130837723;
        public static final int ic_launcher = 2130837724;
        public static final int ic_launcher_about = 2130837725;
        public static final int ic_like = 2130837726;
        public static final int ic_like_small = 2130837727;
        public static final int ic_liked = 2130837728;
        public static final int ic_login_hint = 2130837729;
        public static final int ic_mail_receive = 2130837730;
        public static final int ic_mail_send = 2130837731;
        public static final int ic_male = 2130837732;
        public static final int ic_map_mark = 2130837733;
        public static final int ic_medal_default = 2130837734;
        public static final int ic_medal_empty = 2130837735;
        public static final int ic_menu_in_card = 2130837736;
        public static final int ic_more_chat = 2130837737;
        public static final int ic_more_checkin = 2130837738;
        public static final int ic_more_curriculum = 2130837739;
        public static final int ic_more_game = 2130837740;
        public static final int ic_more_jobs = 2130837741;
        public static final int ic_more_notice = 2130837742;
        public static final int ic_more_qa = 2130837743;
        public static final int ic_more_quit = 2130837744;
        public static final int ic_more_scan = 2130837745;
        public static final int ic_more_setting = 2130837746;
        public static final int ic_navi_badge = 2130837747;
        public static final int ic_new_request = 2130837748;
        public static final int ic_news_favorite = 2130837749;
        public static final int ic_news_favorited = 2130837750;
        public static final int ic_news_source_avatar = 2130837751;
        public static final int ic_news_source_follow = 2130837752;
        public static final int ic_news_ticket = 2130837753;
        public static final int ic_ntc_bounty = 2130837754;
        public static final int ic_ntc_forum = 2130837755;
        public static final int ic_ntc_jobs = 2130837756;
        public static final int ic_ntc_new_friends = 2130837757;
        public static final int ic_ntc_news = 2130837758;
        public static final int ic_ntc_qa = 2130837759;
        public static final int ic_ntc_sys_msg = 2130837760;
        public static final int ic_pick_medal = 2130837761;
        public static final int ic_points = 2130837762;
        public static final int ic_popmenu_all = 2130837763;
        public static final int ic_popmenu_cf_posts = 2130837764;
        public static final int ic_popmenu_news_fav = 2130837765;
        public static final int ic_popmenu_news_hot = 2130837766;
        public static final int ic_popmenu_qa_answered = 2130837767;
        public static final int ic_popmenu_qa_asked = 2130837768;
        public static final int ic_post_event = 2130837769;
        public static final int ic_post_vote = 2130837770;
        public static final int ic_post_vote_anony = 2130837771;
        public static final int ic_prom = 2130837772;
        public static final int ic_prom_big = 2130837773;
        public static final int ic_qa_solved = 2130837774;
        public static final int ic_qr_code = 2130837775;
        public static final int ic_quest = 2130837776;
        public static final int ic_quest_done = 2130837777;
        public static final int ic_question_correct = 2130837778;
        public static final int ic_question_wrong = 2130837779;
        public static final int ic_rating_bad = 2130837780;
        public static final int ic_rating_empty = 2130837781;
        public static final int ic_rating_good = 2130837782;
        public static final int ic_rating_normal = 2130837783;
        public static final int ic_search = 2130837784;
        public static final int ic_search_clear = 2130837785;
        public static final int ic_search_clear_pressed = 2130837786;
        public static final int ic_search_condition_clear = 2130837787;
        public static final int ic_share = 2130837788;
        public static final int ic_share_big = 2130837789;
        public static final int ic_share_txt = 2130837790;
        public static final int ic_short_desc = 2130837791;
        public static final int ic_star = 2130837792;
        public static final int ic_status_offline = 2130837793;
        public static final int ic_status_online = 2130837794;
        public static final int ic_title_arrow = 2130837795;
        public static final int ic_title_bar_comment = 2130837796;
        public static final int ic_title_bar_like = 2130837797;
        public static final int ic_title_bar_share = 2130837798;
        public static final int ic_tooltip = 2130837799;
        public static final int ic_txt_checkin = 2130837800;
        public static final int ic_txt_classmates = 2130837801;
        public static final int ic_txt_course = 2130837802;
        public static final int ic_txt_credit = 2130837803;
        public static final int ic_txt_entry = 2130837804;
        public static final int ic_txt_rating = 2130837805;
        public static final int ic_txt_room = 2130837806;
        public static final int ic_txt_teacher = 2130837807;
        public static final int ic_txt_time = 2130837808;
        public static final int ic_unfavorited = 2130837809;
        public static final int ic_vip = 2130837810;
        public static final int ic_vote_check = 2130837811;
        public static final int ic_vote_checked = 2130837812;
        public static final int ic_vote_checked_disabled = 2130837813;
        public static final int ic_widget_course = 2130837814;
        public static final int ic_widget_location = 2130837815;
        public static final int ic_widget_teacher = 2130837816;
        public static final int indicator_arrow = 2130837817;
        public static final int indicator_bg_bottom = 2130837818;
        public static final int indicator_bg_top = 2130837819;
        public static final int inset_5_bg_credit_purple = 2130837820;
        public static final int inset_5_bg_credit_red = 2130837821;
        public static final int inset_5_selector_btn_red = 2130837822;
        public static final int job_ranking_stars = 2130837823;
        public static final int line_dash_horizontal = 2130837824;
        public static final int no_photo = 2130837825;
        public static final int pic_auth_head = 2130837826;
        public static final int pic_banner_jobs = 2130837827;
        public static final int pic_cur_wiget_hint = 2130837828;
        public static final int pic_developing = 2130837829;
        public static final int pic_event_list_default = 2130837830;
        /**
         * pic_face_01 to pic_face_20 hold 2130837831 to 2130837850, so pic_face_01 + (n − 1) is
         * the id for face n from 1 to 20; n = 12 gives 2130837842, pic_face_12.
         */
        public static final int pic_face_01 = 2130837831;
        public static final int pic_face_02 = 2130837832;
        public static final int pic_face_03 = 2130837833;
        public static final int pic_face_04 = 2130837834;
        public static final int pic_face_05 = 2130837835;
        public static final int pic_face_06 = 2130837836;
        public static final int pic_face_07 = 2130837837;
        public static final int pic_face_08 = 2130837838;
        public static final int pic_face_09 = 2130837839;
        public static final int pic_face_10 = 2130837840;
        public static final int pic_face_11 = 2130837841;
        public static final int pic_face_12 = 2130837842;
        public static final int pic_face_13 = 2130837843;
        public static final int pic_face_14 = 2130837844;
        public static final int pic_face_15 = 2130837845;
        public static final int pic_face_16 = 2130837846;
        public static final int pic_face_17 = 2130837847;
        public static final int pic_face_18 = 2130837848;
        public static final int pic_face_19 = 2130837849;
        /**
         * The last face id; 2130837850 + 1 = 2130837851 is pic_forum_banner, not a twenty-first
         * face.
         */
        public static final int pic_face_20 = 2130837850;
        public static final int pic_forum_banner = 2130837851;
        public static final int pic_forum_scene = 2130837852;
        public static final int pic_login = 2130837853;
        public static final int pic_messages = 2130837854;
        public static final int pic_news_default = 2130837855;
        public static final int pic_news_list_default = 2130837856;
        public static final int pic_prof_scene = 2130837857;
        public static final int pic_scene_cover = 2130837858;
        public static final int pic_scene_cover_b = 2130837859;
        public static final int pic_scene_cover_switcher = 2130837860;
        public static final int pic_splash_app_name = 2130837861;
        public static final int pic_splash_bg = 2130837862;
        public static final int pic_splash_logo = 2130837863;
        public static final int pic_splash_version = 2130837864;
        public static final int pic_stu_card = 2130837865;
        public static final int pic_waiting = 2130837866;
        public static final int pic_widget_preview = 2130837867;
        public static final int popup_arrow = 2130837868;
        public static final int popup_bg = 2130837869;
        public static final int popup_line = 2130837870;
        public static final int prom_logo = 2130837871;
        public static final int rating_stars = 2130837872;
        public static final int selector_bg_card = 2130837873;
        public static final int selector_bg_card_bottom = 2130837874;
        public static final int selector_bg_card_head = 2130837875;
        public static final int selector_bg_card_in_list = 2130837876;
        public static final int selector_bg_card_item = 2130837877;
        public static final int selector_bg_card_middle = 2130837878;
        public static final int selector_bg_dialog_item = 2130837879;
        public static final int selector_bg_item = 2130837880;
        public static final int selector_bg_item_more = 2130837881;
        public static final int selector_bg_popup_item = 2130837882;
        public static final int selector_btn_50_percent = 2130837883;
        public static final int selector_btn_add_float = 2130837884;
        public static final int selector_btn_add_image = 2130837885;
        public static final int selector_btn_add_photo = 2130837886;
        public static final int selector_btn_blue = 2130837887;
        public static final int selector_btn_checkbox = 2130837888;
        public static final int selector_btn_emotion = 2130837889;
        public static final int selector_btn_green = 2130837890;
        public static final int selector_btn_left = 2130837891;
        public static final int selector_btn_more_tab = 2130837892;
        public static final int selector_btn_naked = 2130837893;
        public static final int selector_btn_news_details_comment = 2130837894;
        public static final int selector_btn_news_details_like = 2130837895;
        public static final int selector_btn_news_details_share = 2130837896;
        public static final int selector_btn_news_details_unlike = 2130837897;
        public static final int selector_btn_orange = 2130837898;
        public static final int selector_btn_rating_bad = 2130837899;
        public static final int selector_btn_rating_good = 2130837900;
        public static final int selector_btn_rating_normal = 2130837901;
        public static final int selector_btn_red = 2130837902;
        public static final int selector_btn_ref_friend = 2130837903;
        public static final int selector_btn_ref_friend_blue = 2130837904;
        public static final int selector_btn_right = 2130837905;
        public static final int selector_btn_title = 2130837906;
        public static final int selector_btn_white = 2130837907;
        public static final int selector_btn_white_ring = 2130837908;
        public static final int selector_checkbox_green = 2130837909;
        public static final int selector_list_item_white = 2130837910;
        public static final int selector_list_item_white_last = 2130837911;
        public static final int selector_question_btn_blue = 2130837912;
        public static final int selector_question_btn_green = 2130837913;
        public static final int selector_question_btn_yellow = 2130837914;
        public static final int selector_search_clear = 2130837915;
        public static final int selector_vote_checked = 2130837916;
        public static final int shake_umeng_socialize_close = 2130837917;
        public static final int shake_umeng_socialize_close_button_style = 2130837918;
        public static final int shake_umeng_socialize_close_pressed = 2130837919;
        public static final int shake_umeng_socialize_edittext_corner = 2130837920;
        public static final int shake_umeng_socialize_imgview_border = 2130837921;
        public static final int shake_umeng_socialize_preview_edit_corners_style = 2130837922;
        public static final int shake_umeng_socialize_shake_layout_corner = 2130837923;
        public static final int shake_umeng_socialize_share_btn_style = 2130837924;
        public static final int title_bar_line = 2130837925;
        public static final int umeng_socialize_action_back = 2130837926;
        public static final int umeng_socialize_action_back_normal = 2130837927;
        public static final int umeng_socialize_action_back_selected = 2130837928;
        public static final int umeng_socialize_action_like = 2130837929;
        public static final int umeng_socialize_action_personal_icon = 2130837930;
        public static final int umeng_socialize_action_personal_normal = 2130837931;
        public static final int umeng_socialize_action_personal_selected = 2130837932;
        public static final int umeng_socialize_action_share_icon = 2130837933;
        public static final int umeng_socialize_action_share_normal = 2130837934;
        public static final int umeng_socialize_action_share_selected = 2130837935;
        public static final int umeng_socialize_action_unlike = 2130837936;
        public static final int umeng_socialize_actionbar_bg = 2130837937;
        public static final int umeng_socialize_at_button = 2130837938;
        public static final int umeng_socialize_at_normal = 2130837939;
        public static final int umeng_socialize_at_selected = 2130837940;
        public static final int umeng_socialize_bind_bg = 2130837941;
        public static final int umeng_socialize_button_blue = 2130837942;
        public static final int umeng_socialize_button_grey = 2130837943;
        public static final int umeng_socialize_button_grey_blue = 2130837944;
        public static final int umeng_socialize_button_login = 2130837945;
        public static final int umeng_socialize_button_login_normal = 2130837946;
        public static final int umeng_socialize_button_login_pressed = 2130837947;
        public static final int umeng_socialize_button_red = 2130837948;
        public static final int umeng_socialize_button_red_blue = 2130837949;
        public static final int umeng_socialize_button_white = 2130837950;
        public static final int umeng_socialize_button_white_blue = 2130837951;
        public static final int umeng_socialize_checked = 2130837952;
        public static final int umeng_socialize_comment_bg = 2130837953;
        public static final int umeng_socialize_comment_icon = 2130837954;
        public static final int umeng_socialize_comment_item_bg_shape = 2130837955;
        public static final int umeng_socialize_comment_normal = 2130837956;
        public static final int umeng_socialize_comment_selected = 2130837957;
        public static final int umeng_socialize_commnet_header_bg = 2130837958;
        public static final int umeng_socialize_default_avatar = 2130837959;
        public static final int umeng_socialize_divider_line = 2130837960;
        /**
         * Ends this run at 2130837961; umeng_socialize_douban_on (2130837962) follows in the same
         * holder. For gmail, qq, qzone, renren, sina, sms and tx as well, the _off form is at one
         * id below its _on form.
         */
        public static final int umeng_socialize_douban_off = 2130837961;



		/**
		 * Despite the tab indentation and blank lines, still a member of DrawableIds:
		 * umeng_socialize_douban_off + 1.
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

		/**
		 * umeng_socialize_laiwang (2130837980) and umeng_socialize_laiwang_gray (2130837983) are
		 * three ids apart, because laiwang_dynamic and laiwang_dynamic_gray sort between them.
		 */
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

		/**
		 * umeng_socialize_sina_off is 2130838023 and umeng_socialize_sina_on, just below, is
		 * 2130838024.
		 */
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

		public static final int wheel_bg = 2130838056;

		/**
		 * 2130838057 = 2130837504 + 553, the highest drawable id.
		 */
		public static final int wheel_val = 2130838057;
    }

    /**
     * Eighty-eight dimension ids, 2131361792 (0x7f0a0000) to 2131361879, one per entry in listing
     * order. Each int names a dimension resource; the size and its unit come from looking it up,
     * not from this number.
     */
    public static final class DimenIds
	{

		/**
		 * The first dimension id: 2130706432 + 10 × 65536 = 2131361792.
		 */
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

		/**
		 * chat_avatar_size (2131361802) is a separate id from card_avatar_size (2131361795),
		 * contact_avatar_size (2131361815) and course_avatar_size (2131361824).
		 */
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

		/**
		 * title_bar_height (2131361872) and title_bar_height_with_shadow (2131361873) are separate
		 * resources one id apart.
		 */
		public static final int title_bar_height = 2131361872;

		public static final int title_bar_height_with_shadow = 2131361873;

		public static final int title_btn_width = 2131361874;

		public static final int title_text_size = 2131361875;

		public static final int title_text_size_small = 2131361876;

		public static final int umeng_socialize_pad_window_height = 2131361877;

		public static final int umeng_socialize_pad_window_width = 2131361878;

		/**
		 * 2131361879 = 2131361792 + 87, the last of the eighty-eight dimension ids.
		 */
		public static final int widget_course_margin = 2131361879;
    }

    /**
     * Sixty colour ids from 2131296256 (0x7f090000) to 2131296315. The ints are ids, so the colour
     * itself comes from a resource lookup, not from these numbers.
     */
    public static final class ColorIds
	{

		/**
		 * ColorIds.adc_face_match_desc (2131296256) and StringIds.adc_face_match_desc (0x7f0d0003)
		 * share a name but are different ids of different resource kinds.
		 */
		public static final int adc_face_match_desc = 2131296256;

		public static final int adc_friend_recommend = 2131296257;

		public static final int adc_person_around_desc = 2131296258;

		public static final int bg_basic = 2131296259;

		/**
		 * Has the same simple name as DrawableIds.btn_blue (2130837568) but is the colour id
		 * 2131296260.
		 */
		public static final int btn_blue = 2131296260;

		public static final int btn_disabled = 2131296261;

		public static final int btn_white_txt = 2131296262;

		public static final int card_foreground = 2131296263;

		public static final int card_pressed = 2131296264;

		public static final int contact_info_color = 2131296265;

		/**
		 * course_score_1 to course_score_4 hold 2131296266 to 2131296269, so course_score_1 + (k −
		 * 1) gives the id for k from 1 to 4; k = 3 gives 2131296268.
		 */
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

		/**
		 * LayoutRes has a field with the same name holding 2130903151; this colour id is
		 * 2131296277.
		 */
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

		/**
		 * The third umeng_socialize_divider, after the one in Style (0x7f0e0025) and the one in
		 * IdRes (2131428076); this one is 2131296303.
		 */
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
		 * selector_pb_color follows white out of alphabetical order but still takes the next id,
		 * 2131296315 = 2131296256 + 59, the last in ColorIds.
		 */
		public static final int selector_pb_color = 2131296315;
    }

    /**
     * Two ids of boolean resources, debug = 2131230720 and use_dev_server = 2131230721. The ints
     * are ids and are non-zero whatever the resource holds, so testing either int tells nothing
     * about the configured value.
     */
    public static final class BoolIds
	{

		/**
		 * 2131230720 = 2130706432 + 8 × 65536, the lower of the two ids.
		 */
		public static final int debug = 2131230720;

		public static final int use_dev_server = 2131230721;
    }

    /**
     * Forty-four attribute ids, 2130771968 (0x7f010000) to 2130772011 (0x7f01002b), in the same
     * order as the Styleable arrays joined end to end; each value appears in exactly one of those
     * arrays.
     */
    public static final class AttrIds
	{

		/**
		 * Equals Styleable.AvatarView[0]; Styleable.AvatarView_borderType (0) is its index there.
		 */
		public static final int borderType = 2130771968;

		public static final int cornerRadius = 2130771969;

		/**
		 * Equals Styleable.CardItem[0] (0x7f010002); Styleable.CardItem_cardTitle gives the index
		 * 0.
		 */
		public static final int cardTitle = 2130771970;

		public static final int cardContent = 2130771971;

		public static final int cardContentIsSelectable = 2130771972;

		public static final int cardHint = 2130771973;

		public static final int cardSingleLine = 2130771974;

		public static final int cardBtnSrc = 2130771975;

		public static final int cardBtnBackground = 2130771976;

		public static final int cardBtnVisibility = 2130771977;

		/**
		 * Equals Styleable.NaviButton[0] (0x7f01000a). IdRes.title has the same simple name and
		 * the unrelated value 2131427979.
		 */
		public static final int title = 2130771978;

		public static final int src = 2130771979;

		public static final int srcSelected = 2130771980;

		/**
		 * Equals Styleable.PageIndicator[0] (0x7f01000d).
		 */
		public static final int dotColor = 2130771981;

		public static final int dotColorSelected = 2130771982;

		public static final int dotSize = 2130771983;

		/**
		 * Equals Styleable.ProgressButton[0] (0x7f010010); textColor, textSize, drawablePadding
		 * and drawableLeft follow at indices 1 to 4.
		 */
		public static final int text = 2130771984;

		public static final int textColor = 2130771985;

		public static final int textSize = 2130771986;

		public static final int drawablePadding = 2130771987;

		public static final int drawableLeft = 2130771988;

		/**
		 * Equals Styleable.PropertyItem[0] (0x7f010015).
		 */
		public static final int propName = 2130771989;

		public static final int propInfo = 2130771990;

		/**
		 * Equals Styleable.PullToRefresh[0] (0x7f010017); the eighteen ptr attributes after it
		 * fill indices 1 to 18 in the same order.
		 */
		public static final int ptrRefreshableViewBackground = 2130771991;

		public static final int ptrHeaderBackground = 2130771992;

		public static final int ptrHeaderTextColor = 2130771993;

		public static final int ptrHeaderSubTextColor = 2130771994;

		/**
		 * PullToRefresh_ptrMode is 4, and 2130771991 + 4 = 2130771995, this value.
		 */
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

		public static final int ptrDrawableTop = 2130772008;

		/**
		 * 2130772009 is PullToRefresh[18], the last entry of that array.
		 */
		public static final int ptrDrawableBottom = 2130772009;

		/**
		 * Equals Styleable.SceneView[0] (0x7f01002a).
		 */
		public static final int coverSrc = 2130772010;

		/**
		 * Equals Styleable.VoteInputItem[0] (0x7f01002b), the highest attribute id.
		 */
		public static final int showDelete = 2130772011;
    }

    /**
     * Thirty-two ids of array resources, 2131165184 (0x7f070000) to 2131165215. Each int names an
     * array kept with the resources; it is not itself an array, unlike the int[] fields in
     * Styleable.
     */
    public static final class ArrayIds
	{

		/**
		 * The first array id: 2130706432 + 7 × 65536 = 2131165184.
		 */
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

		/**
		 * 2131165213. The three StringIds.rsm_user_status_ entries are separate string ids, not
		 * positions in this array.
		 */
		public static final int resume_user_status_choices = 2131165213;

		public static final int setting_daily_course_alarm_day = 2131165214;

		/**
		 * 2131165215 = 2131165184 + 31, the last array id.
		 */
		public static final int setting_daily_course_remind = 2131165215;
    }

    /**
     * Twenty-three animation ids, 2130968576 (0x7f040000) to 2130968598, one per entry in listing
     * order.
     */
    public static final class AnimIds
	{

		/**
		 * The four activity_slide_ ids are 2130968576 to 2130968579, in the order left_in,
		 * left_out, right_in, right_out.
		 */
		public static final int activity_slide_left_in = 2130968576;

		public static final int activity_slide_left_out = 2130968577;

		public static final int activity_slide_right_in = 2130968578;

		public static final int activity_slide_right_out = 2130968579;

		public static final int decelerate_slide = 2130968580;

		/**
		 * fade_in (2130968581) and umeng_socialize_fade_in (2130968593) are separate animations
		 * twelve ids apart.
		 */
		public static final int fade_in = 2130968581;

		public static final int image_fade_in = 2130968582;

		public static final int shake_umeng_socialize_cycle_5 = 2130968583;

		public static final int shake_umeng_socialize_dlg_alpha = 2130968584;

		public static final int shake_umeng_socialize_dlg_scale = 2130968585;

		public static final int shake_umeng_socialize_edit_anim = 2130968586;

		public static final int shake_umeng_socialize_imageview_rotate = 2130968587;

		public static final int shake_umeng_socialize_scrshot_dlg = 2130968588;

		/**
		 * slide_in_from_bottom, slide_in_from_top, slide_out_to_bottom and slide_out_to_top hold
		 * 2130968589 to 2130968592 in that sequence.
		 */
		public static final int slide_in_from_bottom = 2130968589;

		public static final int slide_in_from_top = 2130968590;

		public static final int slide_out_to_bottom = 2130968591;

		public static final int slide_out_to_top = 2130968592;

		public static final int umeng_socialize_fade_in = 2130968593;

		public static final int umeng_socialize_fade_out = 2130968594;

		/**
		 * umeng_socialize_shareboard_animation_in and _out are 2130968595 and 2130968596.
		 * Style.umeng_socialize_shareboard_animation (0x7f0e002a) is a style id, not one of these.
		 */
		public static final int umeng_socialize_shareboard_animation_in = 2130968595;

		public static final int umeng_socialize_shareboard_animation_out = 2130968596;

		public static final int umeng_socialize_slide_in_from_bottom = 2130968597;

		/**
		 * 2130968598 = 2130968576 + 22, the last animation id and the last field of the outer
		 * class.
		 */
		public static final int umeng_socialize_slide_out_from_bottom = 2130968598;
    }
}
