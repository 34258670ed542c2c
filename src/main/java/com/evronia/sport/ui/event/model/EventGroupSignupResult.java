/*
 * Bundles what a signup returns: the order, the signup record and the insurance policy order, each
 * stored and read through its own getter and setter. Nothing assigns them when the object is
 * built, so each of the three stays null until its setter is called.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.order.OrderInfo;
import com.evronia.sport.model.order.PolicyOrderInfo;

import java.io.Serializable;

/**
 * 报名结果
 */
public class EventGroupSignupResult implements Serializable{

	private static final long serialVersionUID = 3710642346386571920L;
	
	private OrderInfo order;  //订单信息
	
	private EventGroupSignupDetailInfo signup; //报名信息
	
	private PolicyOrderInfo policy; //保险单信息

	
	public OrderInfo getOrder() {
		return order;
	}

	public void setOrder(OrderInfo order) {
		this.order = order;
	}

	public EventGroupSignupDetailInfo getSignup() {
		return signup;
	}

	public void setSignup(EventGroupSignupDetailInfo signup) {
		this.signup = signup;
	}

	public PolicyOrderInfo getPolicy() {
		return policy;
	}

	public void setPolicy(PolicyOrderInfo policy) {
		this.policy = policy;
	}
	
}
