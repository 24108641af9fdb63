package cn.Velmeria.PhonePlus.service.sms;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * 
 * 类说明:语音直接采集发送
 */
public class StreamingEntity extends AbstractHttpEntity {

	final AmrUploadThread uploader;
	
	public StreamingEntity(AmrUploadThread uploader) {
		super();
		this.uploader = uploader;
		setContentType("binary/octet-stream");
	}

	@Override
	public InputStream getContent() throws IOException,
			IllegalStateException {
		throw new IOException("不支持该方法！！！！！！");
	}

	@Override
	public long getContentLength() {
		// -1 means the length is unknown, so HttpClient sends the body chunked.
		return -1;
	}

	@Override
	public boolean isRepeatable() {
		// Chunks are consumed while writing, so the body cannot be resent.
		return false;
	}

	@Override
	public boolean isStreaming() {
		return true;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {

		AudioChunk chunk;
		// Blocks in dequeue until audio arrives; a null chunk ends the body.
		while ((chunk = uploader.dequeue()) != null) {
			out.write(chunk.data, 0, chunk.length);
		}
	}

}
