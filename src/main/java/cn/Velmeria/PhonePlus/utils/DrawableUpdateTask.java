/*
 * Posted by ResourceBitmapTask through HandlerManager's main handler, it wraps the decoded bitmap
 * in a BitmapDrawable and sets it as the view's background, doing nothing if the view reference
 * has been cleared meanwhile.
 */
package cn.Velmeria.PhonePlus.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class DrawableUpdateTask implements Runnable
{
    final ResourceBitmapTask owner;
    final Bitmap bitmap;
    
    DrawableUpdateTask(ResourceBitmapTask owner, Bitmap bitmap)
    {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        final View view = (View) owner.viewReference.get();
        if (view != null)
        {
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
            ViewUtils.setBackgroundCompat(view, drawable);
        }
    }
}
