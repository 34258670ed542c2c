package com.evronia.sport.model;

import android.view.View;

import com.google.gson.JsonObject;

/**
 * Outcome of checking a sign-up form: when valid, the collected data; otherwise the first view
 * that failed.
 */
public class DataValidResult {

	/**
	 * Defaults to false, so a result that is never marked valid counts as a failure. view and data
	 * stay null unless set.
	 */
	private boolean valid;
	/** the invalid field, when not valid */
	private View view;
	/** the form data, when valid */
	private JsonObject data;

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public JsonObject getData() {
		return data;
	}

	public void setData(JsonObject data) {
		this.data = data;
	}
}
