/*
 * Supplies drawables for img tags in Html text, reading each src as a numeric drawable resource
 * id.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DrawableResourceImageGetter implements Html.ImageGetter {
	final PersonalProfileAct activity;

	DrawableResourceImageGetter(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		// A src that is not numeric throws NumberFormatException.
		int id = Integer.parseInt(source);
		Drawable drawable = activity.getResources().getDrawable(id);
		// Html needs bounds on each drawable; here the drawable is given its intrinsic size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
