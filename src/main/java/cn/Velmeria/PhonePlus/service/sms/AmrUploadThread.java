package cn.Velmeria.PhonePlus.service.sms;

import com.recorder.RecordListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

/**
 * 
 * 类说明:AMR 音频上传
 */
public class AmrUploadThread extends Thread implements RecordListener {

	/**
	 * Streams AMR audio to url while it is still recorded. The recorder pushes chunks and the HTTP
	 * body pulls them through StreamingEntity.
	 */
	private String url;
	private cn.Velmeria.PhonePlus.service.sms.UploadListener listener;
	private String filePath;
	private boolean recording = false;
	private boolean cancelled = false;
	private boolean uploadFailed = false; 
	/**
	 * All access is inside synchronized(chunks), which is also the monitor for wait/notify between
	 * the recorder and the uploader.
	 */
	private LinkedList<AudioChunk> chunks = new LinkedList<AudioChunk>();
	private int responseCode;
	private long startTime;
	private long endTime;
	
	private void enqueue(AudioChunk chunk) {
		synchronized (chunks) {
			chunks.offer(chunk);
			// The reader is woken when the queue reaches exactly 40 chunks; onStop also notifies.
			if (chunks.size() == 40) {
				chunks.notify();
			}
		}
	}

	final AudioChunk dequeue() {
		synchronized (chunks) {
			// Waits only while the queue is empty and recording. Null is returned when cancelled
			// or when drained after stop, which ends writeTo.
			if (chunks.size() == 0 && recording) {
				try {
					chunks.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			if (!cancelled) {
				return chunks.poll();
			}
		}
		return null;
	}

	public AmrUploadThread(String url, cn.Velmeria.PhonePlus.service.sms.UploadListener listener) {
		super();
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void cancel(String file) {
		cancelled = true;
		onStop(file, 0);
	}

	@Override
	public void beginRecording(String file) {
		this.filePath = file;
		recording = true;
		AudioChunk chunk = new AudioChunk();
		// The body starts with the 6-byte AMR header, queued before start() so it goes first.
		String amr_title = "#!AMR\n";
		chunk.data = amr_title.getBytes();
		chunk.length = chunk.data.length;
		enqueue(chunk);
		start();
	}

	@Override
	public void onStop(String filePath, int responseCode) {
		this.responseCode = responseCode;
		listener.onFinish(this.filePath, responseCode, cancelled);
		// Clearing recording and then notifying releases a waiting dequeue or run.
		recording = false;
		synchronized (chunks) {
			chunks.notify();
		}
		endTime  = System.currentTimeMillis();
	}

	@Override
	public void onData(String file, byte[] data, int pos) {
		// Audio arriving after a failed request is dropped.
		if (!uploadFailed) {
			AudioChunk chunk = AudioChunk.fromBytes(data, pos);
			enqueue(chunk);
		}
	}

	@Override
	public void run() {
		startTime = System.currentTimeMillis();
		
		String access_token = null;
		HttpClient httpClient = new DefaultHttpClient();
		// 5 s to connect, 10 s per read.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		
        HttpPost httpPost = new HttpPost(url);  
        StreamingEntity reqEntity = new StreamingEntity(this);  // 请求体  
        httpPost.setEntity(reqEntity);  
          
        HttpResponse response = null;
        
        try {
        	response = httpClient.execute(httpPost);
        } catch (Exception e) {
        	uploadFailed = true;
        	e.printStackTrace();
        }

        // The response is read only after recording ends.
        synchronized (chunks) {
			if (recording) {
				try {
					chunks.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
        if (response != null && !cancelled) {
        	try {
        		long s = System.currentTimeMillis();
        		String json = readStream(response.getEntity().getContent());
        		try {
        			JSONObject json_obj = new JSONObject(json);
        			// Expects {"status":..., "path":...}. A non-success status leaves the token
        			// null, and an unparsable body becomes the token itself.
        			String status = json_obj.getString("status");
        			String audios = json_obj.getString("path");
        			if ("success".equals(status)) {
        				access_token = audios;
        			}
        		} catch (Exception e) {
        			e.printStackTrace();
        			access_token = json;
        		}
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}
        }
        // Cancelled uploads report neither success nor failure; onStop has already called
        // onFinish.
        if (!cancelled) {
        	if (response != null) {
        		listener.onSuccess(filePath, responseCode, access_token);
        	} else {
        		listener.onFail(filePath, responseCode);
        	}
        }

        httpClient.getConnectionManager().shutdown();
	}
	
	 /** 
     * 读取流 
     */  
    private String readStream(InputStream is) throws IOException {  
        StringBuilder sb = new StringBuilder();  
        BufferedReader in = new BufferedReader(new InputStreamReader(is), 1000);  
          
        for (String line = in.readLine(); line != null; line = in.readLine()) {
        	 sb.append(line);   
        }  
        is.close();
        return sb.toString();  
    }  

}
