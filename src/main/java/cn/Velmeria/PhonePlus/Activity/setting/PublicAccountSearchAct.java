/*
 * Searches public accounts by the text in the search box and lists the results. startSearch shows
 * a progress dialog and sends a SearchTask carrying the box's text as typed, untrimmed.
 * updateResults sets the empty label from accounts and creates or refreshes the list adapter.
 * Message 2179 updates the subscription state of one listed account and refreshes the list, so it
 * follows subscription changes.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

import java.util.List;

//公共号搜索页面
public class PublicAccountSearchAct extends BaseActivity{
	
	EditText searchEdit;
	ImageButton deleteButton;
	private TextView searchButton;
	private ListView resultList;
	private TextView noDataView;

	/**
	 * Null until results are set; updateResults and the message handler both read it.
	 */
	List<PublicAccountInfo> accounts;
	private SearchResultAdapter resultAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_public_account_search);
		// Registered before the views exist; the handler copes because it checks accounts for null
		// first.
		registerMessageIds(new int[]{2179});
		initViews();
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Ignored while accounts is still null. Only the first account with a matching
		// id is updated. The method returns false even after handling it.
		case 2179:
			if (accounts == null) {
				break;
			}
			int id = msg.getData().getInt("KEY_ID");
			int state = msg.getData().getInt("KEY_TYPE");
			for (int i = 0; i < accounts.size(); i++) {
				if (accounts.get(i).getAccountId() == id) {
					accounts.get(i).setSubState(state);
					break;
				}
			}
			updateResults();
			break;
		}
		return false;
	}
	
	private void initViews() {
		getHeader().titleText.setText(StringResources.ding_yue_gong_gong_zhang_h);
		searchEdit = (EditText) findViewById(ViewIds.public_account_search_edit);
		deleteButton = (ImageButton) findViewById(ViewIds.public_account_search_delete);
		searchButton = (TextView) findViewById(ViewIds.public_account_search_search);
		resultList = (ListView) findViewById(ViewIds.public_account_search_listview);
		noDataView = (TextView) findViewById(ViewIds.public_account_search_not_data);
		// Hidden at start so no empty label shows before the first search.
		noDataView.setVisibility(View.GONE);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		deleteButton.setOnClickListener(new SearchDeleteListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	final void startSearch() {
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.sou_suo_zhong);
		PhonePlusApi.sendRequest(new SearchTask(this, searchEdit.getText().toString()));
	}
	
	final void updateResults() {
		// Requires accounts to be non-null. An empty list shows the label; otherwise it becomes
		// INVISIBLE and still takes layout space.
		if (accounts.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.INVISIBLE);
		}
		// The adapter is created on the first call only; later calls just notify it of changes.
		if (resultAdapter == null) {
			resultAdapter = new SearchResultAdapter(this, this);
			resultList.setAdapter(resultAdapter);
		} else {
			resultAdapter.notifyDataSetChanged();
		}
	}
	
	 public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PublicAccountSearchAct.class);
		context.startActivity(intent);
	}
}
