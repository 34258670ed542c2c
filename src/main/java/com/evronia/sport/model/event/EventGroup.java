/*
 * Models one entry category of an event: name, fees, personal or team entry, team size bounds,
 * charge mode, birth-date window, sex limit, review flag, sign-up count and rewards. The constants
 * name the numeric codes that the sex, group type and charge type fields hold. getRangeInfo turns
 * team size, birth-date window and sex limit into one Chinese eligibility phrase for display,
 * reformatting dates through DateUtil.
 */
package com.evronia.sport.model.event;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.model.base.BaseEntity;

import java.util.List;

/**
 * <P>
 * 类描述：【赛事项目】
 *</P>
 *
 */
public class EventGroup extends BaseEntity {

	/**
	 * 性别(1-男，2-女)
	 */
	public final static int SEX_MALE=1;
	public final static int SEX_FEMALE=2;
	/**
	 * Value 3 means no limit; getRangeInfo adds no sex text for it, or for any value other than 1
	 * and 2.
	 */
	public final static int SEX_UNLIMIT=3;
	/**
	 * 团队类型(1-个人，2-团队)
	 */
	public final static int GROUPTYPE_PERSNAL=1;
	public final static int GROUPTYPE_TEAM=2;
	/**
	 * 收费方式(1-个人，2-团队)
	 */
	public final static int CHARGETYPE_PERNAL=1;
	public final static int CHARGETYPE_TEAM=2;

	/**
	 * Changing this value makes instances serialized under the old one unreadable under Java
	 * serialization.
	 */
	private static final long serialVersionUID = 8716792386679399025L;
	
	private String eventid;
	
	/**
	 * 项目名称
	 */
	private String groupname;
	
	/**
	 * 报名费用
	 */
	private double price=0;
	
	/**
	 * 保险费用
	 */
	private double insuranceprice=0;
	
	/**
	 * 团队类型(1-个人，2-团队)
	 */
	private int grouptype;
	
	/**
	 * 最小队员人数
	 */
	private int minnum;
	
	/**
	 * 最大队员人数
	 */
	private int maxnum;
	
	
	/**
	 * 收费方式(1-个人，2-团队)
	 */
	private int chargetype;
	
	/**
	 * 出生日期始
	 * 格式=yyyy-MM-dd
	 */
	private String startday;
	
	/**
	 * 出生日期止
	 * 格式=yyyy-MM-dd
	 */
	private String endday;
	
	/**
	 * 性别(1-男，2-女 3-不限)
	 */
	private int sex;
	
	/**
	 * 队伍数量
	 */
	private int teamnum;
	
	/**
	 * 已经报名的队伍或个人数量
	 */
	private int signupcount;
	
	/**
	 * 是否需要审核(0-不是，1-是)
	 */
	private int ifreview;
	
	/**
	 * 赛事奖项 
	 */
	private List<EventReward> rewardlist;
	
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
	public int getGrouptype() {
		return grouptype;
	}
	public void setGrouptype(int grouptype) {
		this.grouptype = grouptype;
	}
	public int getChargetype() {
		return chargetype;
	}
	public void setChargetype(int chargetype) {
		this.chargetype = chargetype;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getStartday() {
		return startday;
	}
	public void setStartday(String startday) {
		this.startday = startday;
	}
	
	public String getEndday() {
		return endday;
	}
	public void setEndday(String endday) {
		this.endday = endday;
	}
	public double getInsuranceprice() {
		return insuranceprice;
	}
	public void setInsuranceprice(double insuranceprice) {
		this.insuranceprice = insuranceprice;
	}
	
	
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getMaxnum() {
		return maxnum;
	}
	public void setMaxnum(int maxnum) {
		this.maxnum = maxnum;
	}
	public int getMinnum() {
		return minnum;
	}
	public void setMinnum(int minnum) {
		this.minnum = minnum;
	}
	public int getTeamnum() {
		return teamnum;
	}
	
	public int getSignupcount() {
		return signupcount;
	}

	public void setSignupcount(int signupcount) {
		this.signupcount = signupcount;
	}

	
	public int getIfreview() {
		return ifreview;
	}

	public void setIfreview(int ifreview) {
		this.ifreview = ifreview;
	}

	public List<EventReward> getRewardlist() {
		return rewardlist;
	}

	public void setRewardlist(List<EventReward> rewardlist) {
		this.rewardlist = rewardlist;
	}


	/**
	 * Builds up to three parts in fixed order: team size (team groups only), birth-date range,
	 * then sex. Example: a personal group with no dates gives "限男性" for sex 1 and "" for sex 3; a
	 * team group of 3 to 5 with sex 2 and no dates gives "每队3-5人 的女性".
	 */
	public String getRangeInfo() {
		String s, e;
		s = getStartday();
		// Only strings that DateUtil.isDate accepts are reformatted; anything else, null included,
		// is kept as given and is still printed below if StringUtils.isEmpty calls it non-empty.
		if (DateUtil.isDate(s)) {
			s = DateUtil.format(DateUtil.parse(s));
		}
		e = getEndday();
		if (DateUtil.isDate(e)) {
			e = DateUtil.format(DateUtil.parse(e));
		}
		String info = "";
		//团队类型(1-个人，2-团队)
		if(getGrouptype()==EventGroup.GROUPTYPE_TEAM){
			// Plain assignment is enough because info is still empty at this point.
			info="每队"+getMinnum()+"-"+getMaxnum()+"人 ";
		}
		
		// Three of the four empty/non-empty date cases add text; when both dates are empty nothing
		// is added.
		if (!StringUtils.isEmpty(s)&&!StringUtils.isEmpty(e)) {
			info += "限" + s + "至" + e + "之间出生";
		} else if (!StringUtils.isEmpty(s)&&StringUtils.isEmpty(e)) {
			info += "限" + s + "之后出生";
		} else if (StringUtils.isEmpty(s)&&!StringUtils.isEmpty(e)) {
			info += "限" + e + "之前出生";
		}
		//性别(1-男，2-女 3-不限)
		if(this.getSex()==EventGroup.SEX_MALE){
			// After an earlier part the sex becomes a modifier ("的男性"); with nothing before it, it
			// stands alone as a limit ("限男性").
			if (info.length() > 0) {
				info += "的男性";
			} else
				info += "限男性";	
		}else if(this.getSex()==EventGroup.SEX_FEMALE){
			if (info.length() > 0) {
				info += "的女性";
			} else
				info += "限女性";	
		}
		// Never null; an empty string when no condition applies.
		return info;
	}

}
