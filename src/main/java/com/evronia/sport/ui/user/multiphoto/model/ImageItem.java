/*
 * Serializable record of one image's id, file paths and whether the user has selected it.
 */
package com.evronia.sport.ui.user.multiphoto.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private static final long serialVersionUID = -7188270558443739436L;

	public String imageId;
	public String sourcePath;
	public String thumbnailPath;
	public boolean isSelected = false;
}
