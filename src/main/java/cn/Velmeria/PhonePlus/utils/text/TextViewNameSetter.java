/*
 * Shows names on a weakly held TextView, optionally with a VIP compound icon on the right. The
 * constructor tags the view with this setter, and applyName writes only while the tag still points
 * to it. Once a newer setter is bound to a reused TextView, late results for the older binding are
 * dropped, though applyText does not check the tag.
 */
package cn.Velmeria.PhonePlus.utils.text;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

/**
 * {@link TextView}名称设置。
 */
public class TextViewNameSetter extends WeakTargetSetter<TextView> {

    private VipIcon vipIcon;

    public TextViewNameSetter(TextView textView) {
        this(textView, VipIcon.NONE);
    }

    public TextViewNameSetter(TextView textView, VipIcon vipIcon) {
        super(textView);
        this.vipIcon = vipIcon;
        // 仅对最后一次绑定到该TextView的设置器才应用名称。
        textView.setTag(ViewIds.view_tag_key_name_setter, this);
    }

    @Override
    protected void applyName(TextView target, NameValues name) {
        if (equals(target.getTag(ViewIds.view_tag_key_name_setter))) {
            target.setText(NameResolver.getDisplayName(name));
            applyVipIcon(target, name != null ? name.getLevel() : 0);
        }
    }

    @Override
    protected void applyText(TextView target, CharSequence text) {
        // Text shown directly never carries the icon, because level 0 clears the right drawable.
        target.setText(text);
        applyVipIcon(target, 0);
    }

    private void applyVipIcon(TextView target, int vipLv) {
        // With NONE or null, the compound drawables, padding and gravity are left untouched.
        if (vipIcon == null || vipIcon == VipIcon.NONE) {
            return;
        }

        Resources res = target.getResources();
        if (target.getCompoundDrawablePadding() == 0) {
            target.setCompoundDrawablePadding(res.getDimensionPixelOffset(ActivityDimens.vip_compound_drawable_padding));
        }

        int gravity = target.getGravity();
        // The CENTER_VERTICAL bits are OR'ed in when they are not all set, which lines the icon up
        // with the text.
        if ((gravity & Gravity.CENTER_VERTICAL) != Gravity.CENTER_VERTICAL) {
            target.setGravity(gravity | Gravity.CENTER_VERTICAL);
        }

        Drawable[] drawables = target.getCompoundDrawables();
        Drawable vipDrawable = vipLv > 0 ? res.getDrawable(vipIcon.getIconResId()) : null;
        // Only the right-hand slot changes; the left, top and bottom drawables are passed back as
        // they were. A level of 0 or less sets the right slot to null.
        target.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], vipDrawable, drawables[3]);
    }

    public enum VipIcon {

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

        VipIcon(int ic) {
            this.ic = ic;
        }

        public int getIconResId() {
            return ic;
        }

    }
}
