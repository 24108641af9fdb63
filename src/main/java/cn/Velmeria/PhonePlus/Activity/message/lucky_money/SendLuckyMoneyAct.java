/*
 * Screen for sending a diamond lucky money to one user whose id comes from the intent.
 * SendMoneyClickListener calls sendMoney, which checks the locally stored diamond balance before
 * asking the service to send. The reply arrives in handleMessage as message 2219. On success it
 * builds and stores a PNMessage for the sent lucky money, sends message 2045 and pops
 * SingleMessageDetailAct from the stack. On failure it shows a failure prompt. sentCount stops any
 * further send once one has succeeded.
 */
package cn.Velmeria.PhonePlus.Activity.message.lucky_money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailBaseAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.model.LuckyMoney;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.utils.UiHelper;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

public class SendLuckyMoneyAct extends BaseActivity {

    /**
     * Receiver user id from KEY_RECEIVE_ID, where 0 means none was given; it is package-visible
     * for the click listener.
     */
    int receiveId;

    Button sendButton;
    EditText numInput, messageInput;
    private TextView balanceText;

    /**
     * Counts successful sends. SendMoneyClickListener only sends while this is 0 or less.
     */
    int sentCount = 0;

    public static void start(Context context, int receiverId) {
        Intent intent = new Intent(context, SendLuckyMoneyAct.class);
        intent.putExtra("KEY_RECEIVE_ID", receiverId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_send_lucky_money);
        // Registers message id 2219, the id that handleMessage handles below.
        registerMessageIds(new int[]{2219});
        receiveId = getIntent().getIntExtra("KEY_RECEIVE_ID", 0);
        if (receiveId == 0) {
            finish();
        }
        initViews();
        showBalance();
    }

    private void initViews() {
        setStatusBarColor(0xFFEB4F3F);
        ItemViewHolder header = getHeader();
        header.rootLayout.setBackgroundColor(Color.parseColor("#FFEB4F3F"));
        header.leftButton.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_white_return_selector, 0, 0, 0);
        header.titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
        header.titleText.setText(StringResources.hong_bao);
        sendButton = (Button) findViewByIdTyped(ViewIds.send_lucky_money);
        sendButton.setOnClickListener(new SendMoneyClickListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getAppContext()));
        numInput = (EditText) findViewByIdTyped(ViewIds.send_num);
        // The button starts disabled when the amount field holds only whitespace;
        // SendNumTextWatcher is attached next to react to edits.
        if (numInput.getText().toString().trim().length() == 0) {
            sendButton.setEnabled(false);
        }
        numInput.addTextChangedListener(new SendNumTextWatcher(this));
        balanceText = (TextView) findViewByIdTyped(ViewIds.surplus_diamond);
        messageInput = (EditText) findViewByIdTyped(ViewIds.send_lucky_money_msg);
    }

    /**
     * The shown balance is the locally stored diamond count of the logged-in user.
     */
    private void showBalance() {
        int masterId = LoginSession.getInstance().getMasterInfo().getUserId();
        int diamond = UserHoneyDao.getDiamond(masterId);
        balanceText.setText(getString(StringResources.dang_qian_zuan_shi_sheng_yd, diamond));
    }


    /**
     * Only a dialog is shown when the stored balance is below num; for example, balance 5 with num
     * 8 shows the dialog, while 8 with 8 goes ahead. Otherwise it fetches the sub id, shows the
     * progress dialog and calls sendFengDouGift with the receiver id as a string.
     */
    void sendMoney(int num, String message, int receiverId) {
        int masterId = LoginSession.getInstance().getMasterInfo().getUserId();
        if (UserHoneyDao.getDiamond(masterId) < num) {
            UiHelper.showConfirmDialog(getAppContext(), getString(StringResources.nin_de_zuan_shi_yu_ebzqcz));
        } else {
            try {
                int subId = ServiceHelper.getInstance().getDataService().getSubId();
                showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources._null);
                ServiceHelper.getInstance().sendFengDouGift(
                        masterId, subId, num, 1, message, String.valueOf(receiverId), 1);
            } catch (RemoteException e) {
                // A RemoteException is only logged.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean result = true;
        Bundle bundle = msg.getData();
        int reqResult = bundle.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 2219:
                if (reqResult == 0) {
                    dismissLoadingDialog();
                    sentCount++;
                    int seqId = bundle.getInt("KEY_SEQ_ID");
                    long redId = bundle.getLong("KEY_RED_ID");
                    long expireDate = bundle.getLong("KEY_EXPIRE_DATE");
                    // The stored message combines the reply's seq id, red id and expire date with
                    // the screen's current inputs.
                    PNMessageTable.insertMessage(buildMessage(seqId, redId, expireDate));
                    // A fresh bundle is used so the 2045 message carries only KEY_CLASS and none
                    // of the reply's fields.
                    bundle = new Bundle();
                    bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                    HandlerManager.getInstance().sendMessage(2045, bundle);
                    ActivityStack.getInstance().findAndPopActivity(SingleMessageDetailAct.class);
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.fa_song_shi_bai);
                    runDelayedDefault();
                }
                break;

            default:
                result = super.handleMessage(msg);
                break;
        }
        return result;
    }

    // 关闭前隐藏软键盘
    @Override
    public void finish() {
        DeviceUtil.hideSoftInput(SendLuckyMoneyAct.this);
        super.finish();
    }

    /**
     * Builds an outgoing message (direction 1) addressed to receiveId. The sender name comes from
     * the logged-in user's detail, or is "" when none is found. Its content is the LuckyMoney JSON
     * that LuckyMoneyDetailAct parses back.
     */
    private PNMessage buildMessage(int seqId, long redId, long expireDate) {
        UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId());
        String senderName = userDetail == null ? "" : userDetail.getName();
        PNMessage pnMessage = new PNMessage();
        pnMessage.setDirection((short) 1);
        pnMessage.setMediaType(13);
        pnMessage.setShortMessageType(101);
        pnMessage.setSenderName(senderName);// 红包拥有者
        pnMessage.setTitle(NameResolver.getDisplayName(NameResolver.loadName(receiveId)));
        pnMessage.setSeqId(seqId);
        pnMessage.setGroupId(String.valueOf(receiveId));
        pnMessage.setIntId(receiveId);//设置领取人id
        pnMessage.setSmsType((short) 0);
        pnMessage.setState((short) 1);
        // The server time is divided by 1000; for example, 1700000000000 is stored as 1700000000.
        pnMessage.setTimeStamp(ServiceHelper.getInstance().getServerTime() / 1000);
        LuckyMoney luckyMoney = new LuckyMoney();
        luckyMoney.setCount(1);
        luckyMoney.setType(1);
        luckyMoney.setRedId(redId);
        // The amount is read again from the input field. If that text is not numeric, the diamond
        // is left unset and the error is only logged.
        String diamondStr = numInput.getText().toString();
        try {
            luckyMoney.setDiamond(Integer.valueOf(diamondStr));
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        luckyMoney.setReceive(1);
        luckyMoney.setExpireDate(expireDate);
        String words = messageInput.getText().toString();
        // A blank note is replaced by the same default greeting that SendMoneyClickListener sends
        // to the service.
        luckyMoney.setContent(StringUtils.isBlank(words) ? getString(StringResources.gong_xi_fa_cai_da_jdl) : words);
        pnMessage.setContent(luckyMoney.toJson());
        return pnMessage;
    }
}
