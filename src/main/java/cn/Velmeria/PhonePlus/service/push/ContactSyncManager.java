/*
 * Singleton that uploads the contact list. requestSync resets the contact queue and enqueues a
 * ContactSyncCallback, which submits a ContactSyncTask to the thread pool, which calls doSync.
 * doSync rebuilds the local contact table from the system address book, loads the unique local
 * contacts into the shared contacts list, fingerprints them and sends page 0 through syncBatch.
 * Later pages go out through syncBatch using the page counter. onSyncAck stores the acknowledged
 * md5, rewrites the local type-1 rows and calls reset. The syncing flag stops a second doSync from
 * starting until reset clears it.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.push.PushQueues;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.CallLogT9Helper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.db.StarFriendTable;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;
import cn.Velmeria.PhonePlus.utils.ContactsHelper;
import cn.Velmeria.PhonePlus.utils.CountryRule;
import cn.Velmeria.PhonePlus.utils.CountryUtils;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.ixtetor.jni.STRU_CONTACTS_UPDATE_INFO;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过该类可完成通讯录同步
 */
public class ContactSyncManager {
    /**
     * Contacts per upload batch. With 45 contacts, pages 0, 1 and 2 cover indexes 0-19, 20-39 and
     * 40-44.
     */
    private static final int PAGE_SIZE = 20;
    private static ContactSyncManager instance;
    /**
     * Sent as the first argument of contactsUpdate. doSync sets it to 0 when the md5 it receives
     * differs from the saved one, and to 1 when they match.
     */
    private byte syncState = 0;
    /**
     * True from the start of doSync until reset. While it is set, further doSync calls return at
     * once.
     */
    private boolean syncing;
    private long startTime;
    /**
     * Digest of the current collection, compared with the server's acknowledgement in onSyncAck;
     * null after reset.
     */
    private String md5;
    /**
     * Contacts gathered by doSync and paged by syncBatch. onSyncAck removes the type-1 entries
     * from it, and reset empties it.
     */
    private List<PNContact> contacts = new ArrayList<>();
    /**
     * Index of the batch last sent. doSync sets it to 0 and syncBatch advances it.
     */
    private short page;
    /**
     * doSync clears this when it begins, so only a startSync made after that point survives to
     * onSyncAck, which then requests one more sync.
     */
    private boolean pendingResync;

    private ContactSyncManager() {
        syncing = false;
    }

    public synchronized static ContactSyncManager getInstance() {
        if (instance == null) {
            instance = new ContactSyncManager();
        }
        return instance;
    }

    /**
     * Marks a resync as pending and queues a sync that compares against the saved md5.
     */
    public static void startSync() {
        getInstance().setPendingResync(true);
        getInstance().requestSync(false);
    }

    public void setPendingResync(boolean pendingResync) {
        this.pendingResync = pendingResync;
    }

    /**
     * 请求通讯录同步
     *
     * @param reset true：忽略已保存的 md5，强制全量同步；false：使用已保存的 md5
     */
    public synchronized void requestSync(boolean reset) {
        // The contact queue is reset before the new callback is added. With reset=true, that
        // callback passes an empty md5 to submitSync.
        PushQueues.getContactQueue().reset();
        PushQueues.getContactQueue().enqueue(new ContactSyncCallback(this, reset));
    }

    /**
     * 提交同步通讯录任务到线程池
     *
     * @param md5 md5
     */
    public synchronized void submitSync(String md5) {
        ThreadPoolManager.getInstance().submitTask(new ContactSyncTask(this, md5));
    }

    /**
     * 同步通讯录，从系统通讯录读取、整理，并逐批发送给服务器
     *
     * @param md5 md5
     */
    final synchronized void doSync(String md5) {
        // Only one sync runs at a time. A call made while syncing is dropped, not queued.
        if (syncing) {
            return;
        }
        startTime = System.currentTimeMillis();
        pendingResync = false;
        syncing = true;
        contacts.clear();
        // Saved fingerprint of the last acknowledged upload.
        String sdMd5 = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_SYNC_CONTACTS_MD5");
        long companyId = ContactsHelper.findCompanyContactId(PNApplication.getAppContext().getContentResolver());
        // A mismatch, such as an empty md5 from requestSync(true) against a saved value, deletes
        // the type-1 rows and the company contact's row and sets syncState to 0. A match keeps
        // those rows and sets syncState to 1.
        if (!md5.equals(sdMd5)) {
            syncState = 0;
            PNContactTable.deleteContacts("type = 1 OR sys_id = " + companyId, null);
        } else {
            syncState = 1;
        }
        // Each failure path calls reset, which clears syncing so a later sync can start.
        if (!syncSystemContacts(companyId)) {
            reset();
        } else {
            StringBuffer md5Buffer = new StringBuffer();
            if (!collectContacts(contacts, md5Buffer)) {
                reset();
            } else {
                // The digest input is only the text that collectContacts appended, so the
                // fingerprint follows that value, not the whole contact list.
                this.md5 = DigestUtils.digestString(md5Buffer.toString());
                // The first batch is sent when nothing was saved yet or when the new digest
                // differs from the md5 passed in. For example, saved 'abc', passed 'abc' and
                // digest 'abc' ends with reset and no upload.
                if (StringUtils.isBlank(sdMd5) || !this.md5.equals(md5)) {
                    // Page 0 with sync=true makes syncBatch send indexes 0-19 without advancing.
                    page = 0;
                    syncBatch(false, true);
                } else {
                    reset();
                }
            }
        }
    }

