/*
 * Full-screen viewer for an image-plus-voice message. It loads the image from the path in the
 * intent, shows the recorded length, and wires up the play button and a tap-to-close image;
 * playback stops whenever the screen pauses.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ColorRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.service.PlayListener;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.service.image.ImageRequest;

/**
 * 图文语音 - 图像语音消息界面
 */
public class ImageVoiceDetailAct extends BaseActivity
{
	private SimpleAsyncImageView imageView;
	private ImageView playButton;
	private String imagePath;
	String voicePath;
	TextView timeView;
	int duration;
	PlayListener playCallback;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_image_voice_detail);

		imageView = (SimpleAsyncImageView) findViewById(ViewIds.image_voice_image);
		playButton = (ImageView) findViewById(ViewIds.play_or_stop_record);
		timeView = (TextView) findViewById(ViewIds.time_length);
		
		imagePath = getIntent().getStringExtra("KEY_IMAGE_FILE_PATH");
		voicePath = getIntent().getStringExtra("KEY_VOICE_FILE_PATH");
		duration = getIntent().getIntExtra("KEY_TIME", 0);

		// Adds the "_i" suffix unless the path already contains it anywhere, so "/a/b" becomes
		// "/a/b_i" and "/a/b_i" is left as is.
		if (!imagePath.contains("_i"))
			imagePath += "_i";
		
		imageView.setImageLoadTask(new ImageRequest(imagePath));
		// A duration of 12 is shown as 12"; a missing KEY_TIME shows 0".
		timeView.setText(String.valueOf(duration) + "\"");

		playCallback = new VoicePlaybackListener(this);
		playButton.setOnClickListener(new VoiceClickListener(ImageVoiceDetailAct.this));
		imageView.setOnClickListener(new FinishClickListener(ImageVoiceDetailAct.this));
	}

	@Override
	protected boolean handleMessage(Message msg)
	{

		return false;
	}

	@Override
	protected int getBackgroundResource()
	{
		return ColorRes.color_ff000000;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Stopping here ends playback when the screen leaves the foreground, not only when it is
		// destroyed.
		VoicePlayManager.getInstance().stop();
	}
}
