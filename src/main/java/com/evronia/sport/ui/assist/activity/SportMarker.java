/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.evronia.sport.ui.assist.activity;

public interface SportMarker {
}
