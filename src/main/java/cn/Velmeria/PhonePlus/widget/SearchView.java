/*
 * A search box made of a text field and a clear button. Text edits show or hide the clear button,
 * and the listener is told only when the text differs from lastQuery. An editor action submits
 * non-blank text. Focus requests go to the text field and post a task that shows the keyboard.
 * clearFocus hides the keyboard and blocks focus requests until it returns.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class SearchView extends FrameLayout 
	implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
	/**
	 * Shared by every instance, so the hidden method is looked up once.
	 */
	static final SoftInputHelper imeHelper = new SoftInputHelper();

	private OnQueryChangeListener queryListener;
	private EditText editText;
	private ImageView clearButton;
	private Runnable showImeRunnable = new ShowImeRunnable(this);
	/**
	 * True only while clearFocus runs, so focus requests made during clearing are refused.
	 */
	private boolean clearingFocus;
	private CharSequence lastQuery;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setFocusable(true);
		inflate(context, LayoutIds.search_view_raw, this);

		editText = (EditText) findViewById(ViewIds.editText);
		clearButton = (ImageView) findViewById(ViewIds.clearButton);

		editText.addTextChangedListener(this);
		editText.setOnEditorActionListener(this);


		// Hidden at runtime until text appears; it is shown only in the layout editor preview.
		ViewUtils.setVisible(clearButton, isInEditMode());
		clearButton.setOnClickListener(this);

	}

	public void setQuery(CharSequence query, boolean submit) {
		editText.setText(query);
		if (query != null) {
			editText.setSelection(editText.length());
		}
		// Submits only when submit is true and the query is non-empty; submitQuery still rejects
		// text that is only whitespace.
		if (submit && !(TextUtils.isEmpty(query))) {
			submitQuery();
		}
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (clearingFocus || !isFocusable()) {
			return false;
		}
		super.requestFocus(direction, previouslyFocusedRect);
		boolean result = editText.requestFocus(direction,previouslyFocusedRect);
		if (result) {
			setImeVisibility(true);
		}
		return result;
	}

	@Override
	public void clearFocus() {
		clearingFocus = true;
		setImeVisibility(false);
		super.clearFocus();
		editText.clearFocus();
		clearingFocus = false;
	}

	private void setImeVisibility(final boolean visible) {
		if (visible) {
			// Posted rather than shown at once, so the show runs on a later pass of the message
			// loop.
			post(showImeRunnable);
		} else {
			// Removes any pending show first, so it cannot reopen the keyboard after this hide.
			removeCallbacks(showImeRunnable);
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		}
	}

	public void setQueryHint(CharSequence queryHint) {
		editText.setHint(queryHint);
	}

	public CharSequence getQuery() {
		return editText.getText();
	}

	public void setOnQueryChangeListener(OnQueryChangeListener l) {
		this.queryListener = l;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		onQueryTextChanged(s);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action submits and is consumed, whatever its id.
		submitQuery();
		return true;
	}

	private void onQueryTextChanged(CharSequence newText) {
		boolean hasText = !TextUtils.isEmpty(editText.getText());
		ViewUtils.setVisible(clearButton, hasText);
		// Skips repeats: if the field reports "abc" again after "abc", the listener is not called,
		// but the clear button is still refreshed.
		if (this.queryListener != null && !TextUtils.equals(newText, lastQuery)) {
			queryListener.onQueryTextChange(newText.toString());
		}

		this.lastQuery = newText.toString();
	}

	private void submitQuery() {
		CharSequence query = editText.getText();
		if (query != null && TextUtils.getTrimmedLength(query) > 0) {
			// The keyboard stays open unless the listener returns true.
			if (queryListener != null && queryListener.onQueryTextSubmit(query.toString())) {
				setImeVisibility(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == clearButton) {
			// Clearing goes through setText, so the listener hears an empty query and the button
			// hides.
			editText.setText("");
		}
	}
}
