/*
 * Holds the public fields of one posted dynamic entry: its text, label, picture id, coordinates
 * and address, like and comment counters, status and author id. The class is Serializable.
 */
package com.evronia.sport.ui.user.bean;

import java.io.Serializable;

public class AdddynamicInfo implements Serializable{
	/**
	 * The fixed serialVersionUID keeps serialized copies readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -50927758609983162L;
	/**
	 * 创建时间
	 */
	public String createtime;
	/**
	 * 图片ID
	 */
	public String picturesid;
	/**
	 * 状态(1：可用，2：不可用)
	 */
	public int status;
	/**
	 * 点赞数
	 */
	public int likesnum;
	/**
	 * 评论数
	 */
	public int commentnum;
	/**
	 * 标签
	 */
	public String labelnm;
	/**
	 * 动态内容
	 */
	public String content;
	/**
	 * 纬度
	 */
	public double latitude;
	/**
	 * 经度
	 */
	public double longitude;
	/**
	 * 位置
	 */
	public String address;
	/**
	 * 用户信息ID
	 */
	public String createid;
}
