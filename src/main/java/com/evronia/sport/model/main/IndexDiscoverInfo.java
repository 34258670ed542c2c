package com.evronia.sport.model.main;

import java.io.Serializable;

/**
 * Discover card of the home page: type 0 shows the empty card, 1 a roadbook; show1..show3 are its
 * three lines of text.
 */
public class IndexDiscoverInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With type 0 the show lines carry no roadbook, so read them only when type is 1.
	 */
	private int type;
	private String show1;
	private String show2;
	private String show3;

	public int getType() {
		return type;
	}

	public String getShow1() {
		return show1;
	}

	public String getShow2() {
		return show2;
	}

	public String getShow3() {
		return show3;
	}
}
