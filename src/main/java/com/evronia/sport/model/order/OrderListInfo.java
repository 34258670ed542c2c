/*
 * Carries one row of the member's order list as read-only values: order number, event and member
 * names, image, fee, start time and a payment status code.
 */
package com.evronia.sport.model.order;

import java.io.Serializable;

/**
 * One row of "my orders".
 */
public class OrderListInfo implements Serializable {

	/**
	 * Java serialization checks this id, so changing it makes copies serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String orderno;
	private String eventname;
	private String membername;
	/** event image URL */
	private String icon;
	private double fee;
	private String starttime;
	/** 1 unpaid, 2 paid, 3 invalid */
	private int status;

	public String getOrderno() {
		return orderno;
	}

	public String getEventname() {
		return eventname;
	}

	public String getMembername() {
		return membername;
	}

	public String getIcon() {
		return icon;
	}

	public double getFee() {
		return fee;
	}

	public String getStarttime() {
		return starttime;
	}

	public int getStatus() {
		return status;
	}
}
