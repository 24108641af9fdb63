package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.view.MotionEvent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.other.FaceDownloadAct;
import cn.Velmeria.PhonePlus.Activity.other.FaceListAct;
import cn.Velmeria.PhonePlus.Activity.other.SelectVisterCardAct;
import cn.Velmeria.PhonePlus.Activity.other.TextAct;
import cn.Velmeria.PhonePlus.Activity.other.VideoRecordAct;
import cn.Velmeria.PhonePlus.Activity.media.PicturePreviewerAct;
import cn.Velmeria.PhonePlus.Activity.media.album.AlbumActivity;
import cn.Velmeria.PhonePlus.Activity.message.gif.GifGalleryAct;
import cn.Velmeria.PhonePlus.Activity.message.gif.GifPreviewAct;
import cn.Velmeria.PhonePlus.Activity.message.gif.GifSendAct;
import cn.Velmeria.PhonePlus.Activity.message.gif.GifTypeListAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.Gallery;
import cn.Velmeria.PhonePlus.custom_view.input_box.EMsgExtraFunctions;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshGridView;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

/** Job 19: rich content sent from the chat's input box (secret letters: SecretLetterTest). */
@RunWith(RobolectricTestRunner.class)
public class RichMessageTest {

    /** Opens the input box's extra panel with its button, then taps the function on it. */
    static void tapFunction(SingleMessageDetailAct chat, EMsgExtraFunctions function) {
        AppHost.click(ChatSession.shown(chat.getWindow().getDecorView(), ViewIds.extra));
        // The panel opens once the soft keyboard has had time to hide.
        AppHost.settle(600);
        AppHost.click(chat.inputBox.getFunctionView(function, true).rootView);
    }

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

