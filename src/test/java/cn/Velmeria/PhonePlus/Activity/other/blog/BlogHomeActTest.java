package cn.Velmeria.PhonePlus.Activity.other.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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

    /** Scrolls the list, as a user does, until the view lies whole in the window. */
    static void scrollTo(ListView list, View view) {
        ChatSession.await(() -> {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int below = at[1] + view.getHeight() - list.getRootView().getHeight();
            list.scrollListBy(at[1] < 0 ? at[1] : Math.max(below, 0));
            return at[1] >= 0 && below <= 0;
        });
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

        // The buttons lie below the picture: the list is scrolled to them as a user does.
        scrollTo(home.listView, row.findViewById(ViewIds.box_favorite));
        AppHost.click(row.findViewById(ViewIds.box_like));
        AppHost.click(row.findViewById(ViewIds.box_favorite));
        ChatSession.await(() -> row.findViewById(ViewIds.box_like).isEnabled() && row.findViewById(ViewIds.box_favorite).isEnabled());
        assertEquals(true, ((ImageCheckbox) row.findViewById(ViewIds.box_like)).isChecked());
        assertEquals(true, ((ImageCheckbox) row.findViewById(ViewIds.box_favorite)).isChecked());
        MyCollectAct collection = AppHost.open(MyCollectAct.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectAct.class));
        ChatSession.await(() -> findText(collection.getWindow().getDecorView(), "Hello moments") != null);

        scrollTo(home.listView, row.findViewById(ViewIds.btn_comment));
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

    /**
     * Job 39 with two users: a friend likes and comments on my post; the new-comments bar leads to
     * the comment, from it to the post's own page and who liked it, and the post is deleted there.
     */
    @Test
    public void aCommentOnMyPostIsToldAndThePostDeleted() throws Exception {
        int me = ChatSession.login(ChatSession.newPhone());
        PublishBlogActTest.publish("My news");
        BlogHomeAct home = AppHost.open(BlogHomeAct.class, new Intent(RuntimeEnvironment.getApplication(), BlogHomeAct.class));

        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        String threadId = friend.blog(new JSONObject().put("op_type", 1040).put("author_id", me))
                .getJSONArray("thread_info").getJSONObject(0).getString("thread_id");
        friend.blog(new JSONObject().put("op_type", 1029).put("thread_id", threadId));
        friend.blog(new JSONObject().put("op_type", 1028).put("thread_id", threadId).put("contents", "Well said"));

        ChatSession.await(() -> home.notifyItem != null && home.notifyItem.isShown() && home.notifyItem.getHeight() > 0);
        AppHost.click(home.notifyItem);
        NewCommentAct told = AppHost.open(NewCommentAct.class, shadowOf(home).getNextStartedActivity());
        ChatSession.await(() -> told.listView.getChildCount() > 0 && findText(told.listView, "Well said") != null);
        View comment = told.listView.getChildAt(0);
        assertTrue(comment.isShown() && comment.getHeight() > 0);
        told.listView.performItemClick(comment, 0, told.listView.getItemIdAtPosition(0));

        BlogAct post = AppHost.open(BlogAct.class, shadowOf(told).getNextStartedActivity());
        View page = post.getWindow().getDecorView();
        ChatSession.await(() -> findText(page, "My news") != null);
        View row = AppHost.find(page, v -> v.findViewById(ViewIds.btn_del_or_report) != null && findText(v, "My news") != null && v.getParent() instanceof ListView);
        assertNotNull(findText(row, "Well said"));
        AppHost.click(row.findViewById(ViewIds.like));
        BlogCommendAct likers = AppHost.open(BlogCommendAct.class, shadowOf(post).getNextStartedActivity());
        ChatSession.await(() -> likers.getContentAdapter() != null && likers.getContentAdapter().getCount() == 1);

        AppHost.click(row.findViewById(ViewIds.btn_del_or_report));
        AppHost.settle(100);
        AppHost.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ChatSession.await(post::isFinishing);
        assertEquals(0, friend.blog(new JSONObject().put("op_type", 1040).put("author_id", me)).getJSONArray("thread_info").length());
        AppHost.closeScreens();
    }
}
