/*
 * Migrates the database: it drops TGroupMemberTemp, creates GroupMember, and rebuilds TPNContact,
 * TMessageItem and TNewFriend under new schemas. Each rebuild uses the same steps. It reads every
 * row of the old table into model objects through the matching table helper, drops the table,
 * creates it with the new columns, then inserts each saved object back through that helper's
 * toContentValues. Reading must come before the drop, or the rows would be lost.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;

import java.util.List;

public class Upgrade11 implements DatabaseUpgrader {
	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		db.execSQL("DROP TABLE IF EXISTS TGroupMemberTemp");

		// Created only when absent, and nothing is copied into it here, so a new GroupMember table
		// starts empty.
		db.execSQL("CREATE TABLE IF NOT EXISTS GroupMember ("
                + "user_id INTEGER, "
                + "group_id INTEGER, "
                + "list_type INTEGER, "
                + "user_name TEXT, "
                + "user_sign TEXT, "
                + "up_date LONG, "
                + "sort_key TEXT"
                + ");");

		rebuildPNContact(db);
		rebuildMessageItem(db);
		rebuildNewFriend(db);
	}

	/**
	 * If the query yields no cursor, the list stays null and the table is recreated empty. The new
	 * composite key (phone_number, type) means two saved contacts sharing both values cannot both
	 * go in. SQLiteDatabase.insert reports such a conflict by returning -1 rather than throwing,
	 * so the later one is dropped.
	 */
	private void rebuildPNContact(SQLiteDatabase db) {
		List<PNContact> list = null;
		Cursor cursor = db.query("TPNContact", PNContactTable.projection,
				null, null, null, null, null);
		if (cursor != null) {
			list = PNContactTable.readContactListAndClose(cursor);
		}

		db.execSQL("DROP TABLE IF EXISTS TPNContact");
		db.execSQL("CREATE TABLE IF NOT EXISTS TPNContact ("
                + "phone_number TEXT, "
                + "type INTEGER, "
                + "sys_id INTEGER, "
                + "name TEXT, "
                + "user_id INTEGER, "
                + "pid INTEGER, "
                + "sort_key TEXT, "
                + "t9_key TEXT, "
                + "PRIMARY KEY (phone_number,type)"
                + ");"
                );

		// A null list and an empty list both give size 0 and skip reinsertion.
		int size = (list != null) ? list.size() : 0;
		if (size > 0) {
			PNContact contact = null;
			for (int i = 0; i < size; i++) {
				contact = list.get(i);
				db.insert("TPNContact", null, PNContactTable.toContentValues(contact));
			}
		}
	}

	/**
	 * Uses the same read, drop, recreate and reinsert steps as rebuildPNContact. group_id becomes
	 * a TEXT primary key, so of saved items with equal group_id only the first inserted is kept.
	 */
	private void rebuildMessageItem(SQLiteDatabase db) {
		List<MessageItem> list = null;
		Cursor cursor = db.query("TMessageItem", MessageItemTable.columns,
				null, null, null, null, null);
		if (cursor != null) {
			list = MessageItemTable.cursorToMessageItemList(cursor);
		}

		// After the DROP, IF NOT EXISTS always creates the table afresh with the new column set.
		db.execSQL("DROP TABLE IF EXISTS TMessageItem");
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
                + "assist TEXT"
                + ");"
				);

		int size = (list != null) ? list.size() : 0;
		if (size > 0) {
			MessageItem item = null;
			for (int i = 0; i < size; i++) {
				item = list.get(i);
				db.insert("TMessageItem", null, MessageItemTable.toContentValues(item));
			}
		}
	}

	/**
	 * Rebuilds TNewFriend with userid as INTEGER PRIMARY KEY. Saved entries with a repeated userid
	 * collide on insert, and only the first is kept.
	 */
	private void rebuildNewFriend(SQLiteDatabase db) {
		List<NewFriend> list = null;
		Cursor cursor = db.query("TNewFriend", NewFriendTable.projection,
				null, null, null, null, null);
		if (cursor != null) {
			list = NewFriendTable.readNewFriendListAndClose(cursor);
		}

		db.execSQL("DROP TABLE IF EXISTS TNewFriend");
		db.execSQL("CREATE TABLE IF NOT EXISTS TNewFriend ("
                + "userid INTEGER PRIMARY KEY, "
                + "read_state INTEGER, "
                + "state INTEGER, "
                + "name TEXT, "
                + "from_type INTEGER, "
                + "from_name TEXT, "
                + "timestamp LONG"
                + ");");

		int size = (list != null) ? list.size() : 0;
		if (size > 0) {
			NewFriend newFriend = null;
			for (int i = 0; i < size; i++) {
				newFriend = list.get(i);
				db.insert("TNewFriend", null, NewFriendTable.toContentValues(newFriend));
			}
		}
	}
}
