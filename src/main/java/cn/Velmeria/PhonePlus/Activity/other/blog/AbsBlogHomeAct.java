/*
 * Base screen for a blog home page: a pull-to-refresh list with a profile header (avatar,
 * background, name, signature, message button), an empty-state view and a load-more footer.
 * Subclasses supply the refresh view and the page request. Pages are fetched through
 * BlogHomeListHandler, keyed by the commit time of the last loaded item, with 0 for the first
 * page. The header background is the bundled default image, a URL, or a stored path turned into a
 * server URL; when no path is known, it is requested from the server. The content view is set in
 * onCreate and the views are wired in onPostCreate.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.LoadMoreFooter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullRefreshable;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;
import cn.Velmeria.PhonePlus.service.image.FadeInDisplayer;
import cn.Velmeria.PhonePlus.service.image.PauseOnScrollListener;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public abstract class AbsBlogHomeAct extends BlogBaseAct {

	/**
	 * Assets-scheme URI, so that ImageLoader reads the default background from the app's assets.
	 */
	protected static final String defaultBgUri = ImageDownloader.Scheme.ASSETS.wrap("background/default_space_background.jpg");

	PullRefreshable<ListView> refreshView;
	ListView listView;
	View headerView;
	private ImageView avatarView;
	ImageView backgroundView;
	private TextView nameView;
	private Button messageButton;
	TextView signatureView;
	View emptyView;
	private TextView emptyText;
	private Button emptyButton;
	LoadMoreFooter footerView;
	JsonHttpResponseHandler currentRequest;

	/**
	 * Built once per activity and wrapped by PauseOnScrollListener in initViews, rather than set
	 * on the list directly.
	 */
	private final AbsListView.OnScrollListener scrollListener = new HeaderParallaxScrollListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_blog_home);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		initViews();
		addPreDrawListener();
		super.onPostCreate(savedInstanceState);
	}

	private void initViews() {
		// Must run first, because it assigns listView, which the later steps use.
		initRefreshLayout();
		footerView = new LoadMoreFooter(this);
		footerView.setOnStartLoadListener(new BlogHomeRefreshListener(this));
		emptyView = findViewByIdTyped(ViewIds.empty_view);
		emptyText = (TextView) findViewByIdTyped(ViewIds.empty_view_text);
		emptyButton = (Button) findViewByIdTyped(ViewIds.empty_view_button);
		// The empty-state text starts blank and its button stays hidden; showEmpty or
		// showLoadFailed fill the text later.
		emptyText.setText("");
		ViewUtils.setVisibilityIfChanged(emptyButton, View.GONE);
		// The footer and header are added before setAdapter, which older Android ListView versions
		// require.
		listView.addFooterView(footerView);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		addSpaceHeader(listView);
		listView.setAdapter(getAdapter());
		listView.setOnScrollListener(new PauseOnScrollListener(1, scrollListener));
	}

	@SuppressLint("ResourceAsColor")
	private void initRefreshLayout() {
		// The subclass's refresh view is added to content_frame, and its inner ListView becomes
		// listView.
		ViewGroup contentView = (ViewGroup) findViewByIdTyped(ViewIds.content_frame);
		refreshView = createRefreshView(contentView);
		contentView.addView((View) refreshView);
		listView = refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(new BlogHomePullRefreshListener(this));
	}

	private void addSpaceHeader(ListView listView) {
		LayoutInflater inflater = getLayoutInflater();
		final View spaceHeader = inflater.inflate(LayoutIds.space_header, listView, false);
		headerView = spaceHeader;
		avatarView = (ImageView) ViewUtils.findView(spaceHeader, ViewIds.avatar);
		backgroundView = (ImageView) ViewUtils.findView(spaceHeader, ViewIds.background);
		signatureView = (TextView) ViewUtils.findView(spaceHeader, ViewIds.signature);
		nameView = (TextView) ViewUtils.findView(spaceHeader, ViewIds.name);
		messageButton = (Button) ViewUtils.findView(spaceHeader, ViewIds.message);
		listView.addHeaderView(spaceHeader);
		initSpaceHeader();
	}

	/**
	 * Empty hook, run after addSpaceHeader has found and attached the header views, so overrides
	 * can use the getters below.
	 */
	protected void initSpaceHeader() {
	}

	protected ImageView getAvatarView() {
		return avatarView;
	}

	protected ImageView getBackgroundView() {
		return backgroundView;
	}

	protected TextView getNameView() {
		return nameView;
	}

	protected Button getMessageButton() {
		return messageButton;
	}

	protected TextView getSignatureView() {
		return signatureView;
	}

	/**
	 * Always shows the bundled default image, with no memory or disk cache, and reports load
	 * events to the given listener.
	 */
	private void loadBackground(ImageLoadingListener listener) {
		DisplayImageOptions option = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(false)
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.build();
		ImageLoader.getInstance().displayImage(defaultBgUri, backgroundView, option, listener);
	}

	/**
	 * Does nothing for a blank path or before the header exists; otherwise the path becomes a
	 * server URL for userId.
	 */
	protected void showBackgroundPath(int userId, String filePath) {
		if (backgroundView != null && !StringUtils.isBlank(filePath)) {
			String filePathUrl = PhonePlusApi.buildPbsfsUrlByIndex(userId, filePath);
			showBackground(filePathUrl);
		}
	}

	private void showBackground(String url) {
		DisplayImageOptions opt = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(false)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new FadeInDisplayer())
		.build();
		ImageLoader.getInstance().displayImage(url, backgroundView, opt);
	}

	protected void loadUserBackground(int userId) {
		loadUserSpace(userId, true);
	}

	/**
	 * When owner is true, the default image is shown first and userId goes to
	 * BlogHomeImageListener; when false, the stored or remote background is resolved.
	 */
	protected void loadUserSpace(int userId, boolean owner) {
		if (backgroundView != null) {
			if (owner) {
				loadBackground(new BlogHomeImageListener(this, userId));
			} else {
				resolveBackground(userId);
			}
		}
	}

	/**
	 * Only the logged-in user's own background can come from prefs; for any other userId the
	 * sentinel stays and the server is asked. A stored value containing :// is shown as a URL, and
	 * a plain name goes through showBackgroundPath.
	 */
	void resolveBackground(int userId) {
		// sentinel value meaning no locally stored background
		String filePath = "@#$*#%@Fuck!";
		if (LoginSession.getInstance().getMasterInfo().getUserId() == userId) {
			filePath = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_SPACE_BACKGROUD", filePath);
		}
		if ("@#$*#%@Fuck!".equals(filePath)) {
			requestBackground(userId);
		} else if (filePath.contains("://")) {
			showBackground(filePath);
		} else {
			showBackgroundPath(userId, filePath);
		}
	}

	private void requestBackground(int uid) {
		PhonePlusApi.sendRequest(new BlogHomeErrorHandler(this, uid));
	}

	protected void setSignature(CharSequence sign) {
		// The padding listener is registered before setText, so it runs on the pre-draw that
		// follows the text change.
		ViewTreeObserver vto = signatureView.getViewTreeObserver();
		vto.addOnPreDrawListener(new BlogHomePaddingListener(this));
		signatureView.setText(sign);
	}

	private void addPreDrawListener() {
		ViewTreeObserver vto = listView.getViewTreeObserver();
		vto.addOnPreDrawListener(new BlogHomeScrollPositionListener(this));
	}

	protected void refreshLayout() {
		refreshView.setRefreshing();
	}

	/**
	 * The handler is kept in currentRequest, so the latest page request can be referenced; a
	 * lastTime of 0 asks for the first page.
	 */
	void requestPageAt(long lastTime) {
		PhonePlusApi.sendRequest(currentRequest = new BlogHomeListHandler(this, lastTime));
	}

	void showLoadFailed() {
		emptyText.setText(StringResources.jia_zai_shi_bai);
		ViewUtils.setVisibilityIfChanged(emptyText, View.VISIBLE);
	}

	void showEmpty() {
		emptyText.setText(StringResources.zan_wu_dong_tai);
		ViewUtils.setVisibilityIfChanged(emptyText, View.VISIBLE);
	}

	protected final void loadFirstPage() {
		// A footer that is ready to load is put into its loading state; otherwise it is marked not
		// ready. The first page is requested either way.
		if (footerView.isReadyToLoad()) {
			footerView.beginLoad(false);
		} else {
			footerView.setReadyToLoad(false);
		}
		requestPageAt(0);
	}

	protected final void loadNextPage() {
		BlogListAdapter adapter = getAdapter();
		if (adapter.isEmpty()) {
			loadFirstPage();
		} else {
			// The cursor is the commit time of the last row: with 20 blogs loaded, blog 19's
			// commit time is sent.
			long lastTime = adapter.getBlog(adapter.getCount() - 1).getCommitTime();
			requestPageAt(lastTime);
		}
	}

	@Override
	protected void onAdapterCreated(BlogListAdapter adapter) {
		// A null or empty adapter shows the empty view; any rows hide it.
		ViewUtils.setVisibilityIfChanged(emptyView, adapter == null || adapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void finishPage() {
		showEmpty();
		footerView.setReadyToLoad(false);
	}

	/**
	 * The subclass supplies the pull-to-refresh wrapper, whose refreshable view must be a
	 * ListView.
	 */
	protected abstract PullRefreshable<ListView> createRefreshView(ViewGroup contentView);

	/**
	 * Builds the request for the page keyed by lastTime, where 0 means the first page.
	 */
	protected abstract BaseRequest createPageRequest(long lastTime);
}
