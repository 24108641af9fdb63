package cn.Velmeria.PhonePlus.Activity.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.CallLogT9Helper;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.FriendTempDb;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.text.NameValues;

/**
 * Edits the remark name of one user. The activity is also its own input filter and strips spaces
 * and newlines from typed or pasted text.
 */
public class RemarkEditAct extends BaseActivity implements InputFilter {

    private int editUserId;
    private String remark;
    private EditText remarkEdit;
    TextView counterView;
    ImageButton clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_remark_edit);

        // handleMessage treats 2005 as the reply to a remark change and reads KEY_RESULT from it.
        registerMessageIds(new int[] {
                2005,
        });

        loadRemark();
        initViews();
    }

    private void loadRemark() {

        // 0 is the default when the extra is absent, so 0 means no user id was passed.
        editUserId = getIntent().getIntExtra("KEY_USER_ID", 0);

        if (editUserId == 0) {
            // 非法数据，直接退出
            finish();
        }

        // A null remark becomes "", so an untouched empty field compares equal to it in
        // isRemarkChanged.
        remark = NameResolver.loadName(editUserId).getRemarkName();
        if (remark == null) {
            remark = "";
        }

    }

    private void initViews() {
        ItemViewHolder header = getHeader();
        header.titleText.setText(StringResources.xiu_gai_bei_zhu_ming);
        header.leftButton.setOnClickListener(new RemarkSaveClickListener(this));

        counterView = (TextView)findViewById(ViewIds.tv_counter);
        // The limit shown here matches the LengthFilter(20) set on the field below.
        counterView.setText("0/20");
        clearButton = (ImageButton)findViewById(ViewIds.ib_clear);
        if (StringUtils.isBlank(remark)) {
            clearButton.setVisibility(View.INVISIBLE);
        }

        remarkEdit = (EditText) findViewById(ViewIds.edit_text);
        // Filters run in array order: spaces and newlines are stripped first, then the text is
        // capped at 20 characters. They are set before setText, so the loaded remark goes through
        // them as well.
        remarkEdit.setFilters(new InputFilter[]{this, new LengthFilter(20)});
        remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
        remarkEdit.setOnEditorActionListener(new RemarkEditorActionListener(this));
        remarkEdit.setText(remark);
        // Puts the cursor after the preloaded remark.
        remarkEdit.setSelection(remarkEdit.getText().length());

        DeviceUtil.showSoftInput(this, remarkEdit, 50L);

        // When the user has any name, the hint shows the display name, so an empty field still
        // shows a name.
        NameValues origin = NameResolver.loadName(editUserId);
        if (origin.hasAnyName()) {
            String name = NameResolver.getDisplayName(origin);
            remarkEdit.setHint(name);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Typing or pasting "a b\nc" inserts "abc". Text without spaces or newlines is returned as
        // it is.
        if(TextUtils.indexOf(source, ' ') >= 0 || TextUtils.indexOf(source, '\n') >= 0)
        {
            source = source.toString().replace(" ", "").replace("\n", "");
        }
        return source;
    }

    /**
     * Compares against the remark loaded in loadRemark, not against the last saved
     * value.
     */
    private final boolean isRemarkChanged() {
        return (!remarkEdit.getText().toString().equals(remark));
    }


    public void onClear(View v)
    {
        remarkEdit.setText("");
    }


    /**
     * Unchanged text finishes at once with result code 1. Changed text is sent, and the screen
     * stays open until message 2005 arrives.
     */
    public void onDone(View v)
    {
        DeviceUtil.hideSoftInput(this);

        if (isRemarkChanged()) {
            sendRemark();

        } else {
            setResult(1);
            finish();
        }

    }

    /**
     * Sends the field's text, which may be empty, and shows progress until handleMessage dismisses
     * it.
     */
    public void sendRemark() {
        String remark = remarkEdit.getText().toString();
        ServiceHelper.getInstance().setRemark(editUserId, remark);

        showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.xiu_gai_zhong);
    }

    /**
     * 确认放弃当前操作？
     */
    final void confirmExit() {

        // Asks only when the text differs from the loaded remark. Otherwise it leaves with result
        // code 0.
        if (isRemarkChanged()) {

            DeviceUtil.hideSoftInput(this);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringResources.ti_shi);
            builder.setMessage(StringResources.bei_zhu_ming_yi_xiu_gsfbc);
            builder.setNegativeButton(StringResources.fang_qi, new RemarkSaveDialogListener(this));
            builder.setPositiveButton(StringResources.bao_cun, new RemarkDiscardDialogListener(this));
            builder.show();
        } else {
            finishWithoutSave();
        }
    }

    final void finishWithoutSave() {
        setResult(0);
        finish();
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden whenever the activity leaves the foreground.
        DeviceUtil.hideSoftInput(this);
        super.onPause();
    }


    @Override
    public void onBackPressed() {

        confirmExit();
    }

    @Override
    protected boolean handleMessage(Message msg) {

        boolean processed = false;

        switch (msg.what)
        {
            case 2005:
                Bundle bundle = msg.getData();
                dismissLoadingDialog();
                // The -1 default makes a missing KEY_RESULT count as failure. Only 0 counts as
                // success.
                if (bundle.getInt("KEY_RESULT", -1) == 0)
                {
                    int userId = editUserId;
                    // The saved remark is the field's text when the reply arrives.
                    String remark = remarkEdit.getText().toString();

                    // The cached name is dropped before the local save, so later lookups load the
                    // new remark.
                    NameResolver.removeCachedName(userId);
                    new RemarkSaveTask(this, userId, remark).saveRemark(new Void[0]);

                    finishWithRemark(remark);

                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.xiu_gai_bei_zhu_ming_sb);
                    runDelayedDefault();
                }
                processed = true;
                break;
        }

        return processed;
    }

    private final void finishWithRemark(String remark) {
        Intent intent = new Intent();
        intent.putExtra("KEY_REMARK", remark);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void start(Activity activity, int requestCode, int userId) {
        Intent i = new Intent(activity, RemarkEditAct.class);
        i.putExtra("KEY_USER_ID", userId);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Writes a remark into local data: the temp-friend name, then the friend's remark with its
     * sort and T9 keys, then the call log names. A null remark is stored as "".
     */
    public static void updateRemark(int senderId, String remark) {
        if(remark == null)
            remark = "";

        ContentValues tempCv = new ContentValues();
        tempCv.put("friend_name", remark);
        FriendTempDb.updateFriendTemps(tempCv, "friend_id = " + senderId, null);
        Friend friend = FriendDb.getFriend(senderId);
        if(friend != null)
        {
            String name = remark;
            // With a blank remark, the sort and T9 keys come from the friend's own name.
            if(StringUtils.isBlank(remark))
            {
                name = friend.getName();
            }
            friend.setRemark(remark);
            friend.setSortKey(StringUtils.getIndexKey(name));
            friend.setT9Key(CallLogT9Helper.toT9Key(name));
            FriendDb.updateFriend(friend);
        }

        //刷新通话记录的值

        NameValues remarkName = NameResolver.loadName(senderId);
        // If the display name is blank, the call log rows are left unchanged.
        String nickName = NameResolver.getDisplayName(remarkName, false);
        if (StringUtils.isBlank(nickName))
        {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("name", nickName);
        values.put("sort_key", StringUtils.getIndexKey(nickName));

        CallLogDao.updateCallLogs(values, "user_id = ?", new String[] {String.valueOf(senderId)});
    }
}
