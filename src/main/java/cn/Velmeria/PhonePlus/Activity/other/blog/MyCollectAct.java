/*
 * Lists the user's favourite blog posts, pages them through MyCollectCallback and opens a post
 * when tapped. lastId is the paging cursor: it goes back to "0" on every reset not caused by
 * onResume. Each reset then sends a request tagged with the base class's requestId. When an opened
 * post returns RESULT_OK with its thread id, the matching entry is removed from the local list.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.other.BaseListAct;
import cn.Velmeria.PhonePlus.adapter.BlogFavoriteAdapter;
import cn.Velmeria.PhonePlus.model.BlogFavoriteInfo;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.List;

public class MyCollectAct extends BaseListAct<BlogFavoriteInfo> implements AdapterView.OnItemClickListener {
    String lastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate so it is already in place while the base class
        // sets itself up.
        setNeedPreDraw(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        setAdapter(new BlogFavoriteAdapter(this));
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(this);
        getHeader().titleText.setText(R.string.wo_de_shou_cang);
    }

    @Override
    protected void resetRequestId(boolean isOnResume) {
        super.resetRequestId(isOnResume);
        // A reset from onResume keeps the current cursor; any other reset starts again from "0".
        if (!isOnResume)
            lastId = "0";
        PhonePlusApi.sendRequest(new MyCollectCallback(this, requestId, lastId));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BlogFavoriteInfo info = (BlogFavoriteInfo) parent.getAdapter().getItem(position);
        // A null item, such as one at a header or footer position, opens nothing.
        if (info != null)
            BlogAct.startForResult(this, info.getThreadId(), info.getAuthorId(), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    String threadId = data.getStringExtra("KEY_THREAD_ID");
                    List<BlogFavoriteInfo> list = adapter.getItems();
                    // For example, a returned thread id matching the second entry removes only
                    // that entry. The loop breaks right after the removal, so iteration never
                    // continues over the changed list.
                    if (list != null && list.size() > 0 && !StringUtils.isBlank(threadId)) {
                        for (BlogFavoriteInfo info : list)
                            if (threadId.equals(info.getThreadId())) {
                                list.remove(info);
                                break;
                            }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        // The base class still receives every result, including code 100.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
