/*
 * Operations menu for the group owner, offering a single group-settings entry. The screen finishes
 * when 2113 or 2117 arrives. 2112 is registered in onCreate but not handled here, so it only
 * reaches the base class.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.os.Bundle;
import android.os.Message;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.adapter.ShareOptionAdapter;
import cn.Velmeria.PhonePlus.model.ShareOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 群主功能
 */
public class GroupOwnerOperationAct extends BaseGroupOperationAct
{
    private List<ShareOption> menuItems;
    private ShareOptionAdapter adapter;

    @Override
    protected boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2113:
                finish();
                break;
            case 2117:
                finish();
                break;
            default:
                break;
        }
        // Every message, including 2112, is passed to the base class after the switch.
        return super.handleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 2112 has no case in handleMessage above.
        registerNotifications(2112, 2117, 2113);
    }

    @Override
    protected void initMenuItems()
    {
        menuItems = new ArrayList<ShareOption>();

        ShareOption item;
        // The single entry's click goes to GroupSettingClickListener with this activity.
        item = new ShareOption(DrawableResources.ic_space_group_setting_selector, StringResources.qun_she_zhi, new GroupSettingClickListener(this), true, false);
        menuItems.add(item);

        adapter = new ShareOptionAdapter(this, menuItems, 3);
        shareOptionGrid.setAdapter(adapter);
    }
}
