package com.lantevik.mianliao;

/**
 * Holds resource identifiers as plain int constants so callers can refer to a drawable by name
 * instead of by number. Every field is a static final int set from a literal, which makes it a
 * compile-time constant. Java copies such constants into each class that reads them when that
 * class is compiled. Changing a value here therefore has no effect on classes that were compiled
 * earlier, and both sides must be rebuilt together.
 */
public final class ResourceIds {

    /**
     * The values in this class are distinct and rise by exactly one per field, in the same order
     * as the field names, which are alphabetical. The first field is 2130837592 and the last is
     * 2130837961, a span of 369 covering 370 fields. That leaves no gaps and no repeats. Any new
     * value must not collide with an existing one. A switch with two case labels of the same
     * constant fails to compile, so a collision would break any caller that switches on these ids.
     */
    public static final class DrawableIds {
        /**
         * This is the lowest value in the class. Every later field is this value plus its
         * position, counting from zero. For example, the field 45 places on, emo_anger, is
         * 2130837592 + 48 = 2130837640. Inserting a name anywhere while keeping the one-step rule
         * shifts every value after it by one.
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
        /**
         * Plain and pressed variants sit side by side because of the alphabetical order. btn_red
         * and btn_red_rectangle are neighbours for the same reason, even though neither is a
         * pressed state of the other. Nearness in value says nothing about how two drawables
         * relate.
         */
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
         * The emo_ entries form an unbroken run from 2130837640 (emo_anger) to 2130837670
         * (emo_vomit), 31 values in alphabetical order. Code that finds an emotion by its offset
         * from emo_anger depends on this run staying unbroken and on the alphabetical order of the
         * names. Adding an emo_ name in the middle would change the offset of every emo_ name
         * after it.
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
        public static final int emo_vomit = 2130837670;
        /**
         * The ic_ group runs from 2130837671 to 2130837816 without gaps. Nothing in the numbers
         * marks where one prefix ends and the next begins. The only grouping is the shared prefix
         * in the names.
         */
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
         * pic_face_01 through pic_face_20 are twenty consecutive values from 2130837831 to
         * 2130837850. The two-digit suffix keeps alphabetical order equal to numeric order, so
         * pic_face_NN = 2130837831 + NN - 1. For example, pic_face_10 = 2130837831 + 9 =
         * 2130837840. A single-digit suffix such as pic_face_2 would sort after pic_face_19 and
         * break this formula.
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
        /**
         * The selector_ entries start here and run without a gap through 2130837916. Their names
         * share the btn_ wording with the plain btn_ entries above, but the two groups are
         * separate constants and keep separate values.
         */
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
        /**
         * These shake_ and umeng_ prefixed names follow the same one-step sequence as the app's
         * own names. Nothing in the values sets them apart, so the prefix is the only way to tell
         * them from the others.
         */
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
         * This is the highest value in the class, and the next unused one is 2130837962. All
         * values are positive and stay well below Integer.MAX_VALUE (2147483647), with a margin of
         * 16645686. Adding entries cannot overflow int at this scale.
         */
        public static final int umeng_socialize_douban_off = 2130837961;
    }
}