    public String getMd5() {
        return md5;
    }

    /**
     * 同步一批通讯录到服务器，每批 20 条
     *
     * @param abort 为 true 时不翻页，并作为标志发送给服务器
     * @param sync  为 true 时不翻页
     */
    public void syncBatch(boolean abort, boolean sync) {
        try {
            // When abort or sync is set the current page is kept; otherwise the page advances by
            // one before the range is computed.
            int pageShift = abort || sync ? 0 : 1;
            page = (short) (page + pageShift);
            int size = contacts.size();
            int start = page * PAGE_SIZE;
            // Nothing is sent past the end. When start equals size, as with 40 contacts on page 2,
            // an empty list goes out.
            if (start > size) {
                return;
            }
            int end = start + PAGE_SIZE;
            // The last page is cut to the list size, so 45 contacts on page 2 gives indexes 40-44.
            if (end >= size) {
                end = size;
            }
            ArrayList<STRU_CONTACTS_UPDATE_INFO> contactsMaps = new ArrayList<>();
            for (int index = start; index < end; index++) {
                PNContact contact = contacts.get(index);
                STRU_CONTACTS_UPDATE_INFO data = new STRU_CONTACTS_UPDATE_INFO();
                data._contactsName = contact.getName();
                data._phoneNum = contact.getPhoneNumber();
                data._contactsID = contact.getSysId();
                // Type 0 contacts are sent as sync type 0, and every other type as 1.
                data._syncType = (byte) (contact.getType() == 0 ? 0 : 1);
                contactsMaps.add(data);
            }
            // The total size and the page number go with every batch, and abort is sent as 1 or 0.
            UserPropertyApi.contactsUpdate(syncState, size, (byte) (abort ? 1 : 0), page, contactsMaps);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure ends the sync through reset.
            reset();
        }
    }

    /**
     * Handles the server's acknowledgement. An empty md5 is ignored entirely.
     */
    public void onSyncAck(String md5) {
        if (!TextUtils.isEmpty(md5)) {
            // Only an acknowledgement for the current digest is saved and applied to the local
            // table.
            if (md5.equals(getInstance().getMd5())) {
                SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_SYNC_CONTACTS_MD5", md5);
                int size = contacts.size();
                if (size > 0) {
                    StringBuilder b = StringUtils.obtainBuilder();
                    b.append("phone_number").append(" in (");
                    // Walking backwards lets remove(i) drop type-1 entries without shifting the
                    // indexes still to be visited. Each removed number is quoted into the IN list.
                    for (int i = contacts.size() - 1; i >= 0; i--) {
                        if (contacts.get(i).getType() == 1) {
                            // 转义单引号，避免破坏 SQL 语句
                            b.append('\'').append(String.valueOf(contacts.get(i).getPhoneNumber()).replace("'", "''")).append('\'');
                            b.append(',');
                            contacts.remove(i);
                        }
                    }
                    // Drops the comma left after the last number.
                    if (b.charAt(b.length() - 1) == ',') {
                        b.deleteCharAt(b.length() - 1);
                    }
                    b.append(")");
                    String where = b.toString();
                    StringUtils.recycleBuilder(b);
                    // Deletes the rows with the collected type-1 numbers, then saves the contacts
                    // still in the list as type 1.
                    PNContactTable.deleteContacts(where, null);
                    PNContactTable.saveContactsOfType(new ArrayList<>(contacts), false, 1);
                }
                PushManager.getInstance().sendMessage(1000060, null);
            }
            // Runs for any non-empty ack, matched or not. It then clears the sync state so that a
            // pending resync can start.
            StarFriendTable.deleteNonContacts();
            getInstance().reset();
            if (pendingResync) {
                pendingResync = false;
                requestSync(false);
            }
        }
    }

    public void reset() {
        this.md5 = null;
        if (contacts != null)
            contacts.clear();
        syncing = false;
    }

