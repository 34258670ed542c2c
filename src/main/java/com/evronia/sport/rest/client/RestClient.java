package com.evronia.sport.rest.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * REST client of the first app version: file uploads and private messages, carried over the
 * present transport (HttpRequesterImpl, ApiUrls).
 */
public class RestClient {

	private static RestClient instance;

	private static final MessageService messageService = new MessageService();

	/**
	 * Created on first use. synchronized keeps two threads from making two clients.
	 */
	public static synchronized RestClient getInstance() {
		if (instance == null) {
			instance = new RestClient();
		}
		return instance;
	}

	public static MessageService getMessageService() {
		return messageService;
	}

	/**
	 * Uploads the image at path and reports its public URL. With crop the image is first cut to
	 * the cropWidth x cropHeight proportions and scaled to that size (an avatar is 100 x 100);
	 * the other parameters are the callers' unused compress settings (false, 0, 0).
	 */
	public void upload(String path, boolean compress, int maxWidth, int maxHeight, boolean crop,
			int cropWidth, int cropHeight, final FileUploadCallback callback) {
		String file = path;
		// Cropping needs both sizes above zero. Otherwise, or when decoding gives null, the file
		// at path is uploaded unchanged.
		if (crop && cropWidth > 0 && cropHeight > 0) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				// The image is cut to the target proportions around its centre, then scaled to
				// exactly cropWidth x cropHeight.
				Bitmap cropped = ThumbnailUtils.extractThumbnail(bitmap, cropWidth, cropHeight);
				// The time-stamped copy in the cache directory is not deleted here.
				File out = new File(AppConstants.cacheDir, "upload_" + System.currentTimeMillis() + ".jpg");
				out.getParentFile().mkdirs();
				try (FileOutputStream stream = new FileOutputStream(out)) {
					cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
					file = out.getPath();
				} catch (IOException e) {
					// A write failure is reported and nothing is uploaded.
					callback.onError(e.getMessage());
					return;
				}
			}
		}
		new HttpRequesterImpl().uploadFile(file, new HttpRequesterImpl.UploadCallback() {
			@Override
			public void onSuccess(String hash, String key) {
				// The hash is not used; the URL is the image base plus the stored key.
				callback.onSuccess(ApiUrls.imageBaseUrl + key);
			}

			@Override
			public void onFailure2(String errorInfo) {
				callback.onError(errorInfo);
			}

			@Override
			public void onProgress(String key, double percent) {
			}
		});
	}
}
