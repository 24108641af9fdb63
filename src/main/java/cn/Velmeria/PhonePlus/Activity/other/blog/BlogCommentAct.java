/*
 * Shows the comments of one blog thread and lets the user post a comment on the thread or a reply
 * to a chosen comment. start passes the thread id and user id as extras. onCreate closes at once
 * when the thread id is blank; otherwise it builds the views and loads the first page with last
 * set to 0. selectedPosition links three methods: the item-click toggle sets it, showReplyHint
 * shows the matching hint, and sendComment uses it to pick the reply target. On back, the caller
 * gets a result only when commentCount is 0 or more.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.callbacks.ChatViewCallback;
import cn.Velmeria.PhonePlus.custom_view.LoadMoreFooter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputBoxFace;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.http_handlers.ThreadPostRequest;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.text.NameValues;

import java.util.ArrayList;
import java.util.List;

public class BlogCommentAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommentActionListener, ChatViewCallback {
    /**
     * Starts the screen for a result, so the caller can read KEY_THREAD_ID, KEY_COUNT and KEY_DATA
     * from what onBackPressed sets; onCreate reads the same two extra keys.
     */
    public static void start(Activity activity, int requestCode, String blogId, int userId) {
        Intent intent = new Intent(activity, BlogCommentAct.class);
        intent.putExtra("KEY_THREAD_ID", blogId);
        intent.putExtra("KEY_USER_ID", userId);
        activity.startActivityForResult(intent, requestCode);
    }

    ListView listView;
    MessageInputBoxFace faceInputBox;
    private TextView emptyViewText;
    private Button emptyViewButton;
    View sendProgressBar;
    BlogCommentAdapter commentAdapter;

    private View emojiButton;
    /**
     * Adapter position of the comment being replied to, or -1 when new text goes to the thread
     * itself.
     */
    private int selectedPosition = -1;
    /**
     * Author id from the intent, 0 when the extra is missing; used as the author for thread-level
     * posts and for the request built in reportComment.
     */
    private int userId;

    String threadId;
    /**
     * Stays -1 until a count is known; onBackPressed treats any negative value as nothing to
     * report.
     */
    int commentCount = -1;
    LoadMoreFooter loadMoreView;

    EditText editText;
    View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_comment);
        threadId = getIntent().getStringExtra("KEY_THREAD_ID");
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        // A blank thread id leaves nothing to load, so the activity finishes without building any
        // views.
        if (StringUtils.isBlank(threadId))
            finish();
        else {
            initViews();
            // 0 marks the first page, which makes loadComments show the blocking progress dialog.
            loadComments(0);
        }
    }

    private void initViews() {
        ItemViewHolder header = getHeader();
        header.titleText.setText(R.string.ping_lun);
        header.leftButton.setOnClickListener(new BackClickListener(this));

        loadMoreView = new LoadMoreFooter(this);
        loadMoreView.setDividerEnabled(false);
        // Later pages are requested through this footer listener rather than through onCreate.
        loadMoreView.setOnStartLoadListener(new CommentLoadMoreListener(this));

        listView = findViewByIdTyped(R.id.listView);
        emptyViewText = findViewByIdTyped(R.id.empty_view_text);
        emptyViewButton = findViewByIdTyped(R.id.empty_view_button);
        emojiButton = findViewByIdTyped(R.id.btn_emoji);
        sendButton = findViewByIdTyped(R.id.btn_send);
        editText = findViewByIdTyped(R.id.editText);
        sendProgressBar = findViewByIdTyped(R.id.send_progress_bar);
        faceInputBox = findViewByIdTyped(R.id.face_panel);
        faceInputBox.setFaceIconVisibility(false);
        faceInputBox.loadFaces(true);
        // The empty-state text and retry button start hidden; showEmpty and showLoadFailed reveal
        // the right mix later.
        ViewUtils.setVisibilityIfChanged(emptyViewText, View.GONE);
        ViewUtils.setVisibilityIfChanged(emptyViewButton, View.GONE);
        listView.setEmptyView(findViewByIdTyped(R.id.empty_view));

        commentAdapter = new BlogCommentAdapter(this, this);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(loadMoreView);
        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener(this);
        faceInputBox.setFaceClickListener(this);
        emptyViewButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.setOnClickListener(this);

        editText.setOnFocusChangeListener(new CommentFocusListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touching the list hides the keyboard and the face panel
                int location[] = new int[2];
                listView.getLocationOnScreen(location);
                // The touch counts only when its raw screen Y falls strictly inside the list's
                // vertical span. For example, a list at y=200 with height 800 accepts 201 to 999.
                if (ev.getRawY() > location[1]
                        && ev.getRawY() < location[1] + listView.getHeight()) {
                    DeviceUtil.hideSoftInput(this);
                    ViewUtils.setVisibilityIfChanged(faceInputBox, View.GONE);
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so list scrolling and clicks still work after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // With a negative count, no result is set and the caller gets the default cancel result.
        if (commentCount >= 0) {
            Intent data = new Intent();
            data.putExtra("KEY_THREAD_ID", threadId);
            data.putExtra("KEY_COUNT", commentCount);
            List<BlogComment> list = commentAdapter.getComments();
            // At most the first three loaded comments are returned. For example, 10 loaded gives
            // 3, 2 loaded gives 2, and a null list gives an empty list.
            ArrayList<BlogComment> firstComments = new ArrayList<>(3);
            int count = list == null ? 0 : list.size();
            for (int i = 0; i < count && i < 3; i++)
                firstComments.add(list.get(i));
            data.putExtra("KEY_DATA", firstComments);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    void loadComments(long last) {
        // Any last id of 0 or less counts as a first load and gets a cancelable progress dialog;
        // the progress flag goes to the handler along with the last id.
        boolean progress = last <= 0;
        if (progress) {
            Dialog dialog = showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, 0);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new CommentCancelListener(this));
        }
        PhonePlusApi.sendRequest(new CommentListHandler(this, last, progress));
    }

    final void showLoadFailed() {
        emptyViewText.setText(R.string.jia_zai_shi_bai);
        ViewUtils.setVisibilityIfChanged(emptyViewText, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(emptyViewButton, View.VISIBLE);
    }

    final void showEmpty() {
        emptyViewText.setText(R.string.zan_wu_ping_lun);
        ViewUtils.setVisibilityIfChanged(emptyViewText, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(emptyViewButton, View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The retry button reloads from the first page.
        if (id == R.id.empty_view_button)
            loadComments(0);
        else if (id == R.id.btn_send)
            sendComment();
        else if (id == R.id.btn_emoji) {
            DeviceUtil.hideSoftInput(this);
            // The face panel toggle is posted to run 20 ms after the keyboard is asked to hide,
            // not in the same pass.
            getHandler().postDelayed(new ToggleInputVisibilityRunnable(this), 20);
        } else if (id == R.id.editText) {
            // Tapping the text field closes the face panel so only the keyboard remains.
            ViewUtils.setVisibilityIfChanged(faceInputBox, View.GONE);
        }
    }

    @Override
    public void onSpannableChanged(int id, SpannableString ss) {
        // A face is inserted at the cursor only while the field is enabled; sendComment disables
        // the field while a post is running.
        if (editText.isEnabled()) {
            int index = editText.getSelectionStart();
            Editable message = editText.getText();
            message.insert(index, ss);
        }
    }

    @Override
    public void onDeleteClicked() {
        StringUtils.deleteLastEmoji(editText.getText());
    }

    /**
     * Face store, gif tab, face press and avatar events are accepted but do nothing on this
     * screen.
     */
    @Override
    public void onStoreClicked() {
    }

    @Override
    public void onGifTabClicked() {
    }

    @Override
    public void onFaceReleased() {
    }

    @Override
    public void onFaceClicked(EndpointInfo ep) {
    }

    @Override
    public void onFaceLongPressed(EndpointInfo ep) {
    }

    @Override
    public void onAvatarClick(int userId) {
    }

    void showReplyHint(int position) {
        // The position is stored before the branch, so -1 also clears the reply target that
        // sendComment reads.
        selectedPosition = position;
        if (position >= 0) {
            BlogComment comment = commentAdapter.getItem(position);
            // The name comes from the first source that gives one: the cached remark name, then
            // the cached user detail, then the name on the comment. A blank remark or the literal
            // UNKOWN falls through to the next source.
            NameValues names = NameResolver.getCachedName(comment.getUserId());
            String userName = names != null ? names.getRemarkName() : "";
            if (StringUtils.isBlank(userName) || userName.equals("UNKOWN")) {
                CacheManager cm = CacheManager.getInstance();
                UserDetail userDetail = (UserDetail) cm.getUserDetailCache().get(comment.getUserId());
                if (userDetail == null)
                    userName = comment.getUserName();
                else
                    userName = userDetail.getName();
            }
            // If every source gives a blank name, the previous hint stays.
            if (!StringUtils.isBlank(userName)) {
                // Names longer than six characters are cut. For example, a nine-character name
                // becomes its first six characters plus "...".
                if (userName.length() > 6)
                    userName = userName.substring(0, 6) + "...";
                editText.setHint(getString(R.string.hui_fu) + userName);
            }
        } else
            editText.setHint(R.string.ping_lun);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the selected comment again sets -1, which goes back to the thread-level hint.
        position = position == selectedPosition ? -1 : position;
        showReplyHint(position);
    }

    @Override
    public void onDeleteComment(final BlogComment comment) {
        // Nothing is sent until the user confirms; the confirm listener receives the comment.
        new AlertDialog.Builder(this).setTitle(R.string.ti_shi)
                .setMessage(R.string.que_ding_shan_chu_gai_tpl)
                .setNegativeButton(R.string.fang_qi, null).setPositiveButton(R.string.que_ding, new CommentDeleteConfirmListener(this, comment))
                .show();
    }

    final void reportComment(BlogComment comment) {
        // The dialog can be dismissed with back but not by an outside tap, and no cancel listener
        // is attached here.
        Dialog dialog = showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, 0);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        CommentPostRequest request = new CommentPostRequest(threadId, userId, comment.getId());
        CommentDeleteHandler handler = new CommentDeleteHandler(this, request, comment);
        PhonePlusApi.sendRequest(handler);
    }

    private void sendComment() {
        String message = editText.getText().toString();
        // A blank message does nothing.
        if (!StringUtils.isBlank(message)) {
            // The button and field are locked and the progress bar shows while the request runs.
            ViewUtils.setVisibilityIfChanged(sendProgressBar, View.VISIBLE);
            sendButton.setEnabled(false);
            editText.setEnabled(false);
            String threadId;
            int userId;
            BlogComment comment;
            // With a comment selected, the reply uses that comment's id and author. Otherwise it
            // uses the screen's thread id and the user id from the intent.
            if (selectedPosition >= 0) {
                comment = commentAdapter.getItem(selectedPosition);
                threadId = comment.getId();
                userId = comment.getUserId();
            } else {
                threadId = this.threadId;
                userId = this.userId;
                comment = null;
            }
            ThreadPostRequest request = new ThreadPostRequest();
            request.contents = message;
            request.threadId = threadId;
            request.authorId = userId;
            // The sender's id comes from the login session and the name from UserDetailManager.
            // The handler also gets the raw text and the target comment, which is null for a
            // thread-level post.
            int uid = LoginSession.getInstance().getMasterInfo().getUserId();
            request.userName = UserDetailManager.getInstance().getUserDetail(uid).getName();
            CommentPostHandler handler = new CommentPostHandler(this, request, message, uid, request.userName, comment);
            PhonePlusApi.sendRequest(handler);
        }
    }
}
