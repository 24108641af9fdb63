package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.util.Patterns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.Activity.other.PhoneNestAssistantAct;
import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.input_box.InputBoxViewHolder;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

@RunWith(RobolectricTestRunner.class)
public class AssistantMessageDetailActTest {

    @Before
    public void setUp() {
        GroupSession.login("+8613800000030");
    }

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    @Test
    public void aNoteToTheAssistantIsKeptInItsChat() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AssistantMessageDetailAct.class)
                .putExtra("KEY_USER_ID", 10000).putExtra("KEY_GROUP_ID", "10000");
        AssistantMessageDetailAct act = AppHost.open(AssistantMessageDetailAct.class, launch);
        InputBoxViewHolder box = act.inputBox.getViewHolder();
        box.editText.setText("Please add dark mode");
        box.sendButton.performClick();

        String[] content = new String[1];
        GroupSession.await(() -> {
            Cursor c = PNMessageTable.queryMessages(new String[] {"content"}, "group_id = ?", new String[] {"10000"}, null);
            content[0] = c != null && c.moveToFirst() ? c.getString(0) : null;
            if (c != null) {
                c.close();
            }
            return content[0] != null;
        });
        assertEquals("Please add dark mode", content[0]);
    }

    /** The assistant's profile, opened from its chat, writes to its e-mail address and opens its website. */
    @Test
    public void theAssistantsProfileMailsAndOpensItsAddresses() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AssistantMessageDetailAct.class)
                .putExtra("KEY_USER_ID", 10000).putExtra("KEY_GROUP_ID", "10000");
        AssistantMessageDetailAct chat = AppHost.open(AssistantMessageDetailAct.class, launch);
        AppHost.click(chat.findViewById(ViewIds.sys_header_img_right));
        PhoneNestAssistantAct profile = AppHost.open(PhoneNestAssistantAct.class, shadowOf(chat).getNextStartedActivity());

        AppHost.click(profile.findViewById(ViewIds.detail_emailinfo));
        Intent mail = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(Patterns.EMAIL_ADDRESS.matcher(mail.getData().getSchemeSpecificPart()).matches());

        AppHost.click(profile.findViewById(ViewIds.detail_wwwurl));
        Intent site = shadowOf(profile).getNextStartedActivity();
        assertEquals(WebviewBrowserAct.class.getName(), site.getComponent().getClassName());
        assertTrue(Patterns.WEB_URL.matcher(site.getStringExtra("url")).matches());
    }
}
