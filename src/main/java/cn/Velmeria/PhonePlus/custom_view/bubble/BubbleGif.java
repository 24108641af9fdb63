/*
 * Shows a message's small thumbnail in a corner-rounded image view on either bubble side, loaded
 * through a UrlImageLoadTask built from the small file URL and path. Both sides and all instances
 * share one static DisplayParams, created on first construction, which fixes the corner radius and
 * the error image. Each refresh also installs a side-specific click listener bound to the message.
 * A long press offers a fixed two-item menu.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.image.DisplayParams;
import cn.Velmeria.PhonePlus.service.image.UrlImageLoadTask;

public class BubbleGif extends BubbleBase {
	@SuppressWarnings("unused")
	static final String TAG = "BubbleGif";
	private BubbleGifViewHolder mLeftViewHolder;
	private BubbleGifViewHolder mRightViewHolder;
	/**
	 * Shared by every instance and built only once, so later constructions reuse the first corner
	 * radius read.
	 */
	private static DisplayParams sDisplayConfig;
	public BubbleGif(Context context) {
		this(context, null);
	}

	public BubbleGif(Context context, BubbleStyle style) {
		super(context, style);
		View leftView = View.inflate(context,
				LayoutIds.view_bubble_thumb, mBubbleLeft.content);
		mLeftViewHolder = new BubbleGifViewHolder();
		mLeftViewHolder.image = (SimpleAsyncImageView) leftView
				.findViewById(ViewIds.saiv_image);
		View rightView = View.inflate(context,
				LayoutIds.view_bubble_thumb, mBubbleRight.content);
		mRightViewHolder = new BubbleGifViewHolder();
		mRightViewHolder.image = (SimpleAsyncImageView) rightView
				.findViewById(ViewIds.saiv_image);
		// Only the first BubbleGif constructed builds the config. Every later one skips this
		// block.
		if (sDisplayConfig == null) {
			sDisplayConfig = new DisplayParams();
			sDisplayConfig.setCornerRadius(getContext().getResources()
					.getDimensionPixelOffset(ActivityDimens.corners_radius));// 圆角矩形
			sDisplayConfig
					.setErrorResId(DrawableResources.default_img);
		}
	}

	@Override
	protected void onLeftViewRefresh(View position, PNMessage msg) {
		// A new request on each refresh replaces whatever task the view held, so a reused bubble
		// switches to the current message's thumbnail.
		UrlImageLoadTask request = new UrlImageLoadTask(
				msg.getSmallFileUrl(), msg.getSmallFilePath());
		request.setDisplayParams(sDisplayConfig);
		mLeftViewHolder.image.setImageLoadTask(request);
		mBubbleLeft.content.setOnClickListener(new BubbleGifLeftClickListener(this,msg));

	}

	@Override
	protected void onRightViewRefresh(View position, PNMessage msg) {
		UrlImageLoadTask request = new UrlImageLoadTask(
				msg.getSmallFileUrl(), msg.getSmallFilePath());
		request.setDisplayParams(sDisplayConfig);
		mRightViewHolder.image.setImageLoadTask(request);
		mBubbleRight.content.setOnClickListener(new BubbleGifRightClickListener(this,msg));
	}

	@Override
	protected boolean onItemLongClick(View position, PNMessage msg) {
		Resources resouces = getResources();
		// The menu does not depend on state: index 0 is always shan_chu and index 1 is always
		// zhuan_fa.
		CharSequence[] items = new CharSequence[2];
		items[0] = resouces.getString(StringResources.shan_chu);
		items[1] = resouces.getString(StringResources.zhuan_fa);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new BubbleGifMenuListener(this,msg));

		builder.create();
		builder.show();
		return true;
	}
}
