package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.media.album.AlbumActivity;
import cn.Velmeria.PhonePlus.Activity.media.crop.CropActivity;
import cn.Velmeria.PhonePlus.Activity.other.MyGoldAct;
import cn.Velmeria.PhonePlus.Activity.other.MyHoneyTest;
import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.Gallery;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.widget.PurseView;

@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActTest {

    @Before
    public void logIn() {
        AppHost.logIn();
    }

    /** The profile screens of earlier tests would save their own values on a later save's answer. */
    @After
    public void closeScreens() {
        AppHost.closeScreens();
    }

    static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void editTheNameAndSaveIt() {
        PersonalProfileAct profile = AppHost.open(PersonalProfileAct.class, new Intent());
        AppHost.click(profile.findViewById(ViewIds.name));
        ShadowActivity.IntentForResult forName = shadowOf(profile).getNextStartedActivityForResult();

        ProfileEditorAct editor = Robolectric.buildActivity(ProfileEditorAct.class, forName.intent).setup().get();
        ((EditText) editor.findViewById(ViewIds.profile_edit_text)).setText("Li Lei");
        AppHost.click(editor.findViewById(ViewIds.sys_header_btn_left));
        shadowOf(profile).receiveResult(forName.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        AppHost.click(profile.findViewById(ViewIds.sys_header_btn_right));
        AppHost.settle(1000);
        assertEquals(profile.getString(StringResources.bao_cun_cheng_gong), MyAccountActTest.prompt());
        // The engine keeps the saved name, so a later answer of the user's properties agrees.
        assertTrue(AppHost.await(() -> "Li Lei".equals(UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getUserId()).getName()), 10000));

        AppHost.click(profile.findViewById(ViewIds.industry));
        assertEquals(IndustrySelectAct.class.getName(), opened(profile));
        AppHost.click(profile.findViewById(ViewIds.area));
        assertEquals(CustomLocationAct.class.getName(), opened(profile));
        AppHost.click(profile.findViewById(ViewIds.my_er_wei_ma));
        assertEquals(QRCardActivity.class.getName(), opened(profile));
    }

    /** Back with an edit not yet saved asks whether to save it, and the screen and the edit stay until the user answers. */
    @Test
    public void backWithAnUnsavedEditAsksFirst() {
        PersonalProfileAct profile = AppHost.open(PersonalProfileAct.class, new Intent());
        editName(profile, "Wang Fang");

        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.settle(100);
        assertFalse(profile.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(profile.hasChanges());
    }

    /** Job 42: the avatar row opens the album; the picture tapped in its grid is cropped on the crop screen and becomes the avatar. */
    @Test
    public void avatarPictureIsPickedFromTheAlbumAndCropped() throws Exception {
        PersonalProfileAct profile = AppHost.open(PersonalProfileAct.class, new Intent());
        AppHost.click(profile.findViewById(ViewIds.profile_avatar));
        pickFromAlbum(profile, shadowOf(profile).getNextStartedActivityForResult());
        assertTrue(new File(profile.avatarPath).length() > 0);
    }

    /** The album's one picture, tapped in its grid and cropped on the crop screen, answered to the screen that asked for it. */
    public static void pickFromAlbum(Activity from, ShadowActivity.IntentForResult avatar) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        Gallery.hold(picked.getPath());
        ImageSelectAct selector = AppHost.open(ImageSelectAct.class, avatar.intent);
        AppHost.settle(100);
        ShadowActivity.IntentForResult pick = shadowOf(selector).getNextStartedActivityForResult();
        AlbumActivity album = AppHost.open(AlbumActivity.class, pick.intent);
        View[] shown = new View[1];
        assertTrue(AppHost.await(() -> (shown[0] = AppHost.find(album.getWindow().getDecorView(), v -> v.getId() == ViewIds.photo_group_name && v.isShown())) != null, 10000));
        AppHost.clickItem(shown[0]);
        assertTrue(AppHost.await(() -> (shown[0] = AppHost.find(album.getWindow().getDecorView(), v -> v.getId() == ViewIds.image && v.isShown())) != null, 10000));
        AppHost.clickItem(shown[0]);

        shadowOf(selector).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ShadowActivity.IntentForResult cropping = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(picked.getPath(), cropping.intent.getStringExtra("image_path"));
        CropActivity crop = AppHost.open(CropActivity.class, cropping.intent);
        // The picture is loaded once the crop view's loading overlay (its top child) has faded out.
        ViewGroup cropView = (ViewGroup) crop.findViewById(ViewIds.cropView);
        assertTrue(AppHost.await(() -> cropView.getChildAt(cropView.getChildCount() - 1).getVisibility() == View.GONE, 10000));
        AppHost.click(crop.findViewById(ViewIds.btn_ok));
        assertTrue(AppHost.await(crop::isFinishing, 10000));
        shadowOf(selector).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(from).receiveResult(avatar.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The picker's screens are done with: the next screen started is the asking screen's own.
        shadowOf(from).clearNextStartedActivities();
    }

    @Test
    public void profileRowsAreNamedAndTheQrCardShowsMyCode() {
        PersonalProfileAct profile = AppHost.open(PersonalProfileAct.class, new Intent());
        int[][] rows = {{ViewIds.name, StringResources.xing_ming}, {ViewIds.user_id, StringResources.feng_jia_hao1},
                {ViewIds.gender, StringResources.xing_bie}, {ViewIds.birthday, StringResources.sheng_ri}, {ViewIds.area, StringResources.di_qu},
                {ViewIds.signature, StringResources.ge_xing_qian_ming}, {ViewIds.industry, StringResources.xing_ye}};
        for (int[] row : rows) {
            assertEquals(profile.getString(row[1]), ((TextView) profile.findViewById(row[0]).findViewById(ViewIds.attribute_item_tv)).getText().toString());
        }
        View qrRow = profile.findViewById(ViewIds.my_er_wei_ma);
        assertEquals(profile.getString(StringResources.er_wei_ma_ming_pian), ((TextView) qrRow.findViewById(ViewIds.attribute_item_tv)).getText().toString());
        AppHost.click(qrRow);

        QRCardActivity card = Robolectric.buildActivity(QRCardActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ImageView code = (ImageView) card.findViewById(ViewIds.qr_code);
        assertTrue(AppHost.await(() -> code.getDrawable() != null, 5000));
        assertFalse(card.isFinishing());
        assertTrue(code.isShown() && code.getHeight() > 0);
    }

    @Test
    public void industryMoreCellOpensTheWholeSection() {
        PersonalProfileAct profile = AppHost.open(PersonalProfileAct.class, new Intent());
        AppHost.click(profile.findViewById(ViewIds.industry));
        IndustrySelectAct select = Robolectric.buildActivity(IndustrySelectAct.class, shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        AppHost.settle(500);
        GridView grid = (GridView) select.findViewById(ViewIds.grid_view);
        View more = AppHost.find(grid, v -> v.getId() == ViewIds.more);
        assertTrue(more.isShown() && more.getHeight() > 0);
        View cell = (View) more.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);

        Intent next = shadowOf(select).getNextStartedActivityForResult().intent;
        IndustryMoreAct all = Robolectric.buildActivity(IndustryMoreAct.class, next).setup().get();
        AppHost.settle(500);
        GridView names = (GridView) all.findViewById(ViewIds.industry_more_data);
        assertEquals(8, names.getAdapter().getCount());
        assertEquals("E-commerce", ((TextView) AppHost.find(names.getChildAt(7), v -> v instanceof TextView)).getText().toString());
    }

    /** Job 42 with the tasks: the completed profile is reported, and its task's gold collected on the tasks page. */
    @Test
    public void aCompletedProfilePaysItsTask() {
        PersonalProfileAct profile = AppHost.open(PersonalProfileAct.class, new Intent());
        editName(profile, "Han Meimei");

        AppHost.click(profile.findViewById(ViewIds.area));
        ShadowActivity.IntentForResult forArea = shadowOf(profile).getNextStartedActivityForResult();
        CustomLocationAct area = AppHost.open(CustomLocationAct.class, forArea.intent);
        ((EditText) area.findViewById(ViewIds.detail_address)).setText("Beijing");
        area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(profile).receiveResult(forArea.intent, Activity.RESULT_OK, shadowOf(area).getResultIntent());

        AppHost.click(profile.findViewById(ViewIds.industry));
        ShadowActivity.IntentForResult forIndustry = shadowOf(profile).getNextStartedActivityForResult();
        IndustrySelectAct industry = AppHost.open(IndustrySelectAct.class, forIndustry.intent);
        AppHost.settle(500);
        GridView grid = (GridView) industry.findViewById(ViewIds.grid_view);
        View cell = (View) AppHost.find(grid, v -> v.getId() == ViewIds.industry_content).getParent().getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        AppHost.click(industry.findViewById(ViewIds.sys_header_btn_left));
        shadowOf(profile).receiveResult(forIndustry.intent, Activity.RESULT_OK, shadowOf(industry).getResultIntent());

        AppHost.click(profile.findViewById(ViewIds.birthday));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.click(profile.findViewById(ViewIds.sys_header_btn_right));
        assertTrue(AppHost.await(() -> profile.getString(StringResources.bao_cun_cheng_gong).equals(MyAccountActTest.prompt()), 10000));
        AppHost.settle(1000);

        MyGoldAct wallet = AppHost.open(MyGoldAct.class, new Intent());
        AppHost.click(wallet.findViewById(ViewIds.recharge_gold));
        WXEntryActivity tasks = AppHost.open(WXEntryActivity.class, shadowOf(wallet).getNextStartedActivity());
        AppHost.click(MyHoneyTest.taskRow(tasks, "Complete your profile", ViewIds.task_btn).findViewById(ViewIds.task_btn));
        assertTrue(AppHost.await(() -> tasks.getString(StringResources.ling_qu_cheng_gong).equals(MyAccountActTest.prompt()), 10000));
        // The gold paid is told to the app: the wallet behind the tasks page shows it.
        assertTrue(AppHost.await(() -> ((PurseView) wallet.findViewById(ViewIds.purseViewGold)).getValue() == 30, 10000));
    }

    /** Taps the name row, types the name in the editor and takes its header's done, as a user does. */
    private static void editName(PersonalProfileAct profile, String name) {
        AppHost.click(profile.findViewById(ViewIds.name));
        ShadowActivity.IntentForResult forName = shadowOf(profile).getNextStartedActivityForResult();
        ProfileEditorAct editor = AppHost.open(ProfileEditorAct.class, forName.intent);
        ((EditText) editor.findViewById(ViewIds.profile_edit_text)).setText(name);
        AppHost.click(editor.findViewById(ViewIds.sys_header_btn_left));
        shadowOf(profile).receiveResult(forName.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }
}
