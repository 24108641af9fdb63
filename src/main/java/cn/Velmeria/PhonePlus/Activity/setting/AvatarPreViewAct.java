/*
 * Shows a full-screen avatar preview that animates from the screen position of the view the user
 * tapped. Callers use a start method, which measures that view with computeLocation and passes the
 * location along with either a user id, token and file path, or a contact id and name. onCreate
 * reads these extras, builds the AvatarView and then picks a source: a contact photo or text
 * drawable, a local file, a cached file, or a background download. A download result comes back as
 * message 0 in handleMessage, which shows the bitmap and passes the message to a save task on the
 * thread pool.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.InputStream;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.AvatarView;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

/**
 * 头像预览
 */
public class AvatarPreViewAct extends BaseActivity {
	private final String TAG = "AvatarPreViewAct";
	AvatarView avatarView;
	/**
	 * Screen rectangle of the tapped view, read in readIntentExtras; when it is absent, the
	 * activity is finished.
	 */
	private AvatarView.Location avatarLocation;
	/**
	 * Set to -1 when the extra is missing. Ids at or below 0 skip the cache and download steps in
	 * onCreate, and -1 makes setAvatar fall back to the logged-in user's id.
	 */
	private int userId;
	/**
	 * Handed to the download task; set to 0 when the extra is absent.
	 */
	private int avatarToken;

	public static void start(Activity from, int userId, View clickedView, String avatarPath, int imgToken) {
		AvatarView.Location location = computeLocation(from, clickedView);
		Intent intent = new Intent(from, AvatarPreViewAct.class);
		intent.putExtra("KEY_AVATAR_LOCATION", location);
		intent.putExtra("KEY_USER_ID", userId);
		intent.putExtra("KEY_AVATAR_TOKEN", imgToken);
		intent.putExtra("KEY_PATH", avatarPath);
		from.startActivity(intent);
	}

	/**
	 * Returns the view's content area without padding, with top measured from the visible frame's
	 * top. Example: a 120px-tall view with 10px padding, at window y=300 under a frame top of 60,
	 * gives height 100 and top (300-60)+10 = 250.
	 */
	private static AvatarView.Location computeLocation(Activity from, View clickedView) {
		Rect frameToScreen = new Rect();
		Window window = from.getWindow();
		View decorView = window.getDecorView();
		decorView.getWindowVisibleDisplayFrame(frameToScreen);
		int statusBarTop = frameToScreen.top;
		int[] location = new int[2];
		clickedView.getLocationInWindow(location);
		int width = clickedView.getWidth() - clickedView.getPaddingLeft() - clickedView.getPaddingRight();
		int height = clickedView.getHeight() - clickedView.getPaddingTop() - clickedView.getPaddingBottom();

		int left = location[0] + (clickedView.getPaddingLeft());
		int top = (location[1] - statusBarTop) + (clickedView.getPaddingTop());
		return new AvatarView.Location(width, height, left, top);
	}
	
	public static void startForContact(Activity from, View clickedView, long contactId, CharSequence name) {
		AvatarView.Location location = computeLocation(from, clickedView);
		Intent intent = new Intent(from, AvatarPreViewAct.class);
		intent.putExtra("KEY_AVATAR_LOCATION", location);
		intent.putExtra("KEY_CONTACT_ID", contactId);
		intent.putExtra("KEY_NAME", name);
		from.startActivity(intent);
	}

	/**
	 * Starts with no user id and no token, both -1, so onCreate only shows the file at avatarPath
	 * and closes the preview if that file can't be decoded.
	 */
	public static void start(Activity from, View clickedView, String avatarPath) {
		start(from, -1, clickedView, avatarPath, -1);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(Color.BLACK);
		overridePendingTransition(AnimRes.fade_in_avatar, AnimRes.fade_out_avatar);
		// Has to run before the AvatarView is built, because it supplies avatarLocation.
		readIntentExtras();
		avatarView = new AvatarView(this, avatarLocation);
		avatarView.setOnTouchListener(new AvatarTouchListener(this));
		setContentView(avatarView);
		Intent intent = getIntent();
		// A contact id extra selects the contact path, which ignores userId, the path and the
		// token.
		if (intent.hasExtra("KEY_CONTACT_ID")) {
			loadContactAvatar(intent.getLongExtra("KEY_CONTACT_ID", 0), intent.getCharSequenceExtra("KEY_NAME"));
		} else {
			String avatarPath = intent.getStringExtra("KEY_PATH");
			// When no path is given, the user's publish directory path from SdCardManager is used.
			if (avatarPath == null) {
				avatarPath = SdCardManager.getPublishDirPath(userId);
			}
			Bitmap bitmap = BitmapUtils.decodeFileRgb565(avatarPath);

			// For user id 10000, when no file decodes, the bundled large default image is shown
			// instead of a generated drawable.
			if (bitmap == null && userId == 10000) {
				avatarView.setDefaultSRC(
						getResources().getDrawable(DrawableResources.default_avatar_super_large));
			} else {
				setAvatar(bitmap);
			}
			// An id at or below 0 has nothing to fetch, so an undecodable file closes the preview
			// with the fade animation. A positive id tries the cache and downloads only when
			// showCachedAvatar reports a missing or empty cache file.
			if (userId <= 0) {
				if (bitmap == null) {
					finish();
					overridePendingTransition(AnimRes.fade_in_avatar, AnimRes.fade_out_avatar);
				}
			} else {
				boolean needDownloadAvatar = showCachedAvatar();
				if (needDownloadAvatar)
					loadRemoteAvatar();
			}
		}
	}
	
	
	/**
	 * Reads the contact's photo (the true argument asks for the high-resolution version) and
	 * closes the stream whatever decoding does. Without a photo, it shows a text drawable built
	 * from the name and contact id. Both drawables are sized to the screen width in pixels.
	 */
	private void loadContactAvatar(long contactId, CharSequence name) {
		
		int width = getResources().getDisplayMetrics().widthPixels;
		final InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
			    getContentResolver(),
			    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
			    true);

