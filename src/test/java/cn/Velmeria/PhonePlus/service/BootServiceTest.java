package cn.Velmeria.PhonePlus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.Velmeria.PhonePlus.Activity.call.CalllandAct;
import cn.Velmeria.PhonePlus.Activity.call.MeetingRecordActivity;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.call.SignedInUser;
import cn.Velmeria.PhonePlus.Activity.chatroom.MeetingActivity;
import cn.Velmeria.PhonePlus.Activity.chatroom.PhoneMeetingReceiveAct;
import cn.Velmeria.PhonePlus.Activity.other.HandleApiCalls;
import cn.Velmeria.PhonePlus.Activity.other.MainAct;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

/** What BootService opens for the starts it gets from notifications, shortcuts and the engine. */
@RunWith(RobolectricTestRunner.class)
public class BootServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The start of BootService among the services started so far. */
    private Intent bootStart() {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(BootService.class.getName())) {
                return next;
            }
        }
        return null;
    }

    private void boot(Intent intent) {
        Robolectric.buildService(BootService.class, intent).create().startCommand(0, 1);
    }

    /** The last activity started of the given class; others started meanwhile are passed over. */
    private Intent started(Class<?> cls) {
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(cls.getName())) {
                found = next;
            }
        }
        assertNotNull(found);
        return found;
    }

    /** Job 12: a missed-call reminder offers to call the number back. */
    @Test
    public void missedCallReminderCallsTheNumberBack() {
        SignedInUser.signIn();
        Robolectric.buildActivity(TabHostAct.class).setup();
        long time = System.currentTimeMillis();
        boot(new Intent(app, BootService.class).setAction("cn.Velmeria.PhonePlus.action.BOOT")
                .putExtra("KEY_TYPE", 3).putExtra("KEY_NUMBER", "13800000000").putExtra("KEY_TIME", time));
        Intent next = started(HandleApiCalls.class);

        HandleApiCalls reminder = Robolectric.buildActivity(HandleApiCalls.class, next).setup().get();
        AppHost.settle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13800000000 called you at " + TimeUtils.formatDateTimeFull(time).trim() + " but you did not answer", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppHost.settle(100);
        Intent call = started(CalllandAct.class);
        assertEquals("13800000000", call.getStringExtra("KEY_PHONE_NUMBER"));
    }

    @Test
    public void shortcutBeforeAnyLoginOpensTheLauncher() {
        AppHost.bindServices();
        boot(new Intent(app, BootService.class).setAction("cn.Velmeria.PhonePlus.action.SHORTCUT_LAUNCHE")
                .putExtra("KEY_NUMBER", "13800000000"));
        started(MainAct.class);
    }

    /** Job 17: a meeting invite is answered and the meeting opens. */
    @Test
    public void meetingInviteIsAnsweredIntoTheMeeting() {
        SignedInUser.signIn();
        Robolectric.buildActivity(TabHostAct.class).setup();
        // As the group notice of an invite to a phone meeting (group type 2) starts it.
        BootService.startUserChatroomInvite(100500, "Li Lei", 7, 1001, "Weekly", 2);
        boot(bootStart());
        Intent next = started(PhoneMeetingReceiveAct.class);

        PhoneMeetingReceiveAct invite = Robolectric.buildActivity(PhoneMeetingReceiveAct.class, next).setup().get();
        assertEquals("Weekly", ((TextView) invite.findViewById(ViewIds.meeting_theme)).getText().toString());
        invite.findViewById(ViewIds.receive).performClick();
        Intent meeting = started(MeetingActivity.class);
        assertEquals(1001, meeting.getIntExtra("KEY_GROUP_ID", 0));
        assertEquals(7, meeting.getIntExtra("KEY_ROOM_ID", 0));
        assertTrue(invite.isFinishing());
    }

    /** Job 17: a declined meeting invite is logged, and the call tab opens it as a past meeting. */
    @Test
    public void declinedMeetingInviteIsLogged() {
        SignedInUser.signIn();
        Robolectric.buildActivity(TabHostAct.class).setup();
        BootService.startUserChatroomInvite(100500, "Li Lei", 7, 1001, "Weekly", 2);
        boot(bootStart());
        PhoneMeetingReceiveAct invite = Robolectric.buildActivity(PhoneMeetingReceiveAct.class, started(PhoneMeetingReceiveAct.class)).setup().get();
        AppHost.click(invite.findViewById(ViewIds.hang_up));
        assertTrue(invite.isFinishing());

        Intent next = SignedInUser.openCallRecord(MeetingRecordActivity.class);
        MeetingRecordActivity record = Robolectric.buildActivity(MeetingRecordActivity.class, next).setup().get();
        assertEquals("Weekly", ((TextView) record.findViewById(ViewIds.theme_text)).getText().toString());
    }

    @Test
    public void ownMeetingInviteIsIgnored() {
        int me = SignedInUser.signIn();
        Robolectric.buildActivity(TabHostAct.class).setup();
        BootService.startUserChatroomInvite(me, "Me", 7, 1001, "Weekly", 2);
        boot(bootStart());
        assertNull(SignedInUser.nextStarted(PhoneMeetingReceiveAct.class));
    }
}