        tapFunction(chat, EMsgExtraFunctions.CARD);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectVisterCardAct.class.getName(), request.intent.getComponent().getClassName());
        SelectVisterCardAct select = Robolectric.buildActivity(SelectVisterCardAct.class, request.intent).setup().get();
        AppHost.settle(1000);
        ListView friends = ((PullToRefreshStickyHeaderListView) select.findViewById(ViewIds.friend_list)).getRefreshableView();
        View[] pick = new View[1];
        ChatSession.await(() -> (pick[0] = AppHost.find(friends, v -> v.hasOnClickListeners() && AppHost.find(v, name -> name.getId() == ViewIds.friend_name) != null)) != null);
        AppHost.click(pick[0]);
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

    /** A video recorded from the chat reaches the send screen as a file (the camera is the recorder stand-in's). */
    @Test
    public void recordedVideoReachesTheSendScreen() {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);
        // The app's data directory, as a device has it: the recorder puts its temporary files under
        // it through a path relative to the device's root, here the working directory.
        File data = new File("data/data/" + chat.getPackageName());
        assertTrue(data.mkdirs());
        try {
            tapFunction(chat, EMsgExtraFunctions.VIDEO);
            VideoRecordAct record = AppHost.open(VideoRecordAct.class, shadowOf(chat).getNextStartedActivityForResult().intent);
            ChatSession.await(() -> !record.findViewById(ViewIds.video_record_prepare_progressBar).isShown());
            AppHost.click(record.findViewById(ViewIds.btn_recod_video_start));
            AppHost.settle(1000);
            AppHost.click(record.findViewById(ViewIds.btn_save_current_record));

            ShadowActivity.IntentForResult send = shadowOf(record).getNextStartedActivityForResult();
            assertEquals(VideoSendAct.class.getName(), send.intent.getComponent().getClassName());
            assertTrue(new File(send.intent.getStringExtra("KEY_VIDEO_PATH")).length() > 0);
            VideoSendAct sendAct = AppHost.open(VideoSendAct.class, send.intent);
            assertTrue(sendAct.findViewById(ViewIds.video_complete_btn).isShown());
        } finally {
            for (File dir = new File(data, "tmp"); dir != null && dir.delete(); dir = dir.getParentFile()) {
            }
        }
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

    /** The picture picker and the video recorder end their process when they close: that is the media process, not the app's. */
    @Test
    public void screensEndingTheirProcessRunInTheMediaProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> screen : new Class<?>[]{ImageSelectAct.class, VideoRecordAct.class}) {
            assertEquals(app.getPackageName() + ":media", app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0).processName);
        }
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
        // The message is stored, and the list refreshed, on a pool thread.
        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = 8").size() == 1 && chat.messageList.getAdapter().getCount() > 0);
        List<ContentValues> rows = ChatSession.rows("TPNMessage", "media_type = 8");
        assertEquals(full.substring(0, 140), rows.get(0).getAsString("content"));

        View row = chat.messageList.getAdapter().getView(chat.messageList.getAdapter().getCount() - 1, null, chat.messageList);
        row.findViewById(ViewIds.right_content_container).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(TextAct.class.getName(), next.getComponent().getClassName());
        TextAct textAct = Robolectric.buildActivity(TextAct.class, next).setup().get();
        AppHost.settle(1000);
        assertEquals(full, ((TextView) textAct.findViewById(ViewIds.detail_txt)).getText().toString().trim());
    }

    @Test
    public void heldTalkButtonRecordsAVoiceMessageAndSendsItOnRelease() {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);
        View root = chat.getWindow().getDecorView();

        // With nothing typed, the send button turns the input row to hold-to-talk.
        AppHost.click(ChatSession.shown(root, ViewIds.send));
        AppHost.settle(500);
        View talk = ChatSession.shown(root, ViewIds.press_record);
        assertTrue(talk.getHeight() > 0);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppHost.settle(2000);
        View overlay = chat.findViewById(ViewIds.press_recorder_view);
        assertTrue(overlay.isShown() && overlay.getHeight() > 0);
        assertTrue(ChatSession.shows(talk, chat.getString(StringResources.song_kai_fa_song)));

        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.settle(2000);
        assertFalse(overlay.isShown());
        assertEquals(1, ChatSession.rows("TPNMessage", "media_type = 1").size());
    }

    /** Picking a place needs the map SDK's location fix, which no device gives here: the picker opens, and leaving it with
     *  its back button ends only that screen, as the app's process lives on. */
    @Test
    public void locationItemOpensThePlacePicker() {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);

        tapFunction(chat, EMsgExtraFunctions.LOCATION);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(LocationAct.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(104, request.requestCode);
        assertTrue(request.intent.getBooleanExtra("KEY_IS_SEND", false));
        ActivityController<LocationAct> picker = Robolectric.buildActivity(LocationAct.class, request.intent).setup();
        AppHost.settle(500);
        assertFalse(picker.get().isFinishing());

        AppHost.click(picker.get().findViewById(ViewIds.sys_header_btn_left));
        assertTrue(picker.get().isFinishing());
        // The host ends the finished screen.
        picker.pause().stop().destroy();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** A received location opens on the map with its address in the map SDK's bubble, drawn from the SDK's own assets. */
    @Test
    public void receivedLocationShowsOnTheMap() {
        ChatSession.login(ChatSession.newPhone());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocationAct.class)
                .putExtra("KEY_IS_HAVE_DATA", true).putExtra("KEY_ADDRESS", "West Lake, Hangzhou")
                .putExtra("KEY_LATITUDE", 30.25).putExtra("KEY_LONGITUDE", 120.14);
        LocationAct map = AppHost.open(LocationAct.class, intent);
        AppHost.settle(1500);
        assertEquals("Location", ((TextView) map.findViewById(ViewIds.sys_header_title)).getText().toString());
        TextView address = (TextView) map.findViewById(ViewIds.snippet);
        assertTrue(address.isShown());
        assertEquals("West Lake, Hangzhou", address.getText().toString());
        assertNotNull(((View) address.getParent()).getBackground());
    }

    /** Turning the phone while the album is open keeps one album list on the screen, not two on top of each other. */
    @Test
    public void albumTurnedShowsOneList() {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Gallery.hold(picked.getPath());
        tapFunction(chat, EMsgExtraFunctions.ALBUM);
        ImageSelectAct selector = AppHost.open(ImageSelectAct.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        AppHost.settle(100);
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(selector).getNextStartedActivityForResult().intent).setup();
        ChatSession.await(() -> ChatSession.shown(album.get().getWindow().getDecorView(), ViewIds.photo_group_name) != null);

        album.recreate();
        AppHost.settle(500);
        ViewGroup lists = (ViewGroup) album.get().findViewById(ViewIds.album_container);
        assertEquals(1, lists.getChildCount());
        album.pause().stop().destroy();
    }

    /** Job 19 and 20 with two users: a picture picked from the album is uploaded, and opens on the friend's side. */
    @Test
    public void pictureSentOpensOnTheFriendsSide() throws Exception {
        String phone = ChatSession.newPhone();
        ChatSession.Peer friend = new ChatSession.Peer(phone);
        int me = ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(friend.userId);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Gallery.hold(picked.getPath());
        tapFunction(chat, EMsgExtraFunctions.ALBUM);
        ShadowActivity.IntentForResult select = shadowOf(chat).getNextStartedActivityForResult();
        ImageSelectAct selector = AppHost.open(ImageSelectAct.class, select.intent);
        AppHost.settle(100);
        ShadowActivity.IntentForResult pick = shadowOf(selector).getNextStartedActivityForResult();
        AlbumActivity album = AppHost.open(AlbumActivity.class, pick.intent);
        View[] recent = new View[1];
        ChatSession.await(() -> (recent[0] = ChatSession.shown(album.getWindow().getDecorView(), ViewIds.photo_group_name)) != null);
        AppHost.clickItem(recent[0]);
        // The picture's box is ticked in the album's grid, then OK.
        View[] box = new View[1];
        ChatSession.await(() -> (box[0] = ChatSession.shown(album.getWindow().getDecorView(), ViewIds.checkBox)) != null);
        AppHost.click(box[0]);
        AppHost.click(album.findViewById(ViewIds.check_ok));
        shadowOf(selector).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        shadowOf(chat).receiveResult(select.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        ShadowActivity.IntentForResult edit = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(106, edit.requestCode);
        shadowOf(chat).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_IMAGE_OUT_FILE_PATH", picked.getPath()));
        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = 2 AND state = 1").size() == 1);

        SingleMessageDetailAct received = tapReceived(phone, me, 2);
        Intent next = shadowOf(received).getNextStartedActivity();
        assertEquals(PicturePreviewerAct.class.getName(), next.getComponent().getClassName());
        PicturePreviewerAct preview = AppHost.open(PicturePreviewerAct.class, next);
        // The picture, fetched from the server, is shown.
        ChatSession.await(() -> AppHost.find(preview.getWindow().getDecorView(),
                v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null) != null);
    }

    /** Job 19 and 20 with two users: a voice message held and sent is uploaded, and plays on the friend's side. */
    @Test
    public void voiceMessageSentPlaysOnTheFriendsSide() {
        String phone = ChatSession.newPhone();
        ChatSession.Peer friend = new ChatSession.Peer(phone);
        int me = ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(friend.userId);
        View root = chat.getWindow().getDecorView();
        AppHost.click(ChatSession.shown(root, ViewIds.send));
        View talk = ChatSession.shown(root, ViewIds.press_record);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppHost.settle(1500);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 1, 1, 0));
        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = 1 AND state = 1").size() == 1);
        // At rest the sent voice bubble shows no download spinner.
        View[] sent = new View[1];
        ChatSession.await(() -> (sent[0] = ChatSession.shown(chat.messageList, ViewIds.right_content_container)) != null);
        assertNull(ChatSession.shown(sent[0], ViewIds.down_load_pg));

        tapReceived(phone, me, 1);
        String voicePath = ChatSession.rows("TPNMessage", "media_type = 1").get(0).getAsString("voice_file_path");
        ChatSession.await(() -> new File(voicePath).length() > 0);
    }

    /** Job 19 and 20 with two users: a recorded video is uploaded, and opens on the friend's side. */
    @Test
    public void videoSentOpensOnTheFriendsSide() throws Exception {
        String phone = ChatSession.newPhone();
        ChatSession.Peer friend = new ChatSession.Peer(phone);
        int me = ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(friend.userId);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        Files.write(video.toPath(), new byte[4096]);
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.jpg");
        Files.write(frame.toPath(), new byte[64]);

        tapFunction(chat, EMsgExtraFunctions.VIDEO);
        ShadowActivity.IntentForResult record = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(103, record.requestCode);
        // What the recorder screen gives back: the video and its first frame.
        shadowOf(chat).receiveResult(record.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_PATH", video.getPath()).putExtra("KEY_IMAGE_FILE_PATH", frame.getPath()));
        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = 6 AND state = 1").size() == 1);

        SingleMessageDetailAct received = tapReceived(phone, me, 6);
        Intent next = shadowOf(received).getNextStartedActivity();
        assertEquals(VideoPreviewAct.class.getName(), next.getComponent().getClassName());
        AppHost.open(VideoPreviewAct.class, next);
        String largePath = next.getStringExtra("KEY_VIDEO_PATH");
        ChatSession.await(() -> new File(largePath).length() == 4096);
    }

    /** Job 19 and 20 with two users: a GIF picked from the server's kinds is sent, and shows on the friend's side. */
    @Test
    public void gifPickedAndSentShowsOnTheFriendsSide() {
        String phone = ChatSession.newPhone();
        ChatSession.Peer friend = new ChatSession.Peer(phone);
        int me = ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(friend.userId);
        View root = chat.getWindow().getDecorView();
        AppHost.click(ChatSession.shown(root, ViewIds.face));
        // The panel opens once the soft keyboard has had time to hide.
        AppHost.settle(600);
        AppHost.click(AppHost.find(root, v -> v instanceof ImageView && Integer.valueOf(4).equals(v.getTag()) && v.isShown()));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        GifTypeListAct kinds = AppHost.open(GifTypeListAct.class, pick.intent);
        ListView kindList = ((PullToRefreshListView) kinds.findViewById(ViewIds.gif_type_list)).getRefreshableView();
        ChatSession.await(() -> kindList.getAdapter() != null && kindList.getAdapter().getCount() == 2);
        kindList.performItemClick(kindList.getAdapter().getView(1, null, kindList), 1, kindList.getAdapter().getItemId(1));
        GifGalleryAct gallery = AppHost.open(GifGalleryAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GridView gifs = ((PullToRefreshGridView) gallery.findViewById(ViewIds.gif_pull_refresh_grid_view)).getRefreshableView();
        ChatSession.await(() -> gifs.getAdapter() != null && gifs.getAdapter().getCount() == 2);
        gifs.performItemClick(gifs.getAdapter().getView(0, null, gifs), 0, gifs.getAdapter().getItemId(0));
        GifSendAct send = AppHost.open(GifSendAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppHost.click(send.findViewById(ViewIds.gif_send_button));
        ChatSession.await(() -> shadowOf(kinds).getResultIntent() != null);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());
        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = 11 AND state = 1").size() == 1);

        SingleMessageDetailAct received = tapReceived(phone, me, 11);
        String gifPath = ChatSession.rows("TPNMessage", "media_type = 11").get(0).getAsString("large_file_path");
        Intent next = shadowOf(received).getNextStartedActivity();
        assertEquals(GifPreviewAct.class.getName(), next.getComponent().getClassName());
        AppHost.open(GifPreviewAct.class, next);
        ChatSession.await(() -> new File(gifPath).length() > 0);
    }

    /** Job 19: an emoticon pack got from the face store is downloaded, and an emoticon from it is sent and shows in the chat. */
    @Test
    public void emoticonFromAPackGotFromTheStoreIsSent() {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);
        View root = chat.getWindow().getDecorView();
        AppHost.click(ChatSession.shown(root, ViewIds.face));
        // The panel opens once the soft keyboard has had time to hide.
        AppHost.settle(600);
        AppHost.click(AppHost.find(root, v -> v instanceof ImageView && Integer.valueOf(-2).equals(v.getTag()) && v.isShown()));
        FaceListAct store = AppHost.open(FaceListAct.class, shadowOf(chat).getNextStartedActivity());
        ListView packs = ((PullToRefreshListView) store.findViewById(ViewIds.pull_refresh_list_view)).getRefreshableView();
        ChatSession.await(() -> packs.getAdapter() != null && packs.getAdapter().getCount() == packs.getHeaderViewsCount() + packs.getFooterViewsCount() + 1);
        int at = packs.getHeaderViewsCount();
        packs.performItemClick(packs.getAdapter().getView(at, null, packs), at, packs.getAdapter().getItemId(at));
        FaceDownloadAct pack = AppHost.open(FaceDownloadAct.class, shadowOf(store).getNextStartedActivity());
        assertEquals("Shapes", ((TextView) pack.findViewById(ViewIds.goods_name)).getText().toString());
        AppHost.click(pack.findViewById(ViewIds.download));

        // Unpacked, the pack gets its tab in the chat's face box; its first emoticon is sent.
        ChatSession.await(() -> AppHost.find(root, v -> v instanceof ImageView && Integer.valueOf(5).equals(v.getTag()) && v.isShown()) != null);
        AppHost.click(AppHost.find(root, v -> v instanceof ImageView && Integer.valueOf(5).equals(v.getTag()) && v.isShown()));
        AppHost.settle(500);
        AppHost.click(AppHost.find(root, v -> v.getTag() instanceof EndpointInfo && v.isShown()));
        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = 4 AND state = 1").size() == 1);
        // The chat's row for it plays the emoticon's animation from the unpacked pack.
        View row = chat.messageList.getAdapter().getView(chat.messageList.getAdapter().getCount() - 1, null, chat.messageList);
        ((ViewGroup) root).addView(row);
        assertTrue(row.findViewById(ViewIds.right_content_container).isShown());
        EndpointInfo sent = EndpointInfo.fromJsonString(ChatSession.rows("TPNMessage", "media_type = 4").get(0).getAsString("content"));
        assertEquals("05-01", sent.getEndpoint());
        assertTrue(new File(SdCardManager.getEmojiDynamicPath(sent)).length() > 0);
    }

    /** On the friend's side: logs in as the friend, waits for the message of that media type and taps its bubble. */
    private static SingleMessageDetailAct tapReceived(String phone, int me, int mediaType) {
        ChatSession.login(phone);
        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = " + mediaType).size() == 1);
        SingleMessageDetailAct received = SingleMessageDetailActTest.openChat(me);
        View[] bubble = new View[1];
        ChatSession.await(() -> (bubble[0] = AppHost.find(received.messageList, v -> v.getId() == ViewIds.left_content_container && v.isShown())) != null);
        AppHost.click(bubble[0]);
        return received;
    }
}
