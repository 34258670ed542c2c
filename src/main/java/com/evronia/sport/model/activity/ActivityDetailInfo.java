/*
 * Mutable serializable bean for the detail view of one activity, filled through its setters and
 * read through its getters. Besides scalar fields for times, places, head counts, fees and flags,
 * it carries the creator's profile and three nested lists: notices, discussion posts and member
 * entries. The only derived value is getFirstBanner, which picks the first entry out of the
 * comma-separated playbills string. The activity state starts at 1 and the instance fee at 0
 * unless a setter changes them; other numbers start at 0 and references at null.
 */
package com.evronia.sport.model.activity;

import com.evronia.lib.util.StringUtils;
import com.evronia.sport.model.NoticeInfo;
import com.evronia.sport.model.base.BaseEntity;

import java.util.List;

public class ActivityDetailInfo extends BaseEntity{

	/**
	 * Under Java serialization a stream written with a different value is rejected with
	 * InvalidClassException, so changing this breaks reading copies serialized before the change.
	 */
	private static final long serialVersionUID = 5388604616652196107L;

	/**
	 * 活动名称
	 */
	private String activityname;
	/**
	 * 地区编码
	 */
	private String areacode;
	/**
	 * 活动地址经度
	 */
	private double longitude;
	/**
	 * 活动地址纬度
	 */
	private double latitude;
	/**
	 * 宣传图
	 */
	private String playbills;
	/**
	 * 活动兴趣
	 */
	private String interests;
	/**
	 * 签到开始时间
	 */
	private String signstart;
	/**
	 * 签到结束时间
	 */
	private String signend;
	/**
	 * 活动开始时间
	 */
	private String activitystart;
	/**
	 * 活动结束时间
	 */
	private String activityend;
	/**
	 * 活动限制人数
	 */
	private int limitednumber;
	/**
	 * 活动实际人数
	 */
	private int actualnumber;
	/**
	 * 集合点
	 */
	private String startplace;
	/**
	 * 目的地
	 */
	private String goalplace;
	/**
	 * 摘要
	 */
	private String summary;
	/**
	 * 保险后参赛报名费
	 */
	private double entryfee;
	/**
	 * 是否自定义项目(0-不自定义，1-自定义)
	 */
	private int ifcustom;
	/**
	 * 是否必须购买活动保险(0-不是，1-是)
	 */
	private int ifmust;
	/**
	 * 是否发布
	 */
	private int isrelease;
	/**
	 * 创建时间
	 */
	private String createtime;
	/**
	 * 创建人 
	 */
	private String createid;
	/**
	 * 活动状态(1-活动中，2-历史活动)
	 */
	private int activitystate=1;
	/**
	 * 活动摘要
	 */
	private String summaryurl;
	/**
	 * 是否关注
	 */
	private int isattention;
	/**
	 * 发起人信息
	 */
	private MemberActivityInfo memberActivityInfo;
	
	/**
	 * 活动详情内 公告栏list
	 */
	private List<NoticeInfo> noticelist;
	/**
	 * 活动详情内讨论区list
	 */
	private List<ActivityDiscussionInfo> discussionlist;
	
	
	/**
	 * Member entries holding nickname, portrait id and user id; stays null until
	 * setDetailMemberlist is called, so readers must check for null.
	 */
	private List<ActivityDetailMember> detailMemberlist;
	
	
	private String sharingurl;
	
	/**
	 * 参加活动的费用
	 */
	private double instancefee=0;

	private String instanceurl;

	private String instanceremark;

	/**
	 * 截要信息
	 */
	private String digest;

	/** Names of the city (areacode) and of the sports (interests), for showing. */
	private String cityname;
	private String interestname;
	
