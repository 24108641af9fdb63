/*
 * Shows an image message with a thumbnail and progress bar on either side, and tracks uploads on
 * the right side. Both refreshes load the thumbnail only when the small file path is not blank,
 * and point one shared preview click listener at the current message. The right refresh looks up a
 * running upload by large file path in PhonePlusApi's listener map. If one exists, it shows the
 * progress bar and attaches this bubble's upload listener; if not, it hides the bar. The
 * long-press menu depends on the message state and whether the large file exists.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.image.UrlImageLoadTask;
import cn.Velmeria.PhonePlus.service.upload.ProgressListener;
import cn.Velmeria.PhonePlus.service.upload.UploadFileEntity;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.io.FileUtils;

import java.io.File;

public class BubbleImage extends BubbleBase {
	static String TAG = "BubbleImage";

	/**
	 * Bound only to the right side's progress bar. It is handed to whichever upload matches the
	 * message currently shown.
	 */
	private ProgressListener mUploadListener = null;

	private ImageViewHolder mLeftContent = new ImageViewHolder(this);
	private ImageViewHolder mRightContent = new ImageViewHolder(this);
	private RecordingPreviewListener mImageClickListener;

	public BubbleImage(Context context) {
		this(context, null);
	}

	public BubbleImage(Context context, BubbleStyle style) {
		super(context, style);

		// With a null parent the layout root gets no layout params from its XML attributes.
		// addView then gives it the container's defaults.
		View view = View.inflate(context, LayoutIds.view_bubble_image, null);
		mLeftContent.imageView = (SimpleAsyncImageView)view.findViewById(ViewIds.sms_image);
		mLeftContent.progressBar = (ProgressBar)view.findViewById(ViewIds.progress_bar);
		mBubbleLeft.content.addView(view);

		view = View.inflate(context, LayoutIds.view_bubble_image, null);
		mRightContent.imageView = (SimpleAsyncImageView)view.findViewById(ViewIds.sms_image);
		mRightContent.progressBar =(ProgressBar)view.findViewById(ViewIds.progress_bar);
		mBubbleRight.content.addView(view);

		mUploadListener = new BubbleImageUploadListener(this, mRightContent.progressBar);

		// One listener serves both sides. Its message field is overwritten on every refresh, so a
		// click previews the most recently refreshed message.
		mImageClickListener = new RecordingPreviewListener();
		mBubbleRight.content.setOnClickListener(mImageClickListener);
		mBubbleLeft.content.setOnClickListener(mImageClickListener);
	}

	@Override
	protected void onLeftViewRefresh(View position, PNMessage msg) {
		// With a blank path no request is set, and the image view keeps whatever task it held
		// before.
		if (!StringUtils.isBlank(msg.getSmallFilePath())) {
			UrlImageLoadTask request = new UrlImageLoadTask(msg.getSmallFileUrl(), msg.getSmallFilePath());
			mLeftContent.imageView.setImageLoadTask(request);
		}
		mImageClickListener.message = msg;
		super.onLeftViewRefresh(position, msg);
	}

	@Override
	protected void onRightViewRefresh(View position, PNMessage msg) {
		if (!StringUtils.isBlank(msg.getSmallFilePath())) {
			UrlImageLoadTask request = new UrlImageLoadTask(msg.getSmallFileUrl(), msg.getSmallFilePath());
			mRightContent.imageView.setImageLoadTask(request);
		}
		mImageClickListener.message = msg;
		String key = msg.getLargeFilePath();
		// Tags the bar with the file path it now represents.
		mRightContent.progressBar.setTag(key);

		// An upload still running for this file keeps its progress shown
		UploadFileEntity task = PhonePlusApi.getInstance().getListenerMap().get(key);
		// A missing entry means no upload is registered under this path, so the bar is hidden.
		if (task != null) {
			// The visibility is checked first so setVisibility is called only when it actually
			// changes.
			if (mRightContent.progressBar.getVisibility() != View.VISIBLE) {
				mRightContent.progressBar.setVisibility(View.VISIBLE);
			}
			// Redirects the running upload's progress reports to this bubble's listener and its
			// right progress bar.
			task.setListener(mUploadListener);
		} else {
			if (mRightContent.progressBar.getVisibility() != View.GONE) {
				mRightContent.progressBar.setVisibility(View.GONE);
			}
		}
		super.onRightViewRefresh(position, msg);
	}

	@Override
	public void release() {
	}

	@Override
	protected boolean onItemLongClick(View position, PNMessage msg) {

		// new File throws on a null path, so the large file path must be non-null here.
		boolean hasFile = FileUtils.existsPredicate().apply(new File(msg.getLargeFilePath()));
		CharSequence[] items;
		// Four cases. State -1 with the file gives shan_chu, zhuan_fa, chong_fa. State -1 without
		// it gives shan_chu, chong_fa. Other states give shan_chu, zhuan_fa, or only shan_chu.
		if (msg.getState() == -1) {
			if (hasFile) {
				items = new CharSequence[3];
				items[0] = getContext().getString(StringResources.shan_chu);
				items[1] = getContext().getString(StringResources.zhuan_fa);
				items[2] = getContext().getString(StringResources.chong_fa);
			} else {
				items = new CharSequence[2];
				items[0] = getContext().getString(StringResources.shan_chu);
				items[1] = getContext().getString(StringResources.chong_fa);
			}

		} else {
			if (hasFile) {
				items = new CharSequence[2];
				items[0] = getContext().getString(StringResources.shan_chu);
				items[1] = getContext().getString(StringResources.zhuan_fa);
			} else {
				items = new CharSequence[1];
				items[0] = getContext().getString(StringResources.shan_chu);
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringResources.cao_zuo));
		// hasFile is passed along because the meaning of index 1 changes: it is zhuan_fa when the
		// file exists and chong_fa when it does not, in state -1.
		builder.setItems(items, new BubbleImageMenuListener(this, msg, hasFile));

		builder.create();
		builder.show();
		return true;
	}

	@Override
	protected void resend(PNMessage bubbleData) {
		// Only state -1 is resent. The method returns early only when a data service exists and
		// reports it is disconnected. With no service, or after a RemoteException, the task is
		// still submitted.
		if (bubbleData.getState() == -1) {
			try {
				if (ServiceHelper.getInstance().getDataService() != null
						&& !ServiceHelper.getInstance().getDataService().isConnected())
					return;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			ThreadPoolManager.getInstance().submitTask(new BubbleVideoSendTask(this, bubbleData));
		}
	}

}
