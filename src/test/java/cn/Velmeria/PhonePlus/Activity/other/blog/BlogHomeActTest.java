package cn.Velmeria.PhonePlus.Activity.other.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.ImageCheckbox;

@RunWith(RobolectricTestRunner.class)
public class BlogHomeActTest {

    /** The shown view whose text is the given one, or null. */
    static View findText(View view, String text) {
        return AppHost.find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Jobs 39 to 41 with two users: one publishes a picture, the other sees the post and its picture, likes, collects and comments on it. */
    @Test
    public void aFriendsPostIsLikedCollectedAndCommentedOn() throws Exception {
        ChatSession.login(ChatSession.newPhone());
        PublishBlogActTest.publishWithPicture("Hello moments");

        ChatSession.login(ChatSession.newPhone());
        BlogHomeAct home = Robolectric.buildActivity(BlogHomeAct.class).setup().get();
        ChatSession.await(() -> home.listView.getChildCount() > 1 && findText(home.listView.getChildAt(1), "Hello moments") != null);
        View row = home.listView.getChildAt(1);
        ImageView picture = (ImageView) ((ViewGroup) row.findViewById(ViewIds.nineGridLayout)).getChildAt(0).findViewById(ViewIds.image);
        ChatSession.await(() -> picture.isShown() && picture.getHeight() > 0 && picture.getDrawable() instanceof BitmapDrawable);

        AppHost.click(row.findViewById(ViewIds.box_like));
        AppHost.click(row.findViewById(ViewIds.box_favorite));
        ChatSession.await(() -> row.findViewById(ViewIds.box_like).isEnabled() && row.findViewById(ViewIds.box_favorite).isEnabled());
        assertEquals(true, ((ImageCheckbox) row.findViewById(ViewIds.box_like)).isChecked());
        assertEquals(true, ((ImageCheckbox) row.findViewById(ViewIds.box_favorite)).isChecked());

        AppHost.click(row.findViewById(ViewIds.btn_comment));
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(BlogCommentAct.class.getName(), comments.getComponent().getClassName());
        BlogCommentAct commentAct = AppHost.open(BlogCommentAct.class, comments);
        AppHost.settle(1000);
        ((EditText) commentAct.findViewById(ViewIds.editText)).setText("Nice one");
        AppHost.click(commentAct.findViewById(ViewIds.btn_send));
        // Reopened, the post's comments come from the server.
        BlogCommentAct again = AppHost.open(BlogCommentAct.class, comments);
        ChatSession.await(() -> findText(again.getWindow().getDecorView(), "Nice one") != null);
        assertNotNull(findText(again.getWindow().getDecorView(), "Nice one"));
    }
}
