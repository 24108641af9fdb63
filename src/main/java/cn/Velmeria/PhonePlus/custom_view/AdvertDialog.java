/*
 * Shows one advert image in a dialog. requestAdvert asks the server for adverts, then
 * AdvertFetchHandler and AdvertImageLoadListener load the image and build this dialog, whose
 * bitmap gets rounded corners before showing. The static showing flag is set by the loader after
 * show() and cleared in dismiss(), and it keeps a second dialog from opening. On show, the
 * listener puts the image in place and scales the container in. The close button slides the
 * container up while fading it, and the end of that animation dismisses the dialog. Call setAdvert
 * and setRoundedBitmap before show() so the show listener finds both.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StyleResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.model.Advert;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.AdsRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.AdvertResponse;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

/********************************************
 * Description : 广告弹窗
 ********************************************/
public class AdvertDialog extends Dialog implements DialogInterface {

    /**
     * Shared by all instances. It is true from the loader's show() until dismiss(), and it is
     * checked before a new dialog is built.
     */
    static boolean showing = false;

    View container;
    ImageView advertImage;
    /**
     * Holds the rounded copy made by setRoundedBitmap; the show listener puts it into advertImage.
     */
    Bitmap blurredBitmap;
    /**
     * The advert being shown. It is read by the click and show listeners and stays null until
     * setAdvert.
     */
    Advert advert;

    public AdvertDialog(Context context) {
        this(context, StyleResources.Dialog_FuckScreen);
    }
    private AdvertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_advert);
        initViews();
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with 10-pixel rounded corners, and only
     * reads the source. It draws an opaque rounded rectangle as a mask, then draws the source with
     * SRC_IN, so only pixels inside the mask keep the source's colours.
     */
    public static Bitmap roundCorners(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 10;
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, and the corners outside the mask keep them.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Runs from onCreate after the layout is set, so findViewById finds the views. It wires the
     * image tap, the show listener and the close button.
     */
    private void initViews() {
        container = findViewById(ViewIds.container);
        ImageView closeImageView = (ImageView) findViewById(ViewIds.close_dialog);
        advertImage = (ImageView) findViewById(ViewIds.advert_img);
        advertImage.setOnClickListener(new AdvertDialogClickListener(this));
        setOnShowListener(new AdvertDialogShowListener(this));
        closeImageView.setOnClickListener(new AdvertDialogCloseListener(this));
    }

    public void setAdvert(Advert advert) {
        this.advert = advert;
    }

    /**
     * Stores a rounded copy, not the given bitmap. It must be called before show() for the image
     * to appear.
     */
    public void setRoundedBitmap(Bitmap blurredBitmap) {
        this.blurredBitmap = roundCorners(blurredBitmap);
    }

    void setAdvertImage(ImageView advertImageView, Bitmap roundedBitmap) {
        advertImageView.setImageBitmap(roundedBitmap);
    }

    /**
     * With initAnim true, the container scales and fades in from 70% to full over 300 ms. With
     * false, it fades to half and moves up by its own height: a 400-pixel container goes from its
     * current translationY to -400. The dialog is dismissed when that animation ends.
     */
    void animateView(View container, boolean initAnim) {
        AnimatorSet set = new AnimatorSet();
        if (initAnim) {
            set.playTogether(ObjectAnimator.ofFloat(container, "scaleX", .7f, 1.0f)
                    , ObjectAnimator.ofFloat(container, "scaleY", .7f, 1.0f)
                    , ObjectAnimator.ofFloat(container, "alpha", .7f, 1.0f));
            set.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            set.playTogether(ObjectAnimator.ofFloat(container, "alpha", 1.0f, .5f)
                    , ObjectAnimator.ofFloat(container, "translationY", container.getTranslationY(), -container.getHeight()));
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new AdvertDialogAnimatorListener(this));
        }
        set.setDuration(300);
        set.start();
    }

    /**
     * Sends a request only when LoginSession's user id is above 0. It also needs either no stored
     * fetch time, or the negated getTimezoneHourOffset of that time to exceed AppConfigManager's
     * advert interval. AdvertFetchHandler handles the reply.
     */
    public static void requestAdvert(BaseActivity activity) {
        if (LoginSession.getInstance().getUserId() > 0)
            if (SharedPrefsProvider.getCurrentUserPrefs().getLong("SDKEY_GET_ADVERT_TIME", 0) == 0 || -TimeUtils.getTimezoneHourOffset(SharedPrefsProvider.getCurrentUserPrefs().getLong("SDKEY_GET_ADVERT_TIME", 0))
                    > AppConfigManager.getInstance().getAdvInterval()) {
                // Asks for ads of type 1, the only type AdvertFetchHandler acts on.
                AdsRequest adsRequest = new AdsRequest(1);
                PhonePlusApi.sendRequest(new JsonResultCallback(adsRequest, AdvertResponse.class, new AdvertFetchHandler(activity)));
            }
    }

    @Override
    public void dismiss() {
        // The flag is cleared before the superclass call, so a new advert dialog can be built once
        // this one closes, whichever path dismissed it.
        showing = false;
        super.dismiss();
    }
}
