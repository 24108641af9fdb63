/*
 * Operations menu for an ordinary group member, offering only a quit-group entry. showQuitConfirm
 * asks for confirmation and hands the group id to ConfirmQuitListener. handleMessage reacts to the
 * two ids registered in onCreate. When 2114 reports success, quitGroup queues a QuitGroupCallback
 * and a success prompt finishes the screen when it is dismissed. When 2113 arrives, the screen
 * closes at once.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.adapter.ShareOptionAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.ShareOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员功能
 */
public class GroupMemberOperationAct extends BaseGroupOperationAct
{
    private List<ShareOption> menuItems;
    private ShareOptionAdapter adapter;

    @Override
    protected boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2113:
                onGroupRemoved();
                break;
            case 2114:
                dismissLoadingDialog();
                // Result 0 is treated as a successful quit; any other value shows the failure
                // prompt.
                int result = msg.getData().getInt("KEY_RESULT");
                if (result == 0)
                {
                    int groupId;
                    // Any exception while reading the id, queuing the quit or showing the prompt
                    // is only printed, so no success prompt appears.
                    try
                    {
                        groupId = msg.getData().getInt("KEY_GROUP_ID");
                        quitGroup(groupId);
                        showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.ni_yi_jin_cheng_gtcgq).setOnDismissListener(new DismissFinishListener(this));
                        postDelayedMessage(2000);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.tui_chu_shi_bai);
                    postDelayedMessage(2000);
                }
                break;
            default:
                break;
        }

        // Both handled and unhandled messages go on to the base class.
        return super.handleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers 2114 and 2113, the two ids handled above.
        registerNotifications(2114, 2113);
    }

    @Override
    protected void initMenuItems()
    {
        menuItems = new ArrayList<ShareOption>();

        ShareOption item;
        // The only menu entry; its click goes to ExitGroupClickListener with this activity.
        item = new ShareOption(DrawableResources.ic_space_exit_group_selector, StringResources.tui_chu_qun, new ExitGroupClickListener(this), true, false);
        menuItems.add(item);

        adapter = new ShareOptionAdapter(this, menuItems, 3);
        shareOptionGrid.setAdapter(adapter);
    }

    /**
     * 群成员变动后关闭弹窗
     */
    private void onGroupRemoved()
    {
        // Only finishes the screen; nothing else is cleaned up.
        finish();
    }

    /***
     * 显示退出群的确认框
     */
    void showQuitConfirm(final int groupId)
    {
        // Not cancelable, so only the confirm or cancel button closes it; cancel has no listener
        // and just dismisses.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(StringResources.ti_shi));
        dialog.setMessage(getString(StringResources.shi_fuo_tui_chu_gq));
        dialog.setPositiveButton(StringResources.que_ding, new ConfirmQuitListener(this, groupId));
        dialog.setNegativeButton(StringResources.qu_xiao, null);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 退出群
     *
     * @param groupId 群ID
     */
    private void quitGroup(int groupId)
    {
        // The quit runs through the ThreadPoolManager, not on the calling thread.
        ThreadPoolManager.getInstance().submitTask(new QuitGroupCallback(this, this, groupId));
    }
}
