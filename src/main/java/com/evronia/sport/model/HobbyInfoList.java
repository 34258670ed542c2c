package com.evronia.sport.model;

import java.io.Serializable;
import java.util.List;

/**
 * A member's hobbies as the first app version's API answers them: status 200 on success, else
 * message says why.
 */
public class HobbyInfoList implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Check for 200 before reading response; on any other status, message gives the reason.
	 */
	private int status;
	private String message;
	private List<HobbyInfo> response;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<HobbyInfo> getResponse() {
		return response;
	}
}
