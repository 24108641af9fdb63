/*
 * Computes MD5 digests of strings, byte arrays and files as lowercase hex, 32 characters for the
 * 16-byte digest. Each public method feeds its bytes to a fresh MessageDigest, then passes the raw
 * digest through toHexString and appendHex. If MD5 is unavailable, the exception is printed and an
 * empty string is returned.
 */
package cn.Velmeria.PhonePlus.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
	
	protected static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public static String digestString(String string) {
		// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
		// that charset.
		return digestBytes(string.getBytes());
	}

	public static String digestFile(File f) throws IOException {
		String hash = "";
		MessageDigest algorithm;
		InputStream inputStream = null;
		try {
			algorithm = MessageDigest.getInstance("MD5");
			inputStream = new FileInputStream(f);
			byte[] buffer = new byte[1024];
			int len;
			// Streams the file in 1024-byte chunks, so the whole file is never held in memory. An
			// empty file yields the MD5 of zero bytes.
			while ((len = inputStream.read(buffer)) > 0) {
				algorithm.update(buffer, 0, len);
			}
			byte[] raw = algorithm.digest();
			hash = toHexString(raw);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the file even when reading fails. Read errors still
			// propagate to the caller as IOException.
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return hash;
	}

	public static String digestBytes(byte[] bytes) {
		String hash = "";
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(bytes);
			byte[] raw = algorithm.digest();
			hash = toHexString(raw);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}

	private static String toHexString(byte[] raw) {
		return toHexString(raw, 0, raw.length);
	}

	private static String toHexString(byte[] raw, int offset, int len) {
		StringBuffer buffer = new StringBuffer(len * 2);
		int pos = offset + len;
		for (int p = offset; p < pos; ++p)
			appendHex(raw[p], buffer);
		return buffer.toString();
	}

	private static void appendHex(byte b, StringBuffer buf) {
		// Masking before shifting keeps a negative byte's sign extension out of the index. Byte
		// 0xAB (-85) gives 0xA0 >> 4 = 10 and 0x0B = 11, which appends "ab".
		char a = HEX_DIGITS[(b & 0xf0) >> 4];
		char c = HEX_DIGITS[b & 0x0f];
		buf.append(a);
		buf.append(c);
	}

}
