/*
 * Holds the values of one insurance policy order, including premium, insured amount, people count,
 * user list and trade link, as a serializable bean. Each field is read and written only through
 * its own getter and setter, with no checks, defaults or derived values.
 */
package com.evronia.sport.model.order;

import java.io.Serializable;
import java.util.List;

public class PolicyOrderInfo implements Serializable {
	/**
	 * An explicit id keeps the serialized class identity stable when fields change. Changing this
	 * number makes streams written before the change fail to deserialize.
	 */
	private static final long serialVersionUID = -7554321932798129176L;

	private String applyid, signupid;
	private double premium;//保费
	/**
	 * This is an int with no range check, so it reads 0 until it is set.
	 */
	private int insurenum;
	private double amt;//投保金额
	private String groupname, name;
	/**
	 * The setter stores the caller's list reference and the getter returns that same reference.
	 * Edits made through either side change this object's contents.
	 */
	private List<String> userlist;
	private String tradeurl;

	public String getApplyid() {
		return applyid;
	}

	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}

	public String getSignupid() {
		return signupid;
	}

	public void setSignupid(String signupid) {
		this.signupid = signupid;
	}

	public double getPremium() {
		return premium;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public int getInsurenum() {
		return insurenum;
	}

	public void setInsurenum(int insurenum) {
		this.insurenum = insurenum;
	}

	public double getAmt() {
		return amt;
	}

	public void setAmt(double amt) {
		this.amt = amt;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public List<String> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<String> userlist) {
		this.userlist = userlist;
	}

	public String getTradeurl() {
		return tradeurl;
	}

	public void setTradeurl(String tradeurl) {
		this.tradeurl = tradeurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
