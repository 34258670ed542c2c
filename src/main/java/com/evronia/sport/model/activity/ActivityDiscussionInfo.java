/*
 * Serializable record of one discussion post: who wrote it (user id, nickname, portrait id), its
 * text, its creation time and the activity id it belongs to. All six fields are strings with plain
 * getters and setters; nothing validates or formats them, so the time keeps whatever format the
 * caller stored.
 */
package com.evronia.sport.model.activity;

import java.io.Serializable;

/**
 * <P>
 * 类描述：【活动详情内 讨论区内容类】
 *</P>
 *
 */
public class ActivityDiscussionInfo implements Serializable {

	/**
	 * Changing this value stops Java serialization from reading instances written under the old
	 * one.
	 */
	private static final long serialVersionUID = 2459029483506768457L;
	
	/**
	 * 用户ID
	 */
	private String userid;
	
	/**
	 * 昵称
	 */
	private String nickname;
	
	/**
	 * 头像Id
	 */
	private String portraitid;
	
	/**
	 * 内容
	 */
	private String discussiondesc;
	
	/**
	 * 时间
	 */
	private String createtime;
	
	/**
	 * 活动Id
	 */
	private String activityid;
	

	public String getUserid() {
		return userid;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public String getPortraitid() {
		return portraitid;
	}
	
	public void setPortraitid(String portraitid) {
		this.portraitid = portraitid;
	}
	
	public String getDiscussiondesc() {
		return discussiondesc;
	}
	
	public void setDiscussiondesc(String discussiondesc) {
		this.discussiondesc = discussiondesc;
	}
	
	public String getCreatetime() {
		return createtime;
	}
	
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	
}
