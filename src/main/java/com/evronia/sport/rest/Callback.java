package com.evronia.sport.rest;

/**
 * Outcome of a request of the first app version: onSuccess gets the answer (a
 * com.evronia.sport.model.BaseResponse, whose errorcode tells whether the server did it),
 * onFailure why no answer came.
 */
public interface Callback {

	/**
	 * This is also called when the server refused, so check errorcode.
	 */
	public void onSuccess(Object object);

	public void onFailure(Throwable throwable);
}
