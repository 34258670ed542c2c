/*
 * Holds one comment on a dynamic: its text, creation time, author id, the id it replies to and the
 * dynamic id. Every field is a String behind plain getters and setters.
 */
package com.evronia.sport.ui.user.bean;

import com.evronia.sport.model.base.BaseEntity;

public class ReplyDynamicInfo extends BaseEntity{
	private static final long serialVersionUID = 1L;
	/**
	 * 评论内容
	 */
	private String content; 
	/**
	 * 创建时间 
	 */
	private String createtime;
	/**
	 * 创建用户
	 */
	private String createid; 
	/**
	 * 回复id
	 */
	private String replyid; 
	/**
	 * 动态id
	 */
	private String dynamicid;
	/**
	 * The creation time is kept as the string it was given, and nothing here parses or checks it.
	 */
	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateid() {
		return createid;
	}

	public void setCreateid(String createid) {
		this.createid = createid;
	}

	public String getReplyid() {
		return replyid;
	}

	/**
	 * No check links replyid to dynamicid, so any pair of strings is stored as given.
	 */
	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}

	public String getDynamicid() {
		return dynamicid;
	}

	public void setDynamicid(String dynamicid) {
		this.dynamicid = dynamicid;
	}
}
