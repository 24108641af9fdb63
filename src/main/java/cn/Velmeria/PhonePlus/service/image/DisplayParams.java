/*
 * Holds the per-view display settings an ImageLoadTask reads: a placeholder drawable, an error
 * resource id, a corner radius, a finish animation and an optional displayer.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

public final class DisplayParams {

    /**
     * Shown in shouldLoadSync when no cached bitmap exists, and it takes precedence over
     * errorResId.
     */
    private Drawable drawable; // 加载出现异常的资源(null替代)
    private int errorResId = 0; // 加载的错误提示图片
    private float cornerRadius = 0; // 图片边角半径
    private Animation animation; // 图片加载完毕后的动画
    private ImageDisplayer displayer; // 图片的后现实功能

    public Drawable getDrawable() {
        return drawable;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public Animation getAnimation() {
        return animation;
    }

    public ImageDisplayer getDisplayer() {
        return displayer;
    }

}
