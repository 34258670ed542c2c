package com.evronia.sport.util;

import com.evronia.sport.model.event.EventCustomDesc;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an event's custom sign-up fields into the required ones (ifrequired 1) and the
 * optional ones (any other value), keeping their order. A null list gives an empty list.
 */
public class CustomDescFilter {

	private static List<EventCustomDesc> filter(List<EventCustomDesc> list, boolean required) {
		// Each call returns a new list; changing it leaves the input list as it is.
		List<EventCustomDesc> result = new ArrayList<EventCustomDesc>();
		if (list != null) {
			for (EventCustomDesc desc : list) {
				// Null entries go to neither list. Any ifrequired other than 1, such as 0, counts
				// as optional, so the two lists together hold every non-null entry.
				if (desc != null && (desc.getIfrequired() == 1) == required) {
					result.add(desc);
				}
			}
		}
		return result;
	}

	/** The required fields. */
	public static List<EventCustomDesc> getRequired(List<EventCustomDesc> list) {
		return filter(list, true);
	}

	/** The optional fields. */
	public static List<EventCustomDesc> getOptional(List<EventCustomDesc> list) {
		return filter(list, false);
	}

	/** Same as getRequired. */
	public static List<EventCustomDesc> filterRequired(List<EventCustomDesc> list) {
		return getRequired(list);
	}

	/** Same as getOptional. */
	public static List<EventCustomDesc> filterOptional(List<EventCustomDesc> list) {
		return getOptional(list);
	}

	/** The fields listed first (left column): the required ones. */
	public static List<EventCustomDesc> filterLeft(List<EventCustomDesc> list) {
		return getRequired(list);
	}

	/** The fields listed after them (right column): the optional ones. */
	public static List<EventCustomDesc> filterRight(List<EventCustomDesc> list) {
		return getOptional(list);
	}
}
