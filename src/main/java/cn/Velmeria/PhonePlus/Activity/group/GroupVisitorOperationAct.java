/*
 * Gives visitors an operations grid bound to an adapter over an empty list, so no actions are
 * shown.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.adapter.ShareOptionAdapter;
import cn.Velmeria.PhonePlus.model.ShareOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客功能
 */
public class GroupVisitorOperationAct extends BaseGroupOperationAct
{
    private List<ShareOption> menuItems;

    private ShareOptionAdapter adapter;

    @Override
    protected void initMenuItems()
    {
        menuItems = new ArrayList<ShareOption>();
        adapter = new ShareOptionAdapter(this, menuItems, 3);
        shareOptionGrid.setAdapter(adapter);
    }
}
