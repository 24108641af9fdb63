/*
 * Shows one user's space: a header with avatar, background and signature, above that user's blog
 * list paged through AuthorBlogRequest. A static lastOpenedUserId stops start from opening the
 * space that is already showing; onStart records the shown id and finish resets it to -1. The
 * header binds any cached user detail first, then requests a fresh one using the cached token.
 * Replies arrive as messages that rebind the signature and, when the token changes, save the
 * detail in the background. The space's owner gets handlers for the background and the signature,
 * while other viewers get a message button.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullRefreshable;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.AuthorBlogRequest;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * 空间页面
 */
public class SpaceAct extends AbsBlogHomeAct {

    /**
     * Id of the space last started, or -1 after a finish; start ignores a request for this same
     * id.
     */
    private static int lastOpenedUserId;
    int userId;
    UserDetail userDetail;
    private TextView signatureView;
    /**
     * Read when the activity is constructed, so the logged-in master info must already exist at
     * that point.
     */
    private final int selfUserId = LoginSession.getInstance().getMasterInfo().getUserId();

    public static void start(Context context, int userId) {
        // Asking for the same user again does nothing. A different user first triggers
        // finishUntilActivity for SpaceAct, and then the new space starts.
        if (userId != lastOpenedUserId) {
            ActivityStack.getInstance().finishUntilActivity(SpaceAct.class, true);
            Intent intent = new Intent(context, SpaceAct.class);
            intent.putExtra("KEY_USER_ID", userId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        // A missing or non-positive user id closes the screen before any views are built.
        if (userId <= 0) {
            finish();
        } else {
            initRefreshLayout();
            initViews();
        }
    }

    @Override
    protected void onStart() {
        // Recorded on start so that a later start call for this same user is ignored.
        lastOpenedUserId = userId;
        super.onStart();
    }

    @Override
    public void finish() {
        // Reset to -1 so that the same user's space can be opened again once this one closes.
        lastOpenedUserId = -1;
        super.finish();
    }

    private void initViews() {
        registerMessageIds(new int[]{2003});
        registerMessageIds(new int[]{2105});
        registerMessageIds(new int[]{2002});
        // Messages 2003, 2105 and 2002 are always registered, while 2186 is registered only on the
        // user's own space.
        if (selfUserId == userId) {
            registerMessageIds(new int[]{2186});
        }
    }

    private void initRefreshLayout() {
        ItemViewHolder holder = getHeader();
        // The header's title text is kept as signatureView, and its right image becomes a visible
        // button handled by SpaceContactClickListener.
        signatureView = holder.titleText;
        holder.rightImage.setImageResource(DrawableResources.ic_portrait_selector);
        ViewUtils.setVisibilityIfChanged(holder.rightImage, View.VISIBLE);
        holder.rightImage.setOnClickListener(new SpaceContactClickListener(this));
    }

    @Override
    protected void initSpaceHeader() {
        super.initSpaceHeader();
        loadUserBackground(userId);
        getAvatarView().setOnClickListener(new SpaceAvatarClickListener(this));
        // Only the owner can tap the background or the signature. Other users get a message button
        // and a signature view with its compound drawables removed.
        if (userId == selfUserId) {
            getMessageButton().setVisibility(View.GONE);
            getBackgroundView().setOnClickListener(new SpaceBgSelectClickListener(this));
            getSignatureView().setOnClickListener(new SpaceSignatureClickListener(this));
        } else {
            getMessageButton().setOnClickListener(new SpaceMessageClickListener(this));
            getSignatureView().setCompoundDrawables(null, null, null, null);
        }
        // Binds the cached detail first, then asks for an update, passing the cached token or 0
        // when nothing is cached.
        bindUserDetail(UserDetailManager.getInstance().getUserDetail(userId));
        UserDetailManager.getInstance().requestUserDetail(userId, userDetail == null ? 0 : userDetail.getToken());
    }

    @Override
    protected PullRefreshable<ListView> createRefreshView(ViewGroup parent) {
        return (PullRefreshable) getLayoutInflater()
                .inflate(LayoutIds.ptr_stickied_list_view, parent, false);
    }

    @Override
    protected BaseRequest createPageRequest(long page) {
        return new AuthorBlogRequest(userId, page);
    }

    private void bindUserDetail(UserDetail detail) {
        // With no detail, only the zan_wu_qian_ming string is shown and userDetail keeps its
        // previous value.
        if (detail == null) {
            setSignature(getString(StringResources.zan_wu_qian_ming));
        } else {
            UserDetail ud = userDetail;
            userDetail = detail;
            String signature = detail.getSignature();
            if (StringUtils.isBlank(signature)) {
                signature = getString(StringResources.zan_wu_qian_ming);
            }
            // The signature is set again only when its text differs from what is shown. A
            // blank signature falls back to the placeholder string.
            if (!signature.equals(getSignatureView().getText().toString())) {
                setSignature(signature);
            }
            // A save happens only when a detail was already bound and the token changes. For
            // example, tokens 3 then 4 trigger a save, but 3 then 3 do not.
            if (ud != null && ud.getToken() != detail.getToken()) {
                saveUserDetail(ud.getToken(), detail.getToken());
            }
        }
    }

    private void saveUserDetail(int oldToken, int newToken) {
        int userId = this.userId;
        UserDetail ud = userDetail;
        // The hash is passed to the save task; message 2003 carrying this same hash as obj is not
        // rebound by this activity.
        int hash = hashCode();
        ThreadPoolManager.getInstance().submitTask(new UserDetailSaveTask(this, userId, ud, hash));
    }

    private void handleDetailResult(Bundle data) {
        // Only result 0 with a detail for this space's user is bound; a missing KEY_RESULT counts
        // as -1.
        if (data.getInt("KEY_RESULT", -1) == 0) {
            UserDetail userDetail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
            if (userDetail != null && userDetail.getUserId() == userId) {
                bindUserDetail(userDetail);
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        // Cases that break go on to the avatar refresh below, while cases that return skip it.
        switch (msg.what) {
            case 2002:
                handleDetailResult(data);
                return true;
            case 2003:
                // A 2003 message carrying this activity's own hash, or meant for another user, is
                // consumed without a rebind or an avatar refresh.
                if (!Integer.valueOf(hashCode()).equals(msg.obj) && data.getInt("KEY_USER_ID") == userId) {
                    bindUserDetail((UserDetail) data.getSerializable("KEY_USER_DETAIL"));
                    break;
                }
                return true;
            case 2105:
                // 2105 goes straight to the avatar refresh.
                break;
            case 2186:
                // 2186 is registered only on the owner's space, and is handled by calling
                // loadUserSpace for this user with false.
                loadUserSpace(userId, false);
                return true;
            default:
                // Unregistered messages return false without reaching the base handler.
                return false;
        }
        // refresh the avatar of the shown user
        if (data.getInt("KEY_USER_ID") == userId) {
            AvatarImageLoader.displayUserAvatarCompat(getAvatarView(), userId);
            // The list is redrawn only once an adapter exists.
            BlogListAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }
}
