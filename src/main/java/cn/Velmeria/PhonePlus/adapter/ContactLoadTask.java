/*
 * Looks up a phone book contact by phone number and writes the result to a seat's avatar and name
 * views. doInBackground passes its first string parameter to queryContact. onResult hands the held
 * views and the found contact to updateViews. updateViews caches the outcome under the number and
 * redraws only the views whose tag still equals that number.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class ContactLoadTask extends WeakAsyncTask {

	final SeatAdapter adapter;
	final PNContact placeholder;
	final String defaultName;
	final LruCache cache;
	final String key;

	ContactLoadTask(SeatAdapter adapter, View[] targetViews, PNContact placeholder, LruCache cache, String key, String defaultName) {
		super(targetViews);
		this.adapter = adapter;
		this.placeholder = placeholder;
		this.cache = cache;
		this.key = key;
		this.defaultName = defaultName;
	}

	@Override
	protected void onResult(Object views, Object contact) {
		updateViews((View[]) views, (PNContact) contact);
	}

	protected PNContact queryContact(String... params) {
		String phone = params[0];
		return PNContactTable.queryContactByPhoneNumber(phone);
	}

	protected void updateViews(View[] views, PNContact contact) {
		if (views != null) {
			ImageView avatar = (ImageView) views[0];
			TextView name = (TextView) views[1];
			// A failed lookup is cached as the shared placeholder. SeatAdapter.bindContact treats
			// that placeholder as already looked up and does not query the number again.
			if (contact == null) {
				contact = placeholder;
			}
			cache.put(key, contact);
			PNContact curContact = contact;
			// The tag check leaves alone any view whose tag no longer equals this number. A blank
			// contact name falls back to defaultName for both the avatar and the name.
			if (avatar != null && key.equals(avatar.getTag())) {
				AvatarImageLoader.displayContactAvatar(avatar, curContact.getSysId(), StringUtils.isBlank(curContact.getName()) ? defaultName : curContact.getName());
			}

			if (name != null && key.equals(name.getTag())) {
				name.setText(StringUtils.isBlank(curContact.getName()) ? defaultName : curContact.getName());
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return queryContact((String[]) params);
	}
}
