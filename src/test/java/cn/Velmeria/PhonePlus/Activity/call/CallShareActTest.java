package cn.Velmeria.PhonePlus.Activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;

/** Job 14: share the free-call promo; WeChat is not installed here. */
@RunWith(RobolectricTestRunner.class)
public class CallShareActTest {

    @Test
    public void sharingToWechatFriendsAsksToInstallWechat() {
        SignedInUser.signIn();
        CallShareAct share = Robolectric.buildActivity(CallShareAct.class).setup().get();
        GridView grid = (GridView) share.findViewById(ViewIds.share_option_grid);
        assertEquals(5, grid.getAdapter().getCount());

        View wechatFriends = grid.getChildAt(0).findViewById(ViewIds.option_image);
        // An icon a user can see and tap, not a dot.
        assertTrue(wechatFriends.getHeight() >= 24 * share.getResources().getDisplayMetrics().density);
        AppHost.click(wechatFriends);
        AppHost.settle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(share.getString(StringResources.ni_wei_an_zhuang_wei_xin), shadowOf(dialog).getMessage().toString());
    }
}
