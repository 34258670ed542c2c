package com.evronia.sport.model.system;

import java.io.Serializable;

/**
 * Weather of a city as the server returns it: the temperature and the condition.
 */
public class WeatherInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tmp;
	private Cond cond;

	public String getTmp() {
		return tmp;
	}

	public Cond getCond() {
		return cond;
	}

	/**
	 * Weather condition; code names its icon.
	 */
	public static class Cond implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A public field with no getter. cond itself can be null, so check getCond() first.
		 */
		public String code;
	}
}
