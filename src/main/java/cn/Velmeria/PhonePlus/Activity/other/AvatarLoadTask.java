package cn.Velmeria.PhonePlus.Activity.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tinkling.support.graphics.RoundedDrawable;

import java.io.InputStream;
import java.net.URL;

import cn.Velmeria.PhonePlus.utils.CursorUtils;

/**
 * Downloads an avatar from a URL in the background and shows it, rounded, on the UI thread.
 */
class AvatarLoadTask extends AsyncTask
{

    final CompleteUserDetailAct activity;

    AvatarLoadTask(CompleteUserDetailAct completeuserdetailact)
    {
        super();
        activity = completeuserdetailact;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return loadBitmap((String[])aobj);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        showBitmap((Bitmap)obj);
    }

    protected Bitmap loadBitmap(String... as)
    {
        // Only the first argument is used.
        String s = as[0];
        Bitmap bitmap1;
        InputStream inputstream = null;
        try
        {
            // Any failure, whether a bad URL, an I/O error or an undecodable stream, yields null.
            inputstream = (new URL(s)).openConnection().getInputStream();
            bitmap1 = BitmapFactory.decodeStream(inputstream);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
        finally
        {
            CursorUtils.closeQuietly(inputstream);
        }
        return bitmap1;
    }

    protected void showBitmap(Bitmap bitmap)
    {
        // A null bitmap leaves the current avatar and submit button as they are.
        if (bitmap != null)
        {
            activity.avatarBitmap = bitmap;
            // avatarBitmap must be assigned before this call, because this call passes it on to be
            // saved.
            activity.avatarPath = activity.saveAvatarFile(activity.avatarBitmap);
            RoundedDrawable roundeddrawable = RoundedDrawable.fromBitmap(activity.avatarBitmap);
            // The radius is the largest int value as a float.
            roundeddrawable.setCornerRadius(2147483647F);
            activity.avatarImage.setImageDrawable(roundeddrawable);
            activity.updateSubmitButton();
        }
    }
}
