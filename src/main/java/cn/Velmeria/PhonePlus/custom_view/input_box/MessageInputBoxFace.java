/*
 * Hosts the chat input box's face panel: a strip of face-group tabs above a pager of face pages
 * with a page-dot indicator. loadFaces builds the tabs on a pool thread through FaceListLoadTask,
 * and FaceListUpdater brings them back to updateFaces on the main thread. Tab clicks then call
 * showDefaultFaces, showDynamicFaces or showFacesFor, each installing a pager adapter and
 * rebuilding the dots. lock guards adapter and listener changes, and release drops the listener,
 * tabs, cached adapter and selection.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.adapter.DynamicFaceAdapter;
import cn.Velmeria.PhonePlus.adapter.FacePagerAdapter;
import cn.Velmeria.PhonePlus.adapter.SearchFaceAdapter;
import cn.Velmeria.PhonePlus.callbacks.ChatViewCallback;
import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.custom_view.CViewPager;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.List;

/**
 * 聊天界面的输入框内容类
 * 
 */
public class MessageInputBoxFace extends FrameLayout implements Releasable {

	public MessageInputBoxFace(Context context) {
		super(context);
		initView();
	}

	public MessageInputBoxFace(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private CViewPager pager;

	private LinearLayout typeContainer;

	private FacePagerAdapter defaultAdapter;

	/**
	 * Created only outside edit mode; in edit mode it stays null, so the methods that synchronize
	 * on it cannot run there.
	 */
	private Object lock;

	/**
	 * Handed to each new adapter and used by FaceItemClickListener for store and gif clicks.
	 */
	ChatViewCallback clickListener;

	/**
	 * Remembered so that updateFaces can reapply it after rebuilding the tab strip.
	 */
	private boolean faceIconVisible = true;

	/**
	 * Its tag lets FaceItemClickListener ignore taps on the tab that is already selected.
	 */
	FaceItemView selectedView;

	int selectionWidth;

	int selectionHeight;

	private void initView() {
		View v = View.inflate(getContext(), LayoutIds.view_message_input_face, null);

		addView(v);
		if (isInEditMode()) {
			// Edit-mode preview only shows a red background and skips every resource and view
			// lookup.
			setBackgroundColor(0xffff0000);
		} else {
			selectionHeight = (int) getResources().getDimension(ActivityDimens.input_box_face_selection_height);
			selectionWidth = (int) getResources().getDimension(ActivityDimens.input_box_face_selection_width);

			lock = new Object();

			pager = (CViewPager) v.findViewById(ViewIds.face_view_pager);
			typeContainer = (LinearLayout) v.findViewById(ViewIds.face_type_container);
			pointLayout = (ViewGroup) v.findViewById(ViewIds.emoji_point_layout);
		}
	}

	private ViewGroup pointLayout;

	/**
	 * 创建页码指示器
	 * 
	 * @param num
	 *            页码个数
	 */
	private void createPageIndicator(int num) {
		// Old dots are removed first so that repeated calls do not stack indicators.
		pointLayout.removeAllViews();
		ImageView[] pointImageViews = new ImageView[num];

		for (int index = 0; index < pointImageViews.length; index++) {
			ImageView pointImageView = new ImageView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (0 != index) {
				// Layout margins are in pixels, so this gap is 14 px, not dp.
				layoutParams.leftMargin = 14;
			}
			pointImageView.setLayoutParams(layoutParams);
			pointImageViews[index] = pointImageView;
			if (0 == index) {
				pointImageViews[index].setBackgroundResource(DrawableResources.ic_emoji_pagepoint_select);
			} else {
				pointImageViews[index].setBackgroundResource(DrawableResources.ic_emoji_pagepoint);
			}
			pointLayout.addView(pointImageView);
		}
		// Replaces the pager's page listener with one bound to the new dots.
		pager.setOnPageChangeListener(new FacePageChangeListener(this, pointImageViews));
	}

	/**
	 * 显示动态表情
	 */
	final void showDynamicFaces() {
		synchronized (lock) {
			// A fresh adapter is built on each call, unlike the cached default adapter.
			DynamicFaceAdapter dynamicFaceAdapter = new DynamicFaceAdapter(getContext());
			if (null != clickListener) {
				dynamicFaceAdapter.setListener(clickListener);
			}
			pager.setAdapter(dynamicFaceAdapter);
			// 显示页码指示器
			createPageIndicator(dynamicFaceAdapter.getCount());
		}
	}

	void showFacesFor(String path) {
		synchronized (lock) {
			SearchFaceAdapter adapter = new SearchFaceAdapter(this.getContext(), path);
			if (null != clickListener) {
				adapter.setListener(clickListener);
			}
			pager.setAdapter(adapter);
			// 显示页码指示器
			createPageIndicator(adapter.getCount());
		}
	}

	/**
	 * 显示默认的表情
	 */
	final void showDefaultFaces() {
		// The default adapter is created once and reused until release() clears it.
		if (defaultAdapter == null) {
			synchronized (lock) {
				if (defaultAdapter == null) {
					defaultAdapter = new FacePagerAdapter(getContext());
					if (null != clickListener) {
						defaultAdapter.setListener(clickListener);
					}
				}
			}
		}
		pager.setAdapter(defaultAdapter);
		// 显示页码指示器
		createPageIndicator(defaultAdapter.getCount());
	}

	public void setFaceClickListener(ChatViewCallback clickListener) {
		synchronized (lock) {
			// Only the cached default adapter is updated in place; the other adapters get the
			// listener when they are next built.
			this.clickListener = clickListener;
			if (defaultAdapter != null)
				defaultAdapter.setListener(clickListener);
		}
	}

	public void loadFaces(final boolean selectFirstOnLoad) {
		ThreadPoolManager.getInstance().submitTask(new FaceListLoadTask(this, this, selectFirstOnLoad));

	}

	public void setFaceIconVisibility(boolean visible) {
		this.faceIconVisible = visible;
		try {
			int childCount = typeContainer.getChildCount();
			// Starting at 1 keeps the first tab, the default faces, always visible; with 8 tabs
			// and visible false, tabs 1 to 7 become GONE.
			for (int i = 1; i < childCount; i++) {
				View itemView = typeContainer.getChildAt(i);
				ViewUtils.setVisibilityIfChanged(itemView, visible ? VISIBLE : GONE);
			}
			// Whenever any tab exists, this shows the default faces and selects tab 0, whatever
			// was selected before; exceptions, such as a null container in edit mode, are only
			// logged.
			if (childCount > 0) {
				// 默认选中第一个表情
				showDefaultFaces();
				setFaceViewState((FaceItemView) typeContainer.getChildAt(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void updateFaces(boolean selectFirstOnLoad, List<FaceItemView> faces) {
		if (faces != null) {
			if (selectFirstOnLoad) {
				// Relies on FaceListLoadTask putting the default tab at index 0; an empty list
				// would throw here.
				setFaceViewState(faces.get(0));
				showDefaultFaces();
			}
			synchronized (lock) {
				typeContainer.removeAllViews();
				int faceSize = faces.size();
				for (int i = 0; i < faceSize; i++) {
					typeContainer.addView(faces.get(i));
					// Runs after each added tab, and because setFaceIconVisibility reselects tab
					// 0, the first tab ends up selected once loading finishes.
					setFaceIconVisibility(faceIconVisible);
				}
			}
		}
	}

	/**
	 * A null argument is ignored; the previous tab is deselected first, so only one tab is
	 * highlighted.
	 */
	final void setFaceViewState(FaceItemView newSelection) {
		if (newSelection != null) {
			if (selectedView != null) {
				selectedView.setSelected(false);
			}
			newSelection.setSelected(true);
			this.selectedView = newSelection;
		}
	}

	@Override
	public void release() {
		clickListener = null;
		typeContainer.removeAllViews();
		pager.removeAllViews();
		defaultAdapter = null;
		selectedView = null;
	}

}
