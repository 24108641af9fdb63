/*
 * Shows the call history and actions for one call-log peer. onCreate reads a CallLog from the
 * launching intent and closes at once when it is missing or belongs to the logged-in user.
 * Otherwise it normalizes the number, binds the header, bottom buttons and avatar, and queries the
 * logs on a pool thread, whose results reach the list through onCallLogsLoaded on the UI thread.
 * The screen branches on whether the peer has a positive user id and, if not, whether it maps to a
 * local contact. A ContentObserver on CallLogDao.contentUri is registered only after setup
 * succeeds, and onDestroy removes it only in that case.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.MenuIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.CallLogAdapter;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.List;

public class CallRecardDetailAct extends BaseActivity {
    /**
     * Set by prepareCallLog from a positive peer user id, and read by bindBottomButtons and
     * initViews, so it must be assigned before either runs.
     */
    boolean isRegistered;
    private PopupMenu moreMenu;
    private RelativeLayout userDetailLayout;
    private ImageView avatarView;
    private ItemViewHolder titleBarViews;

    CallLogAdapter recordAdapter;

    CallLog callLog;

    final Runnable refreshTask = new CallRecordReloadRunnable(this);
    private final ContentObserver contentObserver = new CallLogObserver(this, new Handler());
    /**
     * Stays false when onCreate finishes early, so onDestroy never unregisters an observer that
     * was never registered.
     */
    private boolean observerRegistered;

    /**
     * The log travels as a serializable extra under KEY_CALL_LOG, which onCreate reads back, and
     * the result is tied to requestCode.
     */
    public static void startForResult(Fragment anchor, CallLog callRecord, int requestCode) {
        Intent intent = new Intent(anchor.getActivity(), CallRecardDetailAct.class);
        intent.putExtra("KEY_CALL_LOG", callRecord);

        anchor.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, CallLog callRecord) {
        ActivityStack.getInstance().finishUntilActivity(CallRecardDetailAct.class, true);
        Intent intent = new Intent(context, CallRecardDetailAct.class);
        intent.putExtra("KEY_CALL_LOG", callRecord);

        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_call_record_detail);

        // Each early return below skips observer registration, leaving observerRegistered false
        // for onDestroy.
        callLog = (CallLog) getIntent().getSerializableExtra("KEY_CALL_LOG");
        int userId = LoginSession.getInstance().getMasterInfo().getUserId();

        if (callLog == null || callLog.getUserId() == userId) {
            finish();
            return;
        }

        // Order matters: initViews reads isRegistered and the stripped number that prepareCallLog
        // sets.
        prepareCallLog();
        initViews();

        loadCallLogs();

        getAppContext().getContentResolver().registerContentObserver(CallLogDao.contentUri, true, contentObserver);
        observerRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (observerRegistered) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    /**
     * Marks whether the peer is a registered user and strips a leading "+86" from the number.
     */
    private void prepareCallLog() {
        isRegistered = callLog.getUserId() > 0;
        String tel = callLog.getTel();

        // For example a number "+86123" becomes "123"; a blank number or one without the prefix is
        // left as is.
        if (!StringUtils.isBlank(tel) && tel.startsWith("+86")) {
            callLog.setTel(tel.substring(3));
        }
    }

    private void initViews() {
        // Kept in titleBarViews so onActivityResult can later hide the add button.
        ItemViewHolder header = titleBarViews = getHeader();
        header.titleText.setText(StringResources.tong_hua_ji_lu);

        avatarView = findViewByIdTyped(ViewIds.avatar);

        recordAdapter = new CallLogAdapter(this);

        StickyListHeadersListView recordList = findViewByIdTyped(ViewIds.record_list);

        // Footer is a 0.7dp grey line drawn below the last row.
        View footerView = new View(this);
        footerView.setBackgroundColor(0xFFD9D9D9);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dpToPx(0.7F)));
        recordList.addFooterView(footerView);
        recordList.setAdapter(recordAdapter);

        // Must run before the branch below, because it assigns userDetailLayout and titleView,
        // which bindUserDetail and the click listener use.
        bindHeader();

        bindBottomButtons();

        if (isRegistered) {
            bindUserDetail();
        } else {
            // For an unregistered peer, a contact avatar is shown when a contact id exists.
            // Otherwise a text avatar is built from the name, else the number, else "", and that
            // text's hashCode is passed with it.
            if (callLog.getContactId() > 0) {
                AvatarImageLoader.displayContactAvatar(avatarView, (long) callLog.getContactId(), (CharSequence) callLog.getName());
            } else {
                String text = callLog.getName();

                if (TextUtils.isEmpty(text)) {
                    text = callLog.getTel() == null ? "" : callLog.getTel();
                }

                AvatarImageLoader.displayUserAvatar(avatarView, Integer.valueOf(0));
                avatarView.setImageDrawable(new TextAvatarDrawable(text, text.hashCode()));
            }

            header.rightImage.setImageResource(DrawableResources.btn_add);
            header.rightImage.setOnClickListener(new ShowAddMenuClickListener(this));

            userDetailLayout.setOnClickListener(new ContactOpenListener(this));
        }

        // The add button is visible only when the peer has no local contact id; for registered
        // peers no icon or listener is set on it here.
        ViewUtils.setVisible(header.rightImage, callLog.getContactId() <= 0);
    }

    void showAddMenu(View anchor) {
        // Built once on first tap and anchored to that first view; later taps reuse it.
        if (moreMenu == null) {
            moreMenu = new PopupMenu(asBaseActivity(), anchor);
            moreMenu.setOnMenuItemClickListener(new AddContactMenuListener(this));
            moreMenu.inflate(MenuIds.menu_add_contacts);
        }

        moreMenu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with request code 0 hides the add button, whatever the result code or data;
        // other codes go to the base class.
        if (requestCode == 0) {
            titleBarViews.rightImage.setVisibility(View.GONE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private TextView titleView;

    private void bindHeader() {
        userDetailLayout = findViewByIdTyped(ViewIds.user_detail_rl);

        ImageView arrowImageView = findViewByIdTyped(ViewIds.ic_arrow);
        titleView = findViewByIdTyped(ViewIds.title);

        ImageView sexView = findViewByIdTyped(ViewIds.sex);
        TextView subtitleView = findViewByIdTyped(ViewIds.subtitle);

        String name = callLog.getName();
        String tel = callLog.getTel();

        String topText = null;

        // If the number is blank the name is the title, else if the name is blank the number is.
        // With one shown, the subtitle shows the formatted user id when the number is blank and is
        // hidden otherwise. When both are present, the name is the title and the number the
        // subtitle.
        if (StringUtils.isBlank(tel)) {
            topText = name;
        } else if (StringUtils.isBlank(name)) {
            topText = tel;
        }

        if (topText != null) {
            titleView.setText(topText);

            if (StringUtils.isBlank(callLog.getTel())) {
                subtitleView.setText(getString(StringResources.feng_jia_hao_s, callLog.getUserId() + ""));
            } else {
                ViewUtils.setVisibilityIfChanged(subtitleView, View.GONE);
            }
        } else {
            titleView.setText(name);
            subtitleView.setText(tel);
        }

        // Gender 0 shows the man icon and any other value the woman icon; with no cached detail
        // the icon is hidden.
        if (callLog.getUserId() > 0) {
            UserDetail info = UserDetailManager.getInstance().getUserDetail(callLog.getUserId());

            if (info == null) {
                sexView.setVisibility(View.GONE);
            } else {
                if (info.getGender() == 0) {
                    sexView.setImageResource(DrawableResources.ic_sex_man);
                } else {
                    sexView.setImageResource(DrawableResources.ic_sex_woman);
                }
            }
        } else {
            sexView.setVisibility(View.GONE);

            // 用户不存在，也不是本地联系人
            if (callLog.getContactId() <= 0) {
                arrowImageView.setVisibility(View.GONE);
                userDetailLayout.setEnabled(false);
            }
        }
    }

    private final void bindBottomButtons() {
        View landcall = findViewById(ViewIds.landcall);
        View freeCall = findViewById(ViewIds.free_call);
        View freeMessage = findViewById(ViewIds.free_message);

        // Registered peers lose only the land-call button, while others lose the whole bottom bar;
        // listeners are still attached to all three buttons.
        if (isRegistered) {
            landcall.setVisibility(View.GONE);
        } else {

            findViewById(ViewIds.bottom_bar).setVisibility(View.GONE);
        }

        landcall.setOnClickListener(new CallAutoClickListener(this));
        freeCall.setOnClickListener(new CallDetailClickListener(this));
        freeMessage.setOnClickListener(new OpenMessageClickListener(this));
    }

    /**
     * Used only for registered peers; the name bound by NameResolver comes from the user id, with
     * the log's name passed alongside.
     */
    private void bindUserDetail() {
        int userId = callLog.getUserId();

        userDetailLayout.setOnClickListener(new OpenContactClickListener(this, userId));
        AvatarImageLoader.displayAvatarWithName(avatarView, callLog.getUserId(), "CallRecardDetailAct");
        NameResolver.bindName(titleView, userId, callLog.getName());
    }

    final void loadCallLogs() {
        // The query runs off the UI thread; its results are delivered back through
        // onCallLogsLoaded.
        ThreadPoolManager.getInstance().submitTask(new CallRecordQueryTask(this, this));
    }

    public void onCallLogsLoaded(List<CallLog> logs) {
        // Whatever thread calls this, the list update is posted to the UI thread.
        runOnUiThread(new CallRecordListRunnable(this, logs));
    }
}
