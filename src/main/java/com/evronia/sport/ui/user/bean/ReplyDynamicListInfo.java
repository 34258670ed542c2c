/*
 * Holds one comment on a post. nickname, portraitid and replynickname can be set after the object
 * is built, while the author id, text and time are only read.
 */
package com.evronia.sport.ui.user.bean;

import com.evronia.sport.model.base.BaseEntity;

/**
 * A comment on a post; replynickname is set when it answers another comment.
 */
public class ReplyDynamicListInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String createid;
	private String nickname;
	/** avatar URL */
	private String portraitid;
	private String content;
	private String createtime;
	private String replynickname;

	public String getCreateid() {
		return createid;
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

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getReplynickname() {
		return replynickname;
	}

	/**
	 * Passing null leaves the comment as a plain comment on the post rather than an answer to
	 * another comment.
	 */
	public void setReplynickname(String replynickname) {
		this.replynickname = replynickname;
	}
}
