/*
 * Drives one Android camera for video capture. It picks a preview size, opens the front or back
 * camera, sets preview format and display orientation, and queues NV21 buffers for a preview
 * callback. It can also hand frames to a CameraPreviewView for drawing. The camera, the chosen
 * size and several listeners are static, so every instance shares them. The expected order is
 * lmvSettingImageviews, then lmvStartCamera once mCaptureSurface is set, then lmvStartCapture,
 * with lmvStopCapture and lmvStopCamera undoing these steps.
 */
package com.velmeria.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class lmvCamera {
	private static final String LOG_TAG="LXXXXP";
	/**
	 * Static hooks; lmvStopCamera resets both to null.
	 */
	static Runnable m_runable=null;
	static FirstFrameListener firstFrameListener = null;
	boolean mHadGetFirstFrame = false;
	private static Context _context = null;
	private static VideoCaptureDeviceInfoAndroid videoCaptureDeviceInfoAndroid = null;
	CaptureSurfaceView mCaptureSurface;
	CameraPreviewView mRenderSurface;
	private static FrameCallback mCaptureCallback;
	private boolean mNeedRender;
	/**
	 * Shared by all instances; each open path checks or assigns this one field.
	 */
	static Camera mCamera;
	boolean mPreviewRunning;
	private CameraSetListener cameraSetListener = null;
	/**
	 * Chosen preview size; zero means not yet chosen, which lmvSetWidthHeight's fallback checks
	 * depend on.
	 */
	static int width = 0,height = 0;
	private int cameraId;
	boolean isFrontCamera = false;
    private int fps = 15;
    /**
     * Default bitmap size read by CameraPreviewView when it builds its matrices.
     */
    int bmp_width=160;
    int bmp_height=120;
    
    public static void getFirstFrame(FirstFrameListener ffListener) {
    	firstFrameListener = ffListener;
    }
	
    /**
     * Resets the shared size so the next lmvSetWidthHeight searches from scratch.
     */
    public lmvCamera(boolean isFrontC) {
    	width = 0;
    	height = 0;
    	isFrontCamera = isFrontC;
    }

	/**
	 * Round-trips an NV21 frame of the current width and height through a quality-50 JPEG. Any
	 * exception, or a failed decode, yields null.
	 */
	static Bitmap decodeToBitMap(byte[] data) { 
        Bitmap bmp = null;
        try { 
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null); 
                if (image != null) { 
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
                    image.compressToJpeg(new Rect(0, 0, width, height), 50, stream); 
                    bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size()); 
                    stream.close(); 
                } 
            } catch (Exception ex) { 
            } 
        if (bmp == null)
            return null;
        // Crop the centred square and rotate it by 90 degrees
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        // For 640x480: side 480, x 80, y 0, giving a centred 480x480 square.
        int side = bmpWidth > bmpHeight ? bmpHeight : bmpWidth;
        int x = bmpWidth > bmpHeight ? (bmpWidth - bmpHeight) / 2 : 0;
        int y = bmpWidth > bmpHeight ? 0 : (bmpHeight - bmpWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bmp, x, y, side, side, matrix, false);
    }
	
	/**
	 * Keeps an already open camera; returns -1 only when opening fails.
	 */
	private int lmvOpenCamera(){
		if(mCamera == null){
			mCamera = videoCaptureDeviceInfoAndroid.openCamera(getCurrCamera());
			if(mCamera == null){
				return -1;
			}
		}
		return 0;		
	}
	
	public static void setRunalbe(Runnable r) {
		m_runable = r;
	}
	
	/**
	 * An IOException leaves the preview display unset without reporting it.
	 */
	private void lmvSetPreview(SurfaceHolder holder){
		if(mCamera != null){
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				
			}
		}
	}
	
	/**
	 * Any exception, including one from a null camera, yields false.
	 */
	public static boolean lmvSetAutofocus(Camera.AutoFocusCallback callback){
		boolean flag = false;
		try {
			mCamera.autoFocus(callback);
			flag = true;
		} catch (Exception e) {
			
		}
		return flag;
	}
	
	public static boolean lmvCancelAutofocus(){
		boolean flag = false;
		try {
			mCamera.cancelAutoFocus();
			flag = true;
		} catch (Exception e) {
			
		}
		return flag;
	}

	/**
	 * Returns {width, height}; this is {0, 0} before a size has been chosen.
	 */
	public static int []lmvGetVideoSize(){
		int i[] = new int[2];
		i[0] = width;
		i[1] = height;
		return i;
	}
	
	/**
	 * Element 0 joins the tokens of the first /proc/cpuinfo line from the third token on, each
	 * followed by a space; element 1 is the third token of the second line. An IOException returns
	 * whatever was built so far.
	 */
	private String[] getCpuInfo() {
		String cpuinfo[] = new String[] { "", "" };
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			String[] tokens = reader.readLine().split("\\s+");
			for (int i = 2; i < tokens.length; i++) {
				cpuinfo[0] = new StringBuilder(String.valueOf(cpuinfo[0])).append(tokens[i]).append(" ").toString();
			}
			tokens = reader.readLine().split("\\s+");
			cpuinfo[1] = new StringBuilder(String.valueOf(cpuinfo[1])).append(tokens[2]).toString();
			reader.close();
			return cpuinfo;
		} catch (IOException e) {
		}
		return cpuinfo;
	}

	/**
	 * Case-insensitive substring test; any other CPU string is reported as ARMv7.
	 */
	private boolean isARMv6() {
		if (getCpuInfo()[0].toLowerCase().indexOf("armv6") != -1) {
			System.out.println("CPU is ARMv6");
			return true;
		}
		System.out.println("cpu is ARMv7");
		return false;
	}

	/**
	 * Counts the entries accepted by CpuCoreFilter; if the listing fails, listFiles returns null
	 * and the caught exception leaves the count at 1.
	 */
	private static int getNumCores() {
		int cores=1;
		try {
			File dir= new File("/sys/devices/system/cpu/");
			File []files=dir.listFiles(new CpuCoreFilter());
			cores = files.length;
		} catch (Exception ex) {}
		return cores;
	}

	private CameraInfo getCurrCamera(){
		if(isFrontCamera){
			return videoCaptureDeviceInfoAndroid.getFrontCamera();
		}else{
			return videoCaptureDeviceInfoAndroid.getBackCamera();
		}
	}
	
	/**
	 * Takes the first supported size in this order: 640x480 with two or more cores, else 320x240;
	 * then 480x320, 352x288, 640x480 and 176x144. Each fallback runs only while width or height is
	 * zero, so an earlier nonzero size survives if the first target is missing. Example: one core,
	 * supporting only 640x480 and 176x144, ends at 640x480.
	 */
	public void lmvSetWidthHeight(){
		if(videoCaptureDeviceInfoAndroid == null){
			videoCaptureDeviceInfoAndroid = VideoCaptureDeviceInfoAndroid.createInstance(0, _context);
		}
		CameraInfo ci = getCurrCamera();
		int numCores = getNumCores();
		for(Resolution r : ci.resolutions) {
		}
		
		int tempHeight = 240, tempWidth = 320;
		if (numCores >= 2) {
			tempHeight = 480;
			tempWidth = 640;
		}
		
		for(Resolution r : ci.resolutions) {
			if (r.height == tempHeight && r.width == tempWidth) {
				height = r.height;
				width = r.width;
				break;
			}
		}
		
		if (width == 0 || height == 0) {
			for(Resolution r : ci.resolutions) {
				if (r.height == 320 && r.width == 480) {
					height = r.height;
					width = r.width;
					break;
				}
			}
		}
		
		if (width == 0 || height == 0) {
			for(Resolution r : ci.resolutions) {
				if (r.height == 288 && r.width == 352) {
					height = r.height;
					width = r.width;
					break;
				}
			}
		}
		
		if (width == 0 || height == 0) {
			for(Resolution r : ci.resolutions) {
				if (r.height == 480 && r.width == 640) {
					height = r.height;
					width = r.width;
					break;
				}
			}
		}
		
		if (width == 0 || height == 0) {
			for(Resolution r : ci.resolutions) {
				if (r.height == 144 && r.width == 176) {
					height = r.height;
					width = r.width;
					break;
				}
			}
		}

		// Used without checking that the camera lists it.
		if (width == 0 || height == 0) {
			height = 240; 
			width = 320;
		}
	}
	
    /**
     * The context is stored statically and later cast to Activity in lmvStartCapture. A non-null o
     * must be a CameraSetListener, and a non-null rf enables rendering. The size is chosen before
     * PreviewPostTask is posted to the main looper, so that task runs later, asynchronously.
     */
    public void lmvSettingImageviews(Context c, FrameLayout cf,FrameLayout rf, Object o){
        mCaptureSurface=null;
        mRenderSurface=null;
        mCaptureCallback=null;
        mNeedRender=false;
        mPreviewRunning=false;
        _context = c;
        if(o != null)
            cameraSetListener = (CameraSetListener)o;
        if(rf!=null)
                mNeedRender=true;

        lmvSetWidthHeight();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new PreviewPostTask(this,cf,c,rf);
        mainHandler.post(myRunnable);
    }
    	
	/**
	 * Opens the camera only when none is open and a capture surface exists, and passes the size to
	 * native code before binding the preview. The listener is told even if a camera was already
	 * open, but not when opening fails. Preview is not started here.
	 */
	public void lmvStartCamera(){
		if((mCamera == null) && (mCaptureSurface != null)){
			if(lmvOpenCamera() == -1)
				return;
			setRecordWidthHeight(width,height);
			lmvSetPreview(mCaptureSurface.getHolder());
		}
		if(cameraSetListener != null) {
			cameraSetListener.CameraSetDone();
		}
		mHadGetFirstFrame = false;
	}
	
	/**
	 * Does nothing without an open camera. Stopping capture first also stops the preview; clearing
	 * the device info makes the next size selection recreate it.
	 */
	public void lmvStopCamera(){
		if(mCamera != null){
			lmvStopCapture();
			mCamera.release();
			mCamera = null;
			mCaptureSurface = null;
			mRenderSurface = null;
			mCaptureCallback = null;
			firstFrameListener = null;
			m_runable = null;
			videoCaptureDeviceInfoAndroid = null;
		}
	}

  /**
   * Looks the method up by reflection and ignores every failure.
   */
  protected void setDisplayOrientation(Camera camera, int angle){
      Method downPolymorphic;
      try
      {
          downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", new Class[] { int.class });
          if (downPolymorphic != null)
              downPolymorphic.invoke(camera, new Object[] { angle });
      }
      catch (Exception e1)
      {
      }
  }
	  
  /**
   * Acts only when a camera is open and no callback is registered, so repeated calls are no-ops.
   * For an Android23 front camera, orientation 270 at rotation 90 gives (360-0)%360 = 0; a back
   * camera at 90 with rotation 0 gives 90. Three buffers of width*height*3/2 bytes, 460800 for
   * 640x480, are queued.
   */
  public void lmvStartCapture(){
  	if((mCamera != null) && (mCaptureCallback == null)){
  		mCaptureCallback = new FrameCallback(this);
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setPreviewSize(width, height);
                parameters.setPreviewFormat(ImageFormat.NV21);
                
                mCamera.setParameters(parameters);
            int rotation = getDisplayRotation((Activity)_context);

	            int degrees = 0;
            if (getCurrCamera().frontCameraType == VideoCaptureDeviceInfoAndroid.FrontFacingCameraType.Android23)
                degrees = (360 - ((rotation + getCurrCamera().orientation) % 360)) % 360;
            else
                degrees = (getCurrCamera().orientation - rotation + 360) % 360;

            mCamera.setDisplayOrientation(degrees);
        		
            mCamera.setPreviewCallbackWithBuffer(mCaptureCallback);
            byte[] buffer = null;  
            for (int i = 0; i < 3; i++) {  
                buffer = new byte[width * height * 3 / 2]; //ImageFormat.NV21  
                mCamera.addCallbackBuffer(buffer); //Adding a raw buffer to a queue for callback preview;  
	        }
  	}
  }
  
  /**
   * ROTATION_0 and any other value map to 0.
   */
  private static int getDisplayRotation(Activity activity) {
		  switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
	      case Surface.ROTATION_90: return 90;
	      case Surface.ROTATION_180: return 180;
	      case Surface.ROTATION_270: return 270;
		  }
	      return 0;
  }
  
  /**
   * Acts only while a callback is registered. It also resets the first-frame state so the next
   * capture reports its first frame again.
   */
  public void lmvStopCapture(){
  	if((mCamera != null) && (mCaptureCallback != null)){
  		mCamera.setPreviewCallback(null);
  		mCamera.stopPreview();
		mCaptureCallback =  null;
		if(arrayDataArrayList != null){
			arrayDataArrayList.clear();
		}
  		firstFrameListener = null;
  		mHadGetFirstFrame = false;
  	}
  }
  	
	/**
	 * Does nothing without a render surface; drawing errors are swallowed.
	 */
	public void lmvOnRender(byte []data){
		if((mRenderSurface!=null)){
			try {
				mRenderSurface.drawFrame(data);
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Bound to the thread that first loads this class.
	 */
	static Handler handler = new Handler();
	/**
	 * Creates the device info on first use with the given context.
	 */
	public static boolean lmvCanSwitchCamera(Context c){
		if(videoCaptureDeviceInfoAndroid == null){
			videoCaptureDeviceInfoAndroid = VideoCaptureDeviceInfoAndroid.createInstance(0, c);
		}
		return videoCaptureDeviceInfoAndroid.getCameraCount() >= 2;
	}
	
	/**
	 * false releases the camera and clears the callback so lmvStartCapture can register again.
	 * true needs the device info to exist already; it reopens the current camera, re-selects the
	 * size without resetting it, configures capture, binds the holder and starts preview.
	 */
	public void lmvOpCamera(boolean flag){
		if(!flag){
			if(mCamera != null){
				mCamera.release();
				mCamera = null;
				mCaptureCallback = null;
			}
		}
		else{
			if(videoCaptureDeviceInfoAndroid != null){
				mCamera = videoCaptureDeviceInfoAndroid.openCamera(getCurrCamera());
				lmvSetWidthHeight();
				lmvStartCapture();
				try {
					mCamera.setPreviewDisplay(mCaptureSurface.surfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				mCamera.startPreview();
			}
		}
	}
	
	/**
	 * Returns false unchanged with fewer than two cameras. Otherwise it flips the facing, releases
	 * any open camera, opens the other and fully re-selects the size. It returns true only once
	 * preview starts; an IOException stops everything.
	 */
	public boolean lmvSwitchCamera(){
		boolean flag = false;
		if(lmvCanSwitchCamera(_context)){
			isFrontCamera = !isFrontCamera;
			if(mCamera != null){
				lmvStopCapture();
				mCamera.release();
				mCamera = null;
			}
	        mCamera = videoCaptureDeviceInfoAndroid.openCamera(getCurrCamera());
	        width = 0;
	        height = 0;
	        lmvSetWidthHeight();
	        lmvStartCapture();
			try {
				mCamera.setPreviewDisplay(mCaptureSurface.surfaceHolder);
		        mCamera.startPreview();
		        flag = true;
			} catch (IOException e) {
				lmvStopCamera();
			}
		}
		return flag;
	}
	
	public static native void captureVideoStream(byte []data,int rotation,int isFrontCamera);
	public static native void setRecordWidthHeight(int w,int h);
	

	private static Runnable runnable = new ClearFramesTask();
	/**
	 * Shared frame queue that lmvStopCapture empties.
	 */
	static LinkedList<byte[]> arrayDataArrayList=new LinkedList<byte[]>();
}
