/*
 * A serializable class with no fields or methods of its own.
 */
package com.evronia.sport.model;

import java.io.Serializable;

public class TeamJoinInfo implements Serializable{
}
