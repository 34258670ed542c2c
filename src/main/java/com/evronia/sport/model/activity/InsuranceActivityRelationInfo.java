/*
 * Serializable link between an activity and its insurance choices, holding one accident-insurance
 * entry and one liability-insurance entry side by side. Each entry has an id, a detail id, a price
 * and a rate stored as double; only the accident entry has a name field. The class only stores
 * values: it computes no totals and applies no rate to any price.
 */
package com.evronia.sport.model.activity;

import java.io.Serializable;

public class InsuranceActivityRelationInfo implements Serializable {
	
	/**
	 * Changing this value makes instances serialized under the old one unreadable under Java
	 * serialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 活动安全保障编号
	 */
	 private String activityid;
     /**
      * 活动保险Id
      */
     private String accidentid;
     /*意外险详情Id*/
     private String accdetailid;
     /*意外险名称*/
     private String accidentname;
     /*意外险价格*/
     private double accprice;
     /*意外险积分抵现*/
     private double accidentrate;
     
     
     
     /*责任险Id*/
     private String liabilityid;
     /*责任险详情Id*/
     private String liadetailid;
     /*责任险价格*/
     private double liaprice;
     /*责任险积分抵现*/
     private double liabilityrate;
     
    public String getActivityid() {
		return activityid;
	}
	public void setActivityid(String activityid) {
		this.activityid = activityid;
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
	/**
	 * Prices and rates are doubles, so sums built from them can carry binary rounding error; each
	 * reads 0.0 when never set.
	 */
	public double getAccprice() {
		return accprice;
	}
	public void setAccprice(double accprice) {
		this.accprice = accprice;
	}
	public double getAccidentrate() {
		return accidentrate;
	}
	public void setAccidentrate(double accidentrate) {
		this.accidentrate = accidentrate;
	}
	public String getLiabilityid() {
		return liabilityid;
	}
	public void setLiabilityid(String liabilityid) {
		this.liabilityid = liabilityid;
	}
	public String getLiadetailid() {
		return liadetailid;
	}
	public void setLiadetailid(String liadetailid) {
		this.liadetailid = liadetailid;
	}
	public double getLiaprice() {
		return liaprice;
	}
	public void setLiaprice(double liaprice) {
		this.liaprice = liaprice;
	}
	public double getLiabilityrate() {
		return liabilityrate;
	}
	public void setLiabilityrate(double liabilityrate) {
		this.liabilityrate = liabilityrate;
	}
    
}
