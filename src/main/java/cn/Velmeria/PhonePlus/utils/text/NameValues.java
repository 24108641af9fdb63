/*
 * Holds up to three display names and an integer level for one record, filled from the current row
 * of a database cursor or from another instance. Callers read the values through getters.
 * hasAnyName tells whether any name holds visible text, and copy or clone gives a shallow copy.
 */
package cn.Velmeria.PhonePlus.utils.text;

import android.database.Cursor;
import android.text.TextUtils;

public class NameValues implements Cloneable {
	private String nickname;// 昵称
	private String remarkName;// 备注名
	private String contactName;// 通讯录名字
	private int level;

	@Override
	public Object clone() {
		return copy();
	}

	public NameValues() {
		super();
	}

	/**
	 * Reads the cursor's current row, so the cursor must already be positioned. A column missing
	 * from the result leaves its field null, or 0 for level.
	 */
	public NameValues(Cursor cursor) {
		int nicknameIndex = cursor.getColumnIndex("nickname");
		if (nicknameIndex > -1) {
			nickname = cursor.getString(nicknameIndex);
		}
		int remarkNameIndex = cursor.getColumnIndex("remark_name");
		if (remarkNameIndex > -1) {
			remarkName = cursor.getString(remarkNameIndex);
		}
		int contactNameIndex = cursor.getColumnIndex("contact_name");
		if (contactNameIndex > -1) {
			contactName = cursor.getString(contactNameIndex);
		}
		int levelIndex = cursor.getColumnIndex("level");
		if (levelIndex > -1) {
			level = cursor.getInt(levelIndex);
		}
	}

	public NameValues(NameValues source) {
		nickname = source.nickname;
		remarkName = source.remarkName;
		contactName = source.contactName;
		level = source.level;
	}

	/**
	 * If Object.clone throws, the field-by-field copy constructor builds the copy instead.
	 */
	public NameValues copy() {
		NameValues copy;
		try {
			copy = (NameValues) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			copy = new NameValues(this);
		}
		return copy;
	}

	/**
	 * Whitespace-only text does not count: a nickname of "   " with the other names null gives
	 * false.
	 */
	public boolean hasAnyName() {
		return (!TextUtils.isEmpty(nickname) && TextUtils.getTrimmedLength(nickname) > 0)
				|| (!TextUtils.isEmpty(remarkName) && TextUtils.getTrimmedLength(remarkName) > 0)
				|| (!TextUtils.isEmpty(contactName) && TextUtils.getTrimmedLength(contactName) > 0);
	}

	public String getNickname() {
		return nickname;
	}

	void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public String getContactName() {
		return contactName;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public String toString() {
		return "NameValues{" + "nickname='" + nickname + '\'' + ", remarkName='" + remarkName + '\'' + ", contactName='" + contactName + '\'' + ", levelInName=" + level + '}';
	}
}
