/*
 * Holds a flat set of public static final int constants with no methods, state or behavior, and
 * other code reads them by name. Each one is a compile-time constant, so Java copies its value
 * into every class that uses it, and a changed value reaches those classes only after they are
 * recompiled. Together the 58 values cover every integer from 2131165255 to 2131165312 exactly
 * once, but the declaration order does not follow the numeric order.
 */
package cn.Velmeria.PhonePlus.Activity;

public class ActivityDimens {
    /**
     * This is the lowest value in the set. The padding constant after it is 2131165257, while the
     * corner radius is 2131165256.
     */
    public static final int indicator_right_padding = 2131165255;
    /**
     * 指示器内边距
     */
    public static final int indicator_internal_padding = 2131165257;
    /**
     * 指示器的圆角半径
     */
    public static final int indicator_corner_radius = 2131165256;
    public static final int header_footer_left_right_padding = 2131165258;
    public static final int header_footer_top_bottom_padding = 2131165259;
    public static final int bottom_bar_height = 2131165260;
    /**
     * splash_icon_margin is 2131165299, far from splash_icon_margin_top at 2131165261, so related
     * names do not mean neighbouring values.
     */
    public static final int splash_icon_margin = 2131165299;
    public static final int splash_icon_margin_top = 2131165261;
    /**
     * 应用引导页中文字的偏移与间距
     */
    public static final int app_guide_title_margin_top = 2131165262;
    /**
     * The subtitle top margin is 2131165304, while its bottom margin is 2131165263, again out of
     * numeric order.
     */
    public static final int app_guide_subtitle_margin_top = 2131165304;
    public static final int app_guide_subtitle_margin_bottom = 2131165263;
    /**
     * 应用引导页中文字的大小
     */
    public static final int app_guide_title_text_size = 2131165264;
    public static final int app_guide_subtitle_text_size = 2131165265;

    /**
     * VIP图标离文字的距离
     */
    public static final int vip_compound_drawable_padding = 2131165267;
    /**充值列表上下左右间距**/
    public static final int recharge_list_item_margin = 2131165268;
    /**
     * blog_item_margin is 2131165266, the value between the subtitle text size at 265 and the VIP
     * padding at 267.
     */
    public static final int blog_item_margin = 2131165266;
    /**
     * 通用标题的文字大小
     */
    public static final int title_bar_title_text_size = 2131165270;
    /**
     * The title bar height is 2131165269, one below the title text size declared before it.
     */
    public static final int title_bar_height = 2131165269;
    public static final int corners_radius = 2131165271;
    public static final int avater_corners_radius = 2131165272;
    public static final int input_box_all_height = 2131165273;
    public static final int input_box_height = 2131165274;
    public static final int input_box_extra_button_height = 2131165276;
    public static final int input_box_face_selection_height = 2131165277;
    public static final int input_box_face_selection_width = 2131165278;
    public static final int input_box_face_height = 2131165275;
    /**
     * 通用设置条目高度
     */
    public static final int settings_item_height = 2131165279;
    /**设置项左右间距*/
    public static final int settings_horizontal_margin = 2131165280;
    /**设置项左右间距*/
    public static final int settings_horizontal_space = 2131165281;
    /**设置项上下间距*/
    public static final int settings_vertical_space = 2131165282;
    /**设置项文字大小*/
    public static final int settings_text_size = 2131165283;
    /**设置项提示文字大小*/
    public static final int settings_hint_text_size = 2131165284;
    /**
     * These three lines run in descending order: 287, 286, 285.
     */
    public static final int all_clear_msg = 2131165287;
    public static final int phonenest_assist_text_size = 2131165286;
    public static final int find_item_margin = 2131165285;
    //联系人列表上下边距
    public static final int contact_item_margin = 2131165302;
    //联系人昵称字体大小
    public static final int contact_name_font_size = 2131165288;
    public static final int bottom_button_height = 2131165289;
    //文字提示的上下边距
    public static final int wen_zi_tishi_top = 2131165290;
    public static final int wen_zi_tishi_bottom = 2131165291;
    /**
     * The values from here through divider_size run in declaration order, from 2131165292 to
     * 2131165298 with no gaps.
     */
    public static final int message_image_max = 2131165292;
    //分享选项高度
    public static final int share_option_height = 2131165293;
    public static final int max_crop_window_min_margin = 2131165294;
    public static final int charm_ratingbar_height = 2131165295;
    //dialpad key
    public static final int dialpad_key_height = 2131165296;
    public static final int dialpad_key_divider = 2131165297;
    public static final int divider_size = 2131165298;
    public static final int activity_horizontal_margin = 2131165300;
    public static final int activity_vertical_margin = 2131165301;
    public static final int group_no_data_padding_size = 2131165303;
    public static final int pull_down_refresh_height = 2131165305;
    public static final int lucky_dialog_padding = 2131165306;
    public static final int lucky_padding_triangle = 2131165307;
    public static final int lucky_padding_up_horizontal = 2131165308;
    public static final int lucky_padding_up_vertical = 2131165309;
    public static final int lucky_padding_down_horizontal = 2131165310;
    public static final int lucky_margin_down_horizontal = 2131165311;
    /**
     * This is the highest value in the set, 2131165312. The lucky_ constants from 2131165306
     * onward run in declaration order.
     */
    public static final int lucky_padding_down_vertical = 2131165312;
}
