package com.evronia.sport.model.main;

import java.io.Serializable;

/**
 * Event card of the home page: type 11 shows the empty card; round (1-4) picks the card layout.
 */
public class IndexEventInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 11 marks the empty card. round and the show lines matter only for other types.
	 */
	private int type;
	/** sport type code */
	private String interests;
	private int round;
	private String show1;
	private String show2;
	private String show3;

	public int getType() {
		return type;
	}

	public String getInterests() {
		return interests;
	}

	public int getRound() {
		return round;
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
