/*
 * Popup handler that switches the gold detail asset type, retitles the screen and reloads the
 * list.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.OnFilterSelectListener;
import cn.Velmeria.PhonePlus.custom_view.OptionPopupWindow;

class GoldDetailTypeSelectListener
    implements OnFilterSelectListener
{

    final GoldDetailAct activity;

    GoldDetailTypeSelectListener(GoldDetailAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(OptionPopupWindow popup, int position)
    {
        // position indexes assetTypeIds and must be within its bounds.
        activity.assetType = activity.assetTypeIds[position];
        activity.titleBar.titleText.setText(activity.getString(StringResources.ming_xi_s, new Object[] {
            popup.getItem(position)
        }));
        if (activity.records != null)
        {
            // Records are cleared so the reload starts from an empty list.
            activity.records.clear();
        }
        // setRefreshing starts the reload.
        activity.listView.setRefreshing();
    }
}
