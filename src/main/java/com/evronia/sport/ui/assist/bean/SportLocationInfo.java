/*
 * Serializable container for two lists: SportPointInfo points and PerMilePaceInfo entries. Both
 * start empty rather than null, so the getters return a usable list. Setters keep the caller's
 * list itself, not a copy.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportLocationInfo implements Serializable{
	private static final long serialVersionUID = 125153959138983632L;
	private List<SportPointInfo> list = new ArrayList<>();
    private List<PerMilePaceInfo> pmps=new ArrayList<>();

	public List<PerMilePaceInfo> getPmps() {
		return pmps;
	}

	public void setPmps(List<PerMilePaceInfo> pmps) {
		this.pmps = pmps;
	}

	public List<SportPointInfo> getList() {
		return list;
	}
	public void setList(List<SportPointInfo> list) {
		this.list = list;
	}

}
