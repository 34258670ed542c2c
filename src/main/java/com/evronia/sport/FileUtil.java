/*
 * Wraps external-storage file work under the storage root and copies a download stream to a file
 * there. Before writing, it compares free space in megabytes with the expected size. It signals
 * progress through the static Moviealbum.downfinish and a static percentage that getCurReadLenght
 * exposes without an instance. The byte count and percentage are static, so all instances share
 * one download's progress.
 */
package com.evronia.sport;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	private String SDPATH;

	/**
	 * Percent of the expected size written so far, recomputed after each chunk.
	 */
	private static float CurReadLenght = 0;
	public static float downLoadFileSize = 0;

	public String getSDPATH() {
		return SDPATH;
	}

	public FileUtil() {
		// Root path with a trailing slash; every helper below builds paths by plain concatenation
		// onto it.
		SDPATH = Environment.getExternalStorageDirectory() + "/";
		createSDDir("ABS");
	}

	public boolean ExistSDCard() {
		// Only the mounted state counts; other states, including a read-only mount, return false.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	public long getSDFreeSize()
	{
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();
		// Available bytes truncated to whole megabytes, so 10.9 MB reports as 10.
		return (freeBlocks * blockSize) / 1024 / 1024;
	}

	public long getSDAllSize()
	{
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		return (blockCount * blockSize) / 1024 / 1024;
	}

	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// The return value of createNewFile is ignored, so an existing file is returned as is.
		file.createNewFile();
		return file;
	}

	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		// mkdir makes only the last path element, so the parent must already exist.
		dir.mkdir();
		return dir;
	}

	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	public File write2SDFromInput(String path, String fileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;

		new explorer_define_main();
		long freesize = getSDFreeSize();
		// Expected size in whole megabytes; with 500 MB free, a 600 MB file is refused.
		long getdownfilesize = (long)explorer_define_main.getfilesize/1024/1024;//MB

		if(freesize > getdownfilesize)
		{
	
			try {
				createSDDir(path);
				file = createSDFile(path + fileName);
				output = new FileOutputStream(file);
				byte[] buffer = new byte[4 * 1024];
	
				int numread;
				BufferedInputStream Stream = new BufferedInputStream(input);
	
				// Status 1 is set once the output file is open and before the first read.
				Moviealbum.downfinish = 1;
	
				while ((numread = Stream.read(buffer)) != -1) {
	
					output.write(buffer, 0, numread);
	
					downLoadFileSize += numread;
					// For example, 2 MB written of an 8 MB expected size gives 25.
					CurReadLenght = (float) (downLoadFileSize / (float)explorer_define_main.getfilesize * 100);

					freesize = getSDFreeSize();
					// Below 10 MB free, status 3 is set, but reading and writing go on.
					if(freesize < 10)//剩余存储空间小于10M
					{
						Moviealbum.downfinish = 3;
						Log.e("##############","MEEMORY FULL");
					}
				}
	
				// Both counters reset so the next download starts from zero.
				downLoadFileSize = 0;
				CurReadLenght = 0;
				Moviealbum.downfinish = 2;
	
				output.flush();
	
			} catch (Exception e) {
				e.printStackTrace();
				downLoadFileSize = 0;
				CurReadLenght = 0;
				Moviealbum.downfinish = 3;
				// A partial file is deleted and null is returned, so callers must check for null.
				if (file != null) {
					file.delete();
				}
				file = null;
			} finally {
				try {
					output.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
	
			}
		}
		else
		{
			Moviealbum.downfinish = 3;
		}
		
		// Null when space was short or writing failed.
		return file;
	}

	static public int getCurReadLenght() {
		// Truncates the percentage, so 37.9 reads as 37.
		return (int)CurReadLenght;
	}
}
