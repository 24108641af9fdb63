/*
 * Shows the signed-in user's own blog space on top of AbsBlogHomeAct. It fills the space header
 * with the user's background, avatar, name and signature, and supplies the list view and the page
 * request. onCreate sets the header's add button, registers four message ids and starts a
 * background task that loads the notice state. handleMessage compares the KEY_USER_ID in a message
 * with currentUserId before changing the header, and refreshes the list adapter when one exists.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullRefreshable;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.BlogListRequest;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

public class BlogHomeAct extends AbsBlogHomeAct {
    TextView notifyText;
    View notifyItem, notifyCleaner;
    /**
     * Read once from the login session when the object is built; it is final, so later session
     * changes are not seen.
     */
    final int currentUserId = LoginSession.getInstance().getMasterInfo().getUserId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefreshLayout();
        initViews();
        loadNotifyState();
    }

    private void initViews() {
        // These four ids are the ones handleMessage answers; any other id returns false.
        registerMessageIds(new int[]{2178});
        registerMessageIds(new int[]{2003});
        registerMessageIds(new int[]{2105});
        registerMessageIds(new int[]{2186});
    }

    private final void initRefreshLayout() {
        ItemViewHolder header = getHeader();

        header.titleText.setText(R.string.dong_tai);
        header.rightImage.setImageResource(R.drawable.btn_add);
        ViewUtils.setVisibilityIfChanged(header.rightImage, View.VISIBLE);
        header.rightImage.setOnClickListener(new PublishMenuClickListener(this));
    }

    /**
     * Inflates the notice stub, shows the notice row and attaches its two click listeners. Call
     * this at most once, because after inflation the stub id no longer resolves.
     */
    final void addPreDrawListener() {
        ((ViewStub) findViewByIdTyped(R.id.viewStub_notify)).inflate();
        notifyItem = findViewByIdTyped(R.id.notify_item);
        notifyText = findViewByIdTyped(R.id.notify_text);
        ViewUtils.setVisibilityIfChanged(notifyItem, View.VISIBLE);
        notifyItem.setOnClickListener(new NewCommentClickListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, this));

        notifyCleaner = findViewByIdTyped(R.id.notify_cleaner);
        notifyCleaner.setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    protected void initSpaceHeader() {
        super.initSpaceHeader();
        // The header is filled from currentUserId: background, avatar, name and then signature.
        loadUserBackground(currentUserId);
        AvatarImageLoader.displayAvatarWidget(getAvatarView(), currentUserId);
        NameResolver.bindName(getNameView(), currentUserId);
        getMessageButton().setVisibility(View.GONE);
        getBackgroundView().setOnClickListener(new BgSelectClickListener(this));
        getAvatarView().setOnClickListener(new MenuClickListener(this));
        getSignatureView().setOnClickListener(new SignatureEditClickListener(this));
        updateSignature(UserDetailManager.getInstance().getUserDetail(currentUserId));
    }

    @Override
    protected PullRefreshable<ListView> createRefreshView(ViewGroup parent) {
        // The cast requires the root of ptr_list_view to be a PullToRefreshListView.
        return (PullToRefreshListView) getLayoutInflater().inflate(R.layout.ptr_list_view, parent, false);
    }

    @Override
    protected BaseRequest createPageRequest(long startId) {
        // startId is passed straight to BlogListRequest for paging.
        return new BlogListRequest(startId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1010 with RESULT_OK reloads the list; every other result goes to the
        // base class.
        if (requestCode == 1010 && resultCode == RESULT_OK)
            refreshLayout();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean res;
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 2178:
                loadNotifyState();
                res = true;
                break;
            case 2186:
                loadUserSpace(currentUserId, false);
                res = true;
                break;
            // 2003 falls into 2105, so a user detail message updates the signature, the avatar and
            // the list, while 2105 alone skips the signature.
            case 2003:
                res = true;
                // Only messages about the current user change the header.
                if (bundle.getInt("KEY_USER_ID") == currentUserId)
                    updateSignature((UserDetail) bundle.getSerializable("KEY_USER_DETAIL"));
                // falls through: a detail update also refreshes the avatar and the list
            case 2105:
                res = true;
                if (bundle.getInt("KEY_USER_ID") == currentUserId)
                    AvatarImageLoader.displayUserAvatarCompat(getAvatarView(), currentUserId);
                // The adapter may not exist yet, so the list refresh is skipped when it is null.
                BlogListAdapter adapter = getAdapter();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    /**
     * A null detail shows the placeholder. Otherwise the name is rebound with the text already
     * shown. The signature, or the placeholder when it is blank, is set only when it differs from
     * the shown text.
     */
    private void updateSignature(UserDetail userDetail) {
        if (userDetail == null)
            setSignature(getString(R.string.zan_wu_qian_ming));
        else {
            String name = getNameView().getText().toString();
            NameResolver.bindName(getNameView(), currentUserId, name);
            String signature = userDetail.getSignature();
            if (StringUtils.isBlank(signature))
                signature = getString(R.string.zan_wu_qian_ming);
            if (!signature.equals(getSignatureView().getText().toString()))
                setSignature(signature);
        }
    }

    private final void loadNotifyState() {
        // The count task runs on the thread pool rather than in the caller's thread.
        ThreadPoolManager.getInstance().submitTask(new LoadCommentCountTask(this, this));
    }
}
