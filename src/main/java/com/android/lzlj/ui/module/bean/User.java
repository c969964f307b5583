package com.android.lzlj.ui.module.bean;

/** Passed to OnLoginListener.onSignUp; no caller reads a field of it. */
public class User {
}
