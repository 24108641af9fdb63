/*
 * Records a short video through PCPInterface and hands its path, an optional JPEG of the first
 * frame and the recorded time back to the caller. onCreate sets up the native interface, views and
 * listeners, the fixed output path and the camera callbacks, and only then starts InitRecordTask.
 * The recording, firstRecord and stopped flags decide whether the start button begins a new
 * recording or resumes a paused one, while a Handler drives progressUpdater during recording. A
 * result is set only in onActivityResult for request code 107; discardRecording deletes the file
 * and closes instead.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.Logger;

import com.velmeria.video.lmvCamera;
import com.ixtetor.jni.PCPInterface;
import com.ixtetor.jni.PCPJNICallback;

import java.io.File;

public class VideoRecordAct extends Activity {

	ViewGroup prepareProgressContainer;
	private ViewGroup progressBarContainer;
	private ViewGroup controlPanel;
	private ImageButton giveUpButton;
	ImageButton saveButton;
	ProgressBar recordProgressBar;
	ImageButton startButton;
	TextView progressTip;
	ImageButton switchCameraButton;
	FrameLayout displayContainer;
	
	PCPInterface pcpInterface;
	
	String videoPath;
	Bitmap firstFrame;
	
	boolean recording = false;
	boolean paused;
	boolean stopped;
	private boolean firstRecord = true;
	
	long recordedTime = 0;
	long recordStartTime = 0;

	private final int maxProgress = 100;
	private final static String TAG = "VideoRecordAct";

	int maxSeconds = 30;
	private boolean stopping = false;
	
	Handler handler = new Handler();
	private Runnable progressUpdater = new RecordTimerRunnable(this);
	
	/**
	 * 启动视频录制Activity
	 * @param hostAct 发起的Activity
	 * @param requestCode 请求码
	 * @return 是否成功
	 */
	public static boolean startVideoRecord(Activity hostAct, int requestCode) {
		// A busy VoIP call blocks recording; in that branch hostAct is cast to BaseActivity, so
		// callers must pass one.
		if (CallStateUtils.isVoipBusy()) {
			((BaseActivity)hostAct).showToastById(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
			return false;
		}
		else{
			Intent intent = new Intent(hostAct, VideoRecordAct.class);
			hostAct.startActivityForResult(intent, requestCode);
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_record);
        initPcp();
        initViews();
        bindListeners();
        initVideoPath();
		// Both camera callbacks are registered before InitRecordTask is started on the next line.
		lmvCamera.setRunalbe(new VideoRecordRunnable(this));
        lmvCamera.getFirstFrame(new VideoFrameCallback(this));
        initRecorder();
	}

	private void initViews() {
		displayContainer = ((FrameLayout) findViewById(ViewIds.video_record_display1));
		progressBarContainer = (ViewGroup)findViewById(ViewIds.video_progress_bar_rl);
		controlPanel = (ViewGroup) findViewById(ViewIds.video_record_control);
		giveUpButton = (ImageButton) findViewById(ViewIds.btn_give_up_current_record);
		saveButton = (ImageButton) findViewById(ViewIds.btn_save_current_record);
		recordProgressBar = (ProgressBar)findViewById(ViewIds.video_record_progressbar);
		startButton = (ImageButton) findViewById(ViewIds.btn_recod_video_start);
		progressTip = (TextView) findViewById(ViewIds.video_record_progress_tip);
		prepareProgressContainer = (ViewGroup) findViewById(ViewIds.video_record_prepare_progressBar);
		switchCameraButton = (ImageButton) findViewById(ViewIds.video_record_switch_camera);
		recordProgressBar.setProgress(0);
		// The bar runs from 0 to maxProgress * 10 = 1000, and the tip starts at zero seconds.
		recordProgressBar.setMax(maxProgress * 10);
		progressTip.setText("00\"");
	}
	
	private void bindListeners() {
		startButton .setOnClickListener(new VideoRecordToggleClickListener(this));
		giveUpButton.setOnClickListener(new VideoRecordBackClickListener(this));
		saveButton.setOnClickListener(new VideoSendClickListener(this));
		switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
	}

	private void initVideoPath() {
		// Every recording uses the same file name in TEMP_DIR, so a new one replaces the previous
		// file.
		videoPath = SdCardManager.TEMP_DIR + "phone_plus_video.mp4";
		Logger.logDebug(TAG, "视频存放路径" + videoPath);
	}

	@SuppressWarnings("deprecation")
	final void updateLayoutParams() {
		Logger.logDebug(TAG, "setLayoutPatams");
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int[] whsize = lmvCamera.lmvGetVideoSize();
		// The preview fills the width with its height scaled by the video size ratio: for
		// lmvGetVideoSize() returning {640, 480} on a 1080-pixel-wide screen, frameH = 640 / 480 *
		// 1080 = 1440.
		int frameH = (int) ((whsize[0]/(float)whsize[1]) * metrics.widthPixels);
		
		Rect frame = new Rect();
		Window window = getWindow();
		window.findViewById(Window.ID_ANDROID_CONTENT).getWindowVisibleDisplayFrame(frame);
		
		int statusBarH = frame.top;
		// The top and bottom bars split what remains after the status bar and a width-tall square:
		// with height 1920, status bar 60 and width 1080, topBottomH = (1920 - 60 - 1080) / 2 =
		// 390.
		int topBottomH = (metrics.heightPixels - statusBarH - metrics.widthPixels) / 2;
		
		RelativeLayout.LayoutParams rContactParams1 = new RelativeLayout.LayoutParams(metrics.widthPixels, topBottomH);
		rContactParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		progressBarContainer.setLayoutParams(rContactParams1);
		
		RelativeLayout.LayoutParams rContactParams2 = new RelativeLayout.LayoutParams(metrics.widthPixels, topBottomH);
		rContactParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		controlPanel.setLayoutParams(rContactParams2);
		
		RelativeLayout.LayoutParams rContactParams3 = new RelativeLayout.LayoutParams(metrics.widthPixels, frameH);
		rContactParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
		displayContainer.setLayoutParams(rContactParams3);
	}

	private void initRecorder() {
		Logger.logDebug(TAG, "initRecorder");
		InitRecordTask initRecordTask = new InitRecordTask(this, this);
		initRecordTask.execute();
	}

	private void initPcp() {
		pcpInterface = new PCPInterface();
		PCPJNICallback pcpInterfaceCallback = new PCPJNICallback(); // 回调接口
		
		pcpInterface.initInterface(pcpInterfaceCallback, PNApplication.getAppContext().getPackageName(), (byte) -1);
		
		pcpInterface.setProductID(1);
	}
	
	/**
	 * firstRecord is left untouched, so the next startRecording resumes instead of restarting;
	 * pauseRecord is sent to the native side even when not recording.
	 */
	final void pauseRecording(){
		if (recording) {
			paused = false;
			recording = false;
			switchCameraButton.setEnabled(true);
		}
		pcpInterface.pauseRecord();
	}

	final void startRecording() {
		if (!recording) {
			// Only the first start opens a new recording and clears the counters and progress
			// display; later starts resume the paused one.
			if (firstRecord) {
				pcpInterface.startRecord(); 
				recordedTime = 0;
				recordProgressBar.setProgress(0);
				progressTip.setText("00\"");
				firstRecord = false;
				stopped = false;
			}else {
				pcpInterface.resumeRecord(); 
			}
			paused = true;
			recording = true;
			switchCameraButton.setEnabled(false);
			recordStartTime = System.currentTimeMillis();
			// The start time is taken just before the first progress update is posted 100 ms
			// ahead.
			handler.postDelayed(progressUpdater, 100);
		}
	}

	final void stopRecording() {
		// The stopping flag keeps a re-entrant call from issuing stopRecord twice; it is cleared
		// again before returning.
		if (!stopping) {
			stopping = true;
			pcpInterface.stopRecord();
			stopping = false;
			switchCameraButton.setVisibility(View.VISIBLE);
		}
	}
	
	final void discardRecording(){
		// Stops first if the recording is not marked stopped, then deletes the temp file and
		// closes without setting a result.
		if (!stopped) {
			stopRecording();
		}
		File videoFile = new File(videoPath);
		if (videoFile.exists()) {
			videoFile.delete();
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 107 is handled; on OK the result carries KEY_PATH and KEY_TIME, plus
		// KEY_IMAGE_FILE_PATH only when the first frame was saved as JPEG.
		if (requestCode == 107) {
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				intent.putExtra("KEY_PATH", videoPath);
				if(firstFrame != null && firstFrame.isRecycled() == false){
					String imagePath = SdCardManager.TEMP_DIR + System.nanoTime();
					if(BitmapUtils.saveBitmapAsJpeg(firstFrame, imagePath)){
						intent.putExtra("KEY_IMAGE_FILE_PATH", imagePath);
					}
					// The bitmap is recycled whether or not saving worked, and the field is
					// cleared so it cannot be reused.
					firstFrame.recycle();
					firstFrame = null;
				}

				intent.putExtra("KEY_TIME", recordedTime);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// After stopping, the whole app process is ended with killProcess, so nothing in this
		// process runs afterwards.
		stopRecording();
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	@Override
	protected void onPause() {
		// Leaving the screen while recording resets the start button image, cancels autofocus and
		// pauses unless already stopped, so a later start resumes the same recording.
		if (recording) {
			startButton.setImageResource(DrawableResources.btn_recode_video_start);
			lmvCamera.lmvCancelAutofocus();
			if (!stopped) {
				pauseRecording();
			}
		}
		super.onPause();
	}
}
