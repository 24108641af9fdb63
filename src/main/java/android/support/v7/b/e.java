/*
 * Holds named int constants with no methods and no instance state, for other classes to read by
 * field name. Most fields get their value in the declaration, so they are compile-time constants
 * that javac copies into every class that reads them. The four blank finals get their values in
 * the static initializer, so readers fetch them from this class at run time, after it is
 * initialized. Changing an inline value therefore needs every reading class recompiled, while
 * changing a static-block value does not.
 */
package android.support.v7.b;

public class e {
	/**
	 * Blank final with no constant initializer, so it is not a constant expression and cannot be a
	 * switch case label; the static block must assign it exactly once, giving 2131165190.
	 */
	public static final int abc_config_prefDialogWidth;
	/**
	 * Constant expression: a class that reads this field has 2131165221 compiled into its own code
	 * and does not load e to get it.
	 */
	public static final int abc_disabled_alpha_material_dark = 2131165221;
	public static final int abc_search_view_preferred_width;
	public static final int notification_large_icon_height = 2131165250;
	public static final int notification_large_icon_width = 2131165251;
	/**
	 * 2131165185 is one above abc_alert_dialog_button_bar_height at 2131165184, so the inline
	 * fields are not declared in value order.
	 */
	public static final int abc_action_bar_default_height_material = 2131165185;
	public static final int dialog_fixed_height_minor = 2131165193;
	public static final int dialog_fixed_width_minor = 2131165195;
	public static final int abc_control_corner_material = 2131165213;
	public static final int abc_floating_window_z = 2131165229;
	public static final int abc_text_size_headline_material = 2131165241;
	public static final int abc_control_inset_material = 2131165214;
	public static final int abc_list_item_padding_horizontal_material = 2131165230;
	public static final int abc_text_size_caption_material = 2131165236;
	public static final int abc_switch_padding = 2131165199;
	public static final int abc_dialog_padding_top_material = 2131165220;
	public static final int abc_action_bar_default_padding_material = 2131165186;
	public static final int disabled_alpha_material_light = 2131165249;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165205;
	public static final int abc_edit_text_inset_bottom_material = 2131165226;
	public static final int abc_text_size_display_4_material = 2131165240;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165204;
	public static final int abc_edit_text_inset_horizontal_material = 2131165227;
	public static final int abc_dialog_list_padding_vertical_material = 2131165216;
	public static final int abc_text_size_medium_material = 2131165243;
	public static final int abc_dialog_min_width_major = 2131165217;
	public static final int abc_disabled_alpha_material_light = 2131165222;
	public static final int abc_text_size_large_material = 2131165242;
	public static final int notification_subtext_size = 2131165252;
	public static final int abc_panel_menu_list_width = 2131165231;
	public static final int abc_search_view_text_min_width = 2131165191;
	public static final int abc_dialog_min_width_minor = 2131165218;
	public static final int abc_button_inset_vertical_material = 2131165210;
	public static final int abc_text_size_button_material = 2131165235;
	public static final int abc_text_size_menu_material = 2131165244;
	public static final int abc_text_size_title_material = 2131165247;
	public static final int abc_text_size_body_1_material = 2131165233;
	public static final int abc_dropdownitem_icon_width = 2131165223;
	public static final int abc_text_size_display_3_material = 2131165239;
	public static final int abc_dropdownitem_text_padding_left = 2131165224;
	public static final int abc_text_size_body_2_material = 2131165234;
	public static final int abc_dialog_padding_material = 2131165219;
	public static final int dialog_fixed_width_major = 2131165194;
	public static final int abc_text_size_subhead_material = 2131165246;
	public static final int abc_alert_dialog_button_bar_height = 2131165184;
	public static final int abc_text_size_subtitle_material_toolbar = 2131165188;
	public static final int abc_edit_text_inset_top_material = 2131165228;
	public static final int abc_text_size_small_material = 2131165245;
	public static final int abc_action_bar_navigation_padding_start_material = 2131165197;
	public static final int dialog_fixed_height_major = 2131165192;
	public static final int abc_control_padding_material = 2131165215;
	public static final int abc_button_padding_vertical_material = 2131165212;
	public static final int abc_action_bar_progress_bar_size = 2131165187;
	public static final int abc_dropdownitem_text_padding_right = 2131165225;
	public static final int abc_button_padding_horizontal_material = 2131165211;
	public static final int abc_button_inset_horizontal_material = 2131165209;
	public static final int abc_text_size_title_material_toolbar = 2131165189;
	/**
	 * Blank final, assigned 2131165203 in the static block.
	 */
	public static final int abc_action_bar_stacked_tab_max_width;
	public static final int abc_action_button_min_height_material = 2131165206;
	public static final int abc_action_bar_content_inset_material = 2131165196;
	public static final int abc_action_button_min_width_material = 2131165207;
	public static final int abc_action_button_min_width_overflow_material = 2131165208;
	public static final int abc_text_size_display_2_material = 2131165238;
	public static final int disabled_alpha_material_dark = 2131165248;
	public static final int abc_text_size_display_1_material = 2131165237;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165200;
	/**
	 * Blank final, assigned 2131165202 in the static block.
	 */
	public static final int abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_overflow_padding_start_material = 2131165201;
	public static final int abc_action_bar_overflow_padding_end_material = 2131165198;

	static {
		// Runs once, when e is initialized. Each blank final must be assigned exactly once here,
		// or compilation fails. 2131165202 sits between
		// abc_action_bar_overflow_padding_start_material at 2131165201 and
		// abc_action_bar_subtitle_bottom_margin_material at 2131165204, with the next line taking
		// 2131165203, so the inline and static-block fields draw from one shared run of numbers.
		abc_action_bar_stacked_max_height = 2131165202;
		abc_action_bar_stacked_tab_max_width = 2131165203;
		// 2131165190 falls between abc_text_size_title_material_toolbar at 2131165189 and
		// abc_search_view_text_min_width at 2131165191.
		abc_config_prefDialogWidth = 2131165190;
		// 2131165232 falls between abc_panel_menu_list_width at 2131165231 and
		// abc_text_size_body_1_material at 2131165233.
		abc_search_view_preferred_width = 2131165232;
	}
}
