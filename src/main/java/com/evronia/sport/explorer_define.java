package com.evronia.sport;

/**
 * The camera's HTTP client under the name the remote-control screen uses; it is
 * {@link explorer_define_main} unchanged.
 */
public class explorer_define extends explorer_define_main {
}
