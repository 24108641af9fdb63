/*
 * Shows the current user's wallet: call-duration and gold balances in two purse views, plus
 * buttons leading to earning, recharge, rate and help pages. onCreate builds the views, requests
 * the gold price, and starts a cursor loader over the user's honey row. Each load result passes
 * through updateHoney, which sets both purses and then requests coin information. showGivePopup
 * creates a drop-down popup on first use and reuses it, refreshing its buy and give lines from
 * buyGoldCount and giveGoldCount each time.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.drawables.PlaceholderDrawable;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.CoinInfoRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.CoinInfoResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GoldPriceRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.PriceResponse;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.PurseView;

/**
 * Uses the raw LoaderCallbacks type, so onLoadFinished receives an Object and casts it.
 */
public class MyGoldAct extends BaseActivity implements LoaderManager.LoaderCallbacks {

    private PurseView durationPurse;
    private PurseView goldPurse;
    /**
     * These notice views start hidden in initViews.
     */
    TextView noticeDurationText;
    TextView noticeGoldText;
    View noticeView;

    PopupWindow popupWindow;
    private TextView giveText;
    private TextView buyText;
    /**
     * Counts shown in the popup text each time showGivePopup runs.
     */
    int buyGoldCount;
    int giveGoldCount;

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        // The cast relies on onCreateLoader returning a CursorLoader.
        updateHoney(loader, (Cursor) cursor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_my_gold);
        initViews();
        loadGoldPrice();
		// forceLoad starts the query at once instead of waiting for the loader's own start.
		getLoaderManager().initLoader(0, null, this).forceLoad();
    }

    private void initViews(){
        ItemViewHolder header = getHeader();
        header.titleText.setText(StringResources.wo_de_qian_bao);
        header.rightButton.setText(StringResources.ming_xi);
        header.rightButton.setVisibility(View.VISIBLE);
        header.rightButton.setOnClickListener(new OpenGoldDetailClickListener(this));
        durationPurse = (PurseView) findViewById(ViewIds.purseViewDuration);
        // Quantity 0 picks a placeholder plural form until updateHoney sets the unit from the real
        // minute count.
        durationPurse.setUnit(getResources().getQuantityString(StringIds.fen_zhong, 0));
        goldPurse = (PurseView) findViewById(ViewIds.purseViewGold);
        goldPurse.setUnit(StringResources.gold);
        findViewById(ViewIds.recharge_gold).setOnClickListener(new EarnGoldClickListener(this));
        findViewById(ViewIds.recharge_diamond).setOnClickListener(new RechargeClickListener(this));
        findViewByIdTyped(ViewIds.rate_table).setOnClickListener(new ServiceWebClickListener(this));
        findViewByIdTyped(ViewIds.international_fee).setOnClickListener(new ServiceWebClickListener
                (this));
        noticeView = findViewByIdTyped(ViewIds.notice);
        noticeDurationText = (TextView) findViewByIdTyped(ViewIds.notice_duration);
        noticeGoldText = (TextView) findViewByIdTyped(ViewIds.notice_gold);
        noticeView.setVisibility(View.GONE);
        ViewUtils.setVisible(noticeGoldText, false);
        ViewUtils.setVisible(noticeDurationText, false);
        findViewById(ViewIds.btn_help).setOnClickListener(new MyGoldClickListener(this));
    }

    private void loadGoldPrice() {
        GoldPriceRequest req = new GoldPriceRequest();
        PhonePlusApi.sendRequest(new JsonResultCallback(req, PriceResponse.class, new GoldInfoResponseHandler(this, this)));
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "user_id = ?";
        // The current session user id is bound to the placeholder so only that user's row is
        // loaded.
        String[] selectionArgs = {String.valueOf(LoginSession.getInstance().getUserId())};
        return new CursorLoader(this, UserHoneyDao.getUserUri(),
                UserHoneyDao.columns, selection, selectionArgs, null);
    }

    public void updateHoney(Loader<Cursor> loader, Cursor cursor) {
    	UserHoney honey;
        // A null, closed or empty cursor yields no honey, and both purses then show 0.
        if (null == cursor || cursor.isClosed() || !cursor.moveToFirst())
        	honey = null;
        else
            honey = UserHoneyDao.cursorToUserHoney(cursor);
        int gold;
        int duration;
        if (null != honey) {
            gold = honey.getHoney();
            duration = honey.getCallDurationInMinutes();
        } else {
        	gold = 0;
        	duration = 0;
        }
        durationPurse.setValue(duration);
        // The plural form follows the minute count, e.g. 1 and 30 may select different strings.
        durationPurse.setUnit(getResources().getQuantityString(StringIds.fen_zhong, duration));
        goldPurse.setValue(gold);
        // Every loader delivery sends another coin-info request, so each reload of the row
        // triggers one more request.
        final CoinInfoRequest request = new CoinInfoRequest();
        PhonePlusApi.sendRequest(new JsonResultCallback(request, CoinInfoResponse.class, new
                GoldStatusResponseHandler(this)));
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    private void showGivePopup(View anchor) {
        // Built once; the margin is taken from the anchor's position at first show. Example:
        // parent width 1080, anchor right 1000 and 13 dp as 39 px give rightMargin 41.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(LayoutIds.pop_gold, null);
            giveText = (TextView) contentView.findViewById(ViewIds.gold_give);
            buyText = (TextView) contentView.findViewById(ViewIds.gold_buy);

            View container = contentView.getChildAt(0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            View parent = (View) anchor.getParent();
            params.rightMargin = parent.getWidth() - anchor.getRight() - dpToPx(13.0F);
            contentView.setOnClickListener(new DismissClickListener(this));

            popupWindow.setContentView(contentView);
            popupWindow.setBackgroundDrawable(new PlaceholderDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        // Text is refreshed on every call, even when the popup is already showing.
        updatePopupText(buyGoldCount, giveGoldCount);
        if (!popupWindow.isShowing()) {
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, 0, Gravity.BOTTOM);
        }
    }

    void updatePopupText(int buyCount, int giveCount) {
        // Both views exist only after showGivePopup has built the popup, so earlier calls skip
        // them.
        if (giveText != null)
            giveText.setText(getString(StringResources.zeng_song_jin_bi_d, giveCount));
        if (buyText != null)
            buyText.setText(getString(StringResources.gou_mai_jin_bi_d, buyCount));
    }
}
