/*
 * Groups named int constants with no methods or instance state. Fields given a value in their
 * declaration are compile-time constants that are inlined into reading classes. The blank finals
 * get their values in the static initializer, which runs once when f is initialized and assigns
 * them in name order with rising values. The two forms interleave in one run of numbers:
 * abc_btn_check_material gets 2130837506 from the block, abc_btn_check_to_on_mtrl_000 and
 * abc_btn_check_to_on_mtrl_015 are 2130837507 and 2130837508 inline, and
 * abc_btn_default_mtrl_shape gets 2130837509 from the block again.
 */
package android.support.v7.b;

public class f {
	/**
	 * Blank final, set to 2130837552 in the static block; readers get it at run time, not inlined.
	 */
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
	public static final int abc_edit_text_material;
	/**
	 * 2130839359 lies 1797 above the largest abc_ value shown, abc_textfield_search_material at
	 * 2130837562.
	 */
	public static final int notification_template_icon_bg = 2130839359;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_text_cursor_mtrl_alpha;
	public static final int abc_cab_background_top_material;
	public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
	/**
	 * Follows abc_btn_switch_to_on_mtrl_00001 at 2130837515, matching the string order of the
	 * suffixes 00001 and 00012.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_item_background_holo_light = 2130837536;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_btn_borderless_material;
	public static final int abc_ic_go_search_api_mtrl_alpha;
	public static final int abc_list_pressed_holo_light = 2130837541;
	public static final int abc_list_focused_holo = 2130837538;
	public static final int abc_btn_default_mtrl_shape;
	/**
	 * Inline 2130837556 sits between two block values, abc_tab_indicator_material at 2130837555
	 * and abc_text_cursor_mtrl_alpha at 2130837557.
	 */
	public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
	public static final int abc_tab_indicator_material;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
	public static final int abc_textfield_search_material;
	public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_list_selector_disabled_holo_light = 2130837545;
	public static final int abc_ratingbar_full_material;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_dialog_material_background_light = 2130837521;
	public static final int abc_list_pressed_holo_dark = 2130837540;
	public static final int abc_list_selector_background_transition_holo_light = 2130837543;
	public static final int abc_list_longpressed_holo = 2130837539;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_ic_ab_back_mtrl_am_alpha;
	public static final int abc_ab_share_pack_mtrl_alpha;
	public static final int abc_ic_search_api_mtrl_alpha;
	public static final int abc_btn_check_material;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_clear_mtrl_alpha;
	public static final int abc_item_background_holo_dark = 2130837535;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_list_selector_disabled_holo_dark = 2130837544;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_voice_search_api_mtrl_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_list_selector_holo_light = 2130837547;
	public static final int abc_list_selector_holo_dark = 2130837546;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha;
	public static final int abc_dialog_material_background_dark = 2130837520;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_switch_thumb_material;

	static {
		// Each blank final above must be assigned exactly once here, or compilation fails; adding
		// a new blank final without a line here is also a compile error. The first value,
		// 2130837504, is the lowest in f.
		abc_ab_share_pack_mtrl_alpha = 2130837504;
		abc_btn_borderless_material = 2130837505;
		abc_btn_check_material = 2130837506;
		abc_btn_default_mtrl_shape = 2130837509;
		abc_btn_radio_material = 2130837510;
		// Jumps from 2130837510 to 2130837517 because the inline abc_btn_rating_star_*,
		// abc_btn_switch_to_on_* and abc_btn_radio_to_on_* fields take 2130837511 to 2130837516.
		abc_cab_background_internal_bg = 2130837517;
		abc_cab_background_top_material = 2130837518;
		abc_cab_background_top_mtrl_alpha = 2130837519;
		// 2130837522 follows the inline abc_dialog_material_background_dark and
		// abc_dialog_material_background_light at 2130837520 and 2130837521.
		abc_edit_text_material = 2130837522;
		abc_ic_ab_back_mtrl_am_alpha = 2130837523;
		abc_ic_clear_mtrl_alpha = 2130837524;
		abc_ic_commit_search_api_mtrl_alpha = 2130837525;
		abc_ic_go_search_api_mtrl_alpha = 2130837526;
		abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
		abc_ic_menu_cut_mtrl_alpha = 2130837528;
		abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
		abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
		abc_ic_menu_selectall_mtrl_alpha = 2130837531;
		abc_ic_menu_share_mtrl_alpha = 2130837532;
		abc_ic_search_api_mtrl_alpha = 2130837533;
		abc_ic_voice_search_api_mtrl_alpha = 2130837534;
		abc_list_divider_mtrl_alpha = 2130837537;
		// Skips 2130837538 to 2130837547, which the inline abc_list_* fields hold.
		abc_menu_hardkey_panel_mtrl_mult = 2130837548;
		abc_popup_background_mtrl_mult = 2130837549;
		abc_ratingbar_full_material = 2130837550;
		abc_spinner_mtrl_am_alpha = 2130837551;
		abc_spinner_textfield_background_material = 2130837552;
		abc_switch_thumb_material = 2130837553;
		abc_switch_track_mtrl_alpha = 2130837554;
		abc_tab_indicator_material = 2130837555;
		abc_text_cursor_mtrl_alpha = 2130837557;
		abc_textfield_activated_mtrl_alpha = 2130837558;
		abc_textfield_default_mtrl_alpha = 2130837559;
		abc_textfield_search_activated_mtrl_alpha = 2130837560;
		abc_textfield_search_default_mtrl_alpha = 2130837561;
		abc_textfield_search_material = 2130837562;
	}
}
