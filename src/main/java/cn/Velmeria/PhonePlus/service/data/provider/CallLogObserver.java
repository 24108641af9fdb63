/*
 * Reacts to content-change notifications that carry a URI by running CallLogHelper.runCallLogCheck
 * on the Handler built at construction, which is bound to the constructing thread's Looper.
 */
package cn.Velmeria.PhonePlus.service.data.provider;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import cn.Velmeria.PhonePlus.utils.CallLogHelper;

public class CallLogObserver extends ContentObserver {

    public CallLogObserver() {
        super(new Handler());
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        {
            CallLogHelper.runCallLogCheck();
        }
    }
}
