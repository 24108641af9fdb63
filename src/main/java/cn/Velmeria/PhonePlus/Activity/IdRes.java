/*
 * Groups named int constants for id entries, with no behaviour. The 19 values fill 2131558400
 * through 2131558418 with no gaps or repeats, and they are assigned independently of the name
 * order used here.
 */
package cn.Velmeria.PhonePlus.Activity;

public class IdRes {
    public static final int asset_detail_types = 2131558410;
    public static final int constellation = 2131558402;
    public static final int contact_detail_operation_friend = 2131558416;
    public static final int contact_detail_operation_not_friend = 2131558417;
    public static final int contact_detail_operation_not_user = 2131558418;
    /**
     * days takes the lowest value, 2131558400, with weeks and constellation next at 2131558401 and
     * 2131558402. A new constant needs a value outside that run to stay unique within this class.
     */
    public static final int days = 2131558400;
    public static final int groupmember_operation = 2131558413;
    public static final int member_operation = 2131558409;
    public static final int member_operation2 = 2131558411;
    public static final int menu_call_log1 = 2131558405;
    public static final int menu_call_log2 = 2131558406;
    public static final int menu_delete = 2131558403;
    public static final int menu_media_select = 2131558407;
    public static final int menu_pic_preview = 2131558404;
    public static final int month = 2131558412;
    public static final int user_detail_operation_friend = 2131558415;
    public static final int user_detail_operation_not_friend = 2131558414;
    public static final int weeks = 2131558401;
    public static final int weeks2 = 2131558408;
}
