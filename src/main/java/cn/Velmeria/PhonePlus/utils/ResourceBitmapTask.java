/*
 * Decodes a resource as RGB_565 on the thread running it (BitmapUtils submits it to the thread
 * pool). It then posts a DrawableUpdateTask to apply the bitmap, but only if the view is still
 * reachable and decoding returned a bitmap.
 */
package cn.Velmeria.PhonePlus.utils;

import android.graphics.Bitmap;
import android.view.View;

import cn.Velmeria.PhonePlus.service.HandlerManager;

import java.lang.ref.Reference;

final class ResourceBitmapTask implements Runnable
{
    final Reference viewReference;
    final int resourceId;
    
    ResourceBitmapTask(Reference viewReference, int resourceId)
    {
        this.viewReference = viewReference;
        this.resourceId = resourceId;
    }
    
    @Override
    public void run()
    {
        // The reference is read again in DrawableUpdateTask, because the view may be reclaimed
        // between decoding and posting.
        View view = (View) viewReference.get();
        if (view != null)
        {
            Bitmap bitmap = BitmapUtils.decodeResource(view.getContext(), resourceId, Bitmap.Config.RGB_565);
            if (bitmap != null)
            {
                HandlerManager.getMainHandler().post(new DrawableUpdateTask(this, bitmap));
            }
        }
    }
}
