/*
 * Shows a paged list of BlogCommend entries for one thread, reached from a blog's like action,
 * with a load-more footer at the bottom. refresh and the empty-view button call requestComments
 * with timestamp 0, which shows a cancelable loading dialog. The footer's CommendLoadMoreListener
 * drives later loads. Each request is a CommendListHandler, and onCommendsLoaded and
 * onLoadFinished replace or append items and set the footer and empty view.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.ListAct;
import cn.Velmeria.PhonePlus.custom_view.LoadMoreFooter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.BlogCommend;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.ArrayList;

public class BlogCommendAct extends ListAct
{
	private LoadMoreFooter	footerView;

	String					threadId;

	public static void start(Context context, String threadId)
	{
		Intent intent = new Intent(context, BlogCommendAct.class);
		intent.putExtra("KEY_THREAD_ID", threadId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getViewHolder().titleText.setText(StringResources.zan_lie_biao);

		initFooter();
		// The empty text and button start hidden, so the empty view shows nothing until a load
		// result arrives.
		hideEmptyViews();

		Intent intent = getIntent();
		threadId = intent.getStringExtra("KEY_THREAD_ID");

		setListAdapter(new BlogCommendAdapter(this, this));
		refresh();
	}

	private void initFooter()
	{
		footerView = new LoadMoreFooter(this);
		footerView.setDividerEnabled(false);
		footerView.setOnStartLoadListener(new CommendLoadMoreListener(this));
		getContentListView().addFooterView(footerView);
		getContentListView().setFooterDividersEnabled(false);
	}

	private final void hideEmptyViews()
	{
		ViewUtils.setVisibilityIfChanged(getEmptyTextView(), View.GONE);
		ViewUtils.setVisibilityIfChanged(getEmptyButton(), View.GONE);
	}

	final void showLoadError()
	{
		TextView textView = getEmptyTextView();
		Button button = getEmptyButton();

		textView.setText(StringResources.jia_zai_shi_bai);
		ViewUtils.setVisibilityIfChanged(textView, View.VISIBLE);
		ViewUtils.setVisibilityIfChanged(button, View.VISIBLE);
	}

	final void showEmpty()
	{
		TextView textView = getEmptyTextView();
		Button button = getEmptyButton();

		textView.setText(StringResources.zan_wu_nei_rong);
		ViewUtils.setVisibilityIfChanged(textView, View.VISIBLE);
		ViewUtils.setVisibilityIfChanged(button, View.GONE);
	}

	@Override
	protected void onEmptyViewClick(View view)
	{
		refresh();
	}

	private void refresh()
	{
		requestComments(0l);
	}

	void requestComments(long timestamp)
	{
		// Any timestamp of 0 or below counts as a refresh, which replaces the list. Only refreshes
		// show the loading dialog; paging loads rely on the footer alone.
		boolean isRefresh = timestamp <= 0l;

		if (isRefresh)
		{
			Dialog dialog = showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, 0);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new CommendCancelListener(this));
		}

		PhonePlusApi.sendRequest(new CommendListHandler(this, timestamp, isRefresh));
	}

	final void onCommendsLoaded(ArrayList<BlogCommend> results, boolean isRefresh, boolean isLastPage)
	{
		BlogCommendAdapter adapter = (BlogCommendAdapter) getContentAdapter();

		// A refresh replaces all items and closes the dialog. A later page appends straight to the
		// adapter's list, so it must call notifyDataSetChanged itself.
		if (isRefresh)
		{
			dismissLoadingDialog();
			adapter.setItems(results);
		}
		else
		{
			adapter.getItems().addAll(results);
			adapter.notifyDataSetChanged();
		}

		// With items present, isLastPage decides whether the footer may load more; for example,
		// isLastPage false with a ready footer calls beginLoad(true). An empty result shows the
		// zan_wu_nei_rong text without a retry button and stops paging.
		if (!adapter.isEmpty())
		{
			if (footerView.isReadyToLoad())
			{
				footerView.beginLoad(!isLastPage);
			}
			else
			{
				footerView.setReadyToLoad(!isLastPage);
			}
		}
		else
		{
			showEmpty();
			footerView.setReadyToLoad(false);
		}
	}

	final void onLoadFinished(boolean success)
	{
		// The dialog is dismissed in both cases, and a failure also shows a toast. If the list is
		// empty afterwards, the error text and retry button appear, and the footer stays able to
		// load only when items exist.
		if (success)
		{
			dismissLoadingDialog();
		}
		else
		{
			dismissLoadingDialog();
			showToastById(StringResources.jia_zai_shi_bai);
		}

		boolean isEmpty = getContentAdapter().isEmpty();
		if (isEmpty)
		{
			showLoadError();
		}

		if (footerView.isReadyToLoad())
		{
			footerView.beginLoad(true);
		}
		else
		{
			footerView.setReadyToLoad(!isEmpty);
		}
	}
}
