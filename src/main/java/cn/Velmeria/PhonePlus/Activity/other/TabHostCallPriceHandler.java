/*
 * Saves call prices from a balance response into shared preferences. It puts a false fetch flag.
 * When cost entries for both type 0 and type 100 exist, it also saves the direct price, the
 * international price and the international discount.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.SharedPreferences;

import cn.Velmeria.PhonePlus.model.CallBalance;
import cn.Velmeria.PhonePlus.model.CallCost;
import cn.Velmeria.PhonePlus.service.http_handlers.CallBalanceHandler;

import java.util.ArrayList;

class TabHostCallPriceHandler extends CallBalanceHandler {
	final TabHostAct activity;
	final SharedPreferences preferences;

	TabHostCallPriceHandler(TabHostAct activity, String tag, SharedPreferences preferences) {
		super(tag);
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public void onResult(int status, String recharge, int code, int tip, ArrayList<CallBalance> msg, ArrayList<CallCost> cost) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("SDKEY_GET_CALL_PRICE", false);

		CallCost directCost = CallCost.getCallCost(cost, 0);
		// Type 100 supplies both international values, while type 0 supplies only the direct
		// per-minute price.
		CallCost intentCost = CallCost.getCallCost(cost, 100);
		// Both entries must be present; a response with only one of the two types writes no prices
		// and reaches no apply call.
		if (directCost != null && intentCost != null) {
			editor.putInt("SDKEY_CALL_DIRECT_PRICE", directCost.getCoinPerMinute());
			editor.putInt("SDKEY_CALL_INTERNATIONAL_DIRECT_PRICE", intentCost.getCoinPerMinute());
			editor.putFloat("SDKEY_CALL_INTERNATIONAL_DIRECT_DISCOUNT", intentCost.getDiscount());
			editor.apply();
		}
	}
}
