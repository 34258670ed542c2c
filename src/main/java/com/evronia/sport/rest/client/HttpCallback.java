package com.evronia.sport.rest.client;

/**
 * Result hook of the first app version's list requests: result gets the parsed data on success,
 * or on failure an exception whose message is the reason (for an answer of another shape than
 * expected, the answer's own text). finish follows either.
 */
public abstract class HttpCallback<T> {

	public abstract void result(boolean isSuc, boolean isCache, T obj, Exception ex);

	public abstract void finish();

	/** Hands parsed data on as a success. */
	@SuppressWarnings("unchecked")
	public void onSuccess(Object data) {
		// The cast is unchecked, so a wrong type fails only where obj is used. isCache is always
		// false here.
		result(true, false, (T) data, null);
		finish();
	}

	/** Hands a failure on with its reason. */
	public void onFailure(String reason) {
		result(false, false, null, new Exception(reason));
		// finish runs after result on both paths.
		finish();
	}
}