    /**
     * Fills contacts with the unique rows of the local contact table and appends the last-digits
     * string to phoneNums. Returns false when contacts is null or the rows cannot be read, and in
     * that case neither list nor buffer is changed.
     */
    public boolean collectContacts(List<PNContact> contacts, StringBuffer phoneNums) {
        boolean result = false;
        if (contacts == null) {
            return false;
        }
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis();
        String latestPhoneNum = PNContactTable.queryPhoneNumberLastDigits();
        Cursor c = PNContactTable.queryUniqueContacts();
        time = System.currentTimeMillis();
        List<PNContact> dbContacts = PNContactTable.readContactListSafely(c);
        CursorUtils.closeQuietly(c);
        if (dbContacts != null) {
            phoneNums.append(latestPhoneNum);
            result = true;
        }
        if (result) {
            contacts.addAll(dbContacts);
        }
        return result;
    }

    /**
     * 读取系统通讯录并写入本地联系人表
     */
    private boolean syncSystemContacts(long companyId) {
        boolean result = false;
        // 检查读取联系人权限
        if (PNApplication.getAppContext().getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, PNApplication.getAppContext().getPackageName()) == PackageManager.PERMISSION_DENIED) {
            return false;
        }
        // The account's own number selects the country rule and is used to skip the user's own
        // entry.
        String phoneNumber = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
        if (StringUtils.isBlank(phoneNumber)) {
            return false;
        }
        // Numbers that cannot be made international are kept only for +86 accounts.
        final boolean china = phoneNumber.startsWith("+86");
        try {
            long t = System.currentTimeMillis();

            Uri uri = Phone.CONTENT_URI;
            ContentResolver contentResolver = null;
            Cursor cursor = null;
            int c1, c2, c3;
            try {
                contentResolver = PNApplication.getAppContext().getContentResolver();
                if (contentResolver == null) {
                    return false;
                }
                try {
                    String[] projection = new String[]{
                            Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID
                    };
                    // Rows come back ordered by phone number. A query exception leaves cursor
                    // null, which returns false.
                    cursor = contentResolver.query(uri, projection, null, null, Phone.NUMBER);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor == null) {
                    return false;
                }
                // 系统通讯录为空时直接视为成功
                if (cursor.getCount() == 0) {
                    // Returning here leaves the existing local rows in place.
                    return true;
                }
                c1 = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                c2 = cursor.getColumnIndex(Phone.NUMBER);
                c3 = cursor.getColumnIndex(Phone.CONTACT_ID);
                CountryRule masterCountry = CountryUtils.findCountryByPhone(phoneNumber);
                // Type 2 and type 0 rows are deleted only after the query has returned rows, and
                // are rebuilt from those rows below.
                PNContactTable.deleteContactsOfType(2);
                PNContactTable.deleteContactsOfType(0);
                ContentValues cv = new ContentValues();
                while (cursor.moveToNext()) {
                    int sysid = cursor.getInt(c3);
                    // The company contact found by doSync is never copied.
                    if (sysid == companyId) {
                        continue;
                    }
                    String num = cursor.getString(c2);
                    if (StringUtils.isBlank(num)) {
                        continue;
                    }
                    // Spaces and hyphens are stripped, so '138-0000 0000' becomes '13800000000'.
                    num = num.replace(" ", "").replace("-", "");
                    if (num.length() == 0) {
                        continue;
                    }
                    String intlNum = CountryUtils.toInternationalByRule(masterCountry, num);
                    // The user's own number is skipped whether it matches in raw or international
                    // form.
                    if (phoneNumber.equals(intlNum) || phoneNumber.equals(num)) {
                        continue;
                    }
                    // A blank international form marks the row invalid. Such a row is stored as
                    // type 2 with the raw number and its own sort and T9 keys; any other row is
                    // stored as type 0 with the international number.
                    boolean isInvalidContact = StringUtils.isBlank(intlNum);
                    if (isInvalidContact) {
                        if (!china) {
                            continue;
                        }
                    }
                    String name = cursor.getString(c1);
                    if (name != null) {
                        // Apostrophes are removed from names. A blank name falls back to the
                        // number that will be stored.
                        name = name.replace("'", "");
                    }
                    if (StringUtils.isBlank(name)) {
                        name = isInvalidContact ? num : intlNum;
                    }
                    cv.clear();
                    cv.put("sys_id", sysid);
                    cv.put("name", name);
                    cv.put("phone_number", isInvalidContact ? num : intlNum);
                    cv.put("type", isInvalidContact ? 2 : 0);
                    if (isInvalidContact) {
                        cv.put("user_id", 0);
                        cv.put("pid", 0);
                        cv.put("sort_key", StringUtils.getIndexKey(name));
                        cv.put("t9_key", CallLogT9Helper.toT9Key(name));
                    }
                    try {
                        // A failed insert of one row is ignored so the rest still load.
                        contentResolver.insert(PNContactTable.getUserContentUri(), cv);
                    } catch (SQLiteException ignored) {
                    }
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (contentResolver != null)
                    contentResolver.cancelSync(uri);
            }
            // Event 11 is sent only after a successful load for a +86 account.
            if (result && china) {
                PushEventDispatcher.getInstance().sendEventWithData(11, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public int getPage() {
        return page;
    }
}
