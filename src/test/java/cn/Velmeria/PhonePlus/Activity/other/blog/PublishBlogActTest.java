package cn.Velmeria.PhonePlus.Activity.other.blog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.MyAccountActTest;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.http.HttpTask;

@RunWith(RobolectricTestRunner.class)
public class PublishBlogActTest {

    @Before
    public void logIn() {
        AppHost.logIn();
        AppHost.holdHttp();
    }

    @Test
    public void textSharedFromAnotherAppIsPublished() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this");
        SystemForwardAct forward = Robolectric.buildActivity(SystemForwardAct.class, share).setup().get();
        Intent next = shadowOf(forward).getNextStartedActivity();
        assertEquals(PublishBlogAct.class.getName(), next.getComponent().getClassName());

        PublishBlogAct publish = Robolectric.buildActivity(PublishBlogAct.class, next).setup().get();
        assertEquals("Look at this", ((EditText) publish.findViewById(ViewIds.publish_content)).getText().toString());
        publish.findViewById(ViewIds.sys_header_img_right).performClick();
        AppHost.settle(1000);
        HttpTask sent = AppHost.httpRequest(1001);
        assertEquals("Look at this", BlogHomeActTest.json(sent).getString("contents"));
        sent.getResultCallback().onResult("{\"code\":0}");
        AppHost.settle(500);
        assertEquals(publish.getString(StringResources.fa_bu_cheng_gong), MyAccountActTest.prompt());
    }
}
