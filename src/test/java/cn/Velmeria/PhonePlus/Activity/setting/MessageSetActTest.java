package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.Activity.other.bg_select.ChatBgDownAct;
import cn.Velmeria.PhonePlus.Activity.other.bg_select.ChatBgSelectAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.bubble.BubbleStyle;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshGridView;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MessageSetActTest {

    private MessageSetAct settings;

    @Before
    public void setUp() {
        GroupSession.login("+8613800000032");
        settings = AppHost.open(MessageSetAct.class, new Intent(RuntimeEnvironment.getApplication(), MessageSetAct.class));
    }

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return AppHost.open(cls, intent);
    }

    @Test
    public void picksABubbleStyleAndOpensTheChatBackgrounds() {
        settings.findViewById(ViewIds.bubble_style).performClick();
        BubbleStyleSetAct bubbles = next(settings, BubbleStyleSetAct.class);
        ((GridView) bubbles.findViewById(ViewIds.bubble_style_select_gridView)).performItemClick(null, 2, 2);
        assertEquals(BubbleStyle.STYLE_3, BubbleStyle.getCurrentStyle());
        assertEquals(BubbleStyle.getBubbleStyle(BubbleStyle.STYLE_3), BubbleStyle.getCurrentBubbleStyle());

        settings.findViewById(ViewIds.chat_background).performClick();
        ChatBgSelectAct select = next(settings, ChatBgSelectAct.class);
        AppHost.click(select.findViewById(ViewIds.from_beautiful_gallery_layout));
        ChatBgDownAct gallery = AppHost.open(ChatBgDownAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GridView grid = ((PullToRefreshGridView) gallery.findViewById(ViewIds.pull_refresh_grid_view)).getRefreshableView();
        // The server's chat backgrounds, after the default one; the one picked is fetched and kept.
        GroupSession.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, grid.getAdapter().getItemId(1));
        String chosen = SharedPrefsFactory.getInstance().getSecondaryPrefs().getStringOrDefault("SDKEY_CHAT_BACKGROUND", "");
        GroupSession.await(() -> new File(chosen).length() > 0);
    }

    @Test
    public void enterToSendIsSaved() {
        settings.findViewById(ViewIds.press_enter_send).performClick();
        assertTrue(SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_ENTER_TO_SEND", false));
    }

    @Test
    public void aPickedRingtoneBecomesTheMessageSound() {
        RingtoneSetAct ringtone = AppHost.open(RingtoneSetAct.class, new Intent(settings, RingtoneSetAct.class));
        ringtone.findViewById(ViewIds.msg_ringtone).performClick();
        Intent picker = shadowOf(ringtone).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(ringtone).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(ringtone, RingtoneManager.TYPE_NOTIFICATION));
        AppHost.settle(100);
        assertEquals(ringtone.getString(StringResources.xin_xi_ling_yin_she_zcg), ShadowToast.getTextOfLatestToast());
    }

    /** The call and new-message alerts are turned off with their switches. */
    @Test
    public void alertsAreTurnedOffWithTheirSwitches() {
        RingtoneSetAct ringtone = AppHost.open(RingtoneSetAct.class, new Intent(settings, RingtoneSetAct.class));
        AppHost.click(ringtone.findViewById(ViewIds.call_notice));
        AppHost.click(ringtone.findViewById(ViewIds.new_msg_notice));
        assertFalse(SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_CALL_NOTIFICATION", true));
        assertFalse(SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_NEW_MESSAGE_NOTIFICATION", true));
    }
}
