/*
 * Lets the user pick friends to start a chat: one pick opens a one-to-one message screen, and two
 * or more ask ServiceHelper to create a group named after the user and the picks. The create
 * result comes back as message 2111 in handleMessage. On success it moves the default background
 * image to the group's background path, queues a GroupAvatarCallback, and opens the group chat. On
 * failure it shows a failure prompt. groupName is set in onFriendsSelected and read again in
 * handleMessage, so it must survive until the 2111 reply arrives.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.friends.SelectFriendsAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class GroupChatSelectAct extends SelectFriendsAct
{
    /**
     * Built in onFriendsSelected and passed to GroupMessageDetailAct once the group exists.
     */
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subscribes to 2111, the only id handleMessage acts on here.
        registerMessageIds(2111);
        titleBar.titleText.setText(StringResources.fa_qi_liao_tian);
        // Stays disabled until onSelectedCountChanged reports at least one selection.
        titleBar.rightButton.setEnabled(false);
    }

    @Override
    protected void onFriendsSelected(ArrayList<SelectFriend> selectedList)
    {
        // A null selection does nothing and leaves the screen open.
        if (selectedList == null)
        {
            return;
        }

        int selectedSize = selectedList.size();
        // Exactly one pick skips group creation, and finish() removes this picker from the back
        // stack.
        if (selectedSize == 1)
        {
            SingleMessageDetailAct.start(getAppContext(), selectedList.get(0).getUserId());
            finish();
            return;
        }

        // The progress prompt is dismissed in handleMessage when the 2111 reply arrives.
        showLoadingDialogAfter(PromptDialog.ICON_PROGRESS, StringResources.chuang_jiang_zhong, 500);

        // 创建群
        int channelId = 0;
        // If the data service call throws RemoteException, channelId stays 0 and creation still
        // goes ahead.
        try
        {
            channelId = ServiceHelper.getInstance().getDataService().getType();
        }
        catch (RemoteException e)
        {
            // 获取失败时保持为 0
        }

        // "100" read in base 2 is 4, and toString() gives "4", so rights ends up as 4.
        BigInteger bigInteger = new BigInteger("100", 2);
        int rights = Integer.parseInt(bigInteger.toString());

        // 群名
        int userId = LoginSession.getInstance().getMasterInfo().getUserId();
        String userName = UserDetailManager.getInstance().getUserDetail(userId).getName();

        // Tracks whether the name was cut, so the full builder text is used only when it never
        // grew past 12 characters.
        boolean isOver = false;
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(userName);
        nameBuilder.append(',');
        // Each friend's name is added before the length check, and every name except the last is
        // followed by a comma; the loop stops at the first overflow.
        for (int i = 0; i < selectedSize; i++)
        {
            if (i != selectedSize - 1)
            {
                nameBuilder.append(selectedList.get(i).getName());
                nameBuilder.append(',');
            }
            else
            {
                nameBuilder.append(selectedList.get(i).getName());
            }

            // Example: "Amy," then "Bob," gives "Amy,Bob," (8 characters); adding "Carl" gives
            // length 13, and charAt(11) is 'l', so the name is "Amy,Bob,Carl...". If index 11 were
            // a comma, the cut would be at 11 so the name does not end in a comma before "...".
            if (nameBuilder.length() > 12)
            {
                if (nameBuilder.charAt(11) != ',')
                {
                    groupName = nameBuilder.substring(0, 12);
                }
                else
                {
                    groupName = nameBuilder.substring(0, 11);
                }

                groupName += "...";
                isOver = true;
                break;
            }
        }

        if (!isOver)
        {
            groupName = nameBuilder.toString();
        }

        // Every picked friend becomes a member, even when their name was cut from groupName.
        List<Integer> memberIds = new ArrayList<>();
        for (SelectFriend selectFriend : selectedList)
        {
            memberIds.add(selectFriend.getUserId());
        }
        // The empty string, 0 and null are passed as they are; the outcome arrives later as
        // message 2111.
        ServiceHelper.getInstance().createGroup(userName, groupName, channelId, "", rights, 0, null, memberIds);
    }

    @Override
    protected boolean handleMessage(Message msg)
    {
        Bundle data = msg.getData();
        // A result of 0 counts as success.
        int result = data.getInt("KEY_RESULT");

        switch (msg.what)
        {
            case 2111:
                dismissLoadingDialog();
                if (result == 0)
                {
                    int groupId = data.getInt("KEY_GROUP_ID");

                    // 将默认背景图移动至该群的背景路径
                    moveAvatarToGroup(groupId);

                    // Uses the groupName saved from onFriendsSelected.
                    GroupMessageDetailAct.start(this, groupId, groupName);
                    finish();
                }
                else
                {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.chuang_jiang_shi_bai);
                    // Closing the failure prompt also finishes this screen.
                    getLoadingDialog().setOnDismissListener(new FinishOnDismissListener(this));
                    runDelayedDefault();
                }
                break;
            default:
                break;
        }
        // Every message, handled or not, is passed on, and the base class's return value is used.
        return super.handleMessage(msg);
    }

    private void moveAvatarToGroup(int groupId)
    {
        String tmpPath = SdCardManager.getImagePath(ImageDownloader.Scheme.ASSETS.wrap("background/default_bg.jpg"));
        File defaultAvatar = new File(tmpPath);
        String targetPath = SdCardManager.getGroupBgPath(groupId);
        File targetFile = new File(targetPath);
        // renameTo moves the file rather than copying it, so a later group finds nothing at
        // tmpPath if the move succeeded.
        defaultAvatar.renameTo(targetFile);

        ThreadPoolManager.getInstance().submitTask(new GroupAvatarCallback(this, groupId));
    }

    @Override
    public void onSelectedCountChanged(int selectedCount)
    {
        super.onSelectedCountChanged(selectedCount);
        // With nothing picked, the confirm button is disabled and shows the plain label; otherwise
        // it shows the count, e.g. 3 picks gives the count-formatted label with 3.
        if (selectedCount == 0)
        {
            titleBar.rightButton.setEnabled(false);
            titleBar.rightButton.setText(StringResources.wan_cheng);
        }
        else
        {
            titleBar.rightButton.setEnabled(true);
            titleBar.rightButton.setText(getString(StringResources.wan_cheng_ge_shu, selectedCount));
        }
    }

    /**
     * Returns false, so this picker reports that select-all is not offered.
     */
    protected boolean canSelectAll()
    {
        return false;
    }

    public static void start(Context context)
    {
        Intent intent = new Intent(context, GroupChatSelectAct.class);
        context.startActivity(intent);
    }
}
