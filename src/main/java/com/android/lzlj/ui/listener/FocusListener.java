/*
 * Callback contract with paired focus and unfocus calls, each given a user id.
 */
package com.android.lzlj.ui.listener;

public interface FocusListener {
    abstract void focus(String userID);

    abstract void unfocus(String userID);
}
