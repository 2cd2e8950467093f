/*
 * Holds fixed integer constants for emoticon images and for one view id, grouped into two nested
 * static classes so callers can write EmoticonRes.Drawable2.emo_smile in the style of a generated
 * resource class. Every field is a static final int set from a literal, so each value is a
 * compile-time constant that callers copy into their own compiled code.
 */
package com.lantevik.emoticon;

/**
 * 表情资源的引用
 */
public final class EmoticonRes {

    /**
     * Fields are not in value order: emo_smile (0x7f02009f) comes first and emo_lol (0x7f020093)
     * second, so code must pick constants by name, never by declaration position.
     */
    public static final class Drawable2 {
        public static final int emo_smile = 0x7f02009f;
        public static final int emo_lol = 0x7f020093;
        public static final int emo_anger = 0x7f020088;
        public static final int emo_burn = 0x7f020089;
        public static final int emo_confused = 0x7f02008a;
        public static final int emo_cool = 0x7f02008b;
        public static final int emo_cry = 0x7f02008c;
        public static final int emo_eek = 0x7f02008d;
        public static final int emo_fd = 0x7f02008e;
        public static final int emo_fire = 0x7f02008f;
        public static final int emo_ft = 0x7f020090;
        public static final int emo_grimace = 0x7f020091;
        public static final int emo_heart = 0x7f020092;
        public static final int emo_lovely = 0x7f020094;
        public static final int emo_miao = 0x7f020095;
        public static final int emo_music = 0x7f020096;
        public static final int emo_question = 0x7f020097;
        public static final int emo_razz = 0x7f020098;
        public static final int emo_sad = 0x7f020099;
        public static final int emo_shame = 0x7f02009a;
        public static final int emo_sleep = 0x7f02009d;
        public static final int emo_shout = 0x7f02009b;
        public static final int emo_shuai = 0x7f02009c;
        public static final int emo_slobber = 0x7f02009e;
        public static final int emo_thirst = 0x7f0200a4;
        public static final int emo_startle = 0x7f0200a1;
        public static final int emo_surprise = 0x7f0200a2;
        public static final int emo_sweat = 0x7f0200a3;
        public static final int emo_spook = 0x7f0200a0;
        public static final int emo_tong = 0x7f0200a5;
        public static final int emo_vomit = 0x7f0200a6;

    }

    /**
     * Only one constant, kept apart from the image constants.
     */
    public static final class Id {
        public static final int emo_emotions = 0x7f070007;
    }
}
