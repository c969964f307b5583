/*
 * Callbacks for signing in with a name plus a map of extra data and for signing up with a User;
 * each returns a boolean.
 */
package com.android.lzlj.ui.listener;

import com.android.lzlj.ui.module.bean.User;

import java.util.HashMap;

public abstract interface OnLoginListener {

	/**
	 * 登录
	 */
	public abstract boolean onSignin(String name, HashMap<String, Object> datas);
	
	
	/**
	 * 注册
	 */
	public abstract boolean onSignUp(User info);
}
