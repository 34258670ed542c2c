package com.evronia.sport.model.system;

import java.io.Serializable;
import java.util.Map;

/**
 * A system message pushed through RongCloud (the extra of a text message, or the push data).
 * type: 1 inbox message, 2 like or comment, 3 medal, 4 plain text. descs carries the details
 * (msg, icon, objectid, type...); numbers in it are parsed as doubles.
 */
public class IMMessageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String msg;
	private String title;
	private String name;
	private String icon;
	private String sendtime;
	/**
	 * fromid and descs have no setters, so only parsing fills them.
	 */
	private String fromid;
	/**
	 * JSON numbers in descs arrive as Double, so convert them before use: an objectid of 32 reads
	 * as 32.0, and intValue() gives back 32.
	 */
	private Map<String, Object> descs;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getFromid() {
		return fromid;
	}

	public Map<String, Object> getDescs() {
		return descs;
	}
}
