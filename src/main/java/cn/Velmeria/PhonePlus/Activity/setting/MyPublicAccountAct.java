/*
 * Shows the current user's subscribed accounts in a list, with an empty-state text when no account
 * is left. onCreate registers messages 2071 and 2179, sets up the header and views, then calls
 * loadPublicAccounts. loadPublicAccounts shows a delayed loading dialog and submits a load task to
 * the thread pool. Message 2071 replaces publicAccounts and refreshes the view. Message 2179
 * either removes one account in place or starts a full reload. After any change to publicAccounts,
 * refreshList creates the adapter (which receives this activity) or notifies it.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accounts the user is subscribed to. Messages 2071 and 2179 are handled in
 * handleMessage, and the list reloads through loadPublicAccounts.
 */
public class MyPublicAccountAct extends BaseActivity {

    /**
     * 公众号列表数据集
     */
    List<PublicAccountInfo> publicAccounts;
    private ListView listView;
    private TextView emptyView;
    /**
     * Created by refreshList the first time the list is non-empty, and null until then.
     */
    private PublicAccountAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_my_public_account);
        // Registered before the first load is started, so the load's reply can reach
        // handleMessage.
        registerMessageIds(2179, 2071);
        initViews();
        loadPublicAccounts();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Carries KEY_RESULT and a serialized ArrayList under KEY_DATA_LIST. A result of 0
            // takes the refresh path; any other value dismisses the dialog and shows a toast.
            case 2071: {
                Bundle data = msg.getData();
                int result = data.getInt("KEY_RESULT");
                publicAccounts = (ArrayList<PublicAccountInfo>) data.getSerializable("KEY_DATA_LIST");
                // Removes entries whose subState is 0 in place. i advances only when nothing was
                // removed, because remove(i) shifts the next entry into slot i. For example,
                // states [0,0,1] give two removals at i=0, leaving [1] and then i=1. This filter
                // runs before the result code is checked.
                if (publicAccounts != null) {
                    int i = 0;
                    while (i < publicAccounts.size()) {
                        PublicAccountInfo publicAccountInfo = publicAccounts.get(i);
                        if (publicAccountInfo.getSubState() == 0) {
                            publicAccounts.remove(i);
                        } else {
                            i++;
                        }
                    }
                }
                // On a nonzero result the dialog is dismissed here, because refreshList, which
                // normally dismisses it, is not called.
                if (result == 0) {
                    refreshList();
                } else {
                    dismissLoadingDialog();
                    showToastById(StringResources.jia_zai_shi_bai);
                }
                return true;
            }
            // A KEY_TYPE of 1 reloads the whole list through loadPublicAccounts. Any other value
            // removes only the first account whose id matches KEY_ID.
            case 2179: {

                Bundle data = msg.getData();
                int accountId = data.getInt("KEY_ID");
                int subscribeFlag = data.getInt("KEY_TYPE");

                if (subscribeFlag != 1) {
                    int i = 0;
                    // The null check is in the loop condition, so a 2179 that arrives before any
                    // list has loaded skips the search, and refreshList then does nothing.
                    while (publicAccounts != null && i < publicAccounts.size()) {
                        PublicAccountInfo account = publicAccounts.get(i);
                        if (account.getAccountId() == accountId) {
                            publicAccounts.remove(i);
                            break;
                        }
                        i++;
                    }
                    refreshList();
                } else {
                    loadPublicAccounts();
                }
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        ItemViewHolder holder = getHeader();
        holder.titleText.setText(StringResources.wo_de_ding_yue);
        holder.rightImage.setVisibility(View.VISIBLE);
        holder.rightImage.setImageResource(DrawableResources.btn_add);

        listView = (ListView) findViewById(ViewIds.my_public_account_listview);
        emptyView = (TextView) findViewById(ViewIds.my_public_account_not_data);
        // Stays hidden until refreshList sees an empty list.
        emptyView.setVisibility(View.GONE);

        holder.rightImage.setOnClickListener(new PublicAccountSearchClickListener(this));
    }

    private void loadPublicAccounts() {
        // On success refreshList dismisses this dialog; on failure the 2071 branch does.
        showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.jia_zai_zhong);
        ThreadPoolManager.getInstance().submitTask(new PublicAccountLoadRunnable(this));
    }

    /**
     * Does nothing while publicAccounts is null. For an empty list it shows emptyView but never
     * creates an adapter. Otherwise it hides emptyView, creates and attaches the adapter once, and
     * afterwards only notifies it.
     */
    final void refreshList() {
        dismissLoadingDialog();
        if (publicAccounts != null) {
            if (publicAccounts.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                emptyView.setVisibility(View.GONE);
                if (adapter == null) {
                    adapter = new PublicAccountAdapter(this, MyPublicAccountAct.this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


}