		Bitmap photo;
		try {
			photo = BitmapUtils.decodeStream(input, Bitmap.Config.RGB_565);
		} finally {
			CursorUtils.closeQuietly(input);
		}
		
		if (photo != null) {
			avatarView.setDefaultSRC(new SquareBitmapDrawable(this,photo,width));
		} else {
			SizedTextAvatarDrawable drawable = new SizedTextAvatarDrawable(this, name, contactId, width);
			avatarView.setDefaultSRC(drawable);
		}

	}

	/**
	 * A null bitmap gets a text drawable whose name NameResolver.bindName fills in for the
	 * resolved uid. A uid of -1 is replaced by the logged-in master user's id first.
	 */
	void setAvatar(Bitmap bitmap) {

		int width = getResources().getDisplayMetrics().widthPixels;
		if (bitmap != null) {
			AvatarDrawable defaultDrawable = new AvatarDrawable(this, bitmap, width);
			avatarView.setDefaultSRC(defaultDrawable);
		} else {
			int uid = userId;
			if (uid == -1) {
				uid = LoginSession.getInstance().getMasterInfo().getUserId();
			}
			SizedTextAvatarDrawable textAvatarDrawable = new SizedTextAvatarDrawable(this, null, uid, width);
			avatarView.setDefaultSRC(textAvatarDrawable);
			NameResolver.bindName(textAvatarDrawable, uid);
		}
	}

	/**
	 * Back plays the fade-out-to-edge animation and does not call super, so the default finish
	 * doesn't run here.
	 */
	@Override
	public void onBackPressed() {
		avatarView.animView.fadeOutToEdge();
	}

	private void readIntentExtras() {

		avatarLocation = (AvatarView.Location) getIntent().getSerializableExtra("KEY_AVATAR_LOCATION");
		userId = getIntent().getIntExtra("KEY_USER_ID", -1);
		avatarToken = getIntent().getIntExtra("KEY_AVATAR_TOKEN", 0);
		if (avatarLocation == null) {
			this.finish();
			overridePendingTransition(AnimRes.fade_in_avatar, AnimRes.fade_out_avatar);
		}
	}

	/**
	 * For id 10000, the bundled image is set and nothing is downloaded. For any other id, a cache
	 * file that exists with a length above zero is decoded and shown, and a missing or empty file
	 * makes this return true so the caller downloads.
	 */
	private boolean showCachedAvatar() {


		boolean needDownloadAvatar = false;

		if (userId == 10000) {
			avatarView.animView.setImageResource(DrawableResources.default_avatar_super_large);
		} else {

			File file = new File(SdCardManager.getPublishTempDirPath(userId));
			if (!file.exists() || file.length() <= 0) {

				needDownloadAvatar = true;
			} else {

				setAvatar(BitmapUtils.decodeFileRgb565(SdCardManager.getPublishTempDirPath(userId)));
			}

		}

		return needDownloadAvatar;
	}

	
	/**
	 * The download runs on the shared thread pool. It is given this activity's handler so it can
	 * post its result back to handleMessage.
	 */
	private void loadRemoteAvatar() {
		
		Handler handler = getHandler();
		ThreadPoolManager poolManager = ThreadPoolManager.getInstance();
		poolManager.submitTask(new AvatarDownloadRunnable(this,userId,avatarToken,handler));
		
	}

	@Override
	protected boolean handleMessage(Message msg) {

		// For case 0, msg.obj carries the Bitmap; it is shown at once, and the same message goes
		// to a pool task to be saved. The method returns false for every id.
		switch (msg.what) {
		case 0:
			Bitmap bitmap = (Bitmap) msg.obj;
			setAvatar(bitmap);
			ThreadPoolManager manager = ThreadPoolManager.getInstance();
			manager.submitTask(new AvatarSaveRunnable(this,userId,msg));
			break;
		default:
		}

		return false;
	}
	
}
