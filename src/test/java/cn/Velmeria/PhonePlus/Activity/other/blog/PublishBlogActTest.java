package cn.Velmeria.PhonePlus.Activity.other.blog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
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

    @Test
    public void textSharedFromAnotherAppIsPublished() {
        ChatSession.login(ChatSession.newPhone());
        publish("Look at this");
    }
}
