/*
 * Maintains one system contact that carries the phone lines returned by the server.
 * requestPhoneLines sends the request, and PhoneLinesHandler passes a successful non-empty reply
 * to syncPhoneLinesIfChanged. That method compares the reply's token with the one kept in the
 * default preferences and checks that the contact still exists. When either differs, insertContact
 * creates a new raw contact and, in one batch, deletes the old contact and adds phone, name, note,
 * website and photo rows. hasContacts is a separate count check on the contacts Data table.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.http_handlers.model.PhoneLinesRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.TokenResponse;
import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ContactsHelper {
    /**
     * Fire-and-forget: any result arrives later through PhoneLinesHandler.onSuccess.
     */
    public static void requestPhoneLines() {
        PhonePlusApi.sendRequest(new PhoneLinesHandler(new PhoneLinesRequest(), TokenResponse.class, null));
    }

    /**
     * Example: stored token 5, reply token 5 and the contact found means nothing changes; reply
     * token 6, or the contact having been deleted, rebuilds it.
     */
    static void syncPhoneLinesIfChanged(int token, String[] phoneLines) {
        ContentResolver cr = PNApplication.getAppContext().getContentResolver();
        long companyId = findCompanyContactId(cr);

        PreferenceStore prefs = SharedPrefsFactory.getInstance().getDefaultPrefs();
        // -1 is the "nothing synced" value; insertContact also writes it after a failed batch so
        // the next reply is treated as new.
        int lastToken = prefs.getIntOrDefault("SDKEY_PHONE_PLUS_LINES_TOKEN", -1);

        if (lastToken != token || companyId < 0) {
            // The token is saved first; insertContact resets it to -1 if the batch fails.
            prefs.put("SDKEY_PHONE_PLUS_LINES_TOKEN", token);
            insertContact(cr, companyId, phoneLines);
        }
    }

    /**
     * Looks the contact up by the fixed phone number through PhoneLookup and returns the first
     * match's contact id, or -1 when there is no match or no cursor.
     */
    public static long findCompanyContactId(ContentResolver cr) {
        final String compName = "4001234567";

        Cursor cursor = cr.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(compName)), new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return -1;
    }

    /**
     * prevId is the existing contact's id, or a negative value when there is none, in which case
     * nothing is deleted.
     */
    private static void insertContact(ContentResolver cr, long prevId, String[] phoneLines) {
        ContentValues values = new ContentValues();
        // An empty ContentValues creates a bare raw contact; its id is needed before the data rows
        // can point at it.
        Uri rowUri = cr.insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rId = ContentUris.parseId(rowUri);

        // The delete of the old contact and all inserts for the new one go into one applyBatch
        // call, applied in this list order.
        if (rId >= 0) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ops.addAll(buildDeleteOps(prevId));
            ops.addAll(buildPhoneOps(rId, phoneLines));
            ops.add(buildNameOp(rId));
            ops.add(buildNoteOp(rId));
            ops.add(buildWebsiteOp(rId));
            ops.add(buildPhotoOp(rId));
            try {
                // A failed batch resets the stored token and removes the empty raw contact inserted above.
                cr.applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (Exception e) {
                SharedPrefsFactory.getInstance().getDefaultPrefs().put("SDKEY_PHONE_PLUS_LINES_TOKEN", -1);
                cr.delete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rId), null, null);
            }
        }
    }

    /**
     * Returns an empty list for a negative id; otherwise two deletes select by the old contact id,
     * one on raw contacts and one on data rows.
     */
    private static List<ContentProviderOperation> buildDeleteOps(long prevId) {
        List<ContentProviderOperation> ops;

        if (prevId < 0) {
            ops = new ArrayList<>();
        } else {
            String sel = ContactsContract.RawContacts.CONTACT_ID + "=?",
                    args[] = {String.valueOf(prevId)};

            ops = new ArrayList<>();
            ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                    .withSelection(sel, args).build());
            ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                    .withSelection(sel, args).build());
        }

        return ops;
    }

    /**
     * Adds one phone data row per line, typed as "other"; a null array yields no phone rows.
     */
    private static List<ContentProviderOperation> buildPhoneOps(long rId, String[] phoneLines) {
        List<ContentProviderOperation> ops = new ArrayList<>();

        if (phoneLines != null) {
            ContentValues values = new ContentValues();
            for (String phoneLine : phoneLines) {
                // A single ContentValues is cleared and refilled on each pass, so no key from the
                // previous line remains.
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.Data.DATA1, phoneLine);
                values.put(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);

                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValues(values).build());
            }
        }

        return ops;
    }

    /**
     * For a structured name, DATA1 is the display name and DATA2 the given name; both get the same
     * string resource.
     */
    private static ContentProviderOperation buildNameOp(long rId) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.Data.DATA1, StringUtils.getStringRes(StringResources.feng_jia_zhuan_xian));
        values.put(ContactsContract.Data.DATA2, StringUtils.getStringRes(StringResources.feng_jia_zhuan_xian));

        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValues(values).build();
    }

    /**
     * Adds a note row whose text comes from a string resource.
     */
    private static ContentProviderOperation buildNoteOp(long rId) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.Data.DATA1, StringUtils.getStringRes(StringResources.zhe_li_shi_feng_jia_hbdzxhmqbysco));

        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValues(values).build();
    }

    /**
     * Adds a website row with a fixed URL.
     */
    private static ContentProviderOperation buildWebsiteOp(long rId) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.Data.DATA1, "http://contact.example");

        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValues(values).build();
    }

    /**
     * Decodes the app icon resource and stores it as PNG bytes in the contact photo row.
     */
    private static ContentProviderOperation buildPhotoOp(long rId) {
        Resources res = PNApplication.getAppContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, DrawableResources.icon);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] bytes = os.toByteArray();

        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bytes);

        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValues(values).build();
    }

    /**
     * Returns true only when the provider reports a row count above zero; a null cursor or an
     * empty result gives false.
     */
    public static boolean hasContacts() {
        ContentResolver cr = PNApplication.getAppContext().getContentResolver();
        // "_count" asks the contacts provider for the number of matching rows instead of the rows
        // themselves.
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[]{"_count"}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return cursor.getInt(0) > 0;
                }
            } finally {
                cursor.close();
            }
        }

        return false;
    }
}
