/*
 * Holds the content URI used to reach the app's provider.
 */
package cn.Velmeria.PhonePlus.service.data.provider;

import android.net.Uri;

public final class ProviderUris {
    public static final Uri contentUri = Uri.parse("content://cn.velmeria.phoneplus");
}
