package com.evronia.sport.model.order;

import java.io.Serializable;

/**
 * Order made by a sign-up: its number is the trade number sent to the payment.
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderno;
	/** total to pay */
	private double allentryfee;

	public String getOrderno() {
		return orderno;
	}

	public double getAllentryfee() {
		return allentryfee;
	}
}
