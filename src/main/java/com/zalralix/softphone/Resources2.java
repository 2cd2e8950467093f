/*
 * Groups integer constants under three nested holder classes, Ids, Layouts and Strings, so callers
 * can refer to them by name. Every field is a static final int with a literal value, so the
 * compiler copies the number into each class that reads it, and those classes must be recompiled
 * to pick up a changed value. No code runs in these classes; they only carry values.
 */
package com.zalralix.softphone;

/**
 * The outer class declares no fields or methods of its own and serves only as a namespace for the
 * nested groups.
 */
public final class Resources2 {
	/**
	 * Within this group every value is distinct, so any two names can be told apart by value, for
	 * example in a switch. The values are not in declaration order, so a new entry must be checked
	 * against the whole list, not just the last line.
	 */
	public static final class Ids {
		public static final int call_bottom_overlay = 2131427683;
		public static final int call_top_overlay = 2131427673;
		public static final int call_middle_overlay = 2131427676;
		public static final int top_middle_overlay = 2131427677;
		public static final int bottom_middle_overlay = 2131427680;
		public static final int call_remotevideoview = 2131427671;
		public static final int call_camerapreview = 2131427672;
		public static final int call_status_text = 2131427675;
		public static final int call_name_text = 2131427674;
		public static final int call_speaker_btn = 2131427679;
		public static final int call_mute_btn = 2131427678;
		public static final int toggleVideo = 2131427681;
		public static final int addUser = 2131427682;
		public static final int call_touchlockoverlay = 2131427687;
		public static final int call_bottom_btn_end_call = 2131427690;
		public static final int call_bottom_btn_call_back = 2131427691;
		public static final int call_bottom_btn_reject = 2131427689;
		public static final int call_bottom_btn_accept = 2131427692;
		public static final int call_bottom_btn_return = 2131427693;
		public static final int call_bottom_btn_left = 2131427684;
		public static final int call_bottom_btn_right = 2131427685;
		public static final int call_bottom_btn_single = 2131427686;
		public static final int call_video_fragment_container = 2131427688;
		
		/**
		 * A second set of names for the basic_call entries, plus fragment_container, whose values
		 * sit just below those of the group above.
		 */
		public static final int basic_call_video_fragment_container = 2131427658;
		public static final int basic_call_accept = 2131427659;
		public static final int basic_call_reject = 2131427660;
		public static final int basic_call_end = 2131427661;
		public static final int basic_call_type_change = 2131427662;
		public static final int basic_call_add_user = 2131427663;
		public static final int basic_call_speaker = 2131427664;
		public static final int basic_call_mute = 2131427665;
		public static final int fragment_container = 2131427694;
	}
	
	public static final class Layouts {
		public static final int call_fragment = 2130903122;
		public static final int call_video_fragment = 2130903124;
		public static final int call = 2130903121;
		public static final int call_fragment_activity = 2130903123;
		
		public static final int basic_call = 2130903118;
	}
	
	/**
	 * All 27 values are distinct and form one unbroken run of consecutive numbers, though listed
	 * out of order; a new constant given the number after the highest keeps that property.
	 */
	public static final class Strings {
		public static final int om_reject = 2131559097;
		public static final int om_ringing = 2131559099;
		public static final int om_connecting = 2131559088;
		public static final int om_accept = 2131559079;
		public static final int om_not_in_call = 2131559096;
		public static final int om_call_back = 2131559081;
		public static final int om_user_busy = 2131559102;
		public static final int om_user_unavailable = 2131559103;
		public static final int om_call_failed = 2131559084;
		public static final int om_link_lost = 2131559093;
		public static final int om_call_error = 2131559083;
		public static final int om_call_rejected = 2131559085;
		public static final int om_call_ended = 2131559082;
		public static final int om_missed_call = 2131559094;
		public static final int om_change_call_to = 2131559086;
		public static final int om_voice = 2131559105;
		public static final int om_video = 2131559104;
		public static final int om_enable_video = 2131559090;
		public static final int om_type_change_failed = 2131559101;
		public static final int om_disable_video = 2131559089;
		public static final int om_return_back = 2131559098;
		public static final int om_end_call = 2131559091;
		public static final int om_add_user = 2131559080;
		public static final int om_mute = 2131559095;
		public static final int om_speaker = 2131559100;
		public static final int om_change_type = 2131559087;
		public static final int om_example_user = 2131559092;
		
	}
}
