package cn.Velmeria.PhonePlus.service.sms;

/**
 * 
 * 类说明: 语音信道包装
 */
public class AudioChunk {
	
	/**
	 * Copies the first length bytes, so later changes to data do not reach the chunk.
	 */
	public static AudioChunk fromBytes(byte[] data, int length) {
		byte[] buffer = new byte[length];
		System.arraycopy(data, 0, buffer, 0, length);
		AudioChunk chunk = new AudioChunk();
		chunk.data = buffer;
		chunk.length = length;
		return chunk;
	}

	byte[] data;
	int length;
}
