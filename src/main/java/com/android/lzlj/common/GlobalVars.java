/*
 * Two mutable static flags, both false until code sets them.
 */
package com.android.lzlj.common;

/**
 * 存放临时的全局变量
 */
public class GlobalVars {

    /** 滑动菜单的状态 是否打开 */
    public static boolean SLIDINGMENUISOPEN = false;

    public static boolean MENUCANOPEN = false;

}
