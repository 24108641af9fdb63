/*
 * Base for the blog screens: onCreate builds a BlogListAdapter, makes this activity its item
 * listener and registers a BlogDataObserver on its data. Item events become navigation to other
 * screens or server requests sent through PhonePlusApi.sendRequest with handlers that receive this
 * activity, the blog and its position. Comments returned from BlogCommentAct under request code 10
 * are saved to BlogStore and merged into the matching blog. Subclasses must call super.onCreate
 * before getAdapter returns anything, and must supply finishPage.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.media.ExtendedMediaResource;
import cn.Velmeria.PhonePlus.Activity.media.VoiceMediaItem;
import cn.Velmeria.PhonePlus.Activity.media.PicturePreviewerAct;
import cn.Velmeria.PhonePlus.Activity.message.VideoPreviewAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ReportAct;
import cn.Velmeria.PhonePlus.Activity.other.TextAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.ImageCheckbox;
import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.model.BlogVoicePictureAttachment;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.http_handlers.BlogStore;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BlogBaseAct extends BaseActivity implements BlogItemListener
{
	/**
	 * Null until onCreate runs; createAdapter decides which adapter is used.
	 */
	BlogListAdapter		adapter;
	private DataSetObserver	dataSetObserver	= new BlogDataObserver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adapter = createAdapter();
		adapter.setListener(this);
		adapter.registerDataSetObserver(dataSetObserver);
	}

	/**
	 * Subclasses may override this to return another adapter; onCreate sets the listener and
	 * observer on whatever is returned.
	 */
	protected BlogListAdapter createAdapter()
	{
		return new BlogListAdapter(this, this, null);
	}

	protected final BlogListAdapter getAdapter()
	{
		return adapter;
	}

	protected void onAdapterCreated(BlogListAdapter adapter)
	{
	}

	@Override
	public void onAvatarClick(View v, int userId)
	{
		SpaceAct.start(this, userId);
	}

	@Override
	public void onContentClick(View v, Blog blog)
	{
		// Only the first attachment of type 4 opens anything: its URL from buildPbsfsUrlTypeFour
		// goes to TextAct. A null array or no type-4 attachment does nothing.
		BlogAttachment[] attachments = blog.getAttachments();
		if (attachments == null)
			return;

		for (BlogAttachment attachment : attachments)
		{
			int type = attachment.getType();
			if (type == 4)
			{
				String url = PhonePlusApi.buildPbsfsUrlTypeFour(attachment.getBlogId(), attachment.getName(), attachment.getCommitTime());
				TextAct.open(this, url, null);
				break;
			}
		}
	}

	@Override
	public boolean onLongClick(View v, Blog blog)
	{
		// Falls back to the plain content when the effects content is empty. The title keeps at
		// most 10 characters: a 25-character text shows its first 10 followed by "...", while a
		// 10-character text shows whole. The single copy item gets the full text through
		// CopyTextClickListener.
		CharSequence text = blog.getEffectsContent();
		if (TextUtils.isEmpty(text))
		{
			text = blog.getContent();
		}

		new AlertDialog.Builder(this).setTitle(
				text.length() > 10 ? text.toString().substring(0, 10) + "..." : text.toString()).setItems(
				new String[] { getString(StringResources.fu_zhi) }, new CopyTextClickListener(this, text)).show();
		return true;
	}

	@Override
	public void onOverlayClick(View v, Blog blog, int position)
	{
		BlogAttachment[] attachments = blog.getAttachments();

		if (attachments == null || attachments.length == 0)
		{
			return;
		}

		// Attachments that are not pictures and lie before the clicked one shift its index in the picture list
		ArrayList<ExtendedMediaResource> photos = new ArrayList<ExtendedMediaResource>(attachments.length);
		String threadId = blog.getId();
		BlogAttachment video = null;
		int nonpictures = 0;

		// Example: attachment types 0, 3, 0 with position 2. Index 0 becomes photo 0; index 1 is
		// not a picture and lies before the position, so nonpictures becomes 1; index 2 becomes
		// photo 1. The previewer then opens at 2 - 1 = 1.
		for (int i = 0; i < attachments.length; ++i)
		{
			BlogAttachment attachment = attachments[i];
			int type = attachment.getType();
			// A type-3 attachment is taken as the video only when it is the clicked one; a type-3
			// attachment at any other index leaves video unchanged.
			video = type == 3 && position == i ? attachment : video;

			if (type == 0 || type == 1000)
			{
				ExtendedMediaResource resource = null;
				// Voice-picture attachments become a VoiceMediaItem carrying the voice URL, its
				// local path and the duration. Every picture, voice or not, then gets the same
				// kind of image URL, thumbnail URL and SD card paths.
				if (attachment instanceof BlogVoicePictureAttachment)
				{
					BlogVoicePictureAttachment voicePicture = (BlogVoicePictureAttachment) attachment;
					VoiceMediaItem voiceItem = new VoiceMediaItem();
					String voiceUrl = PhonePlusApi.buildPbsfsUrlTypeTwo(threadId, voicePicture.getVoiceName(),
							attachment.getCommitTime());
					voiceItem.setVoiceFileUrl(voiceUrl);
					voiceItem.setVoiceFilePath(SdCardManager.getOtherPath(voiceUrl));
					voiceItem.setTime(voicePicture.getDuration());
					resource = voiceItem;
				}
				if (resource == null)
				{
					resource = new ExtendedMediaResource();
				}
				String url_p1 = PhonePlusApi.buildPbsfsUrlTypeOne(threadId, attachment.getName(),
						attachment.getCommitTime());
				resource.setUrl(url_p1);
				resource.setFilePath(SdCardManager.getImagePath(url_p1));

				String url_p4 = PhonePlusApi.buildPbsfsUrlNoType(threadId, attachment.getName(), attachment.getCommitTime());
				resource.setThumbnailUrl(url_p4);
				resource.setThumbnailPath(SdCardManager.getImagePath(url_p4));

				photos.add(resource);
			}
			else if (position > i)
			{
				++nonpictures;
			}
		}

		// A clicked video takes precedence over the picture previewer. Pictures are previewed only
		// when the click was not on a video and at least one picture exists.
		if (video != null)
		{
			String url = PhonePlusApi.buildPbsfsUrl(threadId, video.getName(), video.getCommitTime());
			String path = SdCardManager.getOtherPath(url);
			String thumbnailUrl = PhonePlusApi.buildPbsfsUrlTypeThree(threadId, video.getName(), video.getCommitTime());
			String thumbnailPath = SdCardManager.getOtherPath(thumbnailUrl);

			VideoPreviewAct.launch(this, path, url, thumbnailPath, thumbnailUrl);
		}
		else if (photos.size() > 0)
		{
			PicturePreviewerAct.start(this, photos, position - nonpictures);
		}
	}

	@Override
	public void onLikeClick(View v, Blog blog)
	{
		BlogCommendAct.start(this, blog.getId());
	}

	@Override
	public void onCheckChanged(ImageCheckbox v, int type, boolean checked, Blog blog, int position)
	{
		// Type 1 toggles like and type 2 toggles favorite. The checkbox is disabled afterwards for
		// every type, including values that send nothing.
		if (type == 1)
		{
			changeLike(checked, blog, position);
		}
		else if (type == 2)
		{
			changeFavorite(checked, blog, position);
		}

		v.setEnabled(false);
	}

	private void changeLike(boolean checked, Blog blog, int position)
	{
		BlogPraiseRequest handler = new BlogPraiseRequest(this, blog, checked, position);
		blog.setChangingLike(true);
		PhonePlusApi.sendRequest(handler);
	}

	private void changeFavorite(boolean checked, Blog blog, int position)
	{
		FavoriteHandler handler = new FavoriteHandler(this, checked, blog, checked, position);
		blog.setChangingFavorite(true);
		PhonePlusApi.sendRequest(handler);
	}

	@Override
	public void onDeleteClick(View v, Blog blog, int position)
	{
		// Nothing is deleted until the positive button is pressed; DeleteConfirmListener gets the
		// blog and its position, and the fang_qi button only closes the dialog.
		new AlertDialog.Builder(this).setMessage(StringResources.que_ding_shan_chu_gai_tdt)
				.setNegativeButton(StringResources.fang_qi, null)
				.setPositiveButton(StringResources.que_ding, new DeleteConfirmListener(this, blog, position)).show();
	}

	final void deleteBlog(Blog blog, int position)
	{
		// Uses the delayed loading dialog, unlike BlogAct.loadBlog, which shows its dialog at
		// once.
		showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, 0);
		PhonePlusApi.sendRequest(new DeleteBlogHandler(this, blog, position));
	}

	@Override
	public void onReportClick(View v, Blog blog, int position)
	{
		ReportAct.start(this, blog.getUserId(), blog.getId());
	}

	@Override
	public void onCommentClick(View v, Blog blog)
	{
		// Request code 10 is the value onActivityResult matches to merge the returned comments.
		BlogCommentAct.start(this, 10, blog.getId(), blog.getUserId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Handles only request 10 with RESULT_OK and non-null data; anything else, including a
		// cancelled comment screen, goes to the base class. A blank thread id skips the update.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null)
		{
			String threadId = data.getStringExtra("KEY_THREAD_ID");
			if (!StringUtils.isBlank(threadId))
			{
				int count = data.getIntExtra("KEY_COUNT", 0);
				@SuppressWarnings("unchecked")
				ArrayList<BlogComment> comments = (ArrayList<BlogComment>) data.getSerializableExtra("KEY_DATA");

				// 加入本地
				int len = comments.size();
				for (int i = 0; i < len; ++i)
				{
					BlogComment comment = comments.get(i);
					BlogStore.saveComment(comment);
				}

				// 更新
				List<Blog> blogs = adapter.getBlogs();
				// Only the first blog whose id equals the thread id is updated. Its comment count
				// comes from KEY_COUNT (0 when absent), its comment list is replaced, and
				// notifyDataSetChanged redraws the list.
				int size = blogs != null ? blogs.size() : 0;
				for (int i = 0; i < size; ++i)
				{
					Blog blog = blogs.get(i);
					if (threadId.equals(blog.getId()))
					{
						blog.setCommentNumber(count);
						blog.setComments(comments);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected abstract void finishPage();
}
