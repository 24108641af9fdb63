package cn.Velmeria.PhonePlus.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database file left by the old version (e.g. 12345_base.db) to read it for the upgrade.
 * The old tables are read as they are; nothing is created or changed here.
 */
public class OldDatabaseHelper extends SQLiteOpenHelper {

    public OldDatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The old file carries its own, higher version; it is read as it is. */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
