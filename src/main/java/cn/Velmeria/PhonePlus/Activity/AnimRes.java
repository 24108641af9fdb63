/*
 * Groups named int constants for animation entries under one class; there is no behaviour, only
 * public static final fields that other code reads by name.
 */
package cn.Velmeria.PhonePlus.Activity;

public class AnimRes {
    /**
     * Values rise by exactly one in declaration order, from 2130968586 here to 2130968604 at
     * slide_out_to_top. As compile-time constants they are inlined into callers, so a changed
     * value only reaches code that is recompiled.
     */
    public static final int fade_in_anim = 2130968586;
    public static final int fade_in_anim_voice = 2130968587;
    public static final int fade_in_avatar = 2130968588;
    public static final int fade_out_anim = 2130968589;
    public static final int fade_out_anim_voice = 2130968590;
    public static final int fade_out_avatar = 2130968591;
    public static final int gesture_password_anim = 2130968592;
    public static final int gesture_password_cycle = 2130968593;
    public static final int lessen_out = 2130968594;
    public static final int magnification_in = 2130968595;
    public static final int magnification_in_linear = 2130968596;
    public static final int scale_call_avatar_bg = 2130968597;
    public static final int scale_chat_top_avatar_bg = 2130968598;
    public static final int slide_in_bottom = 2130968599;
    public static final int slide_in_from_bottom = 2130968600;
    public static final int slide_in_from_top = 2130968601;
    public static final int slide_out_bottom = 2130968602;
    public static final int slide_out_to_bottom = 2130968603;
    public static final int slide_out_to_top = 2130968604;
}
