package com.evronia.sport.activity.my;

import com.evronia.sport.activity.base.PayWayListener;

/**
 * The pay way chosen in the order screen's pay menu pays the order (see PayWayListener).
 */
class FeedbackCallback extends PayWayListener {

	FeedbackCallback(OrderInfoActivity activity, String tradeNo, double fee) {
		// Only narrows the screen to OrderInfoActivity. All paying is inherited.
		super(activity, tradeNo, fee);
	}
}
