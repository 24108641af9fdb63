/*
 * Shows a QR card for the user id passed under "KEY_USER_ID". onCreate accepts only ids of 10000
 * or more, binds the header, avatar and name, then starts QRGenerateTask. onQrBitmapReady receives
 * the bitmap and shows it with an avatar overlay, and onDestroy recycles that bitmap.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

public class QRCardActivity extends BaseActivity {
	private ImageView qrCodeView;
	private ImageView avatarView;
	private int userId;
	private Bitmap qrBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_qr_card);
		userId = getIntent().getIntExtra("KEY_USER_ID", 0);
		// A missing extra gives 0, which fails this check and closes the screen before any view is
		// set up.
		if (userId >= 10000) {
			initViews();
			generateQrCode();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (qrBitmap != null) {
			// Cleared after recycling so the field no longer points at a recycled bitmap.
			qrBitmap.recycle();
			qrBitmap = null;
		}
	}

	private void initViews() {
		ItemViewHolder titleBar = getHeader();
		titleBar.titleText.setText(StringResources.er_wei_ma_ming_pian);
		titleBar.rightImage.setImageResource(DrawableResources.ic_more_selector);
		titleBar.rightImage.setOnClickListener(new QRMoreListener(this));
		qrCodeView = (ImageView) findViewByIdTyped(ViewIds.qr_code);
		avatarView = (ImageView) findViewByIdTyped(ViewIds.qr_avatar);
		// The overlay avatar stays blank until the QR bitmap arrives.
		avatarView.setBackgroundDrawable(null);
		avatarView.setImageDrawable(null);
		AvatarImageLoader.displayAvatarWidget((ImageView) findViewByIdTyped(ViewIds.avatar), userId);
		NameResolver.bindName((TextView) findViewByIdTyped(ViewIds.name), userId);
	}

	void onQrBitmapReady(Bitmap qrBitmap) {
		// A null bitmap counts as a load failure: a toast shows and the screen closes.
		if (qrBitmap == null) {
			showToastById(StringResources.jia_zai_shi_bai);
			finish();
		} else {
			// Kept so onDestroy can recycle it.
			this.qrBitmap = qrBitmap;
			qrCodeView.setImageBitmap(qrBitmap);
			avatarView.setBackgroundResource(DrawableResources.dot_white);
			AvatarImageLoader.displayAvatarWithName(avatarView, userId, "QRCodeAvatar");
		}
	}

	private void generateQrCode() {
		// Takes the width from the layout params, since the view is not yet measured during
		// onCreate; that value becomes the QR size.
		int size = qrCodeView.getLayoutParams().width;
		QRCardContent content = new QRCardContent(userId);
		QRGenerateTask task = new QRGenerateTask(this, this, content, size);
		task.execute();
	}

	public static void start(Context context, int userId) {
		Intent intent = new Intent(context, QRCardActivity.class);
		intent.putExtra("KEY_USER_ID", userId);
		context.startActivity(intent);
	}
}
