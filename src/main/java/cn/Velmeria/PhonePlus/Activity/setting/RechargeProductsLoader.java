package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.service.http_handlers.RechargeProduct;
import cn.Velmeria.PhonePlus.service.http_handlers.RechargeProductsHandler;

class RechargeProductsLoader extends RechargeProductsHandler implements Runnable {
	final RechargeAct activity;
	RechargeProduct[] products;

	RechargeProductsLoader(RechargeAct activity) {
		this.activity = activity;
	}

	@Override
	public void onProductsLoaded(int errorCode, RechargeProduct[] products) {
		// A failed load shows no products.
		this.products = errorCode == 0 ? products : null;
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		activity.onProductsLoaded(products);
	}
}
