/*
 * Links a group to an accident code and a payout-standard code, along with that code's display
 * name and payout amount. It is a plain BaseEntity subclass with getters and setters only.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.base.BaseEntity;

/*
 * 小项意外代码与赔付金额关系实体
 */
public class InsuranceAccidentRelation extends BaseEntity{
	private String groupid;  //小项id
	
	private String accidentid;  //意外代码
	
	private String accdetailid; //赔付标准代码
	
	private String accidentname; //意外代码名称
	
	/**
	 * Held as a double and reads 0.0 until set; no rounding or currency scale is applied in this
	 * class.
	 */
	private double accprice; //赔付金额
	
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getAccidentid() {
		return accidentid;
	}
	public void setAccidentid(String accidentid) {
		this.accidentid = accidentid;
	}
	public String getAccdetailid() {
		return accdetailid;
	}
	public void setAccdetailid(String accdetailid) {
		this.accdetailid = accdetailid;
	}
	public String getAccidentname() {
		return accidentname;
	}
	public void setAccidentname(String accidentname) {
		this.accidentname = accidentname;
	}
	public double getAccprice() {
		return accprice;
	}
	public void setAccprice(double accprice) {
		this.accprice = accprice;
	}
	
	
}
