package com.evronia.sport.model.event;

import com.evronia.sport.model.base.BaseEntity;

/**
 * An award of an event group (held in EventGroup's reward list).
 */
public class EventReward extends BaseEntity {

	/**
	 * Only the inherited id is kept for an award.
	 */
	private static final long serialVersionUID = 1L;
}
