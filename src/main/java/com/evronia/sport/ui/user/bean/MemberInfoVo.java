/*
 * Carries one member's profile for display. It holds the base member record, a running day count
 * and distance, lists of best records and medals, and five relation flags between the viewer and
 * that member. Each flag uses 1 for yes and 2 for no, so a field that was never set reads 0, which
 * matches neither value.
 */
package com.evronia.sport.ui.user.bean;

import com.evronia.sport.model.MemberInfo;

import java.io.Serializable;
import java.util.List;

public class MemberInfoVo implements Serializable{

	private static final long serialVersionUID = 3308179634718033167L;
	
	private MemberInfo memberinfo; 
	private int runningdays;
	private int runningdistance;
	private List<SportBestrecordVo> recordlist;
	private List<UserMedalInfo> medallist;
	private int isfans;//是否是粉丝1：是，2：否
	private int isfriend;//是否是好友1：是，2：否
	private int isbacked;//是否已拉黑1：是，2：否
	private int isblack;//是否已加黑1：是，2：否
	private int istalk;//是否已关注1：是，2：否
	
	/**
	 * The field is isfans, but its accessors use the name isfan, so callers must go through
	 * getIsfan and setIsfan.
	 */
	public int getIsfan() {
		return isfans;
	}
	public void setIsfan(int isfan) {
		this.isfans = isfan;
	}
	public MemberInfo getMemberinfo() {
		return memberinfo;
	}
	public void setMemberinfo(MemberInfo memberinfo) {
		this.memberinfo = memberinfo;
	}
	public int getRunningdays() {
		return runningdays;
	}
	public void setRunningdays(int runningdays) {
		this.runningdays = runningdays;
	}
	public int getRunningdistance() {
		return runningdistance;
	}
	public void setRunningdistance(int runningdistance) {
		this.runningdistance = runningdistance;
	}
	public List<UserMedalInfo> getMedallist() {
		return medallist;
	}
	public void setMedallist(List<UserMedalInfo> medallist) {
		this.medallist = medallist;
	}
	public List<SportBestrecordVo> getRecordlist() {
		return recordlist;
	}
	public void setRecordlist(List<SportBestrecordVo> recordlist) {
		this.recordlist = recordlist;
	}
	/**
	 * Despite the is prefix, this returns the int code, not a boolean, so test it against 1 rather
	 * than using it as a condition.
	 */
	public int isIsfriend() {
		return isfriend;
	}
	public void setIsfriend(int isfriend) {
		this.isfriend = isfriend;
	}
	/**
	 * Like isIsfriend, this returns 1 or 2 rather than a boolean.
	 */
	public int isIsblack() {
		return isblack;
	}
	public void setIsblack(int isblack) {
		this.isblack = isblack;
	}
	public int getIsbacked() {
		return isbacked;
	}
	public void setIsbacked(int isbacked) {
		this.isbacked = isbacked;
	}
	/**
	 * This returns the int follow code, where 1 means yes.
	 */
	public int isIstalk() {
		return istalk;
	}
	public void setIstalk(int istalk) {
		this.istalk = istalk;
	}
	
	
	
}
