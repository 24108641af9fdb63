/*
 * Maps style names to fixed integer identifiers for theme and view-styling calls, with no logic of
 * its own. Because every field is a static final int with a constant initializer, Java copies the
 * value into each class that reads it when that class is compiled. Changing a number here
 * therefore reaches those callers only after they are recompiled.
 */
package cn.Velmeria.PhonePlus.Activity;

/**
 * Fields are ordered by name, capitalized names first, not by value, so the numbers do not rise
 * down the page; for instance AppThemeTranslucent (2131231080) sits above AppTheme_DarkStatusBar
 * (2131231076).
 */
public class StyleResources {
   public static final int Alipay_AlertDialog = 2131231058;
   public static final int Animation = 2131231071;
   public static final int Animation_Fade = 2131231072;
   public static final int AppBaseTheme = 2131231074;
   public static final int AppTheme = 2131231075;
   /**
    * AppThemeTranslucent and AppTheme_Translucent are separate constants with different values,
    * 2131231080 and 2131231078, so using the wrong spelling silently selects the other style.
    */
   public static final int AppThemeTranslucent = 2131231080;
   public static final int AppTheme_DarkStatusBar = 2131231076;
   public static final int AppTheme_Dialog = 2131231081;
   public static final int AppTheme_Fullscreen = 2131231077;
   public static final int AppTheme_Translucent = 2131231078;
   public static final int AppTheme_Translucent_Fullscreen = 2131231079;
   public static final int CancelBtn = 2131231036;
   public static final int CharmRatingBar = 2131231048;
   public static final int CustomCheckboxTheme = 2131231054;
   public static final int Dialog = 2131231067;
   public static final int Dialog_DonateDiamond = 2131231070;
   public static final int Dialog_FuckScreen = 2131231068;
   public static final int Dialog_MeetingRecordingDialog = 2131231069;
   public static final int Dialog_SecurityManage = 2131231073;
   public static final int Group = 2131231051;
   public static final int Group_Text = 2131231052;
   public static final int Group_Text_GroupItemBottom = 2131231053;
   public static final int Group_Text_JoinInput = 2131231055;
   public static final int Icon_Button = 2131231013;
   /**
    * The ProgressBar entries take the consecutive block 2131231015 to 2131231019 in declaration
    * order: the base name, then Blue, Blue_Small, White and White_Small.
    */
   public static final int ProgressBar = 2131231015;
   public static final int ProgressBar_Blue = 2131231016;
   public static final int ProgressBar_Blue_Small = 2131231017;
   public static final int ProgressBar_White = 2131231018;
   public static final int ProgressBar_White_Small = 2131231019;
   public static final int ProgressDialog = 2131231046;
   /**
    * ReturnBtn (2131231035) and webview_ReturnBtn (2131231066) are likewise distinct identifiers
    * despite the shared suffix.
    */
   public static final int ReturnBtn = 2131231035;
   public static final int Simple_Async_Image_View = 2131231012;
   public static final int Switch = 2131231060;
   public static final int TrimView = 2131231065;
   public static final int Widget_ImageCheckbox = 2131231014;
   public static final int account_text_hint_style = 2131231041;
   public static final int addFriend_menu = 2131231057;
   public static final int album_list_item_text = 2131231047;
   public static final int bind_email_ui_text_style = 2131231040;
   public static final int channel_item_arrow_icon = 2131231045;
   public static final int dialpadKeyButtonStyle = 2131231056;
   public static final int guideOkButton = 2131231038;
   public static final int icon_publish_bottom = 2131231059;
   public static final int phonenest_edit_layout = 2131231043;
   public static final int phonenest_edit_tv = 2131231042;
   public static final int prompt_dialog_style = 2131231044;
   public static final int pullToRefreshListView = 2131231020;
   public static final int resent_online_screen_but = 2131231049;
   public static final int resent_online_screen_label = 2131231050;
   public static final int setting_group_layout = 2131231061;
   public static final int setting_text_item = 2131231062;
   public static final int settings_item = 2131231039;
   public static final int simple_switch_item = 2131231064;
   public static final int simple_text_item = 2131231063;
   public static final int style_mine_item_arrow_icon = 2131231022;
   public static final int style_mine_item_new_icon = 2131231023;
   public static final int style_mine_item_title = 2131231024;
   public static final int style_mine_text_hint_style = 2131231025;
   public static final int style_share_via_sina = 2131231026;
   public static final int style_tabhost_btn = 2131231021;
   /**
    * The title_* entries fill 2131231027 through 2131231034 in the same order they are declared
    * here, from title_bar to title_image_right.
    */
   public static final int title_bar = 2131231027;
   public static final int title_bar_title = 2131231028;
   public static final int title_button = 2131231029;
   public static final int title_button_left = 2131231030;
   public static final int title_button_right = 2131231031;
   public static final int title_image = 2131231032;
   public static final int title_image_left = 2131231033;
   public static final int title_image_right = 2131231034;
   public static final int ui_settings_item_toggle_btn = 2131231037;
   /**
    * Every value in the class lies between 2131231012 (Simple_Async_Image_View) and 2131231081
    * (AppTheme_Dialog), and this last declared field falls inside that range at 2131231066.
    */
   public static final int webview_ReturnBtn = 2131231066;
}
