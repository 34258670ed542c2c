/*
 * Describes one custom sign-up form field for an event group. It holds the field's label and key,
 * value type, required flag, input hint, validation expression, sort order and an optional list of
 * dictionary choices. It only stores values; EventGroupDetailInfo.customlist groups lists of these
 * under string keys.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.base.BaseEntity;
import com.evronia.sport.model.system.SystemDictionary;

import java.util.List;

public class EventGroupFillPropertyInfo extends BaseEntity {

	private static final long serialVersionUID = -6112358712086782889L;

	private String groupid; // 所属组

	private String pname; // 属性名称

	private String pfield; // 属性别名

	/**
	 * Held as a String, so type codes must be compared as text, such as "4" rather than 4.
	 */
	private String ptype; // 属性类型：1字符串、2数字整型、3数字浮点、4日期、5布尔

	/**
	 * An int set apart from ptype; nothing here links the two.
	 */
	private int fieldtype; // 选填类型

	private String hint; // 输入提示

	/**
	 * Stored as an int, so any non-1 value counts as optional under the listed codes.
	 */
	private int must; // 是否必填 1必填、0选填

	private String datakey; // 数据键

	/**
	 * Kept as plain text; nothing here compiles or applies it.
	 */
	private String regular; // 表达式

	private String explanation; // 说明
	
	/**
	 * Nothing here sorts by this; callers must order the fields themselves.
	 */
	private int psort;	//排序

	/**
	 * Null until set; fields without choices may leave it unset.
	 */
	private List<SystemDictionary> diclist;		//字典
	
	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPfield() {
		return pfield;
	}

	public void setPfield(String pfield) {
		this.pfield = pfield;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getMust() {
		return must;
	}

	public void setMust(int must) {
		this.must = must;
	}

	public String getDatakey() {
		return datakey;
	}

	public void setDatakey(String datakey) {
		this.datakey = datakey;
	}

	public String getRegular() {
		return regular;
	}

	public void setRegular(String regular) {
		this.regular = regular;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public int getFieldtype() {
		return fieldtype;
	}

	public void setFieldtype(int fieldtype) {
		this.fieldtype = fieldtype;
	}

	public int getPsort() {
		return psort;
	}

	public void setPsort(int psort) {
		this.psort = psort;
	}

	public List<SystemDictionary> getDiclist() {
		return diclist;
	}

	public void setDiclist(List<SystemDictionary> diclist) {
		this.diclist = diclist;
	}
}
