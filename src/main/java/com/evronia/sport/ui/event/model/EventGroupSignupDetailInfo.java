/*
 * One sign-up record for an event group, made by an individual or a team. It holds the leader's
 * contact, team name, head count, fees and totals, status, draw level and record-keeping fields.
 * It only stores values and computes nothing. The totals allsignupfee and allinsurance are
 * therefore taken as given rather than worked out from num and the unit fees.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.base.BaseEntity;

public class EventGroupSignupDetailInfo extends BaseEntity {

	private static final long serialVersionUID = 9176075438235036774L;

	private String eventid; // 所属赛事
	private String groupid; // 防错

	private int objecttype; // 类型：1个人、2团队

	private String leadernm;//	领队姓名

	private String leaderph;//	领队手机号

	private String teamnm;	//团队名称

	/**
	 * Stored on its own; nothing here keeps allinsurance equal to num times insfee. For example,
	 * num 3 and insfee 10 does not force allinsurance to 30.
	 */
	private double insfee;			//保险费

	private double signupfee;		//报名费

	private int num;		//人数

	/**
	 * Has no comment and no link in code to allsignupfee or allinsurance; its meaning comes from
	 * whoever fills it.
	 */
	private double allentryfee;

	private double allsignupfee;	//总报名费

	private double allinsurance;	//总保险费

	/**
	 * An int code; values outside 0 to 3 are not rejected here.
	 */
	private int status;		//负责人信息 0 未加入，1 待通过，2 已拒绝，3 已同意

	private int drawlevel; //'组别：1至返，2半返，3半返，4免费';

	private String content;	//详细内容

	private String createtime; // 创建时间

	private String createid; // 创建人

	/**
	 * Its codes are not defined in this class.
	 */
	private int operationtype;	//操作类型

	/**
	 * Its codes are not defined in this class either.
	 */
	private int source;			//来源
	
	public String getEventid() {
		return eventid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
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

	public int getDrawlevel() {
		return drawlevel;
	}

	public void setDrawlevel(int drawlevel) {
		this.drawlevel = drawlevel;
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

	/**
	 * Returns the stored unit fee; callers wanting a total must read allsignupfee rather than
	 * multiply by num.
	 */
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

	/**
	 * Returned as stored and not recomputed when signupfee or num change.
	 */
	public double getAllsignupfee() {
		return allsignupfee;
	}

	public void setAllsignupfee(double allsignupfee) {
		this.allsignupfee = allsignupfee;
	}

	/**
	 * Returned as stored, independent of allinsurance.
	 */
	public double getInsfee() {
		return insfee;
	}

	public void setInsfee(double insfee) {
		this.insfee = insfee;
	}
}
