package cn.Velmeria.PhonePlus.Activity.group;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;

import cn.Velmeria.PhonePlus.Activity.DrawableRes;
import cn.Velmeria.PhonePlus.Activity.StringRes;
import cn.Velmeria.PhonePlus.adapter.MenuItemAdapter;
import cn.Velmeria.PhonePlus.custom_view.HintDialog;
import cn.Velmeria.PhonePlus.model.MenuItem;
import cn.Velmeria.PhonePlus.service.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员功能
 */
public class GroupMemberOperationAct extends BaseGroupOperationAct
{
    private List<MenuItem> menuItems;
    private MenuItemAdapter adapter;

    @Override
    protected boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Every message, handled here or not, is also passed to super.
            case 2113:
                onGroupRemoved();
                break;
            case 2114:
                dismissLoadingDialog();
                // On success, quitGroup runs and a success hint is shown; dismissing it finishes
                // the screen. Any exception on this path is only logged, and the screen stays
                // open.
                int result = msg.getData().getInt("KEY_RESULT");
                if (result == 0)
                {
                    int groupId;
                    try
                    {
                        groupId = msg.getData().getInt("KEY_GROUP_ID");
                        quitGroup(groupId);
                        showLoadingDialogNow(HintDialog.SUCCESS, StringRes.ni_yi_jin_cheng_gtcgq).setOnDismissListener(new DismissFinishListener(this));
                        postDelayedMessage(2000);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // The failure hint has no dismiss listener, so the screen stays open after it.
                    showLoadingDialogNow(HintDialog.FAILURE, StringRes.tui_chu_shi_bai);
                    postDelayedMessage(2000);
                }
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both ids must be registered here, or handleMessage never receives them.
        registerNotifications(2114, 2113);
    }

    @Override
    protected void initTouchLayout()
    {
        menuItems = new ArrayList<MenuItem>();

        MenuItem item;
        // Members get a single menu entry, for leaving the group.
        item = new MenuItem(DrawableRes.ic_space_exit_group_selector, StringRes.tui_chu_qun, new ExitGroupClickListener(this), true, false);
        menuItems.add(item);

        adapter = new MenuItemAdapter(this, menuItems, 3);
        shareOptionGrid.setAdapter(adapter);
    }

    /***
     * 显示退出群的确认框
     */
    private void showQuitConfirm(final int groupId)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(StringRes.ti_shi));
        dialog.setMessage(getString(StringRes.shi_fuo_tui_chu_gq));
        dialog.setPositiveButton(StringRes.que_ding, new ConfirmQuitListener(this, groupId));
        dialog.setNegativeButton(StringRes.qu_xiao, null);
        // Not cancelable, so only the confirm or cancel button closes it. Cancel has no listener
        // and only dismisses.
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
        // The quit runs through the TaskExecutor, not on the calling thread.
        TaskExecutor.getInstance().execute(new QuitGroupCallback(this, this, groupId));
    }
}
