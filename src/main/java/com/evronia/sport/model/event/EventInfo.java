/*
 * Serializable bean for the detail view of one event: ids, name, location with coordinates,
 * comma-separated playbills, sign-in and event time windows, head counts, summary and rules text,
 * organizers, custom-form flag with its EventCustomDesc list, state, EventGroup categories, links,
 * attention flag, notices and digest. eventstate starts at 1 unless set, while other numbers start
 * at 0 and references at null. getFirstBanner runs the same code as the one in ActivityDetailInfo,
 * returning the first playbill or an empty string.
 */
package com.evronia.sport.model.event;

import com.evronia.lib.util.StringUtils;
import com.evronia.sport.model.NoticeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <P>
 * 类描述：【赛事详情】
 *</P>
 *
 */
public class EventInfo implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old one unreadable under Java
	 * serialization.
	 */
	private static final long serialVersionUID = -5033449217854231695L;

	private String id;//Id
	/**
	 * 赛事所属总部Id
	 */
	private String orgid;//赛事所属总部Id
	/**
	 * 赛事名称
	 */
	private String name;//赛事名称
	
	/**
	 * 地区编码
	 */
	private String areacode;//地区编码
	
	/**
	 * 赛事地址
	 */
	private String address;//赛事地址
	
	/**
	 * 地址经度
	 */
	private double longitude;//地址经度
	
	/**
	 * 地址纬度
	 */
	private double latitude;//地址纬度
	/**
	 * 宣传图
	 */
	private String playbills;//宣传图,以逗号隔开
	/**
	 * 赛事类型
	 */
	private String interests;//赛事类型
	/**
	 * 签到开始
	 */
	private String signstart;//签到开始
	/**
	 * 签到结束
	 */
	private String signend;//签到结束
	/**
	 * 赛事开始时间
	 */
	private String eventstart;//赛事开始时间
	/**
	 * 赛事结束时间
	 */
	private String eventend;//赛事结束时间
	/**
	 * 人数限制
	 */
	private int limitednumber;//人数限制
	/**
	 * 实际人数
	 */
	private int actualnumber;//实际人数
	/**
	 * 赛事摘要
	 */
	private String summary;//赛事摘要
	/**
	 * 赛事规章
	 */
	private String eventrule;//赛事规章
	/**
	 * 主办方
	 */
	private String sponsor;
	/**
	 * 承办方
	 */
	private String contractor;
	/**
	 * 协办方
	 */
	private String coorganizer;
	/**
	 * 是否自定义项目(0-不自定义，1-自定义)
	 */
	private int ifcustom;
	/**
	 * 自定义项目内容
	 */
	private List<EventCustomDesc> customlist;
	/**
	 * 赛事状态(0-进行中，1-已结束)
	 */
	private int eventstate=1;
	/**
	 * 赛事项目 
	 */
	private List<EventGroup> grouplist;

	/**
	 * 赛事摘要Url
	 */
	private String summaryurl;
	
	/**
	 * 分享的Url
	 */
	private String sharingurl;

	/**
	 * 是否关注
	 */
	private int isattention;
	
	/**
	 * 赛事公告
	 */
	private List<NoticeInfo> noticelist;
	
	/**
	 * 截要信息
	 */
	private String digest;
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	/**
	 * Nothing here compares actualnumber with limitednumber; both are plain values set by callers.
	 */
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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getEventrule() {
		return eventrule;
	}

	public void setEventrule(String eventrule) {
		this.eventrule = eventrule;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getContractor() {
		return contractor;
	}

	public void setContractor(String contractor) {
		this.contractor = contractor;
	}

	public String getCoorganizer() {
		return coorganizer;
	}

	public void setCoorganizer(String coorganizer) {
		this.coorganizer = coorganizer;
	}

	public int getIfcustom() {
		return ifcustom;
	}

	public void setIfcustom(int ifcustom) {
		this.ifcustom = ifcustom;
	}

	/**
	 * Returns 1 when setEventstate was never called, because of the field initializer.
	 */
	public int getEventstate() {
		return eventstate;
	}

	public void setEventstate(int eventstate) {
		this.eventstate = eventstate;
	}

	/**
	 * Returns the stored list reference, not a copy; null until setGrouplist is called.
	 */
	public List<EventGroup> getGrouplist() {
		return grouplist;
	}

	public void setGrouplist(List<EventGroup> grouplist) {
		this.grouplist = grouplist;
	}

	public List<NoticeInfo> getNoticelist() {
		return noticelist;
	}

	public void setNoticelist(List<NoticeInfo> noticelist) {
		this.noticelist = noticelist;
	}

	public int getIsattention() {
		return isattention;
	}

	public void setIsattention(int isattention) {
		this.isattention = isattention;
	}

	/**
	 * The list and the ifcustom flag are set separately; no code here keeps them in agreement.
	 */
	public List<EventCustomDesc> getCustomlist() {
		return customlist;
	}

	public void setCustomlist(List<EventCustomDesc> customlist) {
		this.customlist = customlist;
	}

	public String getSummaryurl() {
		return summaryurl;
	}

	public String getSharingurl() {
		return sharingurl;
	}

	public void setSharingurl(String sharingurl) {
		this.sharingurl = sharingurl;
	}

	public void setSummaryurl(String summaryurl) {
		this.summaryurl = summaryurl;
	}

	/**
	 * Returns the first comma-separated playbill or an empty string, never null. Example:
	 * "x.png,y.png" gives "x.png".
	 */
	public String getFirstBanner(){
		// Stops null playbills from reaching split, which would throw NullPointerException.
		if(StringUtils.isEmpty(getPlaybills())){
			return "";
		}
		// Trailing empty strings are dropped, so "," splits into a zero-length array, while
		// ",y.png" keeps a leading "" and the method returns "".
		String[] arr=getPlaybills().split(",");
		// split never returns null, so the length test alone decides; it is zero only for input
		// made of commas.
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
}
