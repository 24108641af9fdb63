/*
 * Named int constants with no behaviour. Fields with inline values are compile-time constants
 * copied into the classes that read them. The fifteen blank finals are assigned in the static
 * initializer, so readers fetch those from i at run time, after it is initialized.
 */
package android.support.v7.b;

public class i {
	public static final int abc_action_mode_close_item_material;
	public static final int abc_action_menu_item_layout;
	public static final int abc_alert_dialog_material = 2130903049;
	/**
	 * Inline 2130903057 falls between block values 2130903056 for abc_popup_menu_item_layout and
	 * 2130903058 for abc_screen_simple.
	 */
	public static final int abc_screen_content_include = 2130903057;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int abc_action_menu_layout;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_select_dialog_material = 2130903063;
	public static final int abc_simple_dropdown_hint = 2130903064;
	public static final int abc_dialog_title_material;
	public static final int abc_action_bar_title_item;
	public static final int abc_screen_simple;
	/**
	 * The notification_template_* and notification_media_* fields fill 2130903231 to 2130903238,
	 * far above the abc_ run that ends at 2130903064.
	 */
	public static final int notification_media_cancel_action = 2130903232;
	public static final int abc_screen_simple_overlay_action_mode;
	public static final int abc_popup_menu_item_layout;
	public static final int abc_list_menu_item_icon;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_list_menu_item_checkbox;
	public static final int abc_expanded_menu_layout;
	public static final int abc_activity_chooser_view_list_item;
	/**
	 * select_dialog_* fields take 2130903256 to 2130903258, and
	 * support_simple_spinner_dropdown_item takes 2130903264.
	 */
	public static final int select_dialog_singlechoice_material = 2130903258;
	public static final int select_dialog_item_material = 2130903256;
	public static final int support_simple_spinner_dropdown_item = 2130903264;
	public static final int abc_search_view = 2130903062;
	public static final int notification_media_action = 2130903231;
	public static final int notification_template_lines = 2130903235;
	public static final int abc_list_menu_item_layout;
	public static final int notification_template_big_media = 2130903233;
	public static final int abc_screen_toolbar;
	public static final int notification_template_big_media_narrow = 2130903234;
	public static final int select_dialog_multichoice_material = 2130903257;
	public static final int notification_template_part_time = 2130903238;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_search_dropdown_item_icons_2line = 2130903061;
	public static final int notification_template_media = 2130903236;
	public static final int abc_list_menu_item_radio;
	public static final int notification_template_part_chronometer = 2130903237;

	static {
		// Each blank final must be assigned exactly once here. 2130903040 is followed by the
		// inline abc_action_bar_up_container at 2130903041 and abc_action_bar_view_list_nav_layout
		// at 2130903042.
		abc_action_bar_title_item = 2130903040;
		abc_action_menu_item_layout = 2130903043;
		abc_action_menu_layout = 2130903044;
		abc_action_mode_close_item_material = 2130903046;
		abc_activity_chooser_view_list_item = 2130903048;
		abc_dialog_title_material = 2130903050;
		abc_expanded_menu_layout = 2130903051;
		abc_list_menu_item_checkbox = 2130903052;
		abc_list_menu_item_icon = 2130903053;
		abc_list_menu_item_layout = 2130903054;
		abc_list_menu_item_radio = 2130903055;
		abc_popup_menu_item_layout = 2130903056;
		abc_screen_simple = 2130903058;
		abc_screen_simple_overlay_action_mode = 2130903059;
		abc_screen_toolbar = 2130903060;
	}
}
