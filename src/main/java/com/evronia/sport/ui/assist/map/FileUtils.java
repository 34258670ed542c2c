/*
 * Static helpers for app file storage: they pick a per-type directory on external storage or in
 * the app's internal directories, copy and move files, serialize objects, write streams, bytes and
 * dated log lines, and read and write .properties files. The class holds no mutable state; each
 * method opens and closes its own streams. Most failures are caught, passed to Logger.logException
 * and turned into a false or null result rather than thrown, so callers must check return values.
 * Property helpers create an empty file at the given path if none exists before reading it.
 */
package com.evronia.sport.ui.assist.map;

import android.os.Environment;

import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.util.UiUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FileUtils {
     
    public static final String DIR_DOWNLOAD = "download"; // 下载目录
    public static final String DIR_CACHE = "cache"; // 缓存文件的目录(如图片)
    public static final String DIR_ICON = "icon"; // 存放icon的目录
    public static final String DIR_FILES = "files";
 
    // 手机存储卡上存放数据的根目录
    public static final String APP_DIR = "Android/data/" + UiUtil.getPackageName2();
     
    /**
     * 判断存储卡是否可以用
     */
    public static boolean isSdCardMounted() {
        // Only the MEDIA_MOUNTED state counts, so a card mounted read-only gives false and the
        // internal directories are used instead.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
 
    /** 
     * 获取下载目录。
     */
    public static String getDownloadDir() {
        return getTypeDir(DIR_DOWNLOAD);
    }
 
    /**
     * 获取缓存目录。
     */
    public static String getCacheDir2() {
        return getTypeDir(DIR_CACHE);
    }
    
    /**
     * Without a mounted card this type falls back to the internal files directory, while every
     * other type falls back to the internal cache directory.
     */
    public static String getFilesDir2() {
        return getTypeDir(DIR_FILES);
    }
 
    /**
     * 获取icon存放目录。
     */
    public static String getIconDir() {
        return getTypeDir(DIR_ICON);
    }
     
    /**
     * Builds root + type + separator and makes sure the directory exists; for example, "cache"
     * with a mounted card gives the external root, then "Android/data/<package>/", then "cache/".
     */
    public static String getTypeDir(String type) {
        StringBuilder sb = new StringBuilder();
        if(isSdCardMounted()){
            sb.append(getExternalRootDir());
        }else{
        	if (type.equals(DIR_FILES)){
        		sb.append(getInternalFilesDirPath());
        	} else {
        		sb.append(getInternalCacheDirPath());
        	}
        }
        sb.append(type).append(File.separator);
        String path = sb.toString();
        // Null tells the caller the directory could neither be found nor created.
        if (!ensureDirExists(path)) {
            path = null;
        }
        return path;
    }
 
     
 
    /**
     * 应用程序在手机/SD卡的这个目录下建一个当前应用程序的目录，
     * 即Android/data/<package name>/
     * 在这里你可以缓存一些文件。
     */
    public static String getExternalRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DIR + File.separator;
    }
    
    /**
     * 应用内部缓存目录路径，以"/"结尾
     */
    public static String getInternalCacheDirPath() {
    	File cacheDir = UiUtil.getAppContext().getCacheDir();
        // The trailing "/" lets getTypeDir append the type name directly.
        return cacheDir == null ? null : cacheDir.getAbsolutePath() + "/";
    }
    
    /**
     * 应用内部文件目录路径，以"/"结尾
     */
    public static String getInternalFilesDirPath() {
    	File cacheDir = UiUtil.getAppContext().getFilesDir();
    	return cacheDir == null ? null : cacheDir.getAbsolutePath() + "/";
    }
 
    public static boolean ensureDirExists(String path) {
        File file = new File(path);
        // A path that already exists as a regular file fails the first test, and mkdirs then
        // returns false for it.
        return (file.exists() && file.isDirectory()) || file.mkdirs();
    }
 
    /**
     * 拷贝一个文件到指定位置。
     *
     * @param srcFile       源文件。
     * @param destFile      目的位置。
     * @param isRemove      是否移除源文件。
     * @return              是成功拷贝文件。
     */
    public static boolean copyFile(String srcFile, String destFile, boolean isRemove) {
        return copyFile(new File(srcFile), new File(destFile), isRemove);
    }
 
    /**
     * 拷贝一个文件到指定位置。
     *
     * @param srcFile       源文件。
     * @param destFile      目的位置。
     * @param isRemove      是否移除源文件。
     * @return              是成功拷贝文件。
     */
    public static boolean copyFile(File srcFile, File destFile, boolean isRemove) {
        InputStream inStream = null;
        OutputStream outStream = null;
        int byteRead;
        boolean result = false;
 
        try {
            // A missing source or a directory leaves result false without opening or creating the
            // destination.
            if (srcFile.exists() && srcFile.isFile()) {
 
                inStream = new FileInputStream(srcFile);
                outStream = new FileOutputStream(destFile);
 
                byte[] buffer = new byte[1024];
                // Copies 1024 bytes at a time, flushing after each chunk, until read returns no
                // more bytes.
                while ((byteRead = inStream.read(buffer)) > 0) {
                    outStream.write(buffer, 0, byteRead);
                    outStream.flush();
                }
 
                // The source is removed only after the whole copy succeeded; the result of delete
                // is not checked, so true can be returned with the source still present.
                if (isRemove) {
                    srcFile.delete();
                }
                result = true;
            }
        } catch (Exception e) {
        	Logger.logException(e);
        } finally {
            // Both streams are closed here on success and on failure alike.
            IoUtils.closeQuietly(outStream);
            IoUtils.closeQuietly(inStream);
        }
 
        return result;
    }
 
    /**
     * 判断文件是否存在且可写。
     *
     * @param path
     * @return
     */
    public static boolean canWriteFile(String path) {
        boolean result = false;
        try {
            if (!ObjectUtils.isEmpty(path)) {
                File file = new File(path);
                // False for an empty path, a missing file, or a file the process may not write.
                if (file.exists() && file.canWrite()) {
                    result = true;
                }
            }
        } catch (Exception e) {
        	Logger.logException(e);
        }
        return result;
    }
    
    /**
     * chmod
     * 
     * @param path
     */
    public static void chmod(String path, String permission) {
    	// The command is a single string handed to Runtime.exec; the process is not waited on and
    	// its exit status is not checked, so the permission change may not be done when this
    	// returns.
    	String command = "chmod " + permission + " " + path;
    	Runtime runtime = Runtime.getRuntime();
    	try {
    		runtime.exec(command);
    	}
    	catch (Exception e) {
    		Logger.logException(e);
    	}
    }
 
    /**
     * 存储一个Object
     *
     * @param path      保存对象的文件路径。
     * @param object    要保存的对象。
     */
    public static void writeObject(String path, Object object) {
        if (!ObjectUtils.isEmpty(path)) {
 
            File file = new File(path);
            OutputStream fileOS = null;
            ObjectOutputStream objectOS = null;
            try {
                // Deleting first and then creating gives a fresh empty file, so no bytes of an
                // older, longer object survive the write.
                if (file.exists()) {
                    file.delete();
                }
 
                if (!file.exists() || !file.isFile()) {
                    file.createNewFile();
                }
                fileOS = new FileOutputStream(file);
                objectOS = new ObjectOutputStream(fileOS);
                objectOS.writeObject(object);
            } catch (Exception e) {
            	Logger.logException(e);
            } finally {
            	// The object stream is closed before the file stream it wraps.
            	IoUtils.closeQuietly(objectOS);
            	IoUtils.closeQuietly(fileOS);
            }
        }
    }
 
    /**
     * 读取Object
     *
     * @param path  存储对象的文件路径。
     * @return      成功返回读取的对象。
     */
    public static Object readObject(String path) {
        Object result = null;
 
        if (!ObjectUtils.isEmpty(path)) {
            File file = new File(path);
            InputStream fileIS = null;
            ObjectInputStream objectIS = null;
 
            try {
                // A missing path or a directory returns null with no exception; a class or format
                // mismatch while reading also ends as null after being logged.
                if (file.exists() && file.isFile()) {
                    fileIS = new FileInputStream(file);
                    objectIS = new ObjectInputStream(fileIS);
                    result = objectIS.readObject();
                }
            } catch (Exception e) {
            	Logger.logException(e);
            } finally {
            	IoUtils.closeQuietly(objectIS);
            	IoUtils.closeQuietly(fileIS);
            }
        }
 
        return result;
    }
 
    /**
     * 把流保存到文件中
     *
     * @param  inputStream   输入流。
     * @param  src           要保存的文件路径。
     * @param  overwrite     文件已存在时是否先删除。
     * @return               是否保存成功。
     */
    public static boolean writeStreamToFile(InputStream inputStream, String src, boolean overwrite) {
    	File destFile = new File(src);
        FileOutputStream fileOutputStream = null;
        boolean result = false;
        try {
            // With overwrite false and an existing file, the next check fails and false is
            // returned with the file untouched.
            if (overwrite && destFile.exists()) {
            	destFile.delete();
            }
 
            if (!destFile.exists() && inputStream != null) {
                // Creates any missing parent directories before opening the output file.
                new File(destFile.getParent()).mkdirs();
                byte[] buffer = new byte[1024];
                int nread;
                fileOutputStream = new FileOutputStream(destFile);
                while ((nread = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, nread);
                }
                result = true;
            }
        } catch (Exception e) {
        	Logger.logException(e);
        } finally {
        	IoUtils.closeQuietly(fileOutputStream);
        	// The caller's input stream is closed here too, even when nothing was written.
        	IoUtils.closeQuietly(inputStream);
        }
 
        return result;
    }
     
    /**
     * 按日期追加写入日志文件，name 不为空时文件名中附加该名称
     */
    public static void writeLog(String name, String msg) {
    	File file = new File(AppConstants.sportRunDir);
    	if (!file.exists()) {
    		file.mkdirs();
    	}
    	
    	SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    	
    	Date date = new Date();
    	
    	// With name null the file is "<yyyy-MM-dd>.log"; with a name such as "gps" it is
    	// "<yyyy-MM-dd>-gps.log", so each day starts a new file.
    	if (name == null) {
    		String content = String.format("%s:%s\r\n", dateFormat1.format(date), msg); 
    		// Passing true keeps the existing day's log and appends this timestamped,
    		// CRLF-terminated line.
    		FileUtils.appendStringToFile(content, AppConstants.sportRunDir + File.separator + dateFormat2.format(date) + ".log", true);
    	}
    	else {
    		String content = String.format("%s:%s\r\n", dateFormat1.format(date), msg); 
    		FileUtils.appendStringToFile(content, AppConstants.sportRunDir + File.separator + dateFormat2.format(date) + "-" + name + ".log", true);
    	}
    }
    
    public static void logMessage(String msg) {    	
    	writeLog(null, msg);
    }
    
    /**
     * 把byte[]写入文件
     *
     * @param buffer   字节数组。
     * @param src      要保存的文件路径。
     * @param overwrite 为 true 时追加内容到文件末尾，为 false 时先清空已存在的文件
     * @return         是否保存成功。
     */
    public static boolean appendBytesToFile(byte[] buffer, String src, boolean overwrite) {
    	File destFile = new File(src);
        RandomAccessFile randomAccessFile = null;
        boolean result;
    	
        try {
            // Only overwrite false with an existing file empties it by deleting and recreating it;
            // a missing file is created in either case.
            if (destFile.exists()) {
            	if (!overwrite) {
            		destFile.delete();
            		destFile.createNewFile();
            	}
            } 
            else {
            	destFile.createNewFile();
            }
            
            if (!destFile.canWrite()) {
            	result = false;
            }
            else {
            	//把文件指针移到文件末尾后写入
            	randomAccessFile = new RandomAccessFile(destFile, "rw");
				// Seeking to the current length appends: an existing 10-byte file given 5 bytes
				// with overwrite true ends at 15 bytes, while overwrite false leaves just those 5
				// bytes.
				randomAccessFile.seek(randomAccessFile.length());
				randomAccessFile.write(buffer);
            	result = true;
            }
        } catch (Exception e) {
        	result = false;
        	Logger.logException(e);
        } finally {
        	IoUtils.closeQuietly(randomAccessFile);
        }
    	
    	return result;
    }
    
    /**
     * 把字符串写入文件
     *
     * @param content  字符串内容。
     * @param src      要保存的文件路径。
     * @param overwrite 为 true 时追加内容到文件末尾，为 false 时先清空已存在的文件
     * @return         是否保存成功。
     */
    public static boolean appendStringToFile(String content, String src, boolean overwrite) {
    	// Encodes with the platform default charset.
    	byte[] buffer = content.getBytes();
    	return appendBytesToFile(buffer, src, overwrite);
    }
    
    /**
     * save property
     * 
     */
    public static void putProperty(String src, String key, String value, String comment) {
    	// An empty key or path returns without creating or changing any file.
    	if (ObjectUtils.isEmpty(key) || ObjectUtils.isEmpty(src)) {
    		return;
    	}
    	    	
        File file = new File(src);
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            
            inputStream = new FileInputStream(file);
            
            //读取指定的配置文件
            //一个Properties对象可以把内容保存到.properties文件
            Properties properties = new Properties();
            // Loads every existing entry first so the rewrite keeps them alongside the new key.
            properties.load(inputStream);
            
            //属性的名称就是properties文件里key=value中的key
            properties.setProperty(key, value);
            
            // Opening the output stream truncates the file, so it is rewritten in full from the
            // merged properties.
            outputStream = new FileOutputStream(file);
            properties.store(outputStream, comment);
        } catch (Exception e) {
        	Logger.logException(e);
        } finally {
        	IoUtils.closeQuietly(inputStream);
        	IoUtils.closeQuietly(outputStream);
        }
    }
    
    /**
     * get property
     * 
     * @param key
     * @return
     */
    public static String getProperty(String src, String key, String defaultValue) {
    	// Empty input gives null, not defaultValue; defaultValue is returned only when the file
    	// loads but lacks the key.
    	if (ObjectUtils.isEmpty(key) || ObjectUtils.isEmpty(src)) {
    		return null;
    	}
    	
    	File file = new File(src);
        FileInputStream inputStream = null;
        String value = null;
        try {
            // Reading a missing path still creates an empty file there as a side effect.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            
            inputStream = new FileInputStream(file);
            
            //读取指定的配置文件
            //一个Properties对象可以把内容保存到.properties文件
            Properties properties = new Properties();
            properties.load(inputStream);
            
            value = properties.getProperty(key, defaultValue); 
        } catch (IOException e) {
        	Logger.logException(e);
        } finally {
        	IoUtils.closeQuietly(inputStream);
        }
        
        return value;
    }
    
    /**
     * 把map中的属性保存到文件，autoMerge 为 true 时先读取已有属性再合并
     */
    public static void putProperties(String src, Map<String, String> map, boolean autoMerge, String comment) {
    	// A null or empty map returns before the file is created or touched.
    	if (map == null || map.size() == 0) {
    		return;
    	}
    	
    	if (ObjectUtils.isEmpty(src)) {
    		return;
    	}
    	
    	File file = new File(src);
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
	      
            Properties properties = new Properties();
            // With autoMerge false the file is rewritten holding only the map's entries, dropping
            // whatever it held before.
            if (autoMerge) {
            	//读取指定的配置文件
                //一个Properties对象可以把内容保存到.properties文件
                inputStream = new FileInputStream(file);
            	
                properties.load(inputStream);
            }
            
            // Map entries replace existing ones with the same key.
            properties.putAll(map);
	            
            outputStream = new FileOutputStream(file);
            properties.store(outputStream, comment);
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			IoUtils.closeQuietly(inputStream);
			IoUtils.closeQuietly(outputStream);
		}
    }
    
    /**
     * 拷贝文件，成功后按需删除源文件
     *
     * @param fromFile
     * @param toFile
     * @param deleteSrcFile
     * @return
     */
    public static boolean moveFile(String fromFile, String toFile, boolean deleteSrcFile) {
        boolean result = false;

        File src = new File(fromFile);
        // A missing source returns false without creating the destination.
        if (src.exists()){
        	File destFile = new File(toFile);
	        FileInputStream inputStream = null;
	        FileOutputStream outputStream = null;
	        try {
	            int byteRead;
	            inputStream = new FileInputStream(src);
	            outputStream = new FileOutputStream(destFile);
	
	            byte[] buffer = new byte[1024];
	            // The copy overwrites any existing destination file.
	            while ((byteRead = inputStream.read(buffer)) != -1) {
	                outputStream.write(buffer, 0, byteRead);
	                outputStream.flush();
	            }
	
	            result = true;
	        } catch (Exception e) {
	        	Logger.logException(e);
	        } finally {
	        	IoUtils.closeQuietly(inputStream);
	        	IoUtils.closeQuietly(outputStream);
	        }
	        
	        // The source is deleted only after a complete copy, so a failed copy never loses the
	        // original.
	        if (result && deleteSrcFile) {
	        	src.delete();
	        }
        }
        
        return result;
    }
    
    /**
     * load properties
     * 
     * @param src
     * @return
     */
    public static Map<String, String> loadProperties(String src, String defaultValue) {
    	// Null for an empty path; a missing file is created empty and yields an empty map.
    	if (ObjectUtils.isEmpty(src)) {
    		return null;
    	}
    	
    	File file = new File(src);
        FileInputStream inputStream = null;
        Map<String, String> result = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            
            inputStream = new FileInputStream(file);
            
            Properties properties = new Properties();
            properties.load(inputStream);
            // Copies the loaded entries into a new HashMap through a raw Map cast; stays null if
            // loading failed.
            result = new HashMap<String, String>((Map) properties);
        } catch (Exception e) {
        	Logger.logException(e);
        } finally {
        	IoUtils.closeQuietly(inputStream);
        }
        
        return result;
    }
}
