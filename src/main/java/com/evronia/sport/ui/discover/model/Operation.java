/*
 * Serializable value pairing a public integer code with a string id.
 */
package com.evronia.sport.ui.discover.model;

import java.io.Serializable;

public class Operation implements Serializable {

    private static final long serialVersionUID = -7683934821129792268L;
    public int code;
    public String id;
}
