package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.adapter.MenuItemAdapter;
import cn.Velmeria.PhonePlus.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客功能
 */
public class GroupVisitorOperationAct extends BaseGroupOperationAct
{
    private List<MenuItem> menuItems;

    private MenuItemAdapter adapter;

    @Override
    protected void initTouchLayout()
    {
        // Visitors get no actions. The grid is still given an adapter, built on an empty list.
        menuItems = new ArrayList<MenuItem>();
        adapter = new MenuItemAdapter(this, menuItems, 3);
        shareOptionGrid.setAdapter(adapter);
    }
}
