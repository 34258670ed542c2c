package com.evronia.lib.view;

/**
 * Listener that a BannerView keeps through setCallback and hands back from getCallback; the view
 * itself never calls it. Image uploads of the first app version report through it too: success
 * with the local path and the uploaded URL, cancel when no URL came back, error on failure. Each
 * listener overrides the calls it cares about; onUpload tells the server's answer (error code,
 * message and the file URL) of a poster upload.
 */
public interface BannerCallback {

	/**
	 * Any method added here needs a default body too, or every existing listener stops compiling.
	 */
	default void success(String path, String url) {
	}

	default void cancel() {
	}

	default void error() {
	}

	default void onUpload(int errorCode, String errorMsg, String fileUrl) {
	}
}
