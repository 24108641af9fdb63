/*
 * Holds named int constants for color entries, with no behaviour of its own. Fields are listed by
 * name rather than by value, so the numbers jump around down the list.
 */
package cn.Velmeria.PhonePlus.Activity;

public class ColorRes {
    /**
     * These btn_ constants and blog_clickable_text_colors take 2131427451 to 2131427456 in a row,
     * which is above every color_ value.
     */
    public static final int blog_clickable_text_colors = 2131427451;
    public static final int btn_confirm_3199f2_663199f2 = 2131427452;
    public static final int btn_new_friend_text_colors = 2131427453;
    public static final int btn_text_color_recharge = 2131427454;
    public static final int btn_text_recharge_diamond = 2131427455;
    public static final int btn_text_recharge_gold = 2131427456;
    /**
     * Together with secondary, the 62 color_ constants fill 2131427379 through 2131427441 with no
     * gaps and no repeats. A new color_ entry needs a value outside that run to stay unique.
     */
    public static final int color_00000000 = 2131427380;
    public static final int color_0083ff = 2131427393;
    /**
     * Because the order is by name, neighbours differ widely: color_0083ff above is 2131427393,
     * while color_0089BC here is 2131427398.
     */
    public static final int color_0089BC = 2131427398;
    public static final int color_2e2e2e = 2131427392;
    public static final int color_3197e6 = 2131427389;
    public static final int color_44000000 = 2131427396;
    public static final int color_4c000000 = 2131427390;
    public static final int color_663199f2 = 2131427410;
    public static final int color_664dafff = 2131427418;
    public static final int color_66eb4f4f = 2131427420;
    public static final int color_66fa903b = 2131427421;
    public static final int color_66ffffff = 2131427432;
    public static final int color_6A6A6A = 2131427399;
    public static final int color_6bffffff = 2131427391;
    public static final int color_6f3199f2 = 2131427440;
    public static final int color_858484 = 2131427395;
    public static final int color_8e8e93 = 2131427404;
    public static final int color_99ffffff = 2131427385;
    public static final int color_a2ffff3e = 2131427439;
    public static final int color_b2000000 = 2131427412;
    public static final int color_cccdcd = 2131427411;
    public static final int color_ccffffff = 2131427416;
    /**
     * color_ff000000 and color_ffffffff are 2131427381 and 2131427382, right after color_00000000,
     * and are the lowest values in the color_ block.
     */
    public static final int color_ff000000 = 2131427381;
    public static final int color_ff00ce74 = 2131427424;
    public static final int color_ff1976d2 = 2131427409;
    public static final int color_ff2277bb = 2131427400;
    public static final int color_ff3199f2 = 2131427408;
    public static final int color_ff323232 = 2131427426;
    public static final int color_ff373737 = 2131427414;
    public static final int color_ff4dafff = 2131427417;
    public static final int color_ff4db597 = 2131427428;
    public static final int color_ff515151 = 2131427437;
    public static final int color_ff575757 = 2131427434;
    public static final int color_ff64c2fa = 2131427431;
    public static final int color_ff727272 = 2131427438;
    public static final int color_ff797979 = 2131427423;
    public static final int color_ff7b7b7b = 2131427427;
    public static final int color_ff7e8785 = 2131427441;
    public static final int color_ff808080 = 2131427425;
    public static final int color_ff838383 = 2131427429;
    public static final int color_ff8d8d8d = 2131427388;
    public static final int color_ff919191 = 2131427415;
    public static final int color_ffb2b2b2 = 2131427384;
    public static final int color_ffc1c1c1 = 2131427403;
    public static final int color_ffc8c7c7 = 2131427394;
    public static final int color_ffcbcbcb = 2131427435;
    public static final int color_ffd0d0d0 = 2131427407;
    public static final int color_ffd2d2d2 = 2131427401;
    public static final int color_ffd9d9d9 = 2131427397;
    public static final int color_ffe0e0e0 = 2131427383;
    public static final int color_ffeb4f4f = 2131427419;
    public static final int color_ffeb79cc = 2131427430;
    public static final int color_ffebebeb = 2131427386;
    public static final int color_fff0f0f0 = 2131427405;
    public static final int color_fff2f2f2 = 2131427436;
    public static final int color_fff4f4f4 = 2131427413;
    public static final int color_fff7f7f7 = 2131427402;
    public static final int color_ffffffff = 2131427382;
    /**
     * color_ffffffff and color_ffffff have distinct values, 2131427382 and 2131427406, so code
     * comparing against one will not match the other.
     */
    public static final int color_ffffff = 2131427406;
    public static final int color_fffa903b = 2131427422;
    public static final int color_fffd9030 = 2131427387;
    public static final int color_ffff6c7a = 2131427433;
    /**
     * The colors_ constants run consecutively from 2131427457 to 2131427469 in declaration order
     * and continue straight into family_meeting_sign_selector at 2131427470.
     */
    public static final int colors_000000_ffffff = 2131427457;
    public static final int colors_00d2a3_6600d2a3 = 2131427458;
    public static final int colors_2e2e2e_0083ff = 2131427459;
    public static final int colors_646464_ffffff = 2131427460;
    public static final int colors_ff3199f2_663199f2 = 2131427461;
    public static final int colors_ff4dafff_664dafff = 2131427462;
    public static final int colors_ff515151_66515151 = 2131427463;
    public static final int colors_ff663199f2_ff3199f2 = 2131427464;
    public static final int colors_ff757572_66757572 = 2131427465;
    public static final int colors_ff9c9c9c_ff333333 = 2131427466;
    public static final int colors_ffeb4f4f_66eb4f4f = 2131427467;
    public static final int colors_ffff9d2f_66ff9d2f = 2131427468;
    public static final int colors_ffffff_66ffffff = 2131427469;
    public static final int family_meeting_sign_selector = 2131427470;
    public static final int input_message_box_text_colors = 2131427471;
    public static final int input_message_box_text_hint = 2131427472;
    public static final int pop_contacts_filter_text_colors = 2131427473;
    public static final int primary_text_colors = 2131427474;
    /**
     * secondary has the lowest value in the file, 2131427379, even though the name ordering places
     * it near the end.
     */
    public static final int secondary = 2131427379;
    /**
     * tab_title_colors jumps to 2131427477, three above primary_text_colors, so no constant here
     * takes 2131427475 or 2131427476.
     */
    public static final int tab_title_colors = 2131427477;
}
