/*
 * Stand-in for Baidu's statistics SDK (com.baidu.mobstat.SendStrategyEnum): when statistics go out.
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
	/**
	 * Baidu's SDK also has ONCE_A_DAY and SET_TIME_INTERVAL; this stub has only APP_START.
	 */
	APP_START
}
