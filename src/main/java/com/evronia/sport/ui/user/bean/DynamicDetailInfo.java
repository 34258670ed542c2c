/*
 * Bundles the details of one dynamic with its list of likes and its list of comments. Each list is
 * a serializable ArrayList.
 */
package com.evronia.sport.ui.user.bean;

import com.evronia.sport.model.base.BaseEntity;

import java.util.ArrayList;

public class DynamicDetailInfo extends BaseEntity{
	private static final long serialVersionUID = 1L;
	/**
	 * 动态详情
	 */
	public FrienddynamicInfo memberdynamic;
	/**
	 * 点赞列表
	 */
	public ArrayList<DynamicZanListInfo> likeslist;
	/**
	 * 评论列表
	 */
	public ArrayList<ReplyDynamicListInfo> commentlist;
}
