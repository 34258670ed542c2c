package com.evronia.sport.model.system;

import org.litepal.crud.DataSupport;

import java.util.Date;

/**
 * The last weather shown, kept in the local database so that it is fetched at most once a day.
 */
public class WeatherInfo extends DataSupport {

	/** row id */
	private long id;
	/** temperature */
	private String tmp;
	/** condition code, the name of its icon */
	private String condCode;
	/** place shown with it */
	private String address;
	/**
	 * The fetch time that the once-a-day check reads. Set it on every save, or the weather is
	 * fetched again.
	 */
	private Date updatetime;

	/**
	 * LitePal builds the rows it reads back through this no-argument constructor.
	 */
	public WeatherInfo() {
	}

	public WeatherInfo(String tmp, String condCode, String address, Date updatetime) {
		this.tmp = tmp;
		this.condCode = condCode;
		this.address = address;
		this.updatetime = updatetime;
	}

	public String getTmp() {
		return tmp;
	}

	public void setTmp(String tmp) {
		this.tmp = tmp;
	}

	public String getCondCode() {
		return condCode;
	}

	public void setCondCode(String condCode) {
		this.condCode = condCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}
}
