/*
 * Holds the state shared by cursor-backed pick lists: the selected items keyed by int id, the
 * selection cap, an inflater built from the context, and an optional listener that subclasses and
 * their helper listeners read directly.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.CursorAdapter;

public abstract class BaseCursorAdapter<T> extends CursorAdapter {
    protected SparseArray<T> selectedItems = new SparseArray<>();

    protected int maxCount;

    protected Context context;

    protected LayoutInflater inflater;

    protected PickListener listener;

    public BaseCursorAdapter(Context context, Cursor c, int maxCount) {
        // Passing false turns off automatic requery of the cursor.
        super(context, c, false);
        this.maxCount = maxCount;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectionListener(PickListener listener) {
        this.listener = listener;
    }
}
