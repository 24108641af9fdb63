/*
 * Shows the user's group chats: it sets the layout, titles the header and turns the center button
 * into an add icon whose clicks go to CreateGroupMessageClickListener.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;

/**
 * 我的群聊
 */
public final class MineGroupAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_mine_group_meeting);
        initTitleBar();
    }

    private void initTitleBar() {
        ItemViewHolder header = getHeader();
        header.titleText.setText(StringResources.wo_de_qun_liao);
        header.centerButton.setVisibility(View.VISIBLE);
        // Arguments are left, top, right and bottom drawables, with 0 meaning none, so the add
        // icon sits to the right of the text.
        header.centerButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources.btn_add, 0);
        header.centerButton.setOnClickListener(new CreateGroupMessageClickListener(this));
    }

    //=========== Navigation Methods ========== //
    public static void start(Context context) {
        context.startActivity(new Intent(context, MineGroupAct.class));
    }
}
