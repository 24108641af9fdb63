/*
 * Shows the image named by the intent's KEY_IMAGE_FILE_PATH and records a press-to-talk voice note
 * over it. VoiceRecordTouchListener handles touch events and VoiceRecordCallback handles
 * recorder-control events. The recording state is kept in recording, audioPath and recordDuration.
 * Starting a new recording deletes the previous file, and a recording that is too short is also
 * deleted. compressImage writes the image to a timestamped output path on a serial executor, and
 * onImageSaved opens the previewer for the result. Output directories come from intent extras when
 * set, and otherwise from the temp directory.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.recorder.AudioRecorder;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.ExtendedMediaResource;
import cn.Velmeria.PhonePlus.Activity.media.PicturePreviewerAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.AudioRecorderControl;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class BaseImageEditAct extends BaseActivity {

	private String imagePath;
	private ImageView imageView;

	AudioRecorderControl recorderControl;
	protected TextView pressRecordView;

	private AudioRecorder recorder;
	/**
	 * True between startRecording and finishRecording; it gates the duration check and the UI
	 * reset.
	 */
	private boolean recording;

	protected String audioFileName;
	protected String audioPath;
	protected String imageOutPath;
	private ItemViewHolder titleBar;
	/**
	 * Duration reported by the recorder at the last finishRecording, in the units
	 * AudioRecorder.getDuration uses.
	 */
	protected int recordDuration = 0;

	boolean cancelled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.imagePath = getIntent().getStringExtra("KEY_IMAGE_FILE_PATH");
		if (StringUtils.isBlank(imagePath)) {
			finish();
		}
		setContentView(LayoutIds.activity_image_edit);
		initImageView();
		initTitleBar();
	}

	private void initTitleBar() {
		titleBar = getHeader();
		// Dark bar with a white back icon and a send image; subclasses can change the send action
		// in setupTitleBar.
		titleBar.rootLayout.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
		titleBar.leftButton.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_white_return_selector, 0, 0, 0);
		titleBar.rightImage.setImageResource(DrawableResources.ic_image_edit_send_seletor);
		titleBar.rightImage.setVisibility(View.VISIBLE);
		setupTitleBar(titleBar);
	}

	/**
	 * The default send action is ImageEditCloseClickListener; an override replaces it.
	 */
	protected void setupTitleBar(ItemViewHolder itemHolder) {
		itemHolder.rightImage.setOnClickListener(new ImageEditCloseClickListener(this));
	}

	private void initImageView() {
		this.imageView = (ImageView) ViewUtils.findView(this, ViewIds.imageView);
		UiStateHelper.displayImage(imageView, imagePath, null);
		this.pressRecordView = (TextView) ViewUtils.findView(this, ViewIds.press_record);
		this.pressRecordView.setOnTouchListener(new VoiceRecordTouchListener(this));
		// Recorder setup looks up press_recorder_view, so it must run after setContentView.
		initRecorder();
	}

	protected void finishRecording() {
		// Only an active recording is checked; calling this a second time just leaves recording
		// false.
		if (recording) {
			// Example: a duration of 2000 is at most 2040, so the toast shows, the control stops
			// and the file is deleted; a duration of 3000 is kept.
			recordDuration = recorder.getDuration();
			// recordings this short are discarded
			if (recordDuration <= 2040) {
				showToastById(StringResources.lu_yin_shi_jian_tai_d);
				recorderControl.stopRecording();
				deleteAudioFile();
			}
			pressRecordView.setText(StringResources.an_zhu_shuo_hua);
			pressRecordView.setSelected(false);
			// Back and send were disabled when recording started and are enabled again here.
			if (titleBar != null) {
				titleBar.leftButton.setEnabled(true);
				titleBar.rightImage.setEnabled(true);
			}
		}
		recording = false;
	}

	protected void startRecording() {
		if (recorder == null) {
			initRecorder();
		}
		recording = true;
		// Stops any ongoing voice playback before recording starts.
		VoicePlayManager.getInstance().stop();

		// Only one recording is kept: the previous file is deleted before a new name is chosen.
		if (!StringUtils.isBlank(audioPath)) {
			deleteAudioFile();
		}

		audioFileName = String.valueOf(System.nanoTime());

		String audioPathDir;
		if (!StringUtils.isBlank(getIntent().getStringExtra("KEY_AUDIO_OUT_FILE_PATH"))) {
			audioPathDir = getIntent().getStringExtra("KEY_AUDIO_OUT_FILE_PATH");
		} else {
			audioPathDir = SdCardManager.TEMP_DIR;
		}
		// The directory and the name are joined directly, so the directory value must end with a
		// separator.
		audioPath = audioPathDir + audioFileName;

		try {
			ServiceHelper.getInstance().requestUserUpdate();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		recorder.start(audioPathDir, audioFileName, new ImageEditUploadListener(this));
		if (titleBar != null) {
			// Back and send stay disabled until finishRecording.
			titleBar.leftButton.setEnabled(false);
			titleBar.rightImage.setEnabled(false);
		}
	}

	private void initRecorder() {
		recorder = new AudioRecorder();
		recorderControl = (AudioRecorderControl) ViewUtils.findView(this, ViewIds.press_recorder_view);
		// The recorder is tied to its control view, and VoiceRecordCallback receives the control's
		// events.
		recorder.setRecorderControl(recorderControl, 50L);
		recorderControl.setOnRecorderControlListener(new VoiceRecordCallback(this));
	}

	/**
	 * Empty hook for subclasses.
	 */
	protected void onRecordStart() {
	}

	protected void onRecordStop() {
	}

	/**
	 * The output path is the extra or the temp directory plus nanoTime, joined without a
	 * separator; ImageSaveTask gets input and output on the serial executor.
	 */
	final void compressImage() {
		if (!StringUtils.isBlank(getIntent().getStringExtra("KEY_IMAGE_OUT_FILE_PATH"))) {
			imageOutPath = getIntent().getStringExtra("KEY_IMAGE_OUT_FILE_PATH") + System.nanoTime();
		} else {
			imageOutPath = SdCardManager.TEMP_DIR + System.nanoTime();
		}
		new ImageSaveTask(this, this).runOnSerialExecutor(new String[] { imagePath, imageOutPath });
	}

	protected void onImageSaved() {
		// Skipped when no output path has been set, as before compressImage runs.
		if (!StringUtils.isBlank(imageOutPath)) {
			ExtendedMediaResource obj = new ExtendedMediaResource();
			obj.setFilePath(imageOutPath);
			obj.setName("");
			obj.setUrl("");
			obj.setThumbnailPath("");
			obj.setTitle(imageOutPath);
			PicturePreviewerAct.start(asBaseActivity(), obj);
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving the screen discards any recorded audio before the activity closes.
		deleteAudioFile();
		super.onBackPressed();
	}

	/**
	 * The path is copied before the field is cleared, so the background task still gets the old
	 * value; the task is submitted even when audioPath is already empty.
	 */
	final void deleteAudioFile() {
		String path = this.audioPath;
		ThreadPoolManager.getInstance().submitTask(new ImageFileDeleteTask(this, path));
		this.audioPath = "";
	}

	@Override
	protected void onDestroy() {
		// Stops voice playback so it does not continue after the screen is destroyed.
		VoicePlayManager.getInstance().stop();
		super.onDestroy();
	}
}
