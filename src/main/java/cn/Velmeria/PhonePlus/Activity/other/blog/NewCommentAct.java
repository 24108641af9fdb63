/*
 * Shows new comments on the user's blog posts and opens the post when one is tapped. Loading has
 * two steps. loadComments shows a cancelable progress dialog and runs LoadDraftsTask on the thread
 * pool. uploadComments then sends the given notify list through CommentsLoadCallback. replyCounts
 * is keyed by the hash of a blog id and gives the reply count passed to BlogAct; while it is null,
 * every count is 0.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.model.BlogNotify;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.List;

public class NewCommentAct extends BaseActivity implements AdapterView.OnItemClickListener {
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewCommentAct.class));
    }

    ListView listView;
    private TextView emptyViewText;
    private Button emptyViewButton;
    /**
     * Maps a blog id's hashCode to its reply count; null until filled.
     */
    SparseIntArray replyCounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_blog_comment);
        initViews();
        loadComments();
    }

    private void initViews() {
        ItemViewHolder header = getHeader();
        header.titleText.setText(R.string.xin_de_ping_lun);
        listView = findViewByIdTyped(R.id.listView);
        listView.setEmptyView(findViewById(R.id.empty_view));
        listView.setOnItemClickListener(this);
        emptyViewText = findViewByIdTyped(R.id.empty_view_text);
        emptyViewButton = findViewByIdTyped(R.id.empty_view_button);
        // Both stay hidden until showEmpty or showLoadFailed picks which ones appear.
        emptyViewText.setVisibility(View.GONE);
        emptyViewButton.setVisibility(View.GONE);

        // The retry button has its own listener; showLoadFailed is the only method that makes it
        // visible.
        emptyViewButton.setOnClickListener(new NewCommentSubmitListener(this));
    }

    final void showLoadFailed() {
        emptyViewText.setText(R.string.jia_zai_shi_bai);
        ViewUtils.setVisibilityIfChanged(emptyViewText, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(emptyViewButton, View.VISIBLE);
    }

    final void showEmpty() {
        emptyViewText.setText(R.string.zan_wu_xin_de_ping_l);
        ViewUtils.setVisibilityIfChanged(emptyViewText, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(emptyViewButton, View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BlogComment comment = (BlogComment) parent.getItemAtPosition(position);
        // A blog id with no entry gives 0. For example, a null map or a missing key both pass 0 to
        // BlogAct.
        int replyCount = replyCounts == null ? 0 : replyCounts.get(comment.getBlogId().hashCode(), 0);
        BlogAct.start(this, comment.getBlogId(), replyCount);
    }

    final void loadComments() {
        // The dialog appears at once and can be cancelled with back, which runs the cancel
        // listener, but not by an outside tap.
        PromptDialog dialog = showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new NewCommentCancelListener(this));
        ThreadPoolManager.getInstance().submitTask(new LoadDraftsTask(this, this));
    }

    final void uploadComments(final List<BlogNotify> drafts) {
        // The drafts list goes to the callback unchanged, and the callback is sent through
        // PhonePlusApi.
        CommentsLoadCallback callback = new CommentsLoadCallback(this, drafts);
        PhonePlusApi.sendRequest(callback);
    }
}
