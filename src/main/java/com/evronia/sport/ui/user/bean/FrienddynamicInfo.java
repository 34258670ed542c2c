/*
 * Carries one post of the friends' news with its author, text, pictures and counts. likesnum,
 * commentnum and islink are the only fields with setters, so only they can change after the post
 * is read, for example after a like or comment. Every other field is only read.
 */
package com.evronia.sport.ui.user.bean;

import com.evronia.sport.model.base.BaseEntity;

/**
 * A post of the friends' news. A shared item (ifshare 1) shows setitle, sesub and sepics
 * instead of its pictures.
 */
public class FrienddynamicInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** author id */
	private String createid;
	private String nickname;
	/** avatar URL */
	private String portraitid;
	private String content;
	/** comma-separated picture URLs */
	private String picturesid;
	private String address;
	private String createtime;
	/**
	 * likesnum and commentnum are plain counts. Setting islink does not change likesnum, so a like
	 * must update both.
	 */
	private int likesnum;
	private int commentnum;
	/** 1 when I liked it */
	private int islink;
	private int ifshare;
	private String setitle;
	private String sesub;
	private String sepics;

	public String getCreateid() {
		return createid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraitid() {
		return portraitid;
	}

	public String getContent() {
		return content;
	}

	public String getPicturesid() {
		return picturesid;
	}

	public String getAddress() {
		return address;
	}

	public String getCreatetime() {
		return createtime;
	}

	public int getLikesnum() {
		return likesnum;
	}

	public void setLikesnum(int likesnum) {
		this.likesnum = likesnum;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public int getIslink() {
		return islink;
	}

	public void setIslink(int islink) {
		this.islink = islink;
	}

	public int getIfshare() {
		return ifshare;
	}

	public String getSetitle() {
		return setitle;
	}

	public String getSesub() {
		return sesub;
	}

	public String getSepics() {
		return sepics;
	}
}
