/*
 * Static helpers for system contacts: opening the system editor, asking before a delete, and
 * removing a contact's rows from the contacts provider.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.PNApplication;

import java.util.ArrayList;

public final class ContactUtils {
    public static void openContactEditor(Context context, int contactId) {
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
        Intent intent = new Intent(Intent.ACTION_EDIT, uri);
        // NEW_TASK is needed because the context passed in may not be an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void confirmDeleteContact(BaseActivity activity, int userId, int contactId) {
        // The event is recorded before the id check, so it is logged even when no dialog appears.
        PNApplication.recordEvent("1000", "删除联系人");
        // Non-positive contact ids show nothing and delete nothing.
        if (contactId > 0) {
            // 删除提示弹框
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("");
            builder.setMessage(StringResources.shan_chu_gai_lian_xi_ren_jiang_tong_bu_scxttxll);
            // userId is passed as the listener's remaining value, so after a successful delete the
            // screen finishes only when userId is not positive.
            builder.setPositiveButton(StringResources.que_ding, new DeleteConfirmListener(activity, contactId, userId));
            builder.setNegativeButton(StringResources.qu_xiao, new DismissDialogListener());
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public static boolean deleteContact(Context context, int contactId) {
        boolean success = false;
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            String[] args = {String.valueOf(contactId)};
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            // Both operations select on the contact_id column and run in one applyBatch call: raw
            // contacts first, then data rows.
            ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                    .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=?", args)
                    .build());
            ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=?", args)
                    .build());
            // Any exception from the batch, or a null context, makes the method return false.
            try {
                resolver.applyBatch(ContactsContract.AUTHORITY, ops);
                success = true;
            } catch (Exception ignored) {
            }
        }
        return success;
    }
}
