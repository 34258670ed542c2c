package com.evronia.sport.model;

import java.io.Serializable;

/**
 * A sport hobby of the hobby dictionary: a top-level kind (no parent code) or one of its sports
 * (parentcode = the kind's code, e.g. "0101" under "01"), with its risk level and whether the
 * member chose it as an interest (1) or not (0).
 */
public class HobbyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	/**
	 * Null or empty for a top-level kind. For a sport it is the kind's code, e.g. "01" for "0101".
	 */
	private String parentcode;
	private String riskLevel;
	/**
	 * A new instance starts at 0, not chosen. Only 1 means chosen.
	 */
	private int interest;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentcode() {
		return parentcode;
	}

	public void setParentcode(String parentcode) {
		this.parentcode = parentcode;
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	public int getInterest() {
		return interest;
	}

	public void setInterest(int interest) {
		this.interest = interest;
	}
}
