package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    @Test
    public void launcherShowsTheGuideAndLoginOpensLoginAct() {
        AppHost.bindServices();
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        AppHost.settle(3000);
        MainAct main = controller.get();

        assertTrue(main.findViewById(ViewIds.login).isShown());
        assertTrue(main.findViewById(ViewIds.register).isShown());

        main.findViewById(ViewIds.login).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
    }
}
