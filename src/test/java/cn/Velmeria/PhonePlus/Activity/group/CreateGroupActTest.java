package cn.Velmeria.PhonePlus.Activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixtetor.jni.PCPJNIInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.LoggedInTest;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.media.album.AlbumActivity;
import cn.Velmeria.PhonePlus.Activity.media.crop.CropActivity;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.Gallery;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActTest extends LoggedInTest {

    /**
     * Job 38, on a phone-sized screen: the group's picture is picked from the album's "Camera" row
     * (below "Recent photos" with its cover loaded) and cropped, a mistyped name is cleared with its
     * icon, members are allowed to invite, and the named group is created; its member picker opens
     * and its space shows that picture.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void aNamedGroupIsCreatedAndItsMemberPickerOpens() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.hold(picked.getPath());
        CreateGroupAct create = open(CreateGroupAct.class, new Intent().putExtra("KEY_GROUP_FLAG", false));
        AppHost.click(create.findViewById(ViewIds.group_head_imageview));
        ShadowActivity.IntentForResult select = shadowOf(create).getNextStartedActivityForResult();
        ImageSelectAct selector = AppHost.open(ImageSelectAct.class, select.intent);
        AppHost.settle(100);
        ShadowActivity.IntentForResult pick = shadowOf(selector).getNextStartedActivityForResult();
        AlbumActivity album = AppHost.open(AlbumActivity.class, pick.intent);
        View root = album.getWindow().getDecorView();
        View[] shown = new View[1];
        awaitTrue(() -> AppHost.find(root, v -> v.getId() == ViewIds.photo_group_icon && ((ImageView) v).getDrawable() instanceof BitmapDrawable) != null
                && (shown[0] = find(album, "Camera")) != null);
        AppHost.clickItem(shown[0]);
        awaitTrue(() -> (shown[0] = AppHost.find(root, v -> v.getId() == ViewIds.image && v.isShown())) != null);
        AppHost.clickItem(shown[0]);
        shadowOf(selector).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ShadowActivity.IntentForResult cropping = shadowOf(selector).getNextStartedActivityForResult();
        CropActivity crop = AppHost.open(CropActivity.class, cropping.intent);
        ViewGroup cropView = (ViewGroup) crop.findViewById(ViewIds.cropView);
        awaitTrue(() -> cropView.getChildAt(cropView.getChildCount() - 1).getVisibility() == View.GONE);
        AppHost.click(crop.findViewById(ViewIds.btn_ok));
        awaitTrue(crop::isFinishing);
        shadowOf(selector).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(create).receiveResult(select.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        EditText name = (EditText) create.findViewById(ViewIds.group_name_edittext);
        name.setText("Hikes");
        AppHost.settle(100);
        AppHost.click(create.findViewById(ViewIds.name_delete_icon));
        assertEquals("", name.getText().toString());
        AppHost.click(create.findViewById(ViewIds.allow_invite));
        name.setText("Hikers");
        shadowOf(create).clearNextStartedActivities();
        AppHost.click(find(create, "Next"));
        awaitTrue(() -> shadowOf(create).peekNextStartedActivity() != null);

        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(GroupMemberInvitedAct.class.getName(), next.getComponent().getClassName());
        assertEquals("Hikers", next.getStringExtra("KEY_GROUP_NAME"));
        int groupId = next.getIntExtra("KEY_GROUP_ID", 0);
        assertTrue(groupId > 0);
        GroupMemberInvitedAct invite = open(GroupMemberInvitedAct.class, next);
        AppHost.click(find(invite, "Done"));
        awaitTrue(invite::isFinishing);

        // The server took the picture once the app has set the group's picture flag ("ga").
        awaitTrue(() -> {
            try {
                return PCPJNIInterface.groupInfo(groupId).optInt("ga") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        GroupSpaceAct space = AppHost.open(GroupSpaceAct.class, new Intent().putExtra("KEY_ASSIST", GroupInfoTable.findById(groupId)));
        ImageView background = (ImageView) space.findViewById(ViewIds.bg_image_view);
        // The cropped picture (500 px, as the create screen asks the crop for), not the 64 px default.
        awaitTrue(() -> background.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth() == 500);
    }

    /** The owner disbands the group from its settings: a wrong password keeps it, the login password disbands it. */
    @Test
    public void disbandingTheGroupAsksForTheLoginPassword() {
        GroupInfo group = GroupSession.createGroup("Club");
        CreateGroupAct edit = open(CreateGroupAct.class, new Intent().putExtra("KEY_GROUP_FLAG", true).putExtra("KEY_GROUP_INFO", group));
        disbandWith(edit, "wrong99");
        assertEquals(edit.getString(StringResources.mi_ma_cuo_wu), ShadowToast.getTextOfLatestToast());
        assertNotNull(GroupInfoTable.findById(group.getGroupId()));

        disbandWith(edit, "secret");
        awaitTrue(() -> GroupInfoTable.findById(group.getGroupId()) == null);
    }

    private static void disbandWith(CreateGroupAct edit, String password) {
        AppHost.click(edit.findViewById(ViewIds.dimiss_group_btn));
        AppHost.settle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        AppHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.settle(1000);
    }
}
