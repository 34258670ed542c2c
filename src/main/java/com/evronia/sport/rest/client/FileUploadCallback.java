package com.evronia.sport.rest.client;

/**
 * Outcome of a file upload of the first app version: the public URL of the stored file, or why
 * it failed.
 */
public interface FileUploadCallback {

	/**
	 * The url is ApiUrls.imageBaseUrl followed by the stored file's key.
	 */
	public void onSuccess(String url);

	public void onError(String msg);
}
