/*
 * Wraps the native interface by passing most calls straight to the parent class, adding a few
 * steps of its own. Initialization hands this object to the callback and sets the log level. Both
 * login variants store the user ID in SystemInfo first. The traffic snapshot adds the upload and
 * download counters to the parent's totals. Recording setup waits for the camera before it creates
 * a temp directory and starts the native recorder, and stopping releases the camera after the
 * recorder stops.
 */
package com.ixtetor.jni;

import android.content.Context;
import android.widget.FrameLayout;

import com.common.BaseActivity;
import com.velmeria.video.CameraSetListener;
import com.ixtetor.listeners.PCRecoderStateListener;

import java.io.File;
import java.util.ArrayList;

public class PCPInterface extends PCPJNIInterface {

	private static boolean isStartMedia = false;

	@Override
	public boolean initInterface(PCPJNICallback callbackInstance,
								 String libPath, byte logLevel) {
		// The callback gets a reference to this object before the parent's initialization runs.
		callbackInstance.setPcpInterface(this);
		BaseActivity.init(logLevel);
		return super.initInterface(callbackInstance, libPath, logLevel);
	}

	@Override
	public int pausePlay(boolean pause) {
		return super.pausePlay(pause);
	}


	@Override
	public int pauseMic(boolean pause) {
		return super.pauseMic(pause);
	}

	@Override
	public int speakerOn(boolean isOn) {
		return super.speakerOn(isOn);
	}

	/**
	 * 登陆
	 *
	 * @param userId
	 * @param strUsername
	 * @return
	 */
	@Override
	public boolean loginEx(int userId, String strUsername, int appId,
						   int loginState, byte logLevel) {
		// The ID is stored before the parent login, so SystemInfo holds it even when login returns
		// false.
		SystemInfo.getInstance().setUserID(userId);
		return super.loginEx(userId, strUsername, appId, loginState, logLevel);
	}

	/**
	 * 登陆
	 *
	 * @param strUsername
	 * @return
	 */
	@Override
	public boolean login(int userId, String strUsername, int appId,
						 int loginState, byte logLevel, String strServerIpPort) {
		SystemInfo.getInstance().setUserID(userId);
		return super.login(userId, strUsername, appId, loginState, logLevel, strServerIpPort);
	}

	@Override
	public boolean queryHoneyTask(int userId, int taskId) {
		return super.queryHoneyTask(userId, taskId);
	}

    @Override
    public boolean getHoney(int userId, int taskId) {
        return super.getHoney(userId, taskId);
    }
    @Override
    public boolean taskHoney(int taskId){
        return super.taskHoney(taskId);
    }

    @Override
    public boolean queryAccountInfo(String userID){
        return super.queryAccountInfo(userID);
    }
    @Override
    public boolean bindPhone(String phone,String userID){
        return super.bindPhone(phone, userID);
    }
    @Override
    public boolean confirmBindPhone(String phone,String code,String userID){
        return super.confirmBindPhone(phone, code, userID);
    }
    @Override
    public boolean upd3rdFriends(int client_id,ArrayList<STRU_THIRD_PARTY_FRIEND_INFO> friendlist,byte from_where){
        return super.upd3rdFriends(client_id, friendlist, from_where);
    }

    @Override
    public boolean bind3rdAccount(String user_id,byte from_where){
        return super.bind3rdAccount(user_id, from_where);
    }
    @Override
    public boolean unbind3rdAccount(byte from_where){
        return super.unbind3rdAccount(from_where);
    }
    @Override
    public boolean query3rdFriends(ArrayList<String> friendlist,byte from_where){
        return super.query3rdFriends(friendlist, from_where);
    }

	@Override
	public STRU_TRAFFIC_STATISTICS getNetFlowStat() {
		STRU_TRAFFIC_STATISTICS trafficInfo = new STRU_TRAFFIC_STATISTICS();
		trafficInfo = super.getNetFlowStat();
		int sendSize = super.getUploadTraffic();
		int recvSize = super.getDownloadTraffic();
		// The separate upload and download counters are added onto the parent's snapshot, which is
		// changed in place and returned. For example, a snapshot send size of 1000 plus an upload
		// count of 200 gives 1200.
		trafficInfo._sendSize += sendSize;
		trafficInfo._recvSize += recvSize;
		return trafficInfo;
	}

	/**
	 * Both this method and getNetworkState return the same parent getNetState value.
	 */
	public int getNetSpeed() {
		return super.getNetState();
	}

	public int getNetworkState() {
		return super.getNetState();
	}

	@Override
	public int getNetworkDelay() {
		return super.getNetworkDelay();
	}

	@Override
	public int getUploadBitrate() {
		return super.getUploadBitrate();
	}

	/*
	 * 录制初始化
	 */
	public int initRecord(final String audioPath,
						  final Context context, final FrameLayout flVideoContainer,
						  final PCRecoderStateListener listener) {
		initialCamera(1, 1);
		String configPath = null;
		// The camera callback is asynchronous, so this method returns 0 at once. The real result
		// reaches the caller only through listener.onInitFinished.
		setImageviews(context, flVideoContainer, configPath, new CameraSetListener() {

			@Override
			public void CameraSetDone() {
				// The temp directory sits in the app's own data folder. mkdir creates only the
				// last level, so if creation fails the listener gets -3 and the recorder is not
				// started.
				String tmpPath = "data/data/" + context.getApplicationContext().getPackageName() + "/tmp/";
				File file = new File(tmpPath);
				if (!file.exists()) {
					if (!file.mkdir()) {
						// 临时目录创建失败
						listener.onInitFinished(-3);
						return;
					}
				}
				// This calls the three-argument initRecord overload on the outer object, and its
				// return code goes straight to the listener.
				int returnCode = PCPInterface.this.initRecord(audioPath, 1,
						tmpPath);
				listener.onInitFinished(returnCode);
			}
		});
		return 0;
	}

	/*
	 * 录制结束
	 */
	@Override
	public int stopRecord() {
		// The recorder is stopped before the camera is released. The method returns 0 whatever the
		// parent's stopRecord returns.
		super.stopRecord();
		// 释放摄像头
		super.releaseCamera();
		return 0;
	}

	public String Request(String path, String content) {
		// Forwards to the parent's static request method and returns its result unchanged.
		return PCPJNIInterface.request(path, content);
	}
}
