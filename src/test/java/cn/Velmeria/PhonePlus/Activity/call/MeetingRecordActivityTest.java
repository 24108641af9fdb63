package cn.Velmeria.PhonePlus.Activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.ixtetor.jni.PCPJNIInterface;

import org.json.JSONObject;

import java.util.Collections;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.Activity.chatroom.CallLogHelper;
import cn.Velmeria.PhonePlus.Activity.other.EditTextActivity;
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;

/** Job 16: open a past meeting from the call tab, rename it, end it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRecordActivityTest {

    /** A user signed in with one past meeting, "Weekly", held with a friend; as the meeting screen logs a meeting when it is left. */
    private static void signedInWithAPastMeeting() {
        int me = SignedInUser.signIn();
        InviteContact friend = new InviteContact();
        friend.setUserId(100500);
        friend.setName("Li Lei");
        CallLogHelper.saveCallLog(1001, me, 0, "Weekly", 2, 300, Collections.singletonList(friend));
    }

    @Test
    public void pastMeetingIsRenamed() {
        signedInWithAPastMeeting();

        Intent next = SignedInUser.openCallRecord(MeetingRecordActivity.class);

        MeetingRecordActivity record = Robolectric.buildActivity(MeetingRecordActivity.class, next).setup().get();
        TextView theme = (TextView) record.findViewById(ViewIds.theme_text);
        assertEquals("Weekly", theme.getText().toString());
        SignedInUser.awaitTrue(() -> record.members != null && record.members.size() == 2);

        theme.performClick();
        Intent edit = shadowOf(record).getNextStartedActivityForResult().intent;
        shadowOf(record).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("edited_value", "Monthly"));
        AppHost.settle(500);
        assertEquals("Monthly", theme.getText().toString());
        CallLog stored = CallLogDao.readAllCallLogs(CallLogDao.queryCallLogSummaries()).get(0);
        assertEquals("Monthly", stored.getName());

        // The meeting is over: its chat button says so and starts a chat with its members.
        View chat = record.findViewById(ViewIds.btn_msg);
        assertNotNull(AppHost.find(chat, v -> v instanceof TextView && record.getString(StringResources.fa_qi_liao_tian).equals(((TextView) v).getText().toString())));
        AppHost.click(chat);
        assertEquals(ToMessageActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    /** The new title typed in the editor is taken with the keyboard's done key, as with the header's button. */
    @Test
    public void newTitleIsDoneFromTheKeyboard() {
        signedInWithAPastMeeting();
        MeetingRecordActivity record = Robolectric.buildActivity(MeetingRecordActivity.class,
                SignedInUser.openCallRecord(MeetingRecordActivity.class)).setup().get();
        AppHost.click(record.findViewById(ViewIds.theme_text));
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class,
                shadowOf(record).getNextStartedActivityForResult().intent).setup().get();
        EditText field = (EditText) editor.findViewById(ViewIds.editText);
        field.setText("Monthly");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(editor.isFinishing());
        assertEquals("Monthly", shadowOf(editor).getResultIntent().getStringExtra("edited_value"));
    }

    /** A member's record of a running meeting offers to join it until the host ends the meeting. */
    @Test
    public void meetingTheHostEndsIsNoLongerOfferedToJoin() throws Exception {
        int me = SignedInUser.signIn();
        ChatSession.Peer host = new ChatSession.Peer(ChatSession.newPhone());
        // The host starts a meeting with this user, as NewMeetingAct and the meeting screen ask the engine.
        int group = host.createGroup("Weekly", me);
        PCPJNIInterface.request("createChatRoom", new JSONObject().put("_userID", host.userId).put("_chatRoomName", "Weekly")
                .put("_password", "").put("_userName", "Host").put("_reserved", new JSONObject().put("gid", group).toString()).toString());
        InviteContact member = new InviteContact();
        member.setUserId(host.userId);
        member.setName("Host");
        // As the meeting screen logs the meeting this user left while it runs on.
        CallLogHelper.saveCallLog(group, host.userId, group, "Weekly", 0, 60, Collections.singletonList(member));
        MeetingRecordActivity record = Robolectric.buildActivity(MeetingRecordActivity.class,
                SignedInUser.openCallRecord(MeetingRecordActivity.class)).setup().get();
        TextView call = (TextView) AppHost.find(record.findViewById(ViewIds.btn_call), v -> v instanceof TextView);
        assertEquals(record.getString(StringResources.jia_ru_hui_yi), call.getText().toString());

        // The host ends it, as MeetingRecordActivity's End does (ChatRoomApi.closeChatRoom).
        PCPJNIInterface.request("CloseChatroom", new JSONObject().put("_userID", host.userId).put("_roomID", group)
                .put("_jsonData", "").toString());
        SignedInUser.awaitTrue(() -> record.getString(StringResources.fa_qi_hui_yi).equals(call.getText().toString()));
    }

    /** The host ends, from its record, a meeting left running: the record then offers a new one, and is kept as ended. */
    @Test
    public void hostEndsTheMeetingFromItsRecord() throws Exception {
        int me = SignedInUser.signIn();
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        // This user's meeting with the friend, as NewMeetingAct and the meeting screen ask the engine; left, it runs on.
        int group = GroupSession.createGroup("Weekly", friend.userId).getGroupId();
        // The create screen finished with the group made, and is gone.
        AppHost.closeScreens();
        PCPJNIInterface.request("createChatRoom", new JSONObject().put("_userID", me).put("_chatRoomName", "Weekly")
                .put("_password", "").put("_userName", "Me").put("_reserved", new JSONObject().put("gid", group).toString()).toString());
        PCPJNIInterface.request("exitChatRoom", new JSONObject().put("_userID", me).toString());
        InviteContact member = new InviteContact();
        member.setUserId(friend.userId);
        member.setName("Li Lei");
        CallLogHelper.saveCallLog(group, me, group, "Weekly", -1, 0, Collections.singletonList(member));
        MeetingRecordActivity record = Robolectric.buildActivity(MeetingRecordActivity.class,
                SignedInUser.openCallRecord(MeetingRecordActivity.class)).setup().get();
        View end = record.findViewById(ViewIds.btn_msg);
        assertNotNull(AppHost.find(end, v -> v instanceof TextView && record.getString(StringResources.jie_shu_hui_yi).equals(((TextView) v).getText().toString())));

        AppHost.click(end);
        AppHost.settle(100);
        AppHost.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TextView call = (TextView) AppHost.find(record.findViewById(ViewIds.btn_call), v -> v instanceof TextView);
        SignedInUser.awaitTrue(() -> record.getString(StringResources.fa_qi_hui_yi).equals(call.getText().toString()));
        assertFalse(CallLogDao.readAllCallLogs(CallLogDao.queryCallLogSummaries()).get(0).meetingIsRunning());
    }
}
