/*
 * Base activity for screens built around one ListView with id listView, plus an optional empty
 * view with text and button, and a header holder. Views are looked up and wired in
 * onContentChanged. Every getter except getContentAdapter first calls ensureContentView, which
 * installs a default list layout if no layout has supplied the list yet, so subclasses may use
 * them before or without calling setContentView. Subclasses can override the two empty click hook
 * methods.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;

public class ListAct extends BaseActivity {
	private Runnable mRequestFocus = new ListFocusRunnable(this);
	private ListAdapter adapter;
	ListView listView;
	private ItemViewHolder viewHolder;
	private TextView emptyViewText;
	private Button emptyViewButton;
	/**
	 * Becomes true after the first onContentChanged; any later content change re-attaches the
	 * stored adapter to the newly found ListView.
	 */
	private boolean contentCreated = false;

	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	private View.OnClickListener emptyButtonClickListener = new ListClickListener(this);

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}

	protected void onEmptyViewClick(View v) {
	};

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Makes sure the views exist before the superclass restores their saved state.
		ensureContentView();
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		Handler handler = getHandler();
		// Drops any pending focus runnable so it cannot run after the activity is destroyed.
		handler.removeCallbacks(mRequestFocus);
		super.onDestroy();

	};

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		listView = (ListView) findViewById(ViewIds.listView);
		if (listView == null) {
			// A layout without the list is a programming error and fails at once here.
			throw new RuntimeException("Your content must have a ListView whose id attribute is "
					+ "'R.id.listView'");
		}
		View emptyView = findViewById(ViewIds.empty_view);
		if (emptyView != null) {
			listView.setEmptyView(emptyView);
		}
		viewHolder = getHeader();
		emptyViewText = (TextView) findViewByIdTyped(ViewIds.empty_view_text);
		emptyViewButton = (Button) findViewByIdTyped(ViewIds.empty_view_button);
		if (emptyViewButton != null) {
			emptyViewButton.setOnClickListener(emptyButtonClickListener);
		}

		listView.setOnItemClickListener(itemClickListener);

		// Re-bind the current adapter when the content view is set again
		if (contentCreated) {
			setListAdapter(adapter);
		}

		// The focus runnable is posted, so it runs after this callback returns instead of inline.
		getHandler().post(mRequestFocus);
		contentCreated = true;
	}

	public void setListAdapter(ListAdapter adapter) {
		// Locks on the activity so the stored field and the ListView's adapter are set together;
		// if no content exists yet, ensureContentView installs the default layout first.
		synchronized (this) {
			ensureContentView();
			this.adapter = adapter;
			listView.setAdapter(adapter);
		}
	}

	public ListView getContentListView() {
		ensureContentView();
		return listView;
	}

	public ListAdapter getContentAdapter() {
		return adapter;
	}

	public ItemViewHolder getViewHolder() {
		ensureContentView();
		return viewHolder;
	}

	public TextView getEmptyTextView() {
		ensureContentView();
		return emptyViewText;
	}

	public Button getEmptyButton() {
		ensureContentView();
		return emptyViewButton;
	}

	/**
	 * Relies on setContentView triggering onContentChanged, which assigns listView or throws, so
	 * callers never get a null list back.
	 */
	private void ensureContentView() {
		if (listView == null) {
			setContentView(LayoutIds.list_content_simple);
		}
	}
}
