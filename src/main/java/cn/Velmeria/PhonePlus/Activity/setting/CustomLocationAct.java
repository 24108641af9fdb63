/*
 * Edits a free-text detail address and hands it back to the caller. start launches it for a result
 * with the current address, which onCreate places in a field capped at 100 characters and passed
 * through WhitespaceInputFilter. Each onResume asks the data service for a location and, when one
 * is returned, shows province and city and builds address from province, city and zone. Pressing
 * back calls finishWithAddress, which returns the edited text under new_value with RESULT_OK.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.SimpleTextItem;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class CustomLocationAct extends BaseActivity {

	private ItemViewHolder titleBar;
	private SimpleTextItem locationItem;
	private EditText detailAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.act_custom_location);
		// Has to run before the filters and text below, since it assigns detailAddress and
		// locationItem.
		initViews();
		titleBar = getHeader();
		titleBar.titleText.setText(StringResources.suo_zai_di);
		titleBar.leftButton.setOnClickListener(new CustomLocationClickListener(this));
		titleBar.centerButton.setEnabled(false);
		detailAddress.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100), new WhitespaceInputFilter(this) });
		detailAddress.setText(getIntent().getStringExtra("KEY_ADDRESS"));
		// Puts the cursor after the prefilled text so typing continues at the end.
		detailAddress.setSelection(detailAddress.length());
	}

	@SuppressWarnings("unused")
	void fillAddress(String address) {
		// Blank input is ignored, so an existing address is not wiped.
		if (!StringUtils.isBlank(address)) {
			detailAddress.setText(address);
			detailAddress.setSelection(detailAddress.length());
		}
	}

	private void initViews() {
		locationItem = (SimpleTextItem) findViewByIdTyped(ViewIds.location);
		findViewByIdTyped(ViewIds.current_location).setOnClickListener(new CustomLocationTouchListener(this));
		detailAddress = (EditText) findViewByIdTyped(ViewIds.detail_address);

	}

	public static void start(Activity context, int requestCode, String address) {
		Intent intent = new Intent(context, CustomLocationAct.class);
		intent.putExtra("KEY_ADDRESS", address);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			PNDataInterface api = ServiceHelper.getInstance().getDataService();
			if (api != null) {
				// A null location leaves the previously shown values as they are.
				Location location = api.getLocation(true);
				if (location != null) {
					Bundle bundle = location.getExtras();
					String city = bundle.getString("KEY_CITY");
					String province = bundle.getString("KEY_PROVINCE");
					String zone = bundle.getString("KEY_ZONE");
					// The ss resource is used as a format string taking province first, then city.
					locationItem.setValueNameText(String.format(StringUtils.getStringRes(StringResources.ss),  province, city));
					address = province + city + zone;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of back is intercepted; it finishes with the result and returns false,
		// so the default back handling never sees that event.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishWithAddress();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	String address;

	final void finishWithAddress() {
		// Returned exactly as typed, an empty string included; RESULT_OK is set in every case.
		String value = detailAddress.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("new_value", value);
		setResult(RESULT_OK, intent);
		finish();
	}
}
