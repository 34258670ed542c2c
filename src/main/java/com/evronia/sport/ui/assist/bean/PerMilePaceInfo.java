/*
 * Serializable holder of three ints, defTime, kms and spendtime. Each has a plain getter and
 * setter with no checks or derived values.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;

public class PerMilePaceInfo implements Serializable{
	private static final long serialVersionUID = -3490823742756062432L;

	private int defTime;
    private int kms;
    private int spendtime;

	public int getDefTime() {
		return defTime;
	}

	public void setDefTime(int defTime) {
		this.defTime = defTime;
	}

	public int getKms() {
		return kms;
	}

	public void setKms(int kms) {
		this.kms = kms;
	}

	public int getSpendtime() {
		return spendtime;
	}

	public void setSpendtime(int spendtime) {
		this.spendtime = spendtime;
	}


}