	public String getActivityname() {
		return activityname;
	}
	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}
	public String getAreacode() {
		return areacode;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public String getPlaybills() {
		return playbills;
	}
	public void setPlaybills(String playbills) {
		this.playbills = playbills;
	}
	public String getInterests() {
		return interests;
	}
	public void setInterests(String interests) {
		this.interests = interests;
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
	public String getActivitystart() {
		return activitystart;
	}
	public void setActivitystart(String activitystart) {
		this.activitystart = activitystart;
	}
	public String getActivityend() {
		return activityend;
	}
	public void setActivityend(String activityend) {
		this.activityend = activityend;
	}
	public int getLimitednumber() {
		return limitednumber;
	}
	public void setLimitednumber(int limitednumber) {
		this.limitednumber = limitednumber;
	}
	public int getActualnumber() {
		return actualnumber;
	}
	public void setActualnumber(int actualnumber) {
		this.actualnumber = actualnumber;
	}
	public String getStartplace() {
		return startplace;
	}
	public void setStartplace(String startplace) {
		this.startplace = startplace;
	}
	public String getGoalplace() {
		return goalplace;
	}
	public void setGoalplace(String goalplace) {
		this.goalplace = goalplace;
	}
	public String getSummary() {
		return summary;
	}
	public MemberActivityInfo getMemberActivityInfo() {
		return memberActivityInfo;
	}
	public void setMemberActivityInfo(MemberActivityInfo memberActivityInfo) {
		this.memberActivityInfo = memberActivityInfo;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getSummaryurl() {
		return summaryurl;
	}
	public void setSummaryurl(String summaryurl) {
		this.summaryurl = summaryurl;
	}
	public String getSharingurl() {
		return sharingurl;
	}
	public void setSharingurl(String sharingurl) {
		this.sharingurl = sharingurl;
	}
	public double getEntryfee() {
		return entryfee;
	}
	public void setEntryfee(double entryfee) {
		this.entryfee = entryfee;
	}
	public int getIfcustom() {
		return ifcustom;
	}
	public void setIfcustom(int ifcustom) {
		this.ifcustom = ifcustom;
	}
	public int getIfmust() {
		return ifmust;
	}
	public void setIfmust(int ifmust) {
		this.ifmust = ifmust;
	}
	public int getIsrelease() {
		return isrelease;
	}
	public void setIsrelease(int isrelease) {
		this.isrelease = isrelease;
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
	public int getActivitystate() {
		return activitystate;
	}
	/**
	 * Accepts any int; nothing here checks it against the 1 and 2 listed on the field, and without
	 * this call the value stays 1.
	 */
	public void setActivitystate(int activitystate) {
		this.activitystate = activitystate;
	}
	
	public int getIsattention() {
		return isattention;
	}
	public void setIsattention(int isattention) {
		this.isattention = isattention;
	}
	/**
	 * Returns the stored reference rather than a copy, so a caller that edits the list edits this
	 * object's list; the same holds for the other list getters below.
	 */
	public List<NoticeInfo> getNoticelist() {
		return noticelist;
	}
	public void setNoticelist(List<NoticeInfo> noticelist) {
		this.noticelist = noticelist;
	}
	public List<ActivityDiscussionInfo> getDiscussionlist() {
		return discussionlist;
	}
	public void setDiscussionlist(List<ActivityDiscussionInfo> discussionlist) {
		this.discussionlist = discussionlist;
	}
	public List<ActivityDetailMember> getDetailMemberlist() {
		return detailMemberlist;
	}
	public void setDetailMemberlist(List<ActivityDetailMember> detailMemberlist) {
		this.detailMemberlist = detailMemberlist;
	}
	/**
	 * Returns 0 when setInstancefee was never called, because of the field initializer.
	 */
	public double getInstancefee() {
		return instancefee;
	}
	public void setInstancefee(double instancefee) {
		this.instancefee = instancefee;
	}
	public String getInstanceurl() {
		return instanceurl;
	}
	public void setInstanceurl(String instanceurl) {
		this.instanceurl = instanceurl;
	}
	public String getInstanceremark() {
		return instanceremark;
	}
	public void setInstanceremark(String instanceremark) {
		this.instanceremark = instanceremark;
	}
	/**
	 * Returns the first comma-separated playbill, or an empty string when there is none; it never
	 * returns null. Example: "a.jpg,b.jpg" gives "a.jpg".
	 */
	public String getFirstBanner(){
		// Guards split against null playbills, which would throw NullPointerException; empty input
		// also returns here.
		if(StringUtils.isEmpty(getPlaybills())){
			return "";
		}
		// String.split drops trailing empty strings, so "," yields a zero-length array, while
		// ",b.jpg" yields ["", "b.jpg"] and the method returns "".
		String[] arr=getPlaybills().split(",");
		// split never returns null, so only the length test decides; it is zero for input made
		// only of commas, such as ",,".
		if(arr!=null&&arr.length>0){
			return arr[0];
		}else
		return "";
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	

	public String getCityname() {
		return cityname;
	}

	public String getInterestname() {
		return interestname;
	}
}
