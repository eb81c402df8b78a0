package com.tortador.diamond;

/**
 * Each value packs three parts: 0x7f in the top byte for the application package, 0x02 in the next
 * byte for this resource type, and the entry index in the low 16 bits. Entries are numbered
 * without gaps from 0x0000 to 0x00aa, 171 in all, following sorted name order. Adding, removing or
 * renaming an entry therefore shifts the value of every entry after it. These are compile-time
 * constants that Java copies into every class that uses them, so a changed value only takes effect
 * once those classes are recompiled too.
 */
public final class R$drawable {
    public static final int background_main = 0x7f020000;
    public static final int background_menu_level = 0x7f020001;
    public static final int background_menu_model = 0x7f020002;
    public static final int background_splash = 0x7f020003;
    public static final int button_leaderboard = 0x7f020004;
    public static final int button_level1 = 0x7f020005;
    public static final int button_level1_turn = 0x7f020006;
    public static final int button_level2 = 0x7f020007;
    public static final int button_level2_turn = 0x7f020008;
    public static final int button_level3 = 0x7f020009;
    public static final int button_level3_turn = 0x7f02000a;
    public static final int button_model_classic = 0x7f02000b;
    public static final int button_model_turn = 0x7f02000c;
    public static final int button_music = 0x7f02000d;
    public static final int button_music_disabled = 0x7f02000e;
    public static final int button_pause = 0x7f02000f;
    public static final int button_sound = 0x7f020010;
    public static final int button_sound_disabled = 0x7f020011;
    public static final int d01 = 0x7f020012;
    public static final int d02 = 0x7f020013;
    public static final int d03 = 0x7f020014;
    public static final int d04 = 0x7f020015;
    public static final int d05 = 0x7f020016;
    public static final int d06 = 0x7f020017;
    public static final int d07 = 0x7f020018;
    public static final int d11 = 0x7f020019;
    public static final int d12 = 0x7f02001a;
    public static final int d13 = 0x7f02001b;
    public static final int d14 = 0x7f02001c;
    public static final int d15 = 0x7f02001d;
    public static final int d16 = 0x7f02001e;
    public static final int d17 = 0x7f02001f;
    public static final int d21 = 0x7f020020;
    public static final int d22 = 0x7f020021;
    public static final int d23 = 0x7f020022;
    public static final int d24 = 0x7f020023;
    public static final int d25 = 0x7f020024;
    public static final int d26 = 0x7f020025;
    public static final int d27 = 0x7f020026;
    public static final int d_effect_bomb_clear = 0x7f020027;
    public static final int d_effect_clearsame1 = 0x7f020028;
    public static final int d_effect_column_clear = 0x7f020029;
    public static final int d_effect_cross_clear = 0x7f02002a;
    public static final int d_effect_row_clear = 0x7f02002b;
    public static final int d_effect_timeadd = 0x7f02002c;
    public static final int d_effect_timeadd1 = 0x7f02002d;
    public static final int d_selected = 0x7f02002e;
    public static final int default_icon = 0x7f02002f;
    public static final int dialog_alert_lose = 0x7f020030;
    public static final int dialog_back_color = 0x7f020031;
    public static final int dialog_bg = 0x7f020032;
    public static final int dialog_btn = 0x7f020033;
    public static final int dialog_button_menu = 0x7f020034;
    public static final int dialog_button_replay = 0x7f020035;
    public static final int dialog_button_resume = 0x7f020036;
    public static final int dialog_fail = 0x7f020037;
    public static final int dialog_fail_achieve_bar_back = 0x7f020038;
    public static final int dialog_fail_achieve_bar_front = 0x7f020039;
    public static final int dialog_fail_best_back = 0x7f02003a;
    public static final int dialog_fail_stars = 0x7f02003b;
    public static final int dialog_pause = 0x7f02003c;
    public static final int dialog_succ = 0x7f02003d;
    /**
     * Worked example: 0x7f02003e splits into package 0x7f, type 0x02 and entry 0x3e. That is index
     * 62, the 63rd name in sorted order.
     */
    public static final int ic_launcher = 0x7f02003e;
    public static final int label_combo_1 = 0x7f02003f;
    public static final int label_combo_2 = 0x7f020040;
    public static final int label_combo_3 = 0x7f020041;
    public static final int label_combo_4 = 0x7f020042;
    public static final int label_dot = 0x7f020043;
    public static final int label_effect_lose = 0x7f020044;
    public static final int label_effect_nextlevel = 0x7f020045;
    public static final int label_loading = 0x7f020046;
    public static final int label_pass_level = 0x7f020047;
    public static final int label_timeover = 0x7f020048;
    public static final int movie_bomb = 0x7f020049;
    public static final int movie_clear_col_d1 = 0x7f02004a;
    public static final int movie_clear_col_d2 = 0x7f02004b;
    public static final int movie_clear_col_d3 = 0x7f02004c;
    public static final int movie_clear_col_d4 = 0x7f02004d;
    public static final int movie_clear_col_d5 = 0x7f02004e;
    public static final int movie_clear_col_d6 = 0x7f02004f;
    public static final int movie_clear_col_d7 = 0x7f020050;
    public static final int movie_clear_row_d1 = 0x7f020051;
    public static final int movie_clear_row_d2 = 0x7f020052;
    public static final int movie_clear_row_d3 = 0x7f020053;
    public static final int movie_clear_row_d4 = 0x7f020054;
    public static final int movie_clear_row_d5 = 0x7f020055;
    public static final int movie_clear_row_d6 = 0x7f020056;
    public static final int movie_clear_row_d7 = 0x7f020057;
    public static final int movie_f1 = 0x7f020058;
    public static final int movie_fire_left = 0x7f020059;
    public static final int movie_fire_right = 0x7f02005a;
    public static final int movie_hand1 = 0x7f02005b;
    public static final int movie_hand2 = 0x7f02005c;
    public static final int movie_same = 0x7f02005d;
    public static final int movie_sunlight = 0x7f02005e;
    /**
     * The bare name sorts ahead of every suffixed variant, so it takes index 0x5f.
     */
    public static final int number = 0x7f02005f;
    public static final int number1 = 0x7f020060;
    /**
     * Sorting is by character, not by numeric value. number10 and number11 take 0x61 and 0x62,
     * ahead of number2 at 0x63.
     */
    public static final int number10 = 0x7f020061;
    public static final int number11 = 0x7f020062;
    public static final int number2 = 0x7f020063;
    public static final int number21 = 0x7f020064;
    public static final int number22 = 0x7f020065;
    public static final int number23 = 0x7f020066;
    public static final int number24 = 0x7f020067;
    public static final int number25 = 0x7f020068;
    public static final int number26 = 0x7f020069;
    public static final int number27 = 0x7f02006a;
    public static final int number28 = 0x7f02006b;
    public static final int number29 = 0x7f02006c;
    public static final int number3 = 0x7f02006d;
    public static final int number30 = 0x7f02006e;
    public static final int number4 = 0x7f02006f;
    public static final int number5 = 0x7f020070;
    public static final int number6 = 0x7f020071;
    public static final int number7 = 0x7f020072;
    public static final int number8 = 0x7f020073;
    public static final int panel_game = 0x7f020074;
    public static final int panel_game6 = 0x7f020075;
    public static final int panel_game7 = 0x7f020076;
    public static final int panel_game8 = 0x7f020077;
    public static final int panel_time_left_bar = 0x7f020078;
    public static final int panel_time_left_flag = 0x7f020079;
    public static final int panel_up = 0x7f02007a;
    public static final int particle_d01 = 0x7f02007b;
    public static final int particle_d02 = 0x7f02007c;
    public static final int particle_d03 = 0x7f02007d;
    public static final int particle_d04 = 0x7f02007e;
    public static final int particle_d05 = 0x7f02007f;
    public static final int particle_d06 = 0x7f020080;
    public static final int particle_d07 = 0x7f020081;
    public static final int particle_explode = 0x7f020082;
    public static final int particle_fire = 0x7f020083;
    public static final int particle_fireup1 = 0x7f020084;
    public static final int particle_fireup2 = 0x7f020085;
    public static final int particle_fireup3 = 0x7f020086;
    public static final int particle_fireup4 = 0x7f020087;
    public static final int particle_fireworks1 = 0x7f020088;
    public static final int particle_fireworks2 = 0x7f020089;
    public static final int particle_fireworks3 = 0x7f02008a;
    public static final int particle_fireworks4 = 0x7f02008b;
    public static final int particle_snow1 = 0x7f02008c;
    public static final int particle_stars1 = 0x7f02008d;
    public static final int particle_stars2 = 0x7f02008e;
    /**
     * The spelling "acheive" is part of the resource name and must match the file name exactly.
     * Correcting it here alone would break the link to the file.
     */
    public static final int pic_acheive_bar_back = 0x7f02008f;
    public static final int pic_acheive_bar_front = 0x7f020090;
    public static final int pic_acheive_star = 0x7f020091;
    public static final int pic_none = 0x7f020092;
    public static final int pic_touch_error = 0x7f020093;
    public static final int picture_combo_text = 0x7f020094;
    public static final int q = 0x7f020095;
    public static final int tool_cleaning = 0x7f020096;
    public static final int tool_p1 = 0x7f020097;
    public static final int tool_p1_purchase = 0x7f020098;
    public static final int tool_p2 = 0x7f020099;
    public static final int tool_p2_purchase = 0x7f02009a;
    public static final int tool_p3 = 0x7f02009b;
    public static final int tool_p3_purchase = 0x7f02009c;
    public static final int tool_p4 = 0x7f02009d;
    public static final int tool_p4_purchase = 0x7f02009e;
    public static final int tool_p5 = 0x7f02009f;
    public static final int tool_p5_purchase = 0x7f0200a0;
    public static final int tool_p6 = 0x7f0200a1;
    public static final int tool_p6_purchase = 0x7f0200a2;
    public static final int tool_p7 = 0x7f0200a3;
    public static final int tool_p7_purchase = 0x7f0200a4;
    public static final int tool_p8 = 0x7f0200a5;
    public static final int tool_p8_purchase = 0x7f0200a6;
    public static final int tool_timeadd = 0x7f0200a7;
    public static final int umeng_common_gradient_green = 0x7f0200a8;
    public static final int umeng_common_gradient_orange = 0x7f0200a9;
    /**
     * This is the last index, 0xaa. A new drawable whose name sorts after this one would take
     * 0x7f0200ab and leave every earlier value unchanged.
     */
    public static final int umeng_common_gradient_red = 0x7f0200aa;
}
