/*
 * Defines one schema migration step, which AppDatabaseHelper.onUpgrade runs per version.
 */
package cn.Velmeria.PhonePlus.service.data.provider;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseUpgrader {
    void upgrade(SQLiteDatabase db, int oldVersion);
}
