/*
 * Callback contract that takes plain messages, coded messages, errors and warnings, each as a
 * string.
 */
package com.evronia.sport.ui.assist.activity;

public interface MessageSink {

    void onMessage(String message);

    void onMessageWithCode(String message, int code);

    void onError(String error);

    void onWarning(String warning);


}
