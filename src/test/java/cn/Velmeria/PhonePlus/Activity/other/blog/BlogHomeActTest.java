package cn.Velmeria.PhonePlus.Activity.other.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.http.HttpTask;

@RunWith(RobolectricTestRunner.class)
public class BlogHomeActTest {

    @Before
    public void logIn() {
        AppHost.logIn();
        AppHost.holdHttp();
    }

    static JSONObject json(HttpTask task) throws Exception {
        return new JSONObject(task.getParams().get("json"));
    }

    /** The shown view whose text is the given one, or null. */
    static View findText(View view, String text) {
        return AppHost.find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    @Test
    public void browseMomentsLikeAPostAndOpenItsComments() throws Exception {
        BlogHomeAct home = Robolectric.buildActivity(BlogHomeAct.class).setup().get();
        AppHost.settle(1000);
        AppHost.httpRequest(1058).getResultCallback().onResult("{\"code\":0,\"finish\":1,\"thread_info\":[{\"thread_id\":\"t77\","
                + "\"user_id\":100777,\"user_name\":\"Han Meimei\",\"content\":\"Hello moments\",\"commit_dt\":1797400000}]}");
        AppHost.settle(1000);
        View row = home.listView.getChildAt(1);
        assertNotNull(findText(row, "Hello moments"));

        row.findViewById(ViewIds.box_like).performClick();
        AppHost.settle(500);
        assertEquals("t77", json(AppHost.httpRequest(1029)).getString("thread_id"));

        row.findViewById(ViewIds.btn_comment).performClick();
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(BlogCommentAct.class.getName(), comments.getComponent().getClassName());
        Robolectric.buildActivity(BlogCommentAct.class, comments).setup();
        AppHost.settle(1000);
        assertEquals("t77", json(AppHost.httpRequest(1009)).getString("thread_id"));
    }
}
