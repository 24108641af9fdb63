package cn.Velmeria.PhonePlus.utils.text;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;

public enum TextViewNameSetter$VipIcon {

    /**
     * 无。
     */
    NONE(0),

    /**
     * 普通。
     */
    NORMAL(DrawableResources.ic_vip),

    /**
     * 大。
     */
    LARGE(DrawableResources.ic_vip_large);

    /** 图标 */
    private final int ic;

    TextViewNameSetter$VipIcon(int ic) {
        this.ic = ic;
    }

    public int getIconResId() {
        return ic;
    }

}
