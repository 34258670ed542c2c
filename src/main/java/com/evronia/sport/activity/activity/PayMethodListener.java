package com.evronia.sport.activity.activity;

import com.evronia.sport.activity.base.PayWayListener;

/**
 * The pay way chosen in the outing sign-up's pay menu pays the order (see PayWayListener).
 */
class PayMethodListener extends PayWayListener {

	/**
	 * tradeNo and fee are handed to PayWayListener as given.
	 */
	PayMethodListener(JoinActivity activity, String tradeNo, double fee) {
		super(activity, tradeNo, fee);
	}
}
