/*
 * Carries one row of a user's event signup listing: event and group, leader and team name, fee and
 * insurance totals, status, operation type and result source, the athlete's name and status, and
 * lists of team members and per-person signup details. It is a serializable holder only: every
 * value goes in and out through getters and setters, with no validation and no computation between
 * fields. It declares its own String id instead of inheriting one. The entries in detailslist are
 * EventGroupSignupDetails objects, each with one participant's fees and personal data.
 */
package com.evronia.sport.ui.event.model;

import java.io.Serializable;
import java.util.List;

/*
 * 我的赛事交易信息
 */
public class EventMySignupInfo implements Serializable{
	/**
	 * Fixes the serialized form's version; a different value on the reading side makes
	 * deserialization fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1304852504882280392L;

	private String id;  //id
	
	private String groupid; //小项id
	
	private String groupname; //小项名称
	
	private int objecttype; //团体或个人
	
	private int chargetype; //每人或每队
	
	private String leadernm; //领队姓名
	
	private String leaderph; //领队电话
	
	private String teamnm; //队名
	
	private double allentryfee; //报名费总金额
	
	private double allinsurance; //保险费总金额
	
	/**
	 * Any int is accepted; this class attaches no meaning to particular status values and never
	 * checks them.
	 */
	private int status;  //报名状态
	
	private String content; //流转详细信息
	
	private String createtime; //创建时间

	private String createid; //创建人
	
	/**
	 * Stored as a bare int; the class does not restrict it to the resubmit and cancel cases named
	 * in its comment.
	 */
	private int operationtype; //报名类型：重新提交、取消
	
	private int source;    //比赛成绩来源：线上或线下
	
	private String eventname; //赛事表名
	
	private String eventid; //赛事id
	
	private String starttime; //赛事时间
	
	private String membername; //运动员姓名
	
	private String interests; //运动员项目
	
	private int mystatus; //运动员状态
	
	/**
	 * Null until setMemberlist is called; the getter returns the same list instance, so changes
	 * made through it change this object's contents.
	 */
	private List<EventTeamMember> memberlist;  //领队管理的成员
	
	/**
	 * Like memberlist, this is null until set, and the list is shared with the caller rather than
	 * copied.
	 */
	private List<EventGroupSignupDetails> detailslist;  //报名详情
	
	/**
	 * Starts at 0, the same as the int default, so a row that never had it set reads as 0.
	 */
	private int needinsurance = 0; //是否需要保险

	private String eventicon; //赛事图标

	private String orderid; //保险订单id

	private String orderno; //保险订单编号

	/**
	 * Stored as given; num and signupfee are never multiplied together here, so allsignupfee has
	 * to be set on its own.
	 */
	private double signupfee; //报名费

	private int num; //报名人数

	/**
	 * Kept apart from allentryfee even though both are commented as the total signup fee; each has
	 * its own setter and neither is derived from the other.
	 */
	private double allsignupfee; //报名费总金额

	/**
	 * Set separately from allinsurance, with nothing in this class keeping the two insurance
	 * totals equal.
	 */
	private double insfee; //保险费总金额

	/**
	 * A free-form string, so any ordering or uniqueness across a team's athletes depends on what
	 * callers store.
	 */
	private String numbering; //领队需要给每一个运动员设置的序号
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}


	public int getObjecttype() {
		return objecttype;
	}

	public void setObjecttype(int objecttype) {
		this.objecttype = objecttype;
	}

	public int getChargetype() {
		return chargetype;
	}

	public void setChargetype(int chargetype) {
		this.chargetype = chargetype;
	}

	public String getLeadernm() {
		return leadernm;
	}

	public void setLeadernm(String leadernm) {
		this.leadernm = leadernm;
	}

	public String getLeaderph() {
		return leaderph;
	}

	public void setLeaderph(String leaderph) {
		this.leaderph = leaderph;
	}

	public String getTeamnm() {
		return teamnm;
	}

	public void setTeamnm(String teamnm) {
		this.teamnm = teamnm;
	}

	public double getAllentryfee() {
		return allentryfee;
	}

	public void setAllentryfee(double allentryfee) {
		this.allentryfee = allentryfee;
	}

	public double getAllinsurance() {
		return allinsurance;
	}

	public void setAllinsurance(double allinsurance) {
		this.allinsurance = allinsurance;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreateid() {
		return createid;
	}

	public void setCreateid(String createid) {
		this.createid = createid;
	}

	public int getOperationtype() {
		return operationtype;
	}

	public void setOperationtype(int operationtype) {
		this.operationtype = operationtype;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getEventname() {
		return eventname;
	}

	public void setEventname(String eventname) {
		this.eventname = eventname;
	}

	public String getEventid() {
		return eventid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	
	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getInterests() {
		return interests;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	public int getMystatus() {
		return mystatus;
	}

	public void setMystatus(int mystatus) {
		this.mystatus = mystatus;
	}
	
	public int getNeedinsurance() {
		return needinsurance;
	}

	public void setNeedinsurance(int needinsurance) {
		this.needinsurance = needinsurance;
	}
	
	public String getEventicon() {
		return eventicon;
	}

	public void setEventicon(String eventicon) {
		this.eventicon = eventicon;
	}

	
	
	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	
	public double getSignupfee() {
		return signupfee;
	}

	public void setSignupfee(double signupfee) {
		this.signupfee = signupfee;
	}
	
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public double getAllsignupfee() {
		return allsignupfee;
	}

	public void setAllsignupfee(double allsignupfee) {
		this.allsignupfee = allsignupfee;
	}

	public double getInsfee() {
		return insfee;
	}

	public void setInsfee(double insfee) {
		this.insfee = insfee;
	}
	
	public String getNumbering() {
		return numbering;
	}

	public void setNumbering(String numbering) {
		this.numbering = numbering;
	}

	public List<EventTeamMember> getMemberlist() {
		return memberlist;
	}

	public void setMemberlist(List<EventTeamMember> memberlist) {
		this.memberlist = memberlist;
	}

	public List<EventGroupSignupDetails> getDetailslist() {
		return detailslist;
	}

	public void setDetailslist(List<EventGroupSignupDetails> detailslist) {
		this.detailslist = detailslist;
	}

}
