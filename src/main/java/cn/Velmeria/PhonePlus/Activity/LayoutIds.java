/*
 * Maps 325 names to distinct int constants and holds nothing else: no methods, no mutable state
 * and no call order to follow. Other code reads a field by name, and because each is a static
 * final int set from a literal, the Java compiler copies the number into the using class instead
 * of looking it up at run time. Fields are listed in ascending character-code order of their
 * names, which here is also ascending value order, so a name's position and its number move
 * together except where a value is skipped.
 */
package cn.Velmeria.PhonePlus.Activity;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance would
 * carry no data because every field is static. Each field is a compile-time constant, so it can
 * serve as a case label in a switch; two fields with the same value would clash there as duplicate
 * labels, and none here share one. Because the numbers are copied into using classes, editing a
 * value here reaches those classes only after they are compiled again.
 */
public class LayoutIds {

	/**
	 * Lowest value in the table, 2130903065. Counting positions from zero, each field up to
	 * meetting_bottom_bar holds 2130903065 plus its position; for example activity_at is five
	 * fields on, so it holds 2130903065 + 5 = 2130903070.
	 */
	public static final int act_camera = 2130903065;
	public static final int act_custom_location = 2130903066;
	public static final int act_member = 2130903067;
	/**
	 * The three act_ names come first because '_' has a lower character code than 'i', so this
	 * first activity_ name takes the fourth value, 2130903068.
	 */
	public static final int activity_about_phone_nest = 2130903068;
	public static final int activity_app_detail = 2130903069;
	public static final int activity_at = 2130903070;
	public static final int activity_avatar_preview = 2130903071; 
	public static final int activity_base = 2130903072;
	public static final int activity_base_bg_down = 2130903073;
	public static final int activity_base_bg_select = 2130903074;
	public static final int activity_base_select_friends = 2130903075;
	public static final int activity_base_task = 2130903076;
	public static final int activity_bill_detail = 2130903077;
	public static final int activity_blog = 2130903078;
	public static final int activity_blog_comment = 2130903079;
	public static final int activity_blog_home = 2130903080;
	public static final int activity_call = 2130903081;
	public static final int activity_call_record_detail = 2130903082;
	public static final int activity_call_wait_receive = 2130903083;
	/**
	 * call_ sorts before calll because '_' precedes 'l', and calll_ before callla because '_'
	 * precedes 'a', which fixes the order of these call names and their consecutive values.
	 */
	public static final int activity_calll_ex = 2130903084;
	public static final int activity_callland_setting = 2130903085;
	public static final int activity_chatroom = 2130903086;
	public static final int activity_chatroom_create = 2130903087;
	public static final int activity_chatroom_hall = 2130903088;
	public static final int activity_chatroom_invite = 2130903089;
	public static final int activity_chatroom_online = 2130903090;
	public static final int activity_chatroom_search = 2130903091;
	public static final int activity_chatroom_select_list = 2130903092;
	public static final int activity_chatroom_setting = 2130903093;
	public static final int activity_complete_user_detail = 2130903094;
	public static final int activity_contact_detail = 2130903095;
	public static final int activity_contact_helper = 2130903096;
	public static final int activity_contry_code_select = 2130903097;
	public static final int activity_create_group = 2130903098;
	public static final int activity_create_meeting = 2130903099;
	public static final int activity_create_meeting_call = 2130903100;
	public static final int activity_crop = 2130903101;
	public static final int activity_ecrypted_letter_examine = 2130903102;
	public static final int activity_ecrypted_letter_password = 2130903103;
	public static final int activity_edit_meeting = 2130903104;
	public static final int activity_edit_text = 2130903105;
	public static final int activity_exchange_code = 2130903106;
	public static final int activity_face_download = 2130903107;
	public static final int activity_friend_detail_more = 2130903108;
	public static final int activity_friend_find = 2130903109;
	public static final int activity_friend_list = 2130903110;
	public static final int activity_gesture_password = 2130903111;
	public static final int activity_gesture_setting = 2130903112;
	public static final int activity_gif_gallery = 2130903113;
	public static final int activity_gif_type_list = 2130903114;
	public static final int activity_git_preview = 2130903115;
	public static final int activity_gold_detail = 2130903116;
	public static final int activity_group_operation = 2130903117;
	public static final int activity_group_setting = 2130903118;
	public static final int activity_group_space = 2130903119;
	public static final int activity_honey_detail = 2130903120;
	public static final int activity_image_album = 2130903121;
	public static final int activity_image_edit = 2130903122;
	public static final int activity_image_voice_detail = 2130903123;
	public static final int activity_industry_more = 2130903124;
	public static final int activity_industry_select = 2130903125;
	public static final int activity_invite_third_account = 2130903126;
	public static final int activity_list_simple = 2130903127;
	public static final int activity_location = 2130903128;
	public static final int activity_login = 2130903129;
	public static final int activity_login_with_code = 2130903130;
	public static final int activity_lucky_money_detail = 2130903131;
	public static final int activity_main = 2130903132;
	public static final int activity_main_random_chat = 2130903133;
	public static final int activity_meeting_record = 2130903134;
	public static final int activity_message = 2130903135;
	public static final int activity_message_detail_base = 2130903136;
	public static final int activity_messages_search_result = 2130903137;
	public static final int activity_mine = 2130903138;
	public static final int activity_mine_account = 2130903139;
	public static final int activity_mine_agreement = 2130903140;
	public static final int activity_mine_blacklist = 2130903141;
	public static final int activity_mine_edit_password = 2130903142;
	public static final int activity_mine_edit_profile = 2130903143;
	public static final int activity_mine_feedback = 2130903144;
	public static final int activity_mine_group_meeting = 2130903145;
	public static final int activity_mine_profile = 2130903146;
	public static final int activity_mine_set_bubble = 2130903147;
	public static final int activity_mine_set_msg = 2130903148;
	public static final int activity_mine_set_ringtone = 2130903149;
	public static final int activity_mine_setting = 2130903150;
	public static final int activity_my_favorite = 2130903151;
	public static final int activity_my_gold = 2130903152;
	public static final int activity_my_group = 2130903153;
	public static final int activity_my_honey = 2130903154;
	public static final int activity_my_public_account = 2130903155;
	public static final int activity_my_userdetail = 2130903156;
	public static final int activity_new_blog_comment = 2130903157;
	public static final int activity_new_friends = 2130903158;
	/**
	 * phone_ precedes phonenet because '_' precedes 'n'; this field sits at position 94 and holds
	 * 2130903065 + 94 = 2130903159.
	 */
	public static final int activity_phone_contacts = 2130903159;
	public static final int activity_phonenet_assist = 2130903160;
	public static final int activity_picture_previewer = 2130903161;
	public static final int activity_public_account_detail = 2130903162;
	public static final int activity_public_account_msg_detail = 2130903163;
	public static final int activity_public_account_search = 2130903164;
	public static final int activity_publish_blog = 2130903165;
	public static final int activity_qr_card = 2130903166;
	public static final int activity_random_chat = 2130903167;
	public static final int activity_recharge = 2130903168;
	public static final int activity_recharge_vip = 2130903169;
	public static final int activity_register = 2130903170;
	public static final int activity_remark_edit = 2130903171;
	public static final int activity_report = 2130903172;
	public static final int activity_search = 2130903173;
	public static final int activity_secret_letter_message = 2130903174;
	public static final int activity_select_friends = 2130903175;
	public static final int activity_send_lucky_money = 2130903176;
	public static final int activity_set_group_name = 2130903177;
	public static final int activity_share_option = 2130903178;
	public static final int activity_switch_account = 2130903179;
	public static final int activity_tab_host = 2130903180;
	public static final int activity_tasks = 2130903181;
	public static final int activity_text = 2130903182;
	public static final int activity_third_account_friends = 2130903183;
	public static final int activity_traceless_detail_message = 2130903184;
	public static final int activity_traceless_pic_detail = 2130903185;
	public static final int activity_traceless_voice_detail = 2130903186;
	public static final int activity_unbind_account = 2130903187;
	public static final int activity_unbind_phone = 2130903188;
	public static final int activity_verify = 2130903189;
	public static final int activity_video_preview = 2130903190;
	public static final int activity_video_record = 2130903191;
	public static final int activity_view_pager = 2130903192;
	public static final int activity_webview_browser = 2130903193;
	/**
	 * actvity_ sorts after every activity_ name because 'v' follows 'i', so it takes 2130903194,
	 * the value right after activity_webview_browser.
	 */
	public static final int actvity_voice_call = 2130903194;
	public static final int alipay = 2130903195;
	public static final int alipay_dialog_alert = 2130903196;
	public static final int alipay_title = 2130903197;
	public static final int app_guide = 2130903198;
	public static final int bubble_chatroom_invite = 2130903199;
	public static final int capture = 2130903200;
	public static final int contact_detail_edit_label_item = 2130903201;
	public static final int contact_detail_item = 2130903202;
	public static final int contact_detail_item_header = 2130903203;
	public static final int crop_mask = 2130903204;
	public static final int dialog_advert = 2130903205;
	public static final int dialog_blind_date = 2130903206;
	public static final int dialog_lucky_money = 2130903207;
	/**
	 * Written without spaces around '=', but it is the same kind of constant; 2130903208 is one
	 * above dialog_lucky_money and one below dialog_random_chat_donate_diamond.
	 */
	public static final int dialog_new_version=2130903208;
	public static final int dialog_random_chat_donate_diamond = 2130903209;
	public static final int dialog_reward_info = 2130903210;
	/**
	 * Every dialog_ name comes before dialpad since 'o' precedes 'p'; dialpad is at position 146
	 * and holds 2130903065 + 146 = 2130903211.
	 */
	public static final int dialpad = 2130903211;
	public static final int dialpad_key_view = 2130903212;
	public static final int disconnect_bar = 2130903213;
	public static final int dynamic_emoji_viewer = 2130903214;
	public static final int empty_retry_view = 2130903215;
	public static final int fragment_contacts = 2130903216;
	public static final int fragment_random_chat = 2130903217;
	public static final int fragment_random_match = 2130903218;
	public static final int gif_classification_item = 2130903219;
	public static final int gif_gallery_item = 2130903220;
	public static final int guide_contacts = 2130903221;
	public static final int guide_date = 2130903222;
	public static final int guide_family_meeting_edit = 2130903223;
	public static final int guide_friend_detail = 2130903224;
	public static final int guide_group_msg = 2130903225;
	public static final int guide_my_group_family_meeting = 2130903226;
	public static final int guide_my_honey = 2130903227;
	public static final int item_meeting_user = 2130903228;
	public static final int list_content_simple = 2130903229;
	/**
	 * Last field of the first unbroken run: it is at position 165 and holds 2130903065 + 165 =
	 * 2130903230.
	 */
	public static final int meetting_bottom_bar = 2130903230;
	/**
	 * Values jump by nine here, since 2130903231 through 2130903238 belong to no field. From this
	 * field on, the value is eight more than 2130903065 plus the position: position 166 gives
	 * 2130903065 + 166 + 8 = 2130903239.
	 */
	public static final int pop_add_button = 2130903239;
	public static final int pop_contacts_filter = 2130903240;
	public static final int pop_frame = 2130903241;
	public static final int pop_gold = 2130903242;
	public static final int pop_item = 2130903243;
	public static final int pop_item_filter = 2130903244;
	public static final int pop_list = 2130903245;
	public static final int pop_meeting_recording_play = 2130903246;
	public static final int ptr_list_view = 2130903247;
	public static final int ptr_stickied_list_view = 2130903248;
	public static final int publish_attach_item = 2130903249;
	public static final int pull_to_refresh_header_horizontal = 2130903250;
	public static final int pull_to_refresh_header_vertical = 2130903251;
	public static final int search_header_item = 2130903252;
	public static final int search_list_item = 2130903253;
	public static final int search_view_raw = 2130903254;
	public static final int select_country_item = 2130903255;
	/**
	 * A second jump: 2130903256 to 2130903258 belong to no field, so the offset grows to eleven,
	 * and sign_days at position 183 holds 2130903065 + 183 + 11 = 2130903259.
	 */
	public static final int sign_days = 2130903259;
	public static final int slidingmenumain = 2130903260;
	public static final int space_header = 2130903261;
	public static final int splash_view_basice = 2130903262;
	public static final int stub_velmeria_mobile = 2130903263;
	/**
	 * A third jump skips 2130903264, which makes the offset twelve from here to the end; this
	 * field at position 188 holds 2130903065 + 188 + 12 = 2130903265.
	 */
	public static final int sys_entry_background = 2130903265;
	public static final int sys_header = 2130903266;
	public static final int sys_header_and_listview = 2130903267;
	public static final int sys_list_view = 2130903268;
	public static final int task_group = 2130903269;
	public static final int task_item_app = 2130903270;
	/**
	 * First of the view_ names, which fill the rest of the table; position 194 plus the offset of
	 * twelve gives 2130903065 + 194 + 12 = 2130903271.
	 */
	public static final int view_album_header = 2130903271;
	public static final int view_app_recommend_item = 2130903272;
	public static final int view_app_state_button = 2130903273;
	public static final int view_at = 2130903274;
	public static final int view_at_item = 2130903275;
	public static final int view_auto_delete_edit_text = 2130903276;
	public static final int view_background_down = 2130903277;
	public static final int view_blog_attachment_item = 2130903278;
	/**
	 * commend sorts before comment because 'd' precedes 't', and comment_ before comments because
	 * '_' precedes 's', so these three blog item names take consecutive values in this order.
	 */
	public static final int view_blog_commend_list_item = 2130903279;
	public static final int view_blog_comment_item = 2130903280;
	public static final int view_blog_comments_item = 2130903281;
	public static final int view_blog_item = 2130903282;
	public static final int view_blog_item_simple = 2130903283;
	public static final int view_blog_notify_item = 2130903284;
	public static final int view_bubble_base = 2130903285;
	public static final int view_bubble_call_state_tip = 2130903286;
	public static final int view_bubble_date = 2130903287;
	public static final int view_bubble_dynamic_emo = 2130903288;
	public static final int view_bubble_ecrypted_text = 2130903289;
	public static final int view_bubble_hint = 2130903290;
	public static final int view_bubble_image = 2130903291;
	public static final int view_bubble_location = 2130903292;
	public static final int view_bubble_lucky_money_left = 2130903293;
	public static final int view_bubble_lucky_money_right = 2130903294;
	public static final int view_bubble_meeting_recording = 2130903295;
	public static final int view_bubble_text = 2130903296;
	public static final int view_bubble_thumb = 2130903297;
	public static final int view_bubble_traceless_base = 2130903298;
	public static final int view_bubble_visiting_card = 2130903299;
	public static final int view_bubble_voice = 2130903300;
	public static final int view_call_detail_record_item = 2130903301;
	public static final int view_call_record_item = 2130903302;
	public static final int view_calllog_header_item = 2130903303;
	public static final int view_chat_sidebar_fragment = 2130903304;
	public static final int view_chat_top_fragment = 2130903305;
	/**
	 * chat_ sorts before chatr, and chatr_ before chatro, so this name falls between the chat_
	 * names and the chatroom_ names.
	 */
	public static final int view_chatr_top_item = 2130903306;
	public static final int view_chatroom_hall_item = 2130903307;
	public static final int view_chatroom_history_item = 2130903308;
	public static final int view_chatroom_online_item = 2130903309;
	public static final int view_chatroom_recently = 2130903310;
	public static final int view_chatroom_seat = 2130903311;
	public static final int view_contact_item = 2130903312;
	public static final int view_contact_list_header = 2130903313;
	public static final int view_contact_sticky_header = 2130903314;
	public static final int view_contacts_list_item = 2130903315;
	public static final int view_crop_hint = 2130903316;
	public static final int view_custom_addr_info = 2130903317;
	public static final int view_day_detail = 2130903318;
	public static final int view_exchange_code_dialog = 2130903319;
	public static final int view_face_list_item = 2130903320;
	public static final int view_family_meeting_sign_item = 2130903321;
	public static final int view_first_chat_tip = 2130903322;
	public static final int view_freq_contact = 2130903323;
	/**
	 * freq precedes friend and friend_ precedes friends, so the view_friend_list names come before
	 * the view_friends names; this field at position 247 holds 2130903065 + 247 + 12 = 2130903324.
	 */
	public static final int view_friend_list_header = 2130903324;
	public static final int view_friend_list_view_item = 2130903325;
	public static final int view_friends_add_itme = 2130903326;
	public static final int view_friends_header_item = 2130903327;
	public static final int view_friends_list = 2130903328;
	public static final int view_gold_detail_header = 2130903329;
	public static final int view_gold_detail_item = 2130903330;
	public static final int view_group_broadcast_item = 2130903331;
	public static final int view_group_list_header = 2130903332;
	public static final int view_group_member = 2130903333;
	public static final int view_group_msg_detail_header = 2130903334;
	public static final int view_group_setting_item = 2130903335;
	public static final int view_group_space_member = 2130903336;
	public static final int view_group_space_member_item = 2130903337;
	public static final int view_honey_detail_item = 2130903338;
	public static final int view_image_grid = 2130903339;
	public static final int view_image_grid_item = 2130903340;
	public static final int view_images_list = 2130903341;
	public static final int view_images_list_item = 2130903342;
	public static final int view_industry_head = 2130903343;
	public static final int view_industry_item = 2130903344;
	public static final int view_industry_more = 2130903345;
	public static final int view_industry_more_item = 2130903346;
	public static final int view_list_item_date = 2130903347;
	public static final int view_load_more_list_footer = 2130903348;
	public static final int view_meetting_nodata = 2130903349;
	public static final int view_message_input_box = 2130903350;
	public static final int view_message_input_box_function = 2130903351;
	public static final int view_message_input_face = 2130903352;
	public static final int view_message_input_normal = 2130903353;
	public static final int view_message_item = 2130903354;
	public static final int view_message_select_order = 2130903355;
	public static final int view_mine_banner = 2130903356;
	public static final int view_mine_bubble_style_item = 2130903357;
	public static final int view_mine_complex_button = 2130903358;
	public static final int view_month_deta = 2130903359;
	public static final int view_msg_detail_header = 2130903360;
	public static final int view_my_group_list_item = 2130903361;
	public static final int view_my_public_account_item = 2130903362;
	public static final int view_need_bind_phone = 2130903363;
	public static final int view_new_friends = 2130903364;
	public static final int view_new_friends_head = 2130903365;
	public static final int view_new_meeting_header = 2130903366;
	/**
	 * Also written without spaces; 2130903367 lies between its neighbours' values, so value order
	 * stays in step with name order.
	 */
	public static final int view_notification_download=2130903367;
	public static final int view_picture_perviewer_item = 2130903368;
	/**
	 * '2' has a lower character code than '_', so recorder2 sorts, and is numbered, just before
	 * recorder_.
	 */
	public static final int view_press_recorder2_layout = 2130903369;
	public static final int view_press_recorder_layout = 2130903370;
	public static final int view_public_account_msg_item = 2130903371;
	public static final int view_public_account_msg_layout = 2130903372;
	public static final int view_random_chat = 2130903373;
	public static final int view_receiver_money_item = 2130903374;
	public static final int view_recharge_footer = 2130903375;
	public static final int view_recharge_gold_item = 2130903376;
	public static final int view_recharge_item = 2130903377;
	public static final int view_recharge_vip_item = 2130903378;
	public static final int view_recharge_vip_list_footer = 2130903379;
	public static final int view_search_layout = 2130903380;
	public static final int view_search_public_account_item = 2130903381;
	public static final int view_select_friends_item = 2130903382;
	public static final int view_select_image_item = 2130903383;
	/**
	 * select_ precedes selecta, and selecta precedes selecte, by character code, which fixes the
	 * order of these three select names and their consecutive values.
	 */
	public static final int view_selectable_head = 2130903384;
	public static final int view_selected_image = 2130903385;
	public static final int view_selected_mem_item = 2130903386;
	public static final int view_share_option = 2130903387;
	public static final int view_share_sina = 2130903388;
	public static final int view_show_image = 2130903389;
	public static final int view_sidebar_family_meeting_head = 2130903390;
	public static final int view_sidebar_list_head = 2130903391;
	public static final int view_sidebar_list_item = 2130903392;
	public static final int view_sidebar_normal_meeting_head = 2130903393;
	public static final int view_single_msg_detail_header = 2130903394;
	public static final int view_tabhost_btn = 2130903395;
	public static final int view_task_item = 2130903396;
	public static final int view_test_traceless = 2130903397;
	public static final int view_tiltle_voice_call = 2130903398;
	public static final int view_tip_dialog = 2130903399;
	public static final int view_user_info = 2130903400;
	/**
	 * Highest value, 2130903401. The span from 2130903065 covers 337 numbers; taking away the 8 +
	 * 3 + 1 = 12 skipped ones leaves 325, one per field, so each field has its own value. All
	 * values are positive and well below Integer.MAX_VALUE (2147483647).
	 */
	public static final int voice_status_bar = 2130903401;

}
