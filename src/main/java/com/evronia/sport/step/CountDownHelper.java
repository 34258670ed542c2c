package com.evronia.sport.step;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 基于 Handler 的倒计时，按 SystemClock.elapsedRealtime 计算剩余时间
 */
public abstract class CountDownHelper {

	@SuppressWarnings("unused")
	private static final int MSG_TICK = 1;

	private final long millisInFuture;
	private final long countDownInterval;
	private long stopTime;
	private boolean cancelled = false;

	// handles counting down
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			synchronized (CountDownHelper.this) {
				// Remaining time is measured against an absolute stop time on the monotonic clock,
				// so a late message still reports the real time left instead of drifting.
				final long millisLeft = stopTime - SystemClock.elapsedRealtime();
				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < countDownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
				} else {
					// The start time is taken before onTick so the next delay subtracts how long
					// the callback itself ran.
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0) delay += countDownInterval;

					// A cancel made from inside onTick sets the flag after removeMessages ran, so
					// this check stops the loop being rearmed.
					if (!cancelled) sendMessageDelayed(obtainMessage(MSG_TICK), delay);
				}
			}
		}
	};

	/**
	 * @param millisInFuture The number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is
	 *                       called.
	 * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
	 */
	public CountDownHelper(long millisInFuture, long countDownInterval) {

		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * Cancel the countdown.
	 */
	public final void cancel() {

		handler.removeMessages(MSG_TICK);
		cancelled = true;
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final CountDownHelper start() {

		// A zero or negative duration finishes synchronously on the caller's thread, with no
		// message posted.
		if (millisInFuture <= 0) {
			onFinish();
		} else {
			// The stop time is fixed here, not in the constructor, so millisInFuture counts from
			// start() and the same helper can be started again.
			stopTime = SystemClock.elapsedRealtime() + millisInFuture;
			handler.sendMessage(handler.obtainMessage(MSG_TICK));
			// The flag is cleared after the first message is queued; the message only runs later
			// on the handler's thread, so it still sees false.
			cancelled = false;
		}
		return this;
	}

	/**
	 * Callback fired on regular interval.
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();
}
