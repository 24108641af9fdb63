/*
 * Copies one contact row out of a database Cursor into a read-only value object; the cursor must
 * already be on the wanted row, and no reference to it is kept.
 */
package cn.Velmeria.PhonePlus.model;

import android.database.Cursor;

public class ContactRecord {

    private int userId;

    private String name;

    private int sysId;

    private boolean star;

    private String sortKey;

    private boolean starGroup;
    
    private String phoneNumber;

    public ContactRecord(Cursor cursor) {
        // Every column is looked up by name and is optional: getColumnIndex gives -1 for an absent
        // column, and that field then keeps its default, so a cursor with only name and
        // phone_number yields userId 0, sysId 0 and both flags false.
        int nameIndex = cursor.getColumnIndex("name");
        if (nameIndex != -1) {
            name = cursor.getString(nameIndex);
        }
        int userIdIndex = cursor
                .getColumnIndex("user_id");
        if (userIdIndex != -1) {
            userId = cursor.getInt(userIdIndex);
        }
        int sysIdIndex = cursor
                .getColumnIndex("sys_id");
        if (sysIdIndex != -1) {
            sysId = cursor.getInt(sysIdIndex);
        }
        int starIndex = cursor
                .getColumnIndex("star");
        if (starIndex != -1) {
            // Only the stored value 1 counts as true; 0, 2 or any other number gives false.
            star = cursor.getInt(starIndex) == 1 ? true : false;
        }
        int sortKeyIndex = cursor
                .getColumnIndex("sort_key");
        if (sortKeyIndex != -1) {
            sortKey = cursor.getString(sortKeyIndex);
        }

        int starGroupIndex = cursor
                .getColumnIndex("star_group");
        if (starGroupIndex != -1) {
            starGroup = cursor.getInt(starGroupIndex) == 1 ? true : false;
        }
        int phoneNumberIndex = cursor
                .getColumnIndex("phone_number");
        if (phoneNumberIndex != -1) {
            phoneNumber = cursor.getString(phoneNumberIndex);
        }
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getSysId() {
        return sysId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSortKey() {
        return sortKey;
    }

    public boolean isStarGroup() {
        return starGroup;
    }
}
