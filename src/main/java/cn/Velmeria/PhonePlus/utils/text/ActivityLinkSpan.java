/*
 * Clickable span built from a Uri whose ac query parameter names the Activity class to launch. The
 * Uri itself becomes the Intent data.
 */
package cn.Velmeria.PhonePlus.utils.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * 点击时启动由ac参数指定的Activity的可点击域。
 */
public class ActivityLinkSpan extends UriClickableSpan {

    private final String clsName;

    public ActivityLinkSpan(Uri uri) {
        super(uri);
        String ac = uri.getQueryParameter("ac");
        if (TextUtils.isEmpty(ac)) {
            throw new IllegalStateException("Class query parameter must be not null.");
        }

        // A leading dot is resolved against the app's Activity package, so ac=.Main becomes
        // cn.Velmeria.PhonePlus.Activity.Main.
        if (ac.charAt(0) == '.') {
            this.clsName = "cn.Velmeria.PhonePlus.Activity" + ac;
        } else {
            this.clsName = ac;
        }

        // t参数为超链接的展示文本。
        setExtra(uri.getQueryParameter("t"));
    }

    public String getClassName() {
        return clsName;
    }

    @Override
    public void onClick(View widget) {
        // Any failure, such as no matching Activity, is swallowed, so the click then does nothing.
        try {
            Context context = widget.getContext();
            Intent intent = new Intent();
            intent.setClassName(context, getClassName());
            intent.setData(getUri());
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

}
