package com.evronia.sport.model;

import java.io.Serializable;

/**
 * One entrant's sign-up information (the group sign-up screen keeps one; it reads nothing of it).
 */
public class PersonalJoinInfo implements Serializable {

	/**
	 * Has no fields, so a serialized instance carries nothing but its type.
	 */
	private static final long serialVersionUID = 1L;
}
