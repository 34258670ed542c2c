package com.tortetec.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The options of one of the camera's menus, such as its recording sizes: two lists of the same
 * length, the index the camera takes for each option and the option's name.
 */
public class ParseResult {

	/**
	 * DOTALL lets an Item span lines. The lazy match ends at the first </Item>, so an Item holding
	 * another Item is cut short.
	 */
	private static final Pattern ITEM = Pattern.compile("<Item>(.*?)</Item>", Pattern.DOTALL);
	/**
	 * An Option counts only when it holds Index and then Id, with nothing but whitespace around
	 * them. Any other Option is skipped.
	 */
	private static final Pattern OPTION = Pattern.compile("<Option>\\s*<Index>([^<]*)</Index>\\s*<Id>([^<]*)</Id>\\s*</Option>");

	private final ArrayList<String> recIndexList = new ArrayList<String>();
	private final ArrayList<String> recInfoList = new ArrayList<String>();

	/**
	 * The options of one menu in the camera's menu list (the answer to cmd 3031), in order: for
	 * the menu whose Cmd is cmd, each Option's Index and Id. Empty when xml is null or has no such
	 * menu. Example: "<Item><Cmd>2002</Cmd><MenuList><Option><Index>0</Index><Id>1080P</Id>
	 * </Option></MenuList></Item>" with cmd "2002" gives ["0"] and ["1080P"].
	 */
	public static ParseResult fromMenuItem(String xml, String cmd) {
		ParseResult result = new ParseResult();
		if (xml == null)
			return result;
		Matcher item = ITEM.matcher(xml);
		while (item.find()) {
			// cmd is found as a Cmd anywhere in the Item's text.
			if (!item.group(1).contains("<Cmd>" + cmd + "</Cmd>"))
				continue;
			Matcher option = OPTION.matcher(item.group(1));
			while (option.find()) {
				result.recIndexList.add(option.group(1).trim());
				result.recInfoList.add(option.group(2).trim());
			}
			// Only the first Item with the wanted Cmd is read.
			break;
		}
		return result;
	}

	public ArrayList<String> getRecIndexList() {
		return recIndexList;
	}

	public ArrayList<String> getRecInfoList() {
		return recInfoList;
	}
}
