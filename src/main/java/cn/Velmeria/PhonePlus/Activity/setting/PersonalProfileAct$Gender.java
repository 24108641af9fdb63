package cn.Velmeria.PhonePlus.Activity.setting;

/**
 * 性别枚举
 */
public enum PersonalProfileAct$Gender
{
    /** 男性 */
    MALE,
    /** 女性 */
    FEMALE;

}
