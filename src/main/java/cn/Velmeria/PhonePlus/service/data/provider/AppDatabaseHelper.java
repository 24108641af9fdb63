/*
 * Creates the whole SQLite schema in one pass and migrates older files step by step.
 * SQLiteOpenHelper calls onCreate only for a file with no stored version, which builds every table
 * directly at version 17. It calls onUpgrade for a file with a lower version, and that loads one
 * DatabaseUpgrader per missing version. A fresh file never runs those steps, so a column added by
 * a new step also has to appear in the matching CREATE TABLE, and the version in the constructor
 * has to be raised to match. Downgrades are left to the library's default onDowngrade.
 */
package cn.Velmeria.PhonePlus.service.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.AndroidRuntimeException;

/**
 * 数据库构建器工厂。每个用户会得到单独的数据库实例对应于此 helper
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The caller chooses the file name, and PPProvider passes a per-user one. Constructing the
     * helper does not open the file: SQLiteOpenHelper opens it, and runs onCreate or onUpgrade, on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public AppDatabaseHelper(Context context, String name) {
        // No cursor factory is given, so default cursors are used. 17 is the schema version
        // compared with the one stored in the file to pick onCreate, onUpgrade or neither.
        super(context, name, null, 17);
    }

    /**
     * SQLiteOpenHelper runs this inside its own transaction, so an exception from any statement
     * rolls back every table and leaves the file unversioned. IF NOT EXISTS keeps a statement
     * harmless when its table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is an INTEGER PRIMARY KEY and so the rowid alias: a row inserted without _id gets
        // the next rowid, and PPProvider.insert appends that value to the URI it returns.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS TAppInfo ("
                        + "_id INTEGER PRIMARY KEY, "
                        + "name TEXT, "
                        + "package_name TEXT, "
                        + "brief TEXT, "
                        + "update_date INTEGER, "
                        + "order_id INTEGER, "
                        + "iconurl TEXT, "
                        + "desc TEXT, "
                        + "appaddr TEXT, "
                        + "prize TEXT, "
                        + "state INTEGER);");

        // There is no key or unique column, so identical rows can be stored repeatedly, and a
        // delete or update by selection hits every matching copy.
        db.execSQL("CREATE TABLE IF NOT EXISTS TBlogNotify (id TEXT, type INTEGER, blog_id TEXT, user_id INTEGER);");

        // This table is unkeyed too. session_id and session_room_id become 0 when an insert omits
        // them, while session_creator_id stays NULL. Columns declared LONG, such as date, get
        // NUMERIC affinity under SQLite's type rules, and whole numbers are still stored as
        // integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS TCallLog ("
                + "tel TEXT, "
                + "user_id INTEGER, "
                + "name TEXT, "
                + "date LONG, "
                + "direction INTEGER, "
                + "duration INTEGER, "
                + "sort_key TEXT, "
                + "session_id INTEGER DEFAULT 0, "
                + "session_key TEXT, "
                + "session_room_id INTEGER DEFAULT 0, "
                + "session_creator_id INTEGER);");

        db.execSQL("CREATE TABLE IF NOT EXISTS TDynamicEmoji (pack TEXT, name TEXT, insert_dt LONG);");

        // user_id is the rowid alias, so each user id has at most one row. A replace on an
        // existing user_id deletes the old row and writes the new one, so columns that are not
        // supplied become NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS TUserDetail ("
                + "user_id INTEGER PRIMARY KEY, "
                + "avatar INTEGER, "
                + "birthday INTEGER, "
                + "client_version INTEGER, "
                + "gender INTEGER, "
                + "net_status INTEGER, "
                + "online_status INTEGER, "
                + "device_type INTEGER, "
                + "switch_flag INTEGER, "
                + "token INTEGER, "
                + "product_id INTEGER, "
                + "name TEXT, "
                + "address TEXT, "
                + "company TEXT, "
                + "duty TEXT, "
                + "email TEXT, "
                + "qq TEXT, "
                + "rr TEXT, "
                + "sina TEXT, "
                + "signature TEXT, "
                + "tel TEXT, "
                + "login_time LONG, "
                + "level INTEGER, "
                + "sort_key TEXT);");

        // The table repeats the TUserDetail columns in the same order and then adds its own. Here
        // the key is _id, so the schema allows several rows with the same user_id. SMALLINT
        // columns get INTEGER affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS TFriend ("
                + "_id INTEGER PRIMARY KEY, "
                + "user_id INTEGER, "
                + "avatar INTEGER, "
                + "birthday INTEGER, "
                + "client_version INTEGER, "
                + "gender INTEGER, "
                + "net_status INTEGER, "
                + "online_status INTEGER, "
                + "device_type INTEGER, "
                + "switch_flag INTEGER, "
                + "token INTEGER, "
                + "product_id INTEGER, "
                + "name TEXT, "
                + "address TEXT, "
                + "company TEXT, "
                + "duty TEXT, "
                + "email TEXT, "
                + "qq TEXT, "
                + "rr TEXT, "
                + "sina TEXT, "
                + "signature TEXT, "
                + "tel TEXT, "
                + "login_time LONG, "
                + "level INTEGER, "
                + "sort_key TEXT, "
                + "remark TEXT, "
                + "friend_type SMALLINT, "
                + "friend_group_id SMALLINT, "
                + "star_insert_time LONG, "
                + "t9_key TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS TFriendTemp (friend_id INTEGER PRIMARY KEY, friend_type SMALLINT, friend_name TEXT, add_time INTEGER, friend_group_id SMALLINT);");

        // kind_id is the rowid alias. order_id is INTEGER here but LONG in the gallery table
        // below, which changes only the affinity, not how integers are stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS TGifClassificationInfo (kind_id INTEGER PRIMARY KEY, kind_name TEXT, open_dt LONG, life_days INTEGER, order_id INTEGER, thumb_state INTEGER);");

        db.execSQL("CREATE TABLE IF NOT EXISTS TGifGalleryInfo (gif_id INTEGER PRIMARY KEY, kind_id INTEGER, open_dt LONG, life_days INTEGER, order_id LONG);");

        // There is one row per group_id. flags has no default, so it reads NULL until it is
        // written.
        db.execSQL("CREATE TABLE IF NOT EXISTS TGroupConfig ("
                + "group_id INTEGER PRIMARY KEY, "
                + "dot_tip_state INTEGER, "
                + "dot_apply_state INTEGER, "
                + "message_bg_path TEXT, "
                + "short_message_type INTEGER, "
                + "not_disturb INTEGER, "
                + "flags INTEGER);");

        // group_id is the rowid alias. Projections, selections and ContentValues keys must spell
        // each column exactly as declared, for example group_memeber_count and hava_new_message.
        db.execSQL("CREATE TABLE IF NOT EXISTS TGroupInfo ("
                + "group_id INTEGER PRIMARY KEY, "
                + "group_creator_id INTEGER, "
                + "group_create_dt TEXT, "
                + "group_name TEXT, "
                + "group_intro TEXT, "
                + "group_state INTEGER, "
                + "group_classify INTEGER, "
                + "group_level INTEGER, "
                + "group_memeber_count INTEGER, "
                + "group_invite_count INTEGER, "
                + "group_apply_count INTEGER, "
                + "group_max_sms_id INTEGER, "
                + "ex_info TEXT, "
                + "group_creator_name TEXT, "
                + "group_avatar INTEGER, "
                + "join_date LONG, "
                + "hava_new_message INTEGER, "
                + "relation INTEGER, "
                + "room_id TEXT, "
                + "shield_flag INTEGER, "
                + "voice_meetting_state INTEGER, "
                + "voice_meetting_id INTEGER, "
                + "voice_meetting_creat_id INTEGER, "
                + "group_members_caps INTEGER, "
                + "chatroom_speak_caps INTEGER, "
                + "join_reason INTEGER, "
                + "group_name_color INTEGER, "
                + "meeting_type INTEGER, "
                + "saved_state INTEGER);");

        // There is no key, so one user_id can appear under many group_id values and exact
        // duplicates are not rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS GroupMember (user_id INTEGER, group_id INTEGER, list_type INTEGER, user_name TEXT, user_sign TEXT, up_date LONG, sort_key TEXT);");

        // url is a TEXT primary key, not a rowid alias. A second plain insert with the same url
        // fails, which PPProvider.insert reports as a null URI, while a replace overwrites the
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS THttpOperation (url TEXT PRIMARY KEY, flag INTEGER, filepath TEXT, assist TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS TMasterInfo (user_id INTEGER PRIMARY KEY, phone_number TEXT, email TEXT, assist TEXT);");

        // group_id is a TEXT primary key, so each group_id string has one row. An insert still
        // reports the hidden rowid, not group_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS TMessageItem ("
                + "group_id TEXT PRIMARY KEY, "
                + "int_id INTEGER, "
                + "title TEXT, "
                + "content TEXT, "
                + "seq_id INTEGER, "
                + "sms_id LONG, "
                + "time_stamp LONG, "
                + "sms_type SMALLINT, "
                + "send_state SMALLINT, "
                + "draft_content TEXT, "
                + "direction SMALLINT, "
                + "un_read_count INTEGER, "
                + "flag INTEGER, "
                + "assist TEXT);");

        // The key column is userid, without the underscore that user_id has elsewhere, so
        // selections must use this spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS TNewFriend ("
                + "userid INTEGER PRIMARY KEY, "
                + "read_state INTEGER, "
                + "state INTEGER, "
                + "name TEXT, "
                + "from_type INTEGER, "
                + "from_name TEXT, "
                + "timestamp LONG);");

        // The composite key lets a phone number appear once per type; inserting the same pair
        // again fails unless it is a replace.
        db.execSQL("CREATE TABLE IF NOT EXISTS TPNContact ("
                + "phone_number TEXT, "
                + "type INTEGER, "
                + "sys_id INTEGER, "
                + "name TEXT, "
                + "user_id INTEGER, "
                + "pid INTEGER, "
                + "sort_key TEXT, "
                + "t9_key TEXT, "
                + "PRIMARY KEY (phone_number,type));");

        // _id is the rowid alias. TPNMessage, TPNMessageGroup and TPNMessageTemp share this
        // leading column list, so rows can be copied between them by naming columns, allowing for
        // the differences noted on the next two tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS TPNMessage ("
                + "_id INTEGER PRIMARY KEY, "
                + "group_id TEXT, "
                + "seq_id INTEGER, "
                + "media_type INTEGER, "
                + "short_message_type INTEGER, "
                + "sms_id LONG, "
                + "time_stamp LONG, "
                + "friend_state LONG, "
                + "content TEXT, "
                + "sender_name TEXT, "
                + "small_file_url TEXT, "
                + "small_file_path TEXT, "
                + "large_file_url TEXT, "
                + "large_file_path TEXT, "
                + "int_id INTEGER, "
                + "string_id TEXT, "
                + "sms_type SMALLINT, "
                + "state SMALLINT, "
                + "direction SMALLINT, "
                + "assist TEXT, "
                + "voice_file_url TEXT, "
                + "voice_file_path TEXT, "
                + "time INTEGER, "
                + "read_state SMALLINT, "
                + "sms_json TEXT, "
                + "title TEXT, "
                + "need_show_date INTEGER);");

        // This is TPNMessage plus un_read_count_state, which becomes 0 when an insert omits it.
        db.execSQL("CREATE TABLE IF NOT EXISTS TPNMessageGroup ("
                + "_id INTEGER PRIMARY KEY, "
                + "group_id TEXT, "
                + "seq_id INTEGER, "
                + "media_type INTEGER, "
                + "short_message_type INTEGER, "
                + "sms_id LONG, "
                + "time_stamp LONG, "
                + "friend_state LONG, "
                + "content TEXT, "
                + "sender_name TEXT, "
                + "small_file_url TEXT, "
                + "small_file_path TEXT, "
                + "large_file_url TEXT, "
                + "large_file_path TEXT, "
                + "int_id INTEGER, "
                + "string_id TEXT, "
                + "sms_type SMALLINT, "
                + "state SMALLINT, "
                + "direction SMALLINT, "
                + "assist TEXT, "
                + "voice_file_url TEXT, "
                + "voice_file_path TEXT, "
                + "time INTEGER, "
                + "read_state SMALLINT, "
                + "sms_json TEXT, "
                + "title TEXT, "
                + "need_show_date INTEGER,"
                + "un_read_count_state INTEGER DEFAULT 0);");

        // This is TPNMessage without title, so a copy into this table must leave title out of its
        // column list.
        db.execSQL("CREATE TABLE IF NOT EXISTS TPNMessageTemp ("
                + "_id INTEGER PRIMARY KEY, "
                + "group_id TEXT, "
                + "seq_id INTEGER, "
                + "media_type INTEGER, "
                + "short_message_type INTEGER, "
                + "sms_id LONG, "
                + "time_stamp LONG, "
                + "friend_state LONG, "
                + "content TEXT, "
                + "sender_name TEXT, "
                + "small_file_url TEXT, "
                + "small_file_path TEXT, "
                + "large_file_url TEXT, "
                + "large_file_path TEXT, "
                + "int_id INTEGER, "
                + "string_id TEXT, "
                + "sms_type SMALLINT, "
                + "state SMALLINT, "
                + "direction SMALLINT, "
                + "assist TEXT, "
                + "voice_file_url TEXT, "
                + "voice_file_path TEXT, "
                + "time INTEGER, "
                + "read_state SMALLINT, "
                + "sms_json TEXT, "
                + "need_show_date INTEGER);");

        db.execSQL("CREATE TABLE IF NOT EXISTS TPropsInfo (props_id INTEGER PRIMARY KEY, expired LONG);");

        // The sort column is named sortkey here, not sort_key as in the contact and friend tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS TPublicAccountInfo ("
                + "account_id INTEGER PRIMARY KEY, "
                + "avatar_state INTEGER, "
                + "last_upd_dt LONG, "
                + "insert_dt LONG, "
                + "sub_state INTEGER, "
                + "account_type INTEGER, "
                + "cancel_sub_state INTEGER, "
                + "remind_state INTEGER, "
                + "account_name TEXT, "
                + "account_desc TEXT, "
                + "sortkey TEXT);");


        // sms_id is a TEXT primary key here, though other tables declare sms_id LONG, so values
        // written here are stored as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS TPublicAccountMsg ("
                + "sms_id TEXT PRIMARY KEY, "
                + "account_id INTEGER, "
                + "top INTEGER, "
                + "insert_dt LONG, "
                + "order_id INTEGER, "
                + "read_state INTEGER, "
                + "seq_id INTEGER, "
                + "title TEXT, "
                + "url TEXT, "
                + "file_name TEXT);");

        // This table and the next two hold one row per user_id, the rowid alias.
        db.execSQL("CREATE TABLE IF NOT EXISTS TRecentlyBeenInvited (user_id INTEGER PRIMARY KEY, date LONG, click INTEGER);");

        db.execSQL("CREATE TABLE IF NOT EXISTS TRecentlyInvite (user_id INTEGER PRIMARY KEY, date LONG);");

        db.execSQL("CREATE TABLE IF NOT EXISTS TShareFriends (user_id INTEGER PRIMARY KEY);");

        // contact_id is declared LONG rather than INTEGER, so it is not a rowid alias. Uniqueness
        // comes from a separate index, and SQLite accepts NULL in such a key, so several rows may
        // have a NULL contact_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS TStarFriend (user_id INTEGER, time LONG, tel TEXT, contact_id LONG PRIMARY KEY);");

        // flags becomes 2 when an insert omits it; any other omitted column is NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS TUserConfig ("
                + "user_id INTEGER PRIMARY KEY, "
                + "from_type INTEGER, "
                + "friends_state INTEGER, "
                + "intimacy INTEGER, "
                + "message_bg_path TEXT, "
                + "meet_time LONG, "
                + "short_message_type INTEGER, "
                + "is_refuse_friend_rq INTEGER, "
                + "is_first_chat SMALLINT, "
                + "show_send_state INTEGER, "
                + "call_count INTEGER, "
                + "flags INTEGER DEFAULT 2);");

        // There is one row per user_id. vip_deadline, change_time and call_duration are declared
        // LONG and get NUMERIC affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS TUserHoney ("
                + "user_id INTEGER PRIMARY KEY NOT NULL, "
                + "level INTEGER, "
                + "honey INTEGER, "
                + "change_time LONG, "
                + "call_time INTEGER, "
                + "vip_deadline LONG, "
                + "diamond INTEGER, "
                + "call_duration LONG);");

        db.execSQL("CREATE TABLE IF NOT EXISTS TZoneBackground (user_id INTEGER PRIMARY KEY, file_path TEXT);");

        // 群语音通话记录成员
        db.execSQL("CREATE TABLE IF NOT EXISTS MeetingLogMember (session_key TEXT NOT NULL, name TEXT, user_id INTEGER, phone_number TEXT, sort_key TEXT);");

        // The three-column key makes each (user_id, seq_id, sms_id) triple unique, so repeating a
        // triple with a plain insert fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS MessageReadNotification (user_id INTEGER, seq_id INTEGER, sms_id LONG, PRIMARY KEY(user_id, seq_id, sms_id));");
    }

    /**
     * SQLiteOpenHelper calls this inside its transaction when the stored version is below 17. Each
     * step class must be named Upgrade plus its version number in the upgrade package, implement
     * DatabaseUpgrader and have a public no-argument constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // One step runs for each version after the stored one: a file at 15 runs Upgrade16 and
        // then Upgrade17, so each step sees the changes of the step before it.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            DatabaseUpgrader upgrader;
            try {
                // The step is looked up by its fully qualified name, and a missing class throws
                // ClassNotFoundException.
                @SuppressWarnings("unchecked")
                Class<? extends DatabaseUpgrader> clazz = (Class<? extends DatabaseUpgrader>)
                        Class.forName("cn.Velmeria.PhonePlus.service.data.db.upgrade.Upgrade" + i);

                // getConstructor finds only a public no-argument constructor. The unchecked cast
                // above is enforced only here, when the instance is assigned, so a class that does
                // not implement DatabaseUpgrader also fails inside the try.
                upgrader = clazz.getConstructor().newInstance();
            } catch (Exception t) {
                // Any lookup or instantiation failure aborts the loop. The transaction is left
                // uncommitted, so steps already run here roll back and the stored version stays as
                // it was.
                throw new AndroidRuntimeException("Upgrade database", t);
            }
            // Every step gets the version stored before the loop, not its predecessor's number:
            // starting from 15, both Upgrade16 and Upgrade17 receive 15. Exceptions thrown by a
            // step are not wrapped.
            upgrader.upgrade(db, oldVersion);
        }
    }
}
