/*
 * A FileEntity that sends its file through a ProgressOutputStream, which updates this entity's
 * package-private progress fields during sending.
 */
package cn.Velmeria.PhonePlus.service.upload;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.FileEntity;

/**
 * 用途：带有进度条情形上传文件
 * 
 */
public class UploadFileEntity extends FileEntity {
	static String TAG = "UploadFileEntity";
	String filePath;
	ProgressListener listener;
	long bytesWritten = 0;
	/**
	 * This is -1 until a ProgressOutputStream sets it to the file length.
	 */
	long totalBytes = -1;

	/**
	 * 构造函数
	 * 
	 * @param file
	 *            待上传文件
	 * @param contentType
	 *            文件类型如："binary/octet-stream"
	 */
	public UploadFileEntity(File file, String contentType) {
		super(file, contentType);
		filePath = file.getAbsolutePath();
	}

	/**
	 * 设置进度条回调接口
	 * 
	 * @param progressListener
	 *            回调接口
	 */
	public void setListener(ProgressListener progressListener) {
		this.listener = null;
		// The new listener receives the current state at once: 0 and -1 before sending starts, or
		// the current count during an upload.
		this.listener = progressListener;
		if (listener != null)
			listener.onProgress(filePath, bytesWritten, totalBytes);

	}

	/* (non-Javadoc)
	 * @see org.apache.http.entity.FileEntity#writeTo(java.io.OutputStream)
	 */
	@Override
	public void writeTo(OutputStream out) throws IOException {
		// Each call wraps the output in a new stream, which resets the counters.
		super.writeTo(new ProgressOutputStream(this, out));
	}
}
