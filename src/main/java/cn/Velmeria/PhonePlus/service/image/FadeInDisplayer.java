package cn.Velmeria.PhonePlus.service.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.Velmeria.PhonePlus.PNApplication;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded image as the drawable createDrawable makes of it, fading in images that came
 * from the network.
 */
public class FadeInDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageDrawable(createDrawable(PNApplication.getAppContext().getResources(), bitmap));
        if (loadedFrom == LoadedFrom.NETWORK) {
            FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), 300);
        }
    }

    protected Drawable createDrawable(Resources r, Bitmap bm) {
        return new BitmapDrawable(r, bm);
    }
}
