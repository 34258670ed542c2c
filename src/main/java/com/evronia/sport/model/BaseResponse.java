package com.evronia.sport.model;

import java.io.Serializable;

/**
 * Answer of the first app version's API: errorcode (STATUS_SUCCESS on success), errormsg, and
 * resultdata, the result (a text such as an uploaded file's URL, or a model).
 */
public class BaseResponse implements Serializable {

	/**
	 * This is fixed, so a stored response still reads back after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Any other errorcode is a failure, with errormsg giving the reason.
	 */
	public static final int STATUS_SUCCESS = 0;

	private int errorcode;
	private String errormsg;
	private Object resultdata;

	public BaseResponse(int errorcode, String errormsg, Object resultdata) {
		this.errorcode = errorcode;
		this.errormsg = errormsg;
		this.resultdata = resultdata;
	}

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public Object getResultdata() {
		return resultdata;
	}
}
