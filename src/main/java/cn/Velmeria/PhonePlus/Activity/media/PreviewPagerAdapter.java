package cn.Velmeria.PhonePlus.Activity.media;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.service.VoicePlayManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable page per picture: the local file when it exists, otherwise the URL. A tap on a
 * picture with a voice note plays the note.
 */
class PreviewPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener
{
	final PicturePreviewerAct activity;

	PreviewPagerAdapter(PicturePreviewerAct activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return activity.mediaList == null ? 0 : activity.mediaList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ExtendedMediaResource media = activity.mediaList.get(position);
		FrameLayout page = new FrameLayout(activity);
		PreviewItemHolder holder = new PreviewItemHolder();
		ImageView imageView = new ImageView(activity);
		imageView.setTag(position);
		page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		page.setTag(holder);

		String path = media.getFilePath();
		String uri = !TextUtils.isEmpty(path) && new File(path).exists() ? "file://" + path : media.getUrl();
		ImageLoader.getInstance().displayImage(uri, imageView);
		holder.attacher = new PhotoViewAttacher(imageView);
		holder.attacher.setOnPhotoTapListener(this);
		if (activity.attacher == null && position == activity.viewPager.getCurrentItem())
			activity.attacher = holder.attacher;

		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		View page = (View) object;
		PreviewItemHolder holder = (PreviewItemHolder) page.getTag();
		holder.attacher.cleanup();
		container.removeView(page);
	}

	@Override
	public void onPhotoTap(View view, float x, float y)
	{
		ExtendedMediaResource media = activity.mediaList.get((Integer) view.getTag());
		if (media instanceof VoiceMediaItem)
		{
			VoiceMediaItem voice = (VoiceMediaItem) media;
			String voicePath = voice.getVoiceFilePath();
			VoicePlayManager.getInstance().play(!TextUtils.isEmpty(voicePath) && new File(voicePath).exists() ? voicePath : voice.getVoiceFileUrl(), null);
		}
	}
}
