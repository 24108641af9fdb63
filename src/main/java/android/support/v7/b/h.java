/*
 * Five named int constants, 2131361792 to 2131361796; only abc_max_action_buttons is a blank
 * final, set at class initialization rather than inlined into callers.
 */
package android.support.v7.b;

public class h {
	public static final int status_bar_notification_info_maxnum = 2131361796;
	public static final int abc_config_activityDefaultDur = 2131361793;
	public static final int cancel_button_image_alpha = 2131361795;
	public static final int abc_config_activityShortDur = 2131361794;
	public static final int abc_max_action_buttons;

	static {
		abc_max_action_buttons = 2131361792;
	}
}
