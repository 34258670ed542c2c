/*
 * Describes one custom form field an event adds: owning event id, label, kind, required flag,
 * description or option text, and sort position.
 */
package com.evronia.sport.model.event;

import com.evronia.sport.model.base.BaseEntity;

/**
 * <P>
 * 类描述：【自定义项】
 *</P>
 *
 */
public class EventCustomDesc extends BaseEntity {
	private static final long serialVersionUID = -446212367606916887L;
	
	private String eventid;
	/**
	 * 自定义类型名称
	 */
	private String cname;
	/**
	 * 自定义项类型(1-文字，2-数值，3-单选，4-多选，5-图片，6-附件，7-地址)
	 */
	private int type;
	/**
	 * 是否必填(0-非必填，1-必填)
	 */
	private int ifrequired;
	/**
	 * 描述、选项信息
	 */
	private String cdesc;
	
	/**
	 * 排序值
	 */
	private int sort;
	
	
	
	public String getEventid() {
		return eventid;
	}
	public void setEventid(String eventid) {
		this.eventid = eventid;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIfrequired() {
		return ifrequired;
	}
	public void setIfrequired(int ifrequired) {
		this.ifrequired = ifrequired;
	}
	public String getCdesc() {
		return cdesc;
	}
	public void setCdesc(String cdesc) {
		this.cdesc = cdesc;
	}
	
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	/**
	 * Concatenates the decimal text of ifrequired, sort and type, then parses it. Example:
	 * ifrequired 0, sort 5, type 2 gives "052" and so 52; a leading zero is lost. A negative sort
	 * puts a minus sign mid-string, and digit strings beyond int range also make parseInt throw
	 * NumberFormatException.
	 */
	public int getRequestCode(){
		return Integer.parseInt(String.valueOf(getIfrequired())+getSort()+getType());
	}
	
	
}
