package cn.Velmeria.PhonePlus.Activity.media.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes one photo and saves it as JPEG to the path given in "OUT_PATH"; the result's data is the
 * file's Uri. Back cancels; the switch button changes between the back and the front camera.
 */
public class CameraAct extends Activity implements View.OnClickListener, SurfaceHolder.Callback, Camera.PictureCallback {

	private Camera camera;
	private int cameraId = 0;
	private SurfaceHolder surfaceHolder;
	private View progressBar;
	private String outPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.act_camera);
		outPath = getIntent().getStringExtra("OUT_PATH");
		progressBar = findViewById(ViewIds.act_camera_progress_bar);
		progressBar.setVisibility(View.GONE);
		findViewById(ViewIds.act_camera_btn_back).setOnClickListener(this);
		findViewById(ViewIds.act_camera_btn_take_picture).setOnClickListener(this);
		View switchButton = findViewById(ViewIds.act_camera_btn_switch_camera);
		switchButton.setOnClickListener(this);
		switchButton.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
		((SurfaceView) findViewById(ViewIds.act_camera_surface_view)).getHolder().addCallback(this);
	}

	private void openCamera() {
		try {
			camera = Camera.open(cameraId);
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		releaseCamera();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.act_camera_btn_back) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (id == ViewIds.act_camera_btn_switch_camera) {
			releaseCamera();
			cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
			openCamera();
		} else if (id == ViewIds.act_camera_btn_take_picture && camera != null) {
			progressBar.setVisibility(View.VISIBLE);
			v.setEnabled(false);
			camera.takePicture(null, null, this);
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File file = new File(outPath);
		try {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			Intent result = new Intent();
			result.setData(Uri.fromFile(file));
			setResult(RESULT_OK, result);
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (camera == null && surfaceHolder != null) {
			openCamera();
		}
	}
}
