/*
 * Eighteen named int constants that cover 2131099648 through 2131099665 with no value repeated.
 * Three are blank finals assigned in the static initializer and read from j at run time; the rest
 * are compile-time constants inlined into readers.
 */
package android.support.v7.b;

public class j {
	public static final int abc_action_bar_up_description;
	public static final int status_bar_notification_info_overflow = 2131099665;
	public static final int abc_activity_chooser_view_see_all;
	public static final int abc_searchview_description_clear = 2131099654;
	public static final int abc_shareactionprovider_share_with = 2131099659;
	public static final int abc_toolbar_collapse_description = 2131099664;
	public static final int abc_searchview_description_search = 2131099656;
	public static final int abc_action_bar_home_subtitle_description_format = 2131099662;
	public static final int abc_search_hint = 2131099663;
	public static final int abc_action_bar_home_description_format = 2131099661;
	public static final int abc_searchview_description_voice = 2131099658;
	public static final int abc_searchview_description_submit = 2131099657;
	public static final int abc_activitychooserview_choose_application;
	public static final int abc_action_bar_home_description = 2131099648;
	public static final int abc_action_mode_done = 2131099651;
	public static final int abc_shareactionprovider_share_with_application = 2131099660;
	public static final int abc_searchview_description_query = 2131099655;
	public static final int abc_action_menu_overflow_description = 2131099650;

	static {
		// 2131099649 fills the gap between abc_action_bar_home_description at 2131099648 and
		// abc_action_menu_overflow_description at 2131099650.
		abc_action_bar_up_description = 2131099649;
		abc_activity_chooser_view_see_all = 2131099652;
		abc_activitychooserview_choose_application = 2131099653;
	}
}
