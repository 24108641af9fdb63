package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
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
}
