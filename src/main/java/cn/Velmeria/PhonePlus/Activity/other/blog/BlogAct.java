/*
 * Shows one blog thread in a list, taking the thread id and user id from the launching Intent.
 * onCreate sets up the list and its empty view, then loadBlog shows a progress dialog and sends a
 * BlogListHandler request. onBlogLoaded keeps only the first blog, saves it to BlogStore and
 * passes it to the UI thread. finish reports the thread id to the caller when that blog's favorite
 * state is 0.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.http_handlers.BlogStore;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BlogAct extends BlogBaseAct
{
	String	threadId;
	int		userId;

	private ListView	listView;
	private TextView	emptyViewText;
	private Button		emptyViewButton;

	/**
	 * Both launchers put the same two extras; onCreate reads them back, and userId falls back to 0
	 * when its extra is absent.
	 */
	public static void start(Context c, String threadId, int userId)
	{
		Intent intent = new Intent(c, BlogAct.class);
		intent.putExtra("KEY_THREAD_ID", threadId);
		intent.putExtra("KEY_USER_ID", userId);
		c.startActivity(intent);
	}

	public static void startForResult(Activity c, String threadId, int userId, int reqCode)
	{
		Intent intent = new Intent(c, BlogAct.class);
		intent.putExtra("KEY_THREAD_ID", threadId);
		intent.putExtra("KEY_USER_ID", userId);
		c.startActivityForResult(intent, reqCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_blog);

		Intent intent = getIntent();
		this.threadId = intent.getStringExtra("KEY_THREAD_ID");
		this.userId = intent.getIntExtra("KEY_USER_ID", 0);

		getHeader().titleText.setText(StringResources.xiang_qing);

		listView = (ListView) findViewByIdTyped(ViewIds.listView);
		emptyViewText = (TextView) findViewByIdTyped(ViewIds.empty_view_text);
		emptyViewButton = (Button) findViewByIdTyped(ViewIds.empty_view_button);

		listView.setEmptyView(findViewById(ViewIds.empty_view));
		listView.setAdapter(getAdapter());

		// The empty view's text and retry button start hidden, so nothing but the list area shows
		// while the first load runs.
		ViewUtils.setVisibilityIfChanged(emptyViewText, View.GONE);
		ViewUtils.setVisibilityIfChanged(emptyViewButton, View.GONE);
		emptyViewButton.setOnClickListener(new BlogRefreshClickListener(this));

		loadBlog();
	}

	/**
	 * Unlike showBlogDeleted, this also shows the retry button, whose BlogRefreshClickListener can
	 * start another load.
	 */
	final void showLoadFailed()
	{
		emptyViewText.setText(StringResources.jia_zai_shi_bai);
		ViewUtils.setVisibilityIfChanged(emptyViewText, View.VISIBLE);
		ViewUtils.setVisibilityIfChanged(emptyViewButton, View.VISIBLE);
	}

	final void showBlogDeleted()
	{
		emptyViewText.setText(StringResources.gai_dong_tai_yi_bei_sc);
		ViewUtils.setVisibilityIfChanged(emptyViewText, View.VISIBLE);
		ViewUtils.setVisibilityIfChanged(emptyViewButton, View.GONE);
	}

	@Override
	protected void finishPage()
	{
		finish();
	}

	@Override
	public void finish()
	{
		// RESULT_OK with the thread id is set only when the first blog's favorite state is 0; in
		// every other case no result is set, so the caller gets Android's default RESULT_CANCELED.
		List<Blog> blogs = getAdapter().getBlogs();
		Intent intent = new Intent();
		if (blogs != null && blogs.size() > 0)
		{
			Blog blog = blogs.get(0);
			if (blog != null)
			{
				if (0 == blog.getFavoriteState())
				{
					intent.putExtra("KEY_THREAD_ID", threadId);
					setResult(Activity.RESULT_OK, intent);
				}
			}
		}

		super.finish();
	}

	final void loadBlog()
	{
		// The dialog can be dismissed with Back but not by touching outside it; cancelling runs
		// BlogCancelListener.
		Dialog dialog = showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new BlogCancelListener(this));

		PhonePlusApi.sendRequest(new BlogListHandler(this));
	}

	/**
	 * UI work goes through runOnUiThread, so this may be called from a non-UI thread. A null or
	 * empty threadInfo posts BlogRefreshRunnable instead of showing anything.
	 */
	final void onBlogLoaded(BlogDetailResponse resp)
	{
		ArrayList<Blog> infos = resp.threadInfo;
		if (infos == null || infos.size() == 0)
		{
			runOnUiThread(new BlogRefreshRunnable(this));
			return;
		}

		Blog blog = infos.get(0);
		// A response holding three blogs is cut to a new one-element list with only the first, so
		// only that blog is saved and shown.
		if (infos.size() > 1)
		{
			infos = new ArrayList<Blog>(1);
			infos.add(blog);
		}

		// Attachments and comments are attached before saving, so the stored copy includes them.
		blog.setAttachments(resp.attachInfo);
		blog.setComments(resp.commentInfo);

		try
		{
			BlogStore.saveBlogs(infos);
		}
		catch (Exception e)
		{
			// -101: the blog could not be saved locally
			showError(-101);
			return;
		}

		showBlogs(infos);
	}

	final void showError(final int errorCode)
	{
		runOnUiThread(new BlogLoadResultRunnable(this, errorCode));
	}

	final void showBlogs(final ArrayList<Blog> blogs)
	{
		runOnUiThread(new BlogAddItemsRunnable(this, blogs));
	}
}
