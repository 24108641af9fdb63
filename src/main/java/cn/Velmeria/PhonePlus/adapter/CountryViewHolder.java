/*
 * Caches the four views of one country row, built in CountryAdapter.newView and read back from the
 * view tag in bindView.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 选择国家
 * 
 */
class CountryViewHolder {
	final CountryAdapter adapter;

	CountryViewHolder(CountryAdapter countryAdapter) {
		adapter = countryAdapter;
	}

	public TextView firstCharView;
	public TextView nameView;
	public TextView codeView;
	public View divider;
}
