/*
 * Shows an image-with-voice message as a thumbnail, with its icon set to ic_image_voice, on both
 * bubble sides. Each refresh points a shared preview click listener at the message and loads the
 * small file path through an ImageRequest. The load uses one static DisplayParams built lazily on
 * the first refresh. A long press offers only shan_chu. resend submits a VoiceSendTask for
 * messages in state -1 unless the data service reports it is disconnected.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.image.DisplayParams;
import cn.Velmeria.PhonePlus.service.image.ImageRequest;

public class BubbleImageVoice extends BubbleBase {
	static final String TAG = "BubbleImageVoice";
	private SimpleAsyncImageView mLeftThumb;
	private SimpleAsyncImageView mRightThumb;
	
	private RecordingPreviewListener mImageClickListener;
	/**
	 * Shared by all instances. It is created on the first refresh using the passed view's
	 * resources, so that view must be non-null the first time.
	 */
	private static DisplayParams sDisplayConfig;
	public BubbleImageVoice(Context context) {
		this(context, null);
	}

	public BubbleImageVoice(Context context, BubbleStyle style) {
		super(context, style);
		View leftView = View.inflate(context,
				LayoutIds.view_bubble_thumb, mBubbleLeft.content);
		mLeftThumb = (SimpleAsyncImageView) leftView
				.findViewById(ViewIds.saiv_image);
		// The thumb layout's icon is set once here. Refreshes never change it.
		ImageView leftIcon = (ImageView) leftView.findViewById(ViewIds.iv_icon);
		leftIcon.setImageResource(DrawableResources.ic_image_voice);
		View rightView = View.inflate(context,
				LayoutIds.view_bubble_thumb, mBubbleRight.content);
		mRightThumb = (SimpleAsyncImageView) rightView
				.findViewById(ViewIds.saiv_image);
		ImageView rightIcon = (ImageView) rightView.findViewById(ViewIds.iv_icon);
		rightIcon.setImageResource(DrawableResources.ic_image_voice);

		// One listener for both sides. Each refresh overwrites its message, so a click previews
		// the last refreshed message.
		mImageClickListener = new RecordingPreviewListener();
		mBubbleRight.content.setOnClickListener(mImageClickListener);
		mBubbleLeft.content.setOnClickListener(mImageClickListener);
	}

	@Override
	protected void onLeftViewRefresh(View position, PNMessage msg) {
		mImageClickListener.message = msg;
		ImageRequest request = new ImageRequest(msg.getSmallFilePath());
		// The same lazy setup appears in both refreshes, so whichever side refreshes first builds
		// the config. After that, every refresh reuses it.
		if (sDisplayConfig == null) {
			sDisplayConfig = new DisplayParams();
			sDisplayConfig.setCornerRadius(position.getResources()
					.getDimensionPixelOffset(ActivityDimens.corners_radius));// 圆角矩形
			sDisplayConfig
					.setErrorResId(DrawableResources.default_img);
		}
		request.setDisplayParams(sDisplayConfig);
		mLeftThumb.setImageLoadTask(request);
	}

	@Override
	protected void onRightViewRefresh(View position, PNMessage msg) {
		mImageClickListener.message = msg;
		ImageRequest request = new ImageRequest(msg.getSmallFilePath());
		if (sDisplayConfig == null) {
			sDisplayConfig = new DisplayParams();
			sDisplayConfig.setCornerRadius(position.getResources()
					.getDimensionPixelOffset(ActivityDimens.corners_radius));// 圆角矩形
			sDisplayConfig
					.setErrorResId(DrawableResources.default_img);
		}
		request.setDisplayParams(sDisplayConfig);
		mRightThumb.setImageLoadTask(request);
	}
	
	@Override
	protected boolean onItemLongClick(View position, PNMessage msg) {
		CharSequence[] items;
		// Always a single item, whatever the message state, so DeleteMessageClickListener only
		// ever sees index 0.
		items = new CharSequence[1];
		items[0] = getContext().getString(StringResources.shan_chu);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new DeleteMessageClickListener(this,msg));

		builder.create();
		builder.show();
		return true;
	}
	
	@Override
	protected void resend(PNMessage bubbleData) {
		// Messages in any other state are ignored.
		if (bubbleData.getState() == -1) {
			try {
				// Returns only when a service exists and is disconnected. A null service or a
				// RemoteException still falls through to submitting.
				if (ServiceHelper.getInstance().getDataService() != null
						&& !ServiceHelper.getInstance().getDataService().isConnected())
					return;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The send runs on the shared thread pool, not on the calling thread.
			ThreadPoolManager.getInstance().submitTask(new VoiceSendTask(this, bubbleData));
		}
	}
}
