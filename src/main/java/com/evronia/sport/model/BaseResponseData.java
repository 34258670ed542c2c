package com.evronia.sport.model;

/**
 * A BaseResponse whose resultdata is a model object read from the answer.
 */
public class BaseResponseData extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * Passes all three fields to BaseResponse unchanged and adds no state of its own.
	 */
	public BaseResponseData(int errorcode, String errormsg, Object resultdata) {
		super(errorcode, errormsg, resultdata);
	}
}
