package com.evronia.sport.ui.assist.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evronia.sport.constants.AppConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cache entries are files under CACHE_DIR, each named by the MD5 hex of the key, e.g. 32 lowercase
 * hex characters.
 */
public class BitmapCache {
	public static final String CACHE_DIR = AppConstants.cacheDir;
	
	/**
	 * get the bitmap from the cache folder
	 * @param url
	 * @return
	 */
	public Bitmap getBitmap(String url) {
		try {
			url = Md5Util.md5(url);
			
			createDirIfMissing(CACHE_DIR);
			File dbFile = new File(CACHE_DIR, url);
			if (dbFile.exists()){
				// This stream is closed once decoding is done.
				InputStream inputStream = new FileInputStream(dbFile);
				try {
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					
					return bitmap;
				} finally {
					inputStream.close();
				}
			}
			else {				
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * save the url and the bitmap to the cache folder
	 * @param url
	 * @param bitmap
	 */
	public void saveBitmap(String url, Bitmap bitmap) {
		try {
			url = Md5Util.md5(url);
			
			createDirIfMissing(CACHE_DIR);
			File dbFile = new File(CACHE_DIR, url);
			File dbFileDir = dbFile.getParentFile();
			if (!dbFileDir.exists()) {
				dbFileDir.mkdirs();
			}
			
			// Always saved as JPEG at quality 100, so transparency is lost. This stream is closed
			// once compressing is done.
			OutputStream outputStream = new FileOutputStream(dbFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * write a marker file named after the md5 of the path to the cache folder
	 * @param filePath
	 * @param bitmap not used
	 */
	public void writeMarkerFile(String filePath, Bitmap bitmap) {
		try {
			filePath = Md5Util.md5(filePath);
			
			createDirIfMissing(CACHE_DIR);
			File dbFile = new File(CACHE_DIR, filePath);
			File dbFileDir = dbFile.getParentFile();
			if (!dbFileDir.exists()) {
				dbFileDir.mkdirs();
			}
			
			BufferedWriter bw = null;
            FileWriter fw = new FileWriter(dbFile);
            bw = new BufferedWriter(fw);
            bw.write("1234");
            bw.newLine();
            bw.flush();
            bw.close();   
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This only handles a plain file sitting at the path; a missing directory is not created here.
	 */
	private void createDirIfMissing(String dirPath) {
		//CREATE A FILE OBJECT FOR THE DIRECTORY PATH
		File ourDirectory = new File(dirPath);
		
		//IF A FILE WITH THIS PATH EXISTS BUT IS NOT A DIRECTORY, REPLACE IT WITH A DIRECTORY
		if (ourDirectory.exists() && !ourDirectory.isDirectory()) {
			ourDirectory.delete();
			ourDirectory.mkdirs();
		}
	}
}
