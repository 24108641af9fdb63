package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.call.SignedInUser;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.Activity.other.MyHoneyTest;
import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity;
import cn.Velmeria.PhonePlus.Activity.setting.MyAccountActTest;
import cn.Velmeria.PhonePlus.AppHost;

/** Job 13: random voice chat. */
@RunWith(RobolectricTestRunner.class)
public class RandomChatActTest {
    private RandomChatAct act;

    @Before
    public void setUp() {
        SignedInUser.signIn();
        act = AppHost.open(RandomChatAct.class, new Intent(RuntimeEnvironment.getApplication(), RandomChatAct.class));
        AppHost.settle(500);
    }

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    @Test
    public void pickingASexStartsMatching() {
        act.findViewById(ViewIds.woman_select).performClick();
        act.findViewById(ViewIds.start_random_chat).performClick();
        AppHost.settle(1000);

        Fragment match = act.getSupportFragmentManager().findFragmentByTag("matchFragment");
        assertTrue(match.isVisible());
        assertTrue(match.getView().findViewById(ViewIds.matching).isShown());
        assertEquals(act.getString(StringResources.ting_zhi_pi_pei),
                ((TextView) match.getView().findViewById(ViewIds.match_btn)).getText().toString());
    }

    /** Job 13: another user enters while this one waits; both are paired, and this one waits for the call. */
    @Test
    public void twoUsersWhoEnterAreMatched() {
        AppHost.click(act.findViewById(ViewIds.woman_select));
        AppHost.click(act.findViewById(ViewIds.start_random_chat));
        AppHost.settle(1000);
        View match = act.getSupportFragmentManager().findFragmentByTag("matchFragment").getView();
        assertTrue(match.findViewById(ViewIds.return_back).isEnabled());

        new ChatSession.Peer(ChatSession.newPhone()).enterRandom();

        assertTrue(AppHost.await(() -> !match.findViewById(ViewIds.return_back).isEnabled(), 5000));
        assertTrue(match.findViewById(ViewIds.matching).isShown());
    }

    /** Job 13 as a user starts it: the tasks page's chat task opens random chat. */
    @Test
    public void theTasksPageChatTaskOpensRandomChat() {
        WXEntryActivity tasks = MyHoneyTest.tasksPage();
        AppHost.click(MyHoneyTest.taskRow(tasks, "Chat with a stranger", ViewIds.task_btn).findViewById(ViewIds.task_btn));
        assertEquals(RandomChatAct.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        AppHost.closeScreens();
    }

    /** Job 13: this user is matched with one who waits, calls them, and they talk; when the other hangs up, the chat screen leaves. */
    @Test
    public void theChatEndsWhenThePairsCallEnds() {
        AppHost.click(act.findViewById(ViewIds.woman_select));
        AppHost.click(act.findViewById(ViewIds.start_random_chat));
        AppHost.settle(1000);
        // Stopped, so that the other user is the one waiting; then matching again pairs them, and this user calls.
        View matchButton = act.getSupportFragmentManager().findFragmentByTag("matchFragment").getView().findViewById(ViewIds.match_btn);
        AppHost.click(matchButton);
        ChatSession.Peer other = new ChatSession.Peer(ChatSession.newPhone());
        other.enterRandom();
        AppHost.click(matchButton);
        ChatSession.await(() -> other.callEvents.contains("onCallIn"));
        other.calls.callAnswer();
        Fragment chat = act.getFragment(2);
        ChatSession.await(() -> chat.isAdded() && chat.isVisible());
        // The stranger's name and the call's time show; the proximity mask is hidden.
        for (int id : new int[]{ViewIds.name, ViewIds.time}) {
            View shown = chat.getView().findViewById(id);
            assertTrue(shown.isShown() && shown.getHeight() > 0 && shown.getGlobalVisibleRect(new Rect()));
        }
        assertFalse(chat.getView().findViewById(ViewIds.call_mask).isShown());

        other.calls.callHangUp();
        ChatSession.await(() -> !chat.isVisible() && act.getSupportFragmentManager().findFragmentByTag("matchFragment").isVisible());
    }

    @Test
    public void matchingNeedsASex() {
        act.findViewById(ViewIds.start_random_chat).performClick();
        AppHost.settle(100);
        assertEquals(act.getString(StringResources.qing_xuan_ze_xing_bie), ShadowToast.getTextOfLatestToast());
        assertNull(act.getSupportFragmentManager().findFragmentByTag("matchFragment"));
    }

    /** The person matched is reported from the chat screen; the server takes the report. */
    @Test
    public void theMatchedPersonIsReported() {
        int matched = new ChatSession.Peer(ChatSession.newPhone()).userId;
        act.switchFragment(act.getFragment(0), act.getFragment(2), false, matched, false);
        AppHost.settle(500);
        AppHost.click(act.getFragment(2).getView().findViewById(ViewIds.report));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatSession.await(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.frg_prompt_dialog_text) != null
                && act.getString(StringResources.ju_bao_cheng_gong).equals(MyAccountActTest.prompt()));
    }
}
