package com.evronia.sport.ui.user.multiphoto.constants;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evronia.sport.ui.user.multiphoto.model.ImageFolder;
import com.evronia.sport.ui.user.multiphoto.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the device's images through MediaStore and groups them by folder (bucket). The result is
 * kept, so later calls reuse the first scan unless a refresh is asked for.
 */
public class AlbumScanner {

	private static AlbumScanner instance;

	private final Context context;
	private List<ImageFolder> folders;

	private AlbumScanner(Context context) {
		this.context = context;
	}

	public static synchronized AlbumScanner getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context: a singleton holding an Activity would keep that
			// Activity alive.
			instance = new AlbumScanner(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The image folders in the order MediaStore lists their images, oldest first; each holds its
	 * images in that order. A refresh scans again, otherwise an earlier scan is returned.
	 */
	public synchronized List<ImageFolder> getImageFolders(boolean refresh) {
		// A refresh replaces the kept list with a new one; callers still holding the old list keep
		// the old contents.
		if (folders == null || refresh) {
			folders = scan();
		}
		return folders;
	}

	private List<ImageFolder> scan() {
		// A linked map keeps folders in the order of their first image, which is the DATE_ADDED
		// order of the query.
		Map<String, ImageFolder> byBucket = new LinkedHashMap<String, ImageFolder>();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_ADDED);
		// The query can return null; the result is then an empty list.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// Indices follow the columns array: 0 _ID, 1 DATA, 2 BUCKET_DISPLAY_NAME; keep
					// them in step if it changes.
					String path = cursor.getString(1);
					// A row without a file path cannot be shown, so it is skipped.
					if (path == null) {
						continue;
					}
					String bucketName = cursor.getString(2);
					// The list shows folders by name, so an image without a bucket name goes under
					// its directory's name.
					if (bucketName == null) {
						bucketName = new File(path).getParentFile().getName();
					}
					// Folders are keyed by name, so two directories with the same name share one
					// folder.
					ImageFolder folder = byBucket.get(bucketName);
					if (folder == null) {
						folder = new ImageFolder();
						folder.bucketName = bucketName;
						folder.images = new ArrayList<ImageItem>();
						byBucket.put(bucketName, folder);
					}
					ImageItem image = new ImageItem();
					image.imageId = cursor.getString(0);
					image.sourcePath = path;
					folder.images.add(image);
					folder.count++;
				}
			} finally {
				// Closed in finally so an exception in the loop does not leave the cursor open.
				cursor.close();
			}
		}
		return new ArrayList<ImageFolder>(byBucket.values());
	}
}
