package com.evronia.sport.step.model;

import org.litepal.crud.DataSupport;

/**
 * Steps counted on one day, kept in the local database.
 */
public class StepData extends DataSupport {

	/** row id */
	private long id;
	/** yyyy-MM-dd */
	private String today;
	/** step count as text */
	private String step;

	/**
	 * In yyyy-MM-dd form, so comparing these strings as text also orders the days.
	 */
	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}
}
