/*
 * Carries one member's best-record row as a BaseEntity subclass. It has plain accessors only and
 * no logic or validation.
 */
package com.evronia.sport.model.sport;

import com.evronia.sport.model.base.BaseEntity;

public class SportBestrecord extends BaseEntity {
	private String memberid;
	/**
	 * Both counters default to 0 when never set, so 0 cannot be told apart from an unset value.
	 */
	private int recordno, spendtime;
	/**
	 * createtime is held as a raw String here and is never parsed or checked.
	 */
	private String overviewid, createtime;

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public int getRecordno() {
		return recordno;
	}

	public void setRecordno(int recordno) {
		this.recordno = recordno;
	}

	public int getSpendtime() {
		return spendtime;
	}

	public void setSpendtime(int spendtime) {
		this.spendtime = spendtime;
	}

	public String getOverviewid() {
		return overviewid;
	}

	public void setOverviewid(String overviewid) {
		this.overviewid = overviewid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
