/*
 * Loads a Cursor off the main thread by running raw SQL through ProviderClient for the logged-in
 * user, then keeps that cursor and hands it to the loader's clients. After a non-null result it
 * watches each notify URI, and a change there makes the WeakContentObserver call forceLoad, which
 * runs queryCursor again. deliverCursor owns the cached cursor: it swaps in each new result and
 * closes the one it replaces, while onReset closes the last one and removes the observer.
 */
package cn.Velmeria.PhonePlus.service.data.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import cn.Velmeria.PhonePlus.service.LoginSession;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;

public class ContentCursorLoader extends AsyncTaskLoader<Cursor> {
    final Loader<Cursor>.ForceLoadContentObserver forceLoadObserver = new ForceLoadContentObserver();
    /**
     * The resolver holds this observer rather than the loader, and the observer keeps only a weak
     * link back, so a registration alone does not keep the loader in memory.
     */
    final ContentObserver contentObserver = new WeakContentObserver(this);
    String rawQuerySql;
    String[] selectionArgs;
    ArrayList<Uri> notifyUris;
    Cursor cursor;

    public ContentCursorLoader(Context context, String rawQuerySql, String[] selectionArgs, Uri... notifyUris) {
        super(context);
        this.rawQuerySql = rawQuerySql;
        this.selectionArgs = selectionArgs;
        // Stays empty when no URIs are given; then no observer is registered and the data is never
        // reloaded on change.
        this.notifyUris = new ArrayList<>();
        if (notifyUris != null && notifyUris.length > 0) {
            this.notifyUris.addAll(Arrays.asList(notifyUris));
        }
    }

    public Cursor queryCursor() {
        final ContentResolver cr = getContext().getContentResolver();
        try {
            // Removing the old registration first keeps repeated loads from piling up
            // registrations on the same URIs.
            cr.unregisterContentObserver(contentObserver);
        } catch (Exception e) {
            // observer was not registered yet
        }
        final Cursor data = ProviderClient.queryRawSql(cr, LoginSession.getInstance().getUserId(), rawQuerySql,
                selectionArgs);
        if (data != null) {
            // With notifyDescendants true, changes to any URI beneath each notify URI also trigger
            // a reload.
            for (Uri uri : notifyUris) {
                cr.registerContentObserver(uri, true, contentObserver);
            }
            try {
                // Reading the count makes the cursor run its query here on the background thread;
                // if that fails, the cursor is closed before the error propagates.
                data.getCount();
            } catch (RuntimeException e) {
                data.close();
                throw e;
            }
        }
        return data;
    }

    @Override
    public Cursor loadInBackground() {
        return queryCursor();
    }

    @Override
    public void deliverResult(Cursor data) {
        deliverCursor(data);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            getContext().getContentResolver().unregisterContentObserver(contentObserver);
        } catch (Exception e) {
        } finally {
            super.finalize();
        }
    }

    public void deliverCursor(Cursor data) {
        // A result that arrives after reset has no owner, so it is closed and dropped.
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        final Cursor oldCursor = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        //We can't close the cursor if it's the same as the old Cursor.
        if (oldCursor != null && oldCursor != data && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverCursor(cursor);
        }
        // Reloads when content changed while the loader was stopped or when nothing is cached yet;
        // otherwise the redelivered cursor stands.
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        closeCursor(cursor);
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
        try {
            getContext().getContentResolver().unregisterContentObserver(contentObserver);
        } catch (Exception e) {
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        writer.print(prefix);
        writer.print("mRawQuerySql=");
        writer.println(rawQuerySql);
        writer.print(prefix);
        writer.print("mSelectionArgs=");
        writer.println(Arrays.toString(selectionArgs));
        writer.print(prefix);
        writer.print("mNotifyUris=");
        writer.println(notifyUris);
        writer.print(prefix);
        writer.print("mCursor=");
        writer.println(cursor);
    }
}
