package com.evronia.sport.model.activity;

import com.evronia.sport.model.base.BaseEntity;

/**
 * The organiser of an activity (held by ActivityDetailInfo).
 */
public class MemberActivityInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
