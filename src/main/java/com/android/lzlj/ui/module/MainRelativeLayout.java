/*
 * RelativeLayout that swallows touches while the shared GlobalVars.SLIDINGMENUISOPEN flag is set,
 * so its children get no events while the side menu is open. The flag is read on every event, so
 * the code that opens and closes the menu has to keep it current.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.android.lzlj.common.GlobalVars;

public class MainRelativeLayout extends RelativeLayout {

	private String TAG = "MainRelativeLayout";
	private Context mContext;

	public MainRelativeLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	public MainRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public MainRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}
	
	// 侧滑菜单打开时拦截全部触摸事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (GlobalVars.SLIDINGMENUISOPEN) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While the menu is open, every action is reported as consumed, ACTION_UP included; both
		// paths return true.
		if (GlobalVars.SLIDINGMENUISOPEN) {
			int action = ev.getAction();
			switch (action) {
				case MotionEvent.ACTION_UP:
				return true;
			}
		} else {
			return super.onTouchEvent(ev);
		}
		return true;
	}

}
