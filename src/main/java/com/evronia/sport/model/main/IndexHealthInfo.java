/*
 * Wraps a single int, suggest, as a serializable holder; it stays 0 until setSuggest runs.
 */
package com.evronia.sport.model.main;

import java.io.Serializable;

/**
 * 首页运动信息 
 */
public class IndexHealthInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int suggest;

	public int getSuggest() {
		return suggest;
	}

	public void setSuggest(int suggest) {
		this.suggest = suggest;
	}
	
}
