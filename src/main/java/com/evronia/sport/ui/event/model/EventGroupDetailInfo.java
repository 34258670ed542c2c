/*
 * Holds the settings of one event group, used as a serializable entity. These cover group type,
 * the windows for sign-up, review, draw and payment, quota, age and sex limits, fee rules and
 * insurance. It also holds custom form fields grouped under string keys. Apart from getters and
 * setters, getRangeInfo builds a short summary from the team size range, a date range and the sex
 * setting.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.model.base.BaseEntity;

import java.util.List;
import java.util.Map;

public class EventGroupDetailInfo extends BaseEntity {
	
	/**
	 * Used by Java serialization to match stored forms; changing it makes earlier serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = -4458732673028733424L;

	private String eventid; // 所属赛事
	
	private String groupname; // 组名称

	/**
	 * getRangeInfo adds the team size range only when this is 2.
	 */
	private int grouptype; // 类型：1个人组、2团队组
	
	private String distance; // 比赛里程
	
	private String route; // 比赛路线
	
	private String eventstart; // 赛事开始
	
	private String eventend; // 赛事结束

	private int totalquota; // 总名额，为0时则不做限制

	/**
	 * Held as a string; getRangeInfo parses it with DateUtil.parse and places it second in the
	 * summary.
	 */
	private String startday; // 开始年龄，如果为0时则不做限制

	/**
	 * getRangeInfo parses this with DateUtil.parse and places it first in the summary.
	 */
	private String endday; // 结束年龄，如果为0时则不做限制

	/**
	 * getRangeInfo takes a separate branch for 1 and for 2; any other value skips the sex step.
	 */
	private int sex; // 组性别，1男生、2女生、0不限

	private String signstart; // 报名开始
	
	private String signend; // 报名结束
	
	private int review; // 是否需要审核：1需要、0不需要
	
	private String reviewend;	//审核结束
	
	private String reviewstart;  // 审核开始
	
	
	private int draw; // 是否抽签：1需要、0不需要
	
	private String drawstart; // 抽签开始
	
	private String drawend; // 抽签结束
	
	private int timeleft; // 支付+ + 时效

	private String payend; // 支付结束
	
	private int needinsurance; // 是否需要保险：1需要、0不需要
	
	private int chargetype; // 收费类型；1个人固定、2个人变动、3团队固定

	private double price; // 收费

	/**
	 * Shown as the upper bound in getRangeInfo's "min-max" text for group type 2.
	 */
	private int maxnum; // 团队组 最大参与人数 配合 chargetype取值

	private int minnum; // 团队组 最小参与人数 配合 chargetype取值
	
	/**
	 * Kept as a String, unlike the int flags review and draw, so callers must compare it as text.
	 */
	private String teamcheck;	//是否团队审核	1是 0否
	
	/**
	 * 是否显示出生计时，0不显示，1 显示
	 */
	private int timingneed;

	private String createtime; // 创建时间

	private String createid; // 创建人
	
	private int state;	//状态 0 未发布，1 已发布（正常），2 暂停，3 取消(历史)
	
		
	private InsuranceAccidentRelation accident; 	//保险
	
	
	/**
	 * Each value is a list of EventGroupFillPropertyInfo form fields; the map is null until set.
	 */
	private Map<String, List<EventGroupFillPropertyInfo>> customlist;  //自定义列表
	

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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getEventstart() {
		return eventstart;
	}

	public void setEventstart(String eventstart) {
		this.eventstart = eventstart;
	}

	public String getEventend() {
		return eventend;
	}

	public void setEventend(String eventend) {
		this.eventend = eventend;
	}

	public int getTotalquota() {
		return totalquota;
	}

	public void setTotalquota(int totalquota) {
		this.totalquota = totalquota;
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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSignstart() {
		return signstart;
	}

	public void setSignstart(String signstart) {
		this.signstart = signstart;
	}

	public String getSignend() {
		return signend;
	}

	public void setSignend(String signend) {
		this.signend = signend;
	}

	public int getReview() {
		return review;
	}

	public void setReview(int review) {
		this.review = review;
	}

	public String getReviewend() {
		return reviewend;
	}

	public void setReviewend(String reviewend) {
		this.reviewend = reviewend;
	}

	public String getReviewstart() {
		return reviewstart;
	}

	public void setReviewstart(String reviewstart) {
		this.reviewstart = reviewstart;
	}

	public int getDraw() {
		return draw;
	}

	public void setDraw(int draw) {
		this.draw = draw;
	}

	public String getDrawstart() {
		return drawstart;
	}

	public void setDrawstart(String drawstart) {
		this.drawstart = drawstart;
	}

	public String getDrawend() {
		return drawend;
	}

	public void setDrawend(String drawend) {
		this.drawend = drawend;
	}

	public int getTimeleft() {
		return timeleft;
	}

	public void setTimeleft(int timeleft) {
		this.timeleft = timeleft;
	}

	public String getPayend() {
		return payend;
	}

	public void setPayend(String payend) {
		this.payend = payend;
	}

	public int getNeedinsurance() {
		return needinsurance;
	}

	public void setNeedinsurance(int needinsurance) {
		this.needinsurance = needinsurance;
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

	public String getTeamcheck() {
		return teamcheck;
	}

	public void setTeamcheck(String teamcheck) {
		this.teamcheck = teamcheck;
	}

	public int getTimingneed() {
		return timingneed;
	}

	public void setTimingneed(int timingneed) {
		this.timingneed = timingneed;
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

	public InsuranceAccidentRelation getAccident() {
		return accident;
	}

	public void setAccident(InsuranceAccidentRelation accident) {
		this.accident = accident;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Map<String, List<EventGroupFillPropertyInfo>> getCustomlist() {
		return customlist;
	}

	public void setCustomlist(
			Map<String, List<EventGroupFillPropertyInfo>> customlist) {
		this.customlist = customlist;
	}
	
	/**
	 * 取对齐范围字符串
	 */
	public String getRangeInfo() {
		// Starts empty, so with no parts added the result is an empty string and never null.
		String info = "";
		// The first date comes from endday and the second from startday, each parsed then
		// re-formatted by DateUtil.
		String start = DateUtil.format(DateUtil.parse(getEndday()));
		String end = DateUtil.format(DateUtil.parse(getStartday()));
		if (getGrouptype() == 2) {
			// Example: group type 2 with minnum 5 and maxnum 10 adds "5-10"; other group types
			// skip the size range.
			info += "" + this.getMinnum() + "-" + this.getMaxnum() + "";
		}
		// Dates are added only when both formatted values are non-empty by ObjectUtils.isEmpty, so
		// a missing start or end drops the whole date range.
		if (!ObjectUtils.isEmpty(start) && !ObjectUtils.isEmpty(end)) {
			info += "" + start + "" + end + "";
		}
		if (this.getSex() == 1) {
			// Checks whether earlier parts were added to choose the text joined before the sex
			// part.
			if (info.length() > 0) {
				info += "";
			}else {
				info += "";
			}
		}else if (this.getSex() == 2) {
			if (info.length() > 0) {
				info += "";
			}else {
				info += "";
			}
		}
		// Computed on each call from the current fields; nothing is cached.
		return info;
	}
}
