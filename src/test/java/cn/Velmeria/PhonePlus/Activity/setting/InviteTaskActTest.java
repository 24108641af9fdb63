package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.LoggedInTest;
import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity2;
import cn.Velmeria.PhonePlus.AppHost;

@RunWith(RobolectricTestRunner.class)
public class InviteTaskActTest extends LoggedInTest {

    /** Job 36: the invite task opens the share screen; WeChat, not installed here, is named so. */
    @Test
    public void sharingTheInviteToWeChatSaysItIsNotInstalled() {
        InviteTaskAct task = open(InviteTaskAct.class, new Intent().putExtra("KEY_TASK_ID", 0));
        task.findViewById(ViewIds.task_detail_button).performClick();
        Intent next = shadowOf(task).getNextStartedActivity();
        assertEquals(WXEntryActivity2.class.getName(), next.getComponent().getClassName());

        WXEntryActivity2 share = open(WXEntryActivity2.class, next);
        AppHost.click(option(share, "WeChat friends"));
        AppHost.settle(500);

        assertEquals("WeChat is not installed",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Job 36: inviting by SMS opens the phone contacts. */
    @Test
    public void invitingBySmsOpensThePhoneContacts() {
        InviteFriendsAct invite = open(InviteFriendsAct.class, null);
        AppHost.click(option(invite, "SMS"));

        Intent next = shadowOf(invite).getNextStartedActivity();
        assertEquals(PhoneContactAct.class.getName(), next.getComponent().getClassName());
    }

    /** The icon of the share option with the given title. */
    static View option(android.app.Activity activity, String title) {
        return ((View) find(activity, title).getParent()).findViewById(ViewIds.option_image);
    }
}
