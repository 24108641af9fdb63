/*
 * Shows an animated emotion on either side of a chat bubble, each side with its own GIF view and
 * loading indicator taken from one shared layout. On refresh the message content is parsed as JSON
 * into an EndpointInfo. When that result qualifies, loadEmoji shows the loading bar, hides the GIF
 * view, cancels any load still pending on the view and starts a new one through the GifLoader
 * singleton, with a callback bound to that side's holder. Otherwise the GIF view is hidden and its
 * drawable cleared. release clears the whole GifLoader.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.GifLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.concurrent.Future;

import pl.droidsonroids.gif.GifImageView;

public class BubbleDynamicEmotion extends BubbleBase {

	static final String TAG = "BubbleDynamicEmotion";
	/**
	 * The left holder is created here and the right one in the constructor. Both must have their
	 * views assigned before any refresh runs.
	 */
	private BubbleDynamicEmotionViewHolder mLeftViewHolder = new BubbleDynamicEmotionViewHolder();
	private BubbleDynamicEmotionViewHolder mRightViewHolder;

	public BubbleDynamicEmotion(Context context) {
		super(context);

		// Left
		ViewGroup leftContainer = mBubbleLeft.content;
		// Inflating with the container as parent attaches the layout to it, so the lookups on the
		// container below find the new children.
		View.inflate(context, LayoutIds.view_bubble_dynamic_emo, leftContainer);
		mLeftViewHolder.gifView = (GifImageView) leftContainer.findViewById(ViewIds.gif_view);
		mLeftViewHolder.LoadingBar = leftContainer.findViewById(ViewIds.loading_progress);
		// Right
		mRightViewHolder = new BubbleDynamicEmotionViewHolder();
		ViewGroup rightContainer = mBubbleRight.content;
		View.inflate(context, LayoutIds.view_bubble_dynamic_emo, rightContainer);
		mRightViewHolder.gifView = (GifImageView) rightContainer.findViewById(ViewIds.gif_view);
		mRightViewHolder.LoadingBar = rightContainer.findViewById(ViewIds.loading_progress);
	}

	@Override
	public void onBubbleStyleChanged(BubbleStyle style) {
	}

	@Override
	protected void onLeftViewRefresh(View position, PNMessage msg) {
		BubbleDynamicEmotionViewHolder viewHolder = mLeftViewHolder;
		EndpointInfo gifInfo = EndpointInfo.fromJsonString(msg.getContent());
		// A null result from the parse also lands in the else branch.
		if (gifInfo != null && !gifInfo.isComplete()) {
			loadEmoji(viewHolder, gifInfo);
		} else {
			ViewUtils.setVisibilityIfChanged(viewHolder.gifView, View.GONE);
			// Clearing the drawable stops a reused bubble from keeping the previous message's GIF.
			viewHolder.gifView.setImageDrawable(null);
		}
	}

	@Override
	protected void onRightViewRefresh(View position, PNMessage msg) {
		BubbleDynamicEmotionViewHolder viewHolder = mRightViewHolder;
		EndpointInfo gifInfo = EndpointInfo.fromJsonString(msg.getContent());
		if (gifInfo != null && !gifInfo.isComplete()) {
			loadEmoji(mRightViewHolder, gifInfo);
		} else {
			ViewUtils.setVisibilityIfChanged(viewHolder.gifView, View.GONE);
			viewHolder.gifView.setImageDrawable(null);
		}
	}

	private void loadEmoji(BubbleDynamicEmotionViewHolder viewHolder, EndpointInfo gifInfo) {
		GifImageView gifView = viewHolder.gifView;
		// The untagged slot holds the info the view now shows. The keyed slot set below holds the
		// load's Future, and the two are independent.
		gifView.setTag(gifInfo);

		ViewUtils.setVisibilityIfChanged(viewHolder.LoadingBar, View.VISIBLE);
		ViewUtils.setVisibilityIfChanged(gifView, View.GONE);
		// Cancel a load still pending for this view before starting a new one
		Future<?> task = (Future<?>) gifView.getTag(ViewIds.view_tag_key);
		// cancel(false) does not interrupt a load already running. Done or already-cancelled tasks
		// are left alone.
		if (task != null && !task.isCancelled() && !task.isDone()) {
			task.cancel(false);
		}
		task = GifLoader.getInstance().load(gifInfo, new BubbleDynamicEmotionLoader(viewHolder));
		gifView.setTag(ViewIds.view_tag_key, task);
	}

	@Override
	public void release() {
		// Acts on the process-wide loader instance, not only on this bubble's loads.
		GifLoader.getInstance().clear();
	}
	
	@Override
	protected boolean onItemLongClick(View position, PNMessage msg) {
		CharSequence[] items;
		// State -1 gives two items, shan_chu then chong_fa. Any other state gives shan_chu alone.
		// The listener receives msg so it can act on the chosen index.
		if (msg.getState() == -1) {
			items = new CharSequence[2];
			items[0] = getContext().getString(StringResources.shan_chu);
			items[1] = getContext().getString(StringResources.chong_fa);
		} else {
			items = new CharSequence[1];
			items[0] = getContext().getString(StringResources.shan_chu);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new BubbleEmotionDialogListener(this, msg));
		builder.create();
		builder.show();
		return true;
	}

}
