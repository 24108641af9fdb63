/*
 * Shows a pull-to-refresh list of EventRecord entries that are loaded page by page through
 * PhonePlusApi.commitTime, with each reply arriving later as message 2087 in handleMessage. A pull
 * from the top resets the paging cursor lastCommitTime to 0, and that reply replaces the list. A
 * pull from the bottom sends the cursor saved from the previous reply, and that reply is appended.
 * The reply's finished flag switches the list between top-only and two-way pulling, and an empty
 * list shows the no-data view.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.adapter.HoneyDetailAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.model.EventRecord;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

import java.util.ArrayList;
import java.util.List;

public class HoneyDetailAct extends BaseActivity implements OnRefreshListener<ListView> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_honey_detail);
      
        // Subscribing to 2087 is what lets handleMessage receive the commitTime reply; without it
        // the list never fills.
        registerMessageIds(new int[] {
				2087
		});
        initViews();
        
	}

	private void initViews() {
		
        getHeader().titleText.setText(StringResources.feng_mi_ming_xi);
        
        refreshView = (PullToRefreshListView) findViewById(ViewIds.pull_refresh_list_view);
        noDataView =  (RelativeLayout) findViewById(ViewIds.honey_detail_no_data);
        items = new ArrayList<EventRecord>();
		// The list starts with top pulling only; bottom pulling is turned on only after a reply
		// reports more pages.
		refreshView.setMode(Mode.PULL_FROM_START);
		ViewCompat.setOverScrollMode(refreshView.getRefreshableView(), ViewCompat.OVER_SCROLL_NEVER);
		refreshView.setOnRefreshListener(this);
		refreshView.getRefreshableView().setHeaderDividersEnabled(false);
		refreshView.getRefreshableView().setFooterDividersEnabled(false);
    	adapter = new HoneyDetailAdapter(this, items);
        refreshView.setAdapter(adapter);
        refreshView.getViewTreeObserver().addOnPreDrawListener(new HoneyPreDrawListener(this));
        
	}

    private void requestData(boolean isRefresh) {
    	if (isRefresh) {
    		// Zero marks a fresh load, and handleMessage checks for the same zero to clear the old
    		// items before adding the reply.
    		lastCommitTime = 0;
		}
    	// The result comes back asynchronously as message 2087, not as a return value.
    	PhonePlusApi.getInstance().commitTime("HoneyDetailAct",lastCommitTime);
	}
    
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// A reply without a result key gets -1 and takes the failure branch.
		int result = bundle.getInt("KEY_RESULT", -1);
		switch (msg.what) {
			case 2087:
				if (result == 0) {
					 refreshView.onRefreshComplete();
					// This check must run before lastCommitTime is overwritten below, otherwise a
					// refresh would append to the old rows instead of replacing them.
					if(lastCommitTime == 0){   //头部下拉，刷新数据
						items.clear();
					}
					
				    lastCommitTime = bundle.getLong("KEY_COMITDT", 0);
					boolean finished = bundle.getBoolean("KEY_FINISHED", false);
					// When finished is true there are no more pages, so bottom pulling is turned
					// off; otherwise BOTH lets the next bottom pull send the new cursor.
					refreshView.setMode(finished ? Mode.PULL_FROM_START : Mode.BOTH);
					
					@SuppressWarnings("unchecked")
					ArrayList<EventRecord> records = (ArrayList<EventRecord>) bundle.getSerializable("KEY_LIST");
					if (records != null) {
						items.addAll(records);
					}
					
					// For example, a refresh that returns an empty list leaves items empty, so the
					// no-data view appears and the adapter redraws an empty list.
					if(items==null||items.size()==0){
						noDataView.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}else{
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
						if(noDataView.getVisibility()==View.VISIBLE){
							noDataView.setVisibility(View.GONE);
						}
					}
		
					
				} else {					
					// Any result other than 0 shows the failure prompt and leaves items and
					// lastCommitTime unchanged.
					showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jia_zai_shi_bai);
					getLoadingDialog().setOnDismissListener(new HoneyDismissListener(this));
			     	runDelayedDefault();
				}
			
				break;

			default:
				break;
		}
		// Every message, including 2087, returns false.
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(false);
	}

	private HoneyDetailAdapter adapter;
	private List<EventRecord> items;
	/**
	 * This is the paging cursor taken from the last successful reply; 0 means start from the
	 * beginning.
	 */
	private long lastCommitTime = 0;
	private RelativeLayout noDataView;
	PullToRefreshListView refreshView;

}
