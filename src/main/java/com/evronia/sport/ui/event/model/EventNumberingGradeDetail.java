/*
 * Holds one grade step under a numbering: a node name, a grade label and a sort position, tied to
 * other rows by the totalid string, with identity fields inherited from BaseEntity.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.base.BaseEntity;

public class EventNumberingGradeDetail extends BaseEntity{
	private String totalid;
	private String numbering; //序号
	private String node;//节点名
	private String grade;//级别
	/**
	 * Defaults to 0 when unset; nothing here sorts by it, so two rows can share a value.
	 */
	private int sort; //顺序

	public String getTotalid() {
		return totalid;
	}

	public void setTotalid(String totalid) {
		this.totalid = totalid;
	}

	public String getNumbering() {
		return numbering;
	}

	public void setNumbering(String numbering) {
		this.numbering = numbering;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
