package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.AppHost;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActTest {

    private FeedbackAct act;

    @Before
    public void setUp() {
        GroupSession.login("+8613800000030");
        act = AppHost.open(FeedbackAct.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackAct.class));
    }

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    private void send(String idea) {
        ((EditText) act.findViewById(ViewIds.idea)).setText(idea);
        AppHost.click(act.findViewById(ViewIds.sys_header_img_right));
        GroupSession.await(() -> ShadowToast.getLatestToast() != null);
    }

    /** The feedback goes to the feedback server over https (the stand-in); taken, "submitted" shows and the screen closes. */
    @Test
    public void feedbackIsSubmittedAndTheOutcomeShown() {
        send("Calls drop on Wi-Fi");
        assertEquals(act.getString(StringResources.tijiao_chenggong), ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void offlineFeedbackIsNotSent() {
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        send("Calls drop on Wi-Fi");
        assertEquals(act.getString(StringResources.tijiao_shibai), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        send("   ");
        assertEquals(act.getString(StringResources.qing_shuru_yijian), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
