package cn.Velmeria.PhonePlus.Activity.other.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.ImageCheckbox;
import cn.Velmeria.PhonePlus.model.Blog;

@RunWith(RobolectricTestRunner.class)
public class BlogHomeActTest {

    /** The shown view whose text is the given one, or null. */
    static View findText(View view, String text) {
        return AppHost.find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Scrolls the list as a user does until the row's foot, where the post's buttons lie, is shown. */
    static void showFoot(ListView list, View row) {
        list.scrollListBy(row.getBottom() - list.getHeight());
        AppHost.settle(100);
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

        showFoot(home.listView, row);
        AppHost.click(row.findViewById(ViewIds.box_like));
        AppHost.click(row.findViewById(ViewIds.box_favorite));
        ChatSession.await(() -> row.findViewById(ViewIds.box_like).isEnabled() && row.findViewById(ViewIds.box_favorite).isEnabled());
        assertEquals(true, ((ImageCheckbox) row.findViewById(ViewIds.box_like)).isChecked());
        assertEquals(true, ((ImageCheckbox) row.findViewById(ViewIds.box_favorite)).isChecked());

        showFoot(home.listView, row);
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

        // The post's own page, as the favourites list opens it, shows it as collected.
        Blog post = home.getAdapter().getBlogs().get(0);
        BlogAct.start(home, post.getId(), post.getUserId());
        BlogAct page = AppHost.open(BlogAct.class, shadowOf(home).getNextStartedActivity());
        assertEquals(page.getString(StringResources.xiang_qing), page.getHeader().titleText.getText().toString());
        ViewGroup posts = (ViewGroup) page.findViewById(ViewIds.listView);
        ChatSession.await(() -> posts.getChildCount() > 0 && findText(posts, "Hello moments") != null);
        assertEquals(true, ((ImageCheckbox) posts.getChildAt(0).findViewById(ViewIds.box_favorite)).isChecked());
    }
}
