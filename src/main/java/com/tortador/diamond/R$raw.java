package com.tortador.diamond;

/**
 * Raw resources use type byte 0x04, with 51 entries from 0x0000 to 0x0032 and no gaps, in sorted
 * name order. The compiler copies these values into callers, so callers must be rebuilt whenever
 * an entry is added, removed or renamed.
 */
public final class R$raw {
    public static final int bitmapfont = 0x7f040000;
    public static final int bitmapfont2_angelcode_xml = 0x7f040001;
    public static final int music_menu = 0x7f040002;
    public static final int particle_explorsion = 0x7f040003;
    public static final int particle_explorsion2 = 0x7f040004;
    public static final int particle_firework1 = 0x7f040005;
    public static final int particle_firework2 = 0x7f040006;
    public static final int particle_firework3 = 0x7f040007;
    public static final int particle_firework4 = 0x7f040008;
    public static final int sound_blitz = 0x7f040009;
    public static final int sound_button_start = 0x7f04000a;
    public static final int sound_cheers = 0x7f04000b;
    public static final int sound_clear = 0x7f04000c;
    public static final int sound_combo_clear1 = 0x7f04000d;
    public static final int sound_combo_clear2 = 0x7f04000e;
    public static final int sound_combo_clear3 = 0x7f04000f;
    public static final int sound_combo_clear4 = 0x7f040010;
    public static final int sound_combo_clear5 = 0x7f040011;
    public static final int sound_combo_clear6 = 0x7f040012;
    public static final int sound_combo_clear7 = 0x7f040013;
    public static final int sound_combo_clear8 = 0x7f040014;
    public static final int sound_combo_clear9 = 0x7f040015;
    /**
     * This name sorts after sound_combo_clear9 because '_' (0x5f) comes after the digits (0x30 to
     * 0x39), which gives it index 0x16.
     */
    public static final int sound_combo_clear_more_event = 0x7f040016;
    public static final int sound_combo_more = 0x7f040017;
    public static final int sound_diamond_add_time = 0x7f040018;
    public static final int sound_diamond_destroy = 0x7f040019;
    public static final int sound_diamond_get = 0x7f04001a;
    public static final int sound_diamond_land = 0x7f04001b;
    public static final int sound_diamond_level_over = 0x7f04001c;
    public static final int sound_diamond_level_up = 0x7f04001d;
    public static final int sound_diamond_list_more = 0x7f04001e;
    public static final int sound_diamond_next_level = 0x7f04001f;
    public static final int sound_diamond_pre_destroy = 0x7f040020;
    public static final int sound_diamond_select = 0x7f040021;
    public static final int sound_effect_clear_bomb = 0x7f040022;
    public static final int sound_effect_clear_column = 0x7f040023;
    public static final int sound_effect_clear_row = 0x7f040024;
    public static final int sound_explode = 0x7f040025;
    public static final int sound_fire_wall = 0x7f040026;
    public static final int sound_fireworks_01 = 0x7f040027;
    public static final int sound_fireworks_02 = 0x7f040028;
    public static final int sound_fireworks_03 = 0x7f040029;
    public static final int sound_gameover = 0x7f04002a;
    public static final int sound_isgreat = 0x7f04002b;
    public static final int sound_knock = 0x7f04002c;
    public static final int sound_level_up = 0x7f04002d;
    public static final int sound_pop_star = 0x7f04002e;
    public static final int sound_select = 0x7f04002f;
    public static final int sound_target_achieved = 0x7f040030;
    public static final int sound_time_out = 0x7f040031;
    public static final int sound_touch_error = 0x7f040032;
}
