package com.evronia.sport.rest.http;

/**
 * Outcome of a request of the first app version whose answer is read as a T (the class given):
 * onSuccess with it, or onFailure with the cause and its text.
 */
public abstract class AsyncHttpResponseHandler<T> {

	/**
	 * Generics are erased at run time, so the class is kept to tell toModel what to read the
	 * answer into.
	 */
	private final Class<T> type;

	public AsyncHttpResponseHandler(Class<T> type) {
		this.type = type;
	}

	public Class<T> getType() {
		return type;
	}

	public abstract void onSuccess(T data);

	public abstract void onFailure(Throwable error, String message);
}
