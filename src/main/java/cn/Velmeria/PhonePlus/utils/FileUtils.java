/*
 * Static file helpers for unpacking a zip into a directory, zipping files and directory trees
 * recursively, and writing byte arrays or input streams to a path, replacing what was there. The
 * write and copy helpers print failures and report them as false, while the zip methods let
 * IOException reach the caller.
 */
package cn.Velmeria.PhonePlus.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtils {
	
	/**
	 * 解压缩文件
	 * 
	 * @param inputZipPath
	 * @param outPutPath
	 * @throws IOException
	 */
	public static void unzip(String inputZipPath, String outPutPath) throws IOException {
		// Entry names are appended directly to outPutPath, so outPutPath is expected to end with a
		// separator.
		File dirFile = new File(outPutPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		String basePath = new File(outPutPath).getCanonicalPath();
		// A trailing separator on basePath stops the prefix check below from accepting a sibling
		// directory whose name merely begins with the target's name.
		if (outPutPath.endsWith("/") || outPutPath.endsWith(File.separator)) {
			basePath = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		}
		ZipFile inputZipFile = new ZipFile(inputZipPath);
		try {
		Enumeration<? extends ZipEntry> fileEntry = inputZipFile.entries();
		ZipEntry eachEntry = null;
		while (fileEntry.hasMoreElements()) {
			eachEntry = fileEntry.nextElement();
			String eachEntryName = eachEntry.getName();
			InputStream entryStream = inputZipFile.getInputStream(eachEntry);
			
			String entryOutPutPath = outPutPath + eachEntryName;
			// Backslash separators in entry names become '/', so the parent lookup below can split
			// on '/'.
			entryOutPutPath = entryOutPutPath.replaceAll("\\\\", "/");
			// An entry whose canonical path falls outside the target, such as a name containing
			// '..', aborts the whole extraction with an IOException; files already written stay in
			// place.
			if (!new File(entryOutPutPath).getCanonicalPath().startsWith(basePath)) {
				entryStream.close();
				inputZipFile.close();
				throw new IOException("Entry is outside of the target dir: " + eachEntryName);
			}
			// Parent directories come from the text before the last '/'; for a directory entry
			// 'dir/' this creates the directory itself, which the isDirectory check then skips.
			File outPutFile = new File(entryOutPutPath.substring(0, entryOutPutPath.lastIndexOf('/')));
			if (!outPutFile.exists()) {
				outPutFile.mkdirs();
			}
			
			outPutFile = new File(entryOutPutPath);
			if (outPutFile.isDirectory()) {
				continue;
			}
			OutputStream fileOutputStream = new FileOutputStream(entryOutPutPath);
			try {
				int a = 0;
				byte[] buffer = new byte[1024];
				while ((a = entryStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, a);
				}
			} finally {
				try {
					entryStream.close();
				} finally {
					fileOutputStream.close();
				}
			}
		}
		} finally {
			if (inputZipFile != null) {
				inputZipFile.close();
			}
		}
	}
	
	/**
	 * 写文件（删除原来文件）
	 * 
	 * @param path
	 * @param contents
	 * @return
	 */
	public static boolean writeBytesToFile(String path, byte[] contents) {
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(path);
			stream.write(contents);
			stream.flush();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closed quietly whether or not the write succeeded.
			CursorUtils.closeQuietly(stream);
		}

	}

	/**
	 * 压缩文件
	 *
	 * @param files
	 * @param zipPath
	 * @throws IOException
	 */
	public static void zipFiles(File[] files, String zipPath) throws IOException {
		// Deletes any archive already at zipPath; for a new path, it creates the parent
		// directories first.
		File zipFile = new File(zipPath);
		if (!zipFile.exists()) {
			zipFile.getParentFile().mkdirs();
		}else{
			zipFile.delete();
		}
		zipFile.createNewFile();
		java.util.zip.ZipOutputStream zout = new java.util.zip.ZipOutputStream(new FileOutputStream(zipPath));
		try {
			addFilesToZip(files, zout,"");
			zout.finish();
		} finally {
			zout.close();
		}
	}

	/**
	 * Entry names are dir plus the file name, so the tree is stored relative to the given files,
	 * and files that do not exist are skipped. Directories recurse with their name and
	 * File.separator appended. An empty directory becomes a lone entry ending in the separator so
	 * that it is kept.
	 */
	private static void addFilesToZip(File[] files, ZipOutputStream zout,String dir) throws IOException {
		for(File file : files){
			if (file.exists()) {
				if (file.isFile()) {
					ZipEntry ze = new ZipEntry(dir + file.getName());
					FileInputStream is = new FileInputStream(file);
					try {
						zout.putNextEntry(ze);
						int bytesRead;
						byte[] buffer = new byte[4 * 1024];

						while ((bytesRead = is.read(buffer)) != -1) {
							zout.write(buffer, 0, bytesRead);
						}
						zout.closeEntry();
					} finally {
						is.close();
					}
				}else if(file.isDirectory()){
					if (file.listFiles().length == 0) { // 空文件夹, 则放入构建进去
						ZipEntry ze = new ZipEntry(dir+file.getName() + File.separator);
						zout.putNextEntry(ze);
						zout.closeEntry();
					} else {
						addFilesToZip(file.listFiles(), zout,dir+file.getName() + File.separator);
					}
				}
			}
		}
	}

	/**
	 * Any RuntimeException from the delegate is printed and turned into false.
	 */
	public static boolean copyFile(File sourceFile, File targetFile){
		try {
			return cn.Velmeria.PhonePlus.utils.io.FileUtils.copyFile(sourceFile, targetFile);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean writeStreamToFile(InputStream in, String fileName){
		boolean success = false;
		// A null stream returns false without creating the file.
		if(in == null){
			return success;
		}else {
			try {
				// Streams are closed whether or not the copy succeeds.
				try {
					OutputStream out = new FileOutputStream(fileName);
					try {
						byte[] buffer = new byte[8 *1024];
						int read = 0;
						// Copies in 8 KB chunks until read reports end of stream with -1.
						while ((read = in.read(buffer)) > -1){
							out.write(buffer, 0, read);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				// Reached only when the copy and both closes finished without error; any
				// exception, including one on close, ends in false.
				return true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}
}
