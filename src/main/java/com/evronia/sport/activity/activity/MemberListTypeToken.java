package com.evronia.sport.activity.activity;

import com.evronia.sport.model.activity.SignupActMemberInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of the outing members list, for reading it from JSON.
 */
class MemberListTypeToken extends TypeToken<List<SignupActMemberInfo>> {

	/**
	 * Subclassing keeps List<SignupActMemberInfo> as a runtime type for Gson; the screen passed in
	 * is not kept.
	 */
	MemberListTypeToken(MemberManageActivity activity) {
	}
}
