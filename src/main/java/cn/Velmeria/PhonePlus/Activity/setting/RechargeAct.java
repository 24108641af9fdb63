package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.http_handlers.RechargeProduct;

/**
 * 充值: lists the recharge products from the server. No payment service is part of this build, so
 * a recharge is never paid and the screen says the recharge failed.
 */
public class RechargeAct extends BaseActivity implements View.OnClickListener {

	RechargeProduct[] products = new RechargeProduct[0];
	int selected = 0;
	RechargeProductAdapter adapter;

	public static void start(Context context) {
		Intent intent = new Intent(context, RechargeAct.class);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_recharge);
		getHeader().titleText.setText(StringResources.chong_zhi);

		ListView listView = (ListView) findViewByIdTyped(ViewIds.recharge_listview);
		View footer = getLayoutInflater().inflate(LayoutIds.view_recharge_footer, listView, false);
		footer.findViewById(ViewIds.recharge_button).setOnClickListener(this);
		listView.addFooterView(footer);
		adapter = new RechargeProductAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);

		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
		PhonePlusApi.sendRequest(new RechargeProductsLoader(this));
	}

	final void onProductsLoaded(RechargeProduct[] loaded) {
		dismissLoadingDialog();
		if (loaded != null) {
			products = loaded;
			selected = 0;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (products.length == 0) {
			return;
		}
		showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.chong_zhi_shi_bai);
		runDelayedDefault();
	}
}
