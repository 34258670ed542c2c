package com.evronia.sport.ui.user.bean;

import com.evronia.sport.model.system.IMMessageInfo;

/**
 * A like or comment notice about a post, made from an IM message of type 2: type becomes the
 * notice kind (101 like, 102 comment), and the post id and pictures are added. The message list
 * adapter holds IM messages and reads its items as this class.
 */
public class DynamicMsgInfo extends IMMessageInfo {

	private static final long serialVersionUID = 1L;

	/** comma-separated pictures of the post */
	private String imgurl;
	/**
	 * Id of the post the like or comment is about.
	 */
	private String dynamicid;

	/**
	 * Split on commas to get each picture, e.g. "a.jpg,b.jpg" gives two.
	 */
	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getDynamicid() {
		return dynamicid;
	}

	public void setDynamicid(String dynamicid) {
		this.dynamicid = dynamicid;
	}
}
