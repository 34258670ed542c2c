/*
 * String keys naming the arguments handed between the photo screens: position, folder, chosen
 * images and remaining capacity.
 */
package com.evronia.sport.ui.user.multiphoto.constants;

public class ExtraKeys {
	/** 参数key：当前选择的图片位置 **/
	public static final String EXTRA_CURRENT_POSITION = "current_img_position";

	/** 参数key：要加载的文件夹 **/
	public static final String EXTRA_BUCKET_NAME = "buck_name";

	/** 参数key：所选的图片列表 **/
	public static final String EXTRA_IMAGE_LIST = "image_list";

	/** 参数key：能够添加的图片数量 **/
	public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";
}
