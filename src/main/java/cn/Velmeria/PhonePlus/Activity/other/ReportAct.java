/*
 * Lets a user pick one or more reasons and submit a report against the target kind given by the
 * KEY_REPORT_TARGET extra. Tapping a row toggles its checkbox. Each checkbox has a
 * CheckBoxFlagListener with an index from 0 to 4, and buildReasonList turns the set bits of
 * selectedReasons into a comma-separated list. sendReport picks the PhonePlusApi call from
 * reportTarget. For targets 0 to 3, the call is tagged with taskFlag, and handleMessage acts only
 * on 2060 results with the same flag before onReportResult shows the outcome.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.http_handlers.RequestHandler;

public class ReportAct extends BaseActivity implements OnClickListener {

    private CheckBox pornCheckBox = null,
                     tortCheckBox = null,
                     sensitiveInfoCheckBox = null,
                     reactionaryCheckBox = null,
                     othersCheckBox = null;

    /**
     * Bit mask read by buildReasonList, where bit i stands for REPORT_FLAGS[i], the reason number
     * i+1.
     */
    int selectedReasons;

    /**
     * reportTarget is -1 when the extra is missing, which makes onCreate finish right away.
     * receiveId and groupId default to 0.
     */
    private int reportTarget, receiveId, groupId;

    int reportedUserId;

    String threadId;

    /**
     * Created on the first target-4 submission and reused for any later one.
     */
    private RequestHandler reportCallback;

    Button submitButton;

    /**
     * Includes this instance's toString, and handleMessage acts only on 2060 results that carry
     * exactly this string.
     */
    private final String taskFlag = "ReportAct" + toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_report);
        registerMessageIds(new int[] { 2060 });
        Intent intent = getIntent();
        reportTarget = intent.getIntExtra("KEY_REPORT_TARGET", -1);
        reportedUserId = intent.getIntExtra("KEY_USER_ID", 0);
        threadId = intent.getStringExtra("KEY_THREAD_ID");
        receiveId = intent.getIntExtra("KEY_RECEIVE_ID", 0);
        groupId = intent.getIntExtra("KEY_GROUP_ID", 0);
        // With no target there is nothing to report, so the views are never set up.
        if (reportTarget == -1) {
            finish();
        } else {
            initViews();
        }
    }

    private void initViews() {
        getHeader().titleText.setText(StringResources.ju_bao);

        LinearLayout pornContainer = (LinearLayout) findViewById(ViewIds.report_porn_container);
        LinearLayout tortContainer = (LinearLayout) findViewById(ViewIds.report_tort_container);
        LinearLayout sensitiveInfoContainer = (LinearLayout) findViewById(ViewIds.report_sensitive_info_container);
        LinearLayout reactionaryContainer = (LinearLayout) findViewById(ViewIds.report_reactionary_container);
        LinearLayout othersContainer = (LinearLayout) findViewById(ViewIds.report_others_container);
        pornContainer.setOnClickListener(this);
        tortContainer.setOnClickListener(this);
        sensitiveInfoContainer.setOnClickListener(this);
        reactionaryContainer.setOnClickListener(this);
        othersContainer.setOnClickListener(this);

        pornCheckBox = (CheckBox) findViewById(ViewIds.check_box1);
        tortCheckBox = (CheckBox) findViewById(ViewIds.check_box2);
        sensitiveInfoCheckBox = (CheckBox) findViewById(ViewIds.check_box3);
        reactionaryCheckBox = (CheckBox) findViewById(ViewIds.check_box4);
        othersCheckBox = (CheckBox) findViewById(ViewIds.check_box5);
        pornCheckBox.setOnCheckedChangeListener(new CheckBoxFlagListener(this, 0));
        tortCheckBox.setOnCheckedChangeListener(new CheckBoxFlagListener(this, 1));
        sensitiveInfoCheckBox.setOnCheckedChangeListener(new CheckBoxFlagListener(this, 2));
        reactionaryCheckBox.setOnCheckedChangeListener(new CheckBoxFlagListener(this, 3));
        othersCheckBox.setOnCheckedChangeListener(new CheckBoxFlagListener(this, 4));
        submitButton = (Button) findViewById(ViewIds.btn_submit);
        submitButton.setOnClickListener(new ReportClickListener(this).setAlert(EAlertType.DIALOG, this));
    }
    
    public static void start(Context context, int reportedUserId, String threadId){
        Intent intent = new Intent(context, ReportAct.class);
        // start always uses target 4, the only branch of sendReport that sends through a
        // RequestHandler instead of a call tagged with taskFlag. receiveId and groupId stay at 0
        // on this path.
        intent.putExtra("KEY_REPORT_TARGET", 4);
        intent.putExtra("KEY_USER_ID", reportedUserId);
        intent.putExtra("KEY_THREAD_ID", threadId);
        context.startActivity(intent);
    }
    
    private RequestHandler createReportCallback() {
        return new ReportHttpHandler(this);
    }

    void sendReport() {
        String reasons = buildReasonList();
        boolean request = true;
        switch (reportTarget) {
        case 0:
            PhonePlusApi.getInstance().reportAuthor(taskFlag, reportedUserId, reasons);
            break;
        case 1:
            PhonePlusApi.getInstance().reportThread(taskFlag, reportedUserId, threadId, reasons);
            break;
        case 2:
            PhonePlusApi.getInstance().sendReadReceipt(taskFlag, threadId, reasons, reportedUserId, receiveId);
            break;
        case 3:
            PhonePlusApi.getInstance().reportGroup(taskFlag, groupId, reasons);
            break;
        case 4:
            if(reportCallback == null) {
                reportCallback = createReportCallback();
            }
            PhonePlusApi.sendRequest(reportCallback);
        	break;
        // An unknown target closes the screen and skips the loading dialog.
        default:
            request =false;
            finish();
        }
        // The loading dialog is shown only when a request was actually sent.
        if(request) {
            showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.ju_bao_zhong);
        }
    }

    private final String buildReasonList() {
        // Example: selectedReasons 21 (binary 10101) has bits 0, 2 and 4 set, which gives "1,3,5".
        // With nothing selected, the result is an empty string.
        final int [] REPORT_FLAGS = {1, 2, 3, 4, 5};
        StringBuilder stringBuilder = new StringBuilder();
        boolean hasFlag = false;
        // selectedReasons 的第 i 位对应 REPORT_FLAGS[i]
        for(int i = 0; i < REPORT_FLAGS.length; i++) {
            if(((selectedReasons >>> i) & 1) == 0) {
                continue;
            }
            
            // The comma goes before each entry after the first, so the list never ends with a
            // separator.
            if(hasFlag) {
                stringBuilder.append(",");
            }
            
            stringBuilder.append(REPORT_FLAGS[i]);
            hasFlag = true;
        }
        return stringBuilder.toString();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean handled = false;
        switch (msg.what) {
        case 2060: {
            Bundle reponse = msg.getData();
            String flag = reponse.getString("KEY_TASK_FLAG");
            // equals is called on taskFlag, which is always set, so a message without
            // KEY_TASK_FLAG compares false instead of throwing.
            if (taskFlag.equals(flag)) {
                onReportResult(reponse.getInt("KEY_RESULT", -1));
                handled = true;
            }
            break;
        }
        }
        return handled;
    }

    void onReportResult(int result) {
        // Only success attaches ReportDismissListener. A result of -2 gets its own message, and
        // every other code, including -1 for a missing result, gets the generic failure prompt.
        if(result == 0) {
            showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.ju_bao_cheng_gong)
            .setOnDismissListener(new ReportDismissListener(this));
        } 
        else if(result == -2) {
            showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.gai_dong_tai_yi_bei_sc);
        }
        else {
            showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.ju_bao_shi_bai);
        }
        runDelayedDefault();
    }

    /**
     * Tapping a row toggles its checkbox, which fires that box's CheckBoxFlagListener just as
     * tapping the box itself would.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.report_porn_container) {
            pornCheckBox.toggle();

        } else if (id == ViewIds.report_tort_container) {
            tortCheckBox.toggle();

        } else if (id == ViewIds.report_sensitive_info_container) {
            sensitiveInfoCheckBox.toggle();

        } else if (id == ViewIds.report_reactionary_container) {
            reactionaryCheckBox.toggle();

        } else if (id == ViewIds.report_others_container) {
            othersCheckBox.toggle();
        }

    }

}
