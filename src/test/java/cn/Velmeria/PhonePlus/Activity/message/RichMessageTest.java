package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.other.SelectVisterCardAct;
import cn.Velmeria.PhonePlus.Activity.other.TextAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.input_box.EMsgExtraFunctions;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

/** Job 19: rich content sent from the chat's input box (secret letters: SecretLetterTest). */
@RunWith(RobolectricTestRunner.class)
public class RichMessageTest {

    @Test
    public void contactCardOfAFriendIsSent() throws Exception {
        ChatSession.login(ChatSession.newPhone());
        ChatSession.Peer carol = new ChatSession.Peer(ChatSession.newPhone());
        Friend friend = new Friend();
        friend.setUserId(carol.userId);
        friend.setName("Carol");
        friend.setSortKey("carol");
        friend.setFriendType((short) 2);
        friend.setProductId(1);
        FriendDb.insertFriend(friend);
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);

        AppHost.click(chat.inputBox.getFunctionView(EMsgExtraFunctions.CARD, true).rootView);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectVisterCardAct.class.getName(), request.intent.getComponent().getClassName());
        SelectVisterCardAct select = Robolectric.buildActivity(SelectVisterCardAct.class, request.intent).setup().get();
        AppHost.settle(1000);
        ListView friends = ((PullToRefreshStickyHeaderListView) select.findViewById(ViewIds.friend_list)).getRefreshableView();
        ChatSession.find(friends.getAdapter().getView(0, null, friends), View::hasOnClickListeners).performClick();
        AppHost.click(select.getHeader().centerButton);
        shadowOf(chat).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppHost.settle(2000);

        List<ContentValues> rows = ChatSession.rows("TPNMessage", "media_type = 9");
        assertEquals(1, rows.size());
        JSONObject card = new JSONObject(rows.get(0).getAsString("sms_json"));
        assertEquals(carol.userId, card.getInt("uid"));
        assertEquals("Carol", card.getString("un"));
        assertEquals(1, (int) rows.get(0).getAsInteger("state"));
    }

    @Test
    public void editedPictureIsSentBackToTheChat() throws Exception {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);
        File picture = File.createTempFile("picture", ".jpg");
        Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(picture));
        MessageImageEditAct.startImageEdit(chat, 7, Uri.fromFile(picture).toString(), true);
        MessageImageEditAct edit = AppHost.open(MessageImageEditAct.class, shadowOf(chat).getNextStartedActivityForResult().intent);

        AppHost.click(edit.getHeader().rightImage);
        assertTrue(AppHost.await(edit::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(new File(shadowOf(edit).getResultIntent().getStringExtra("KEY_IMAGE_OUT_FILE_PATH")).length() > 0);
    }

    /** The picture picker ends its process when it closes: that is the media process, not the app's. */
    @Test
    public void picturePickerRunsInTheMediaProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String process = null;
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            process = info.name.endsWith(ImageSelectAct.class.getName().substring(app.getPackageName().length())) ? info.processName : process;
        }
        assertEquals(app.getPackageName() + ":media", process);
    }

    @Test
    public void textOverAHundredFortyCharactersIsSentAsAFileAndOpensInFull() {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);
        StringBuilder text = new StringBuilder();
        while (text.length() < 200) {
            text.append("a long story, ");
        }
        String full = text.toString().trim();

        ChatSession.type(chat, full);
        List<ContentValues> rows = ChatSession.rows("TPNMessage", "media_type = 8");
        assertEquals(1, rows.size());
        assertEquals(full.substring(0, 140), rows.get(0).getAsString("content"));

        View row = chat.messageList.getAdapter().getView(chat.messageList.getAdapter().getCount() - 1, null, chat.messageList);
        row.findViewById(ViewIds.right_content_container).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(TextAct.class.getName(), next.getComponent().getClassName());
        TextAct textAct = Robolectric.buildActivity(TextAct.class, next).setup().get();
        AppHost.settle(1000);
        assertEquals(full, ((TextView) textAct.findViewById(ViewIds.detail_txt)).getText().toString().trim());
    }

    /** Picking a place needs the map SDK's location fix, which no device gives here: the picker opens. */
    @Test
    public void locationItemOpensThePlacePicker() {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);

        AppHost.click(chat.inputBox.getFunctionView(EMsgExtraFunctions.LOCATION, true).rootView);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(LocationAct.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(104, request.requestCode);
        assertTrue(request.intent.getBooleanExtra("KEY_IS_SEND", false));
        LocationAct picker = Robolectric.buildActivity(LocationAct.class, request.intent).setup().get();
        AppHost.settle(500);
        assertFalse(picker.isFinishing());
    }
}
