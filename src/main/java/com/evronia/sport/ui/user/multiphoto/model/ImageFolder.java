/*
 * Groups one folder's images with their count, name and a selection flag.
 */
package com.evronia.sport.ui.user.multiphoto.model;

import java.util.List;

/** 类，描述已经加载图片的文件夹信息 **/
public class ImageFolder {
	/** 文件夹名字 **/
	public String bucketName;
	/** 包含的图片的数量 **/
	public int count = 0;
	public boolean selected = false;
	public List<ImageItem> images;
}
