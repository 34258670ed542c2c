/*
 * Collects a member's sport totals, namely average distance, total distance, highest daily
 * distance and total calories, along with a list of per-session SportOverview records.
 */
package com.evronia.sport.model.health;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HealthSportInfo implements Serializable{
	private static final long serialVersionUID = 3537156639782727639L;
	/*AvgDis:平均距离{数值}km
	SumDis:总距离{数值}km
	SumCalorie:总卡路里（包含步数的）{数值}
	MaxDis:最高日行走距离{数值}km
	 */
	private String memberid;
	/**
	 * These are int fields, so any fractional part of a distance is lost when a value is set.
	 */
	private int avgdis;
	private int sumdis;
	private int sumcalorie;
	private int maxdis;

	/**
	 * Starts as an empty list rather than null, so callers can iterate at once unless setSportlist
	 * later passes null.
	 */
	private List<SportOverview> sportlist=new ArrayList<SportOverview>();

	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public int getAvgdis() {
		return avgdis;
	}
	public void setAvgdis(int avgdis) {
		this.avgdis = avgdis;
	}
	public int getSumdis() {
		return sumdis;
	}
	public void setSumdis(int sumdis) {
		this.sumdis = sumdis;
	}
	public int getSumcalorie() {
		return sumcalorie;
	}
	public void setSumcalorie(int sumcalorie) {
		this.sumcalorie = sumcalorie;
	}
	public int getMaxdis() {
		return maxdis;
	}
	public void setMaxdis(int maxdis) {
		this.maxdis = maxdis;
	}

	public List<SportOverview> getSportlist() {
		return sportlist;
	}

	/**
	 * Stores the passed list by reference without copying, so later changes to that list show
	 * through this object.
	 */
	public void setSportlist(List<SportOverview> sportlist) {
		this.sportlist = sportlist;
	}

	


}
