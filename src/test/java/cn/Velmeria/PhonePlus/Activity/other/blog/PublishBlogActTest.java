package cn.Velmeria.PhonePlus.Activity.other.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.media.MediaResource;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.Activity.setting.MyAccountActTest;
import cn.Velmeria.PhonePlus.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PublishBlogActTest {

    /** Shares the text from another app into a post and publishes it; the server's answer is prompted. */
    static PublishBlogAct publish(String text) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        SystemForwardAct forward = Robolectric.buildActivity(SystemForwardAct.class, share).setup().get();
        Intent next = shadowOf(forward).getNextStartedActivity();
        assertEquals(PublishBlogAct.class.getName(), next.getComponent().getClassName());

        PublishBlogAct publish = Robolectric.buildActivity(PublishBlogAct.class, next).setup().get();
        assertEquals(text, ((EditText) publish.findViewById(ViewIds.publish_content)).getText().toString());
        AppHost.click(publish.findViewById(ViewIds.sys_header_img_right));
        ChatSession.await(() -> ShadowDialog.getLatestDialog() != null && publish.getString(StringResources.fa_bu_cheng_gong).equals(MyAccountActTest.prompt()));
        return publish;
    }

    /**
     * Publishes a post with a picture from the moments' menu: the album's pick goes through the
     * picture's edit screen, then the picture is uploaded with the post.
     */
    static void publishWithPicture(String text) throws Exception {
        BlogHomeAct home = AppHost.open(BlogHomeAct.class, new Intent(RuntimeEnvironment.getApplication(), BlogHomeAct.class));
        AppHost.click(home.getHeader().rightImage);
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        AppHost.settle(500);
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        PublishBlogAct publish = AppHost.open(PublishBlogAct.class, shadowOf(home).getNextStartedActivityForResult().intent);
        ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(ImageSelectAct.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, albumPick("moment.png", 64));
        ShadowActivity.IntentForResult edit = shadowOf(publish).getNextStartedActivityForResult();
        PublishImageEditAct editAct = AppHost.open(PublishImageEditAct.class, edit.intent);
        AppHost.click(editAct.getHeader().rightImage);
        ChatSession.await(editAct::isFinishing);
        shadowOf(publish).receiveResult(edit.intent, shadowOf(editAct).getResultCode(), shadowOf(editAct).getResultIntent());
        // The picture shows among the post's attachments, and the picture button adds more.
        GridView attachments = (GridView) publish.findViewById(ViewIds.publish_blog_attach);
        ChatSession.await(() -> attachments.getChildCount() > 0 && attachments.getChildAt(0).getHeight() > 0);
        AppHost.click(publish.findViewById(ViewIds.picture));
        assertEquals(ImageSelectAct.class.getName(), shadowOf(publish).getNextStartedActivityForResult().intent.getComponent().getClassName());

        ((EditText) publish.findViewById(ViewIds.publish_content)).setText(text);
        AppHost.click(publish.findViewById(ViewIds.sys_header_img_right));
        ChatSession.await(() -> ShadowDialog.getLatestDialog() != null && publish.getString(StringResources.fa_bu_cheng_gong).equals(MyAccountActTest.prompt()));
    }

    /** What the album answers when a user picks one picture: a red square of the given size, saved under the name. */
    private static Intent albumPick(String name, int size) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap red = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaResource resource = new MediaResource();
        resource.setFilePath(picked.getPath());
        ArrayList<MediaResource> list = new ArrayList<>();
        list.add(resource);
        return new Intent().putParcelableArrayListExtra("mrls", list);
    }

    /** Job 40: the poster opens the faces, makes the post visible to chosen friends and goes to choose them. */
    @Test
    public void postIsMadeVisibleToChosenFriends() {
        ChatSession.login(ChatSession.newPhone());
        PublishBlogAct publish = AppHost.open(PublishBlogAct.class, new Intent(RuntimeEnvironment.getApplication(), PublishBlogAct.class));
        // The screen opens the album first.
        assertEquals(ImageSelectAct.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        View faces = publish.findViewById(ViewIds.face_input_box);
        AppHost.click(publish.findViewById(ViewIds.face));
        assertTrue(faces.isShown());

        AppHost.click(publish.findViewById(ViewIds.switch_blog_friend));
        View choose = publish.findViewById(ViewIds.blog_friend);
        ChatSession.await(choose::isShown);
        AppHost.click(choose);
        assertEquals(SelectBlogFriendsAct.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textSharedFromAnotherAppIsPublished() {
        ChatSession.login(ChatSession.newPhone());
        publish("Look at this");
    }
}
