/*
 * A FilterOutputStream that forwards every write to the wrapped stream and then updates the upload
 * counters held on the UploadFileEntity, calling the entity's listener after each write. Its
 * constructor resets the counters, so each writeTo starts counting from zero.
 */
package cn.Velmeria.PhonePlus.service.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 用途：文件上传输出流（带有进度条）
 * 
 */
public class ProgressOutputStream extends FilterOutputStream {

	/**
	 * The entity's fields are shared with setListener, which reads them.
	 */
	final UploadFileEntity uploadEntity;

	/**
	 * 构造函数
	 * 
	 * @param entity
	 *            文件上传文件实体
	 * @param out
	 *            OutputStream
	 */
	public ProgressOutputStream(UploadFileEntity entity, OutputStream out) {
		super(out);
		uploadEntity = entity;
		// Resets the count and sets the total from the file length before any byte is sent.
		entity.bytesWritten = 0;
		entity.totalBytes = entity.getContentLength();
	}

	/* (non-Javadoc)
	 * @see java.io.FilterOutputStream#write(byte[], int, int)
	 */
	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		// The count grows only after the wrapped write returns; if that write throws, the count
		// stays as it was.
		out.write(buffer, offset, length);
		uploadEntity.bytesWritten += length;

		if (uploadEntity.listener != null) {
			uploadEntity.listener.onProgress(uploadEntity.filePath, uploadEntity.bytesWritten, uploadEntity.totalBytes);
		}

		if (uploadEntity.bytesWritten >= uploadEntity.totalBytes) {
		}
	}

	/* (non-Javadoc)
	 * @see java.io.FilterOutputStream#write(int)
	 */
	@Override
	public void write(int oneByte) throws IOException {
		// Counts exactly one byte per call.
		out.write(oneByte);
		uploadEntity.bytesWritten++;

		if (uploadEntity.listener != null) {
			uploadEntity.listener.onProgress(uploadEntity.filePath, uploadEntity.bytesWritten, uploadEntity.totalBytes);
		}

		if (uploadEntity.bytesWritten >= uploadEntity.totalBytes) {
		}
	}

}
