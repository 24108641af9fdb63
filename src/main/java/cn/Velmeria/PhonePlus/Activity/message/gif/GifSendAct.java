/*
 * Variant of GifPreviewAct that also shows the send bar. The parent's onCreate loads the preview;
 * then the gif and kind ids are read and GifSendClickListener is attached to the send button.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class GifSendAct extends GifPreviewAct {

	public static void start(Context context, String thumbPath,
			String thumbUrl, String gifPath, String gifUrl, int kindId,
			int gifId) {
		Intent intent = new Intent(context, GifSendAct.class);
		intent.putExtra("KEY_GIF_THUMB_PATH", thumbPath);
		intent.putExtra("KEY_GIF_THUMB_URL", thumbUrl);
		intent.putExtra("KEY_GIF_PATH", gifPath);
		intent.putExtra("KEY_GIF_URL", gifUrl);
		intent.putExtra("KEY_KIND_ID", kindId);
		intent.putExtra("KEY_GIF_ID", gifId);
		context.startActivity(intent);
	}

	int gifId;
	int kindId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(Color.BLACK);

		// Missing extras default to 0.
		gifId = getIntent().getIntExtra("KEY_GIF_ID", 0);
		kindId = getIntent().getIntExtra("KEY_KIND_ID", 0);

		// Must follow super.onCreate, which finds sendLayout and hides it.
		sendLayout.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(new GifSendClickListener(this));
	}

}
