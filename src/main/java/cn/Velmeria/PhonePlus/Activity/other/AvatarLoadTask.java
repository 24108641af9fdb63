/*
 * Downloads one image from a URL off the UI thread and, on the UI thread, stores it on
 * CompleteUserDetailAct, saves it to a file and shows it rounded in the avatar view.
 * doInBackground hands the string parameters to loadBitmap, whose result AsyncTask passes to
 * onPostExecute and then to showBitmap.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tinkling.support.graphics.RoundedDrawable;

import java.io.InputStream;
import java.net.URL;

import cn.Velmeria.PhonePlus.utils.CursorUtils;

class AvatarLoadTask extends AsyncTask
{

    final CompleteUserDetailAct activity;

    AvatarLoadTask(CompleteUserDetailAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return loadBitmap((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        showBitmap((Bitmap)result);
    }

    /**
     * Only urls[0] is read. Any exception while connecting or decoding yields null. The finally
     * block still closes the stream even if it was never opened.
     */
    protected Bitmap loadBitmap(String... urls)
    {
        String url = urls[0];
        Bitmap bitmap;
        InputStream input = null;
        try
        {
            input = (new URL(url)).openConnection().getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            CursorUtils.closeQuietly(input);
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap)
    {
        // A null bitmap from a failed load changes nothing on the activity.
        if (bitmap != null)
        {
            // avatarBitmap is set before saveAvatarFile, so the saved file and the displayed
            // drawable come from the same bitmap.
            activity.avatarBitmap = bitmap;
            activity.avatarPath = activity.saveAvatarFile(activity.avatarBitmap);
            RoundedDrawable drawable = RoundedDrawable.fromBitmap(activity.avatarBitmap);
            // Integer.MAX_VALUE as a float is larger than any bitmap half-size.
            drawable.setCornerRadius(2147483647F);
            activity.avatarImage.setImageDrawable(drawable);
            // Runs last so the submit button sees the new avatar state.
            activity.updateSubmitButton();
        }
    }
}
