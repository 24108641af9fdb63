/*
 * Contact picker for inviting more users into an existing group, started with the group id, a
 * maximum count and the ids to exclude. applyContacts collects the chosen ids, builds a notice
 * naming the invitees and sends the invite request. The result arrives as message 2113. On success
 * the notice is posted to the group through SendGroupMessageTask, the group invites are sent and
 * the screen closes. On failure an error dialog is shown.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.friends.PPUserSelectableActivity;
import cn.Velmeria.PhonePlus.adapter.SelectContactAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.text.NameValues;

import java.util.ArrayList;
import java.util.List;

public class GroupUserSelectActivity extends PPUserSelectableActivity {

    /**
     * Filled by each applyContacts call and read again when the result succeeds.
     */
    private ArrayList<Integer> selectedIds;
    /**
     * Built in applyContacts and sent only after a successful invite.
     */
    private String inviteNotice = "";
    private int groupId;

    public static void start(Context context, int groupId, int maxCount, ArrayList<Integer> excludes) {
        Intent intent = new Intent(context, GroupUserSelectActivity.class);
        intent.putExtra("excludes", excludes);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("KEY_GROUP_ID", groupId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the extra is absent.
        groupId = getIntent().getIntExtra("KEY_GROUP_ID", 0);

        registerMessageIds(new int[]{2113});
    }

    @Override
    protected SelectContactAdapter createAdapter() {
        SelectContactAdapter adapter = super.createAdapter();
        // Uses the parent adapter with the register icon hidden.
        adapter.setShowRegisterIcon(false);
        return adapter;
    }

    @Override
    protected boolean handleMessage(Message msg) {

        // Read before the switch; a missing result reads as -1, which counts as failure.
        int result = msg.getData().getInt("KEY_RESULT", -1);
        switch (msg.what) {

            case 2113:

                dismissLoadingDialog();

                if (result == 0) {
                    showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.hu_jiao_yao_qing_yi_fs);
                    runDelayedDefault();
                    sendInviteNotice(groupId, inviteNotice);
                    if (selectedIds != null) {
                        ServiceHelper.getInstance().sendGroupInvite("GroupUserSelectActivity", selectedIds, groupId, "");
                    }
                    finish();
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yao_qing_shi_bai)
                            .setOnDismissListener(new GroupUserSelectDismissListener(this));
                    runDelayedDefault();
                }
                return true;
        }
        return super.handleMessage(msg);
    }

    private void sendInviteNotice(int groupId, String inviteNotice) {
        // Runs SendGroupMessageTask on its serial executor to post the notice text to the group.
        new SendGroupMessageTask(this, groupId, inviteNotice).runOnSerialExecutor(new Void[0]);
    }


    @Override
    protected void applyContacts(List<SelectContact> contacts) {
        SelectContact tmpContact;
        long seqId = System.currentTimeMillis();
        showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.yao_qing_zhong);
        selectedIds = new ArrayList<>();
        StringBuilder nickNameSB = StringUtils.obtainBuilder();
        ArrayList<String> tempNickNames = new ArrayList<>(contacts.size());
        for (int i = 0; i < contacts.size(); i++) {
            selectedIds.add(contacts.get(i).getUserId());

            tmpContact = contacts.get(i);
            // A missing name is resolved and written back onto the contact, so the notice has a
            // name to show.
            if (tmpContact.getName() == null) {
                NameValues name = NameResolver.loadName(tmpContact.getUserId());
                tmpContact.setName(NameResolver.getDisplayName(name));
            }

            // The logged-in user is never named in the notice.
            if (tmpContact.getUserId() != LoginSession.getLastLoginUserId()) {
                nickNameSB.append(tmpContact.getName()).append(",");
            }
        }
        // Drops the trailing comma, so "Ann,Bob," becomes "Ann,Bob".
        nickNameSB.delete(nickNameSB.length() - 1, nickNameSB.length());
        // The resource string takes the joined names as its %s argument.
        inviteNotice = String.format(
                StringUtils.getStringRes(StringResources.ni_yao_qing_s_jia_rlql),
                nickNameSB.toString());
        StringUtils.recycleBuilder(nickNameSB);
        ServiceHelper.getInstance().inviteGroupMembers(seqId, groupId, selectedIds);
    }


}
