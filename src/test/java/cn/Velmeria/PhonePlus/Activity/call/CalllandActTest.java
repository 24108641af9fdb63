package cn.Velmeria.PhonePlus.Activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.FindActTest;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.Activity.setting.CallLandSettingAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.CallReportManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.VoIPCallService;
import cn.Velmeria.PhonePlus.service.VoIpConnectionManager;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;

/** Job 9: dial a number on the call tab and place the call; the rules the dial pad and CallLauncher apply. */
@RunWith(RobolectricTestRunner.class)
public class CalllandActTest {
    private TabHostAct tabs;
    private ServiceController<VoIPCallService> voip;

    @Before
    public void setUp() {
        SignedInUser.signIn();
        // The host's part: the VoIP call service CalllandAct starts and binds.
        Application app = RuntimeEnvironment.getApplication();
        voip = Robolectric.buildService(VoIPCallService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoIPCallService.class), voip.get().onBind(null));
        tabs = Robolectric.buildActivity(TabHostAct.class).setup().get();
        AppHost.settle(500);
    }

    @After
    public void tearDown() {
        // The system destroys the call service once the call ends; a test that left one going ends
        // it here. One no call used was never there for the system.
        if (VoIPCallService.isCalling()) {
            voip.destroy();
        } else {
            VoIpConnectionManager.getInstance().removeListener(voip.get());
        }
    }

    private Intent dial(String number) {
        // Key presses are dropped while the dial pad animates in.
        SignedInUser.awaitTrue(() -> !ReflectionHelpers.<Boolean>getField(tabs.getDialPad(), "animating"));
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        for (char c : number.toCharArray()) {
            tabs.findViewById(keys[c - '0']).performClick();
        }
        tabs.findViewById(R.id.key_call).performClick();
        AppHost.settle(100);
        return SignedInUser.nextStarted(CalllandAct.class);
    }

    /** Opens the call screen and waits for the server's call tag, shown on it. */
    private CalllandAct openCall(Intent next) {
        CalllandAct call = Robolectric.buildActivity(CalllandAct.class, next).setup().get();
        SignedInUser.awaitTrue(() -> call.findViewById(ViewIds.call_state).isShown());
        AppHost.settle(1000);
        return call;
    }

    @Test
    public void dialledNumberIsCalledThroughVoipAndLogged() {
        Intent next = dial("13800000000");
        assertNotNull(next);
        CalllandAct call = openCall(next);

        assertEquals("mobile", ((TextView) call.findViewById(ViewIds.call_state)).getText().toString());
        assertFalse(call.findViewById(ViewIds.call_back_prompt).isShown());
        assertTrue(VoIPCallService.isCalling());

        AppHost.click(call.findViewById(ViewIds.call_hang));
        AppHost.settle(500);
        assertTrue(call.isFinishing());
        voip.destroy();
        assertFalse(VoIPCallService.isCalling());
        assertTrue(CallLogDao.hasCallLogForTel("13800000000"));
    }

    /** Back leaves the call screen while the call goes on. */
    @Test
    public void backLeavesTheCallScreen() {
        CalllandAct call = openCall(dial("13800000000"));
        call.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(call.isFinishing());
        assertTrue(VoIPCallService.isCalling());
    }

    @Test
    public void emptyNumberIsNotDialled() {
        assertNull(dial(""));
    }

    @Test
    public void numberOfWrongFormIsRefused() {
        assertNull(dial("12345"));
        assertEquals(tabs.getString(StringResources.bo_da_gu_hua_qing_jqh), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callbackSettingMakesTheCallACallback() {
        CallLandSettingAct setting = Robolectric.buildActivity(CallLandSettingAct.class).setup().get();
        AppHost.click(setting.findViewById(ViewIds.callland_setting_switch));

        Intent next = dial("13800000000");
        assertTrue(next.getBooleanExtra("KEY_CALL_TYPE", false));
        CalllandAct call = openCall(next);
        // The prompt says on screen to answer the call back.
        View prompt = AppHost.find(call.findViewById(ViewIds.call_back_prompt), v -> v instanceof TextView);
        assertEquals(call.getString(StringResources.zheng_zai_hui_bo_zhong_qzyjt), ((TextView) prompt).getText().toString());
        assertTrue(prompt.isShown() && prompt.getHeight() > 0 && prompt.getGlobalVisibleRect(new Rect()));
        // The server is asked to call back; no VoIP call is placed.
        assertTrue(CallReportManager.isReporting());
        assertFalse(VoIPCallService.isCalling());

        AppHost.click(call.findViewById(ViewIds.call_hang));
        assertFalse(CallReportManager.isReporting());
        assertTrue(call.isFinishing());
    }

    @Test
    public void callInProgressBlocksAnother() {
        openCall(dial("13800000000"));

        assertNull(dial("13800000001"));
        assertEquals(tabs.getString(StringResources.ni_mu_qian_chu_zai_hjztqshzbd), ShadowToast.getTextOfLatestToast());
    }

    /** On the dial pad "94" spells the initials of 吴海 in 吴海涛 but only the start of 张 in 张伟: the longer match is listed first. */
    @Test
    public void dialPadListsTheLongerNameMatchFirst() {
        FindActTest.AddressBook.rows = new Object[][]{{"张伟", "13700000002", 2L}, {"吴海涛", "13700000001", 1L}};
        Robolectric.setupContentProvider(FindActTest.AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The address book is synced as the user logs in.
        SignedInUser.signIn();
        SignedInUser.awaitTrue(() -> PNContactTable.queryOrderedContacts().size() == 2);

        SignedInUser.awaitTrue(() -> !ReflectionHelpers.<Boolean>getField(tabs.getDialPad(), "animating"));
        tabs.findViewById(R.id.key_9).performClick();
        tabs.findViewById(R.id.key_4).performClick();
        RecyclerView list = (RecyclerView) tabs.findViewById(ViewIds.recyclerView);
        SignedInUser.awaitTrue(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("吴海涛", ((TextView) list.getChildAt(0).findViewById(ViewIds.user_name)).getText().toString());
        assertEquals("张伟", ((TextView) list.getChildAt(1).findViewById(ViewIds.user_name)).getText().toString());
    }

    /** A user with no bound phone number is asked to bind one; no call is placed. */
    @Test
    public void userWithoutBoundPhoneIsAskedToBindOne() {
        MasterInfo master = LoginSession.getInstance().getMasterInfo();
        master.setPhoneNumber(null);
        LoginSession.getInstance().setMasterInfo(master);

        assertNull(dial("13800000000"));
        assertEquals(tabs.getString(StringResources.ni_hai_mei_you_bang_ddhhmbnjxwlhj), ShadowToast.getTextOfLatestToast());
        assertFalse(VoIPCallService.isCalling());
    }
}
