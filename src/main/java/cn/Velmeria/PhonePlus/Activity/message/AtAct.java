/*
 * Lets the user pick a friend from a searchable list and returns that friend's name to the caller.
 * The list uses a cursor adapter whose rows come from a filter query provider. Each query goes
 * through the adapter's filter with a LIKE-style pattern built by buildFilterKey, starting with an
 * empty pattern that matches everything. A search box, a clear button and a letter side bar are
 * wired to helper listeners that hold this activity. A tap on a row finishes with RESULT_OK and
 * the chosen name under KEY_NAME.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.QuickLocateListView;

import java.util.HashMap;

public class AtAct extends BaseActivity implements AdapterView.OnItemClickListener {
	ListView listView;
	AtCursorAdapter adapter;
	EditText searchEdit;
	ImageView clearButton;
	HashMap<String, Integer> nameIds = new HashMap<String, Integer>();
	TextView keyTextView;
	private QuickLocateListView letterLocateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_at);
		initViews();
	}

	private void initViews() {
		getHeader().titleText.setText(StringResources.xuan_ze_hao_you);
		listView = (ListView) findViewById(ViewIds.at_lv);
	
			// The adapter starts with no cursor; its first rows come from the filter call below,
			// through the query provider.
			adapter = new AtCursorAdapter(this, getAppContext(), null);
			adapter.setFilterQueryProvider(new AtFilterQueryProvider(this));
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		// do the query
		adapter.getFilter().filter(buildFilterKey(""));
		searchEdit = (EditText) findViewById(ViewIds.at_edit);
		searchEdit.addTextChangedListener(new AtTextWatcher(this));
		clearButton = (ImageView) findViewById(ViewIds.at_delete);
		clearButton.setOnClickListener(new AtClearClickListener(this));
		keyTextView = (TextView) findViewById(ViewIds.at_tv_key);
		letterLocateView = (QuickLocateListView) findViewById(ViewIds.at_quicklistview);
		letterLocateView
				.setOnTouchingLetterChangedListener(new AtLetterSideBarListener(
						this));
	}

	// Builds a LIKE pattern with '%' around every character of the keyword
	String buildFilterKey(String keyword) {
		// This builds a subsequence match. For example, "ab" gives "%a%b%", so any name with an
		// 'a' somewhere before a 'b' matches.
		String key = "%";
		for (int i = 0; i < keyword.length(); i++) {
			String c = keyword.charAt(i) + "";
			key += c;
			key += "%";
		}
		// An empty keyword never enters the loop, so this turns "%" into "%%", which still matches
		// every row.
		if(keyword.length() == 0){
			key += "%";
		}
		return key;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The name is read from the row view's tag, so the adapter must store the display name
		// there.
		String name = (String) view.getTag();
		Intent intent = new Intent();
		intent.putExtra("KEY_NAME", name);
		setResult(RESULT_OK, intent);
		finish();
	}

	
}
