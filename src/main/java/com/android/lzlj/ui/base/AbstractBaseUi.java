/*
 * Activity template: onCreate calls init, which runs the subclass hooks in a fixed order (before,
 * initView, default back listener, initData, initAdapter, initListener, after) and then registers
 * the activity with GlobalActivityManager. Any exception from a hook stops the chain, skips the
 * registration and is passed to GlobalException.proxy. onDestroy removes the activity from the
 * manager and then launches the system UI service through the am command.
 */
package com.android.lzlj.ui.base;

import android.os.Bundle;

import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalLog;

/**
 * 将Ui的许多处理操作封装成抽象方法，后续的Ui只需要直接实现所需要的方法就可以了
 */
public abstract class AbstractBaseUi extends BaseUi {
	private String TAG = "AbstractBaseUi";

	/**
	 * 初始化所需要所用的东西就走这个方法，之后重写方法就行
	 * @param savedInstanceState    
	 */
	protected void init(Bundle savedInstanceState) {
		try {
			before(savedInstanceState);
			initView(savedInstanceState);
			// Must follow initView because it looks up btn_back in the content view; before the
			// layout is set no button is found and no back listener is attached.
			setDefaultBackLinstener();//设置返回监听
			initData(savedInstanceState);
			initAdapter(savedInstanceState);
			initListener(savedInstanceState);
			after(savedInstanceState);
			/**
			 * 页面有加入页面集合
			 */
			GlobalActivityManager.getInstance().addActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
			// Reached from any hook, so the activity may be half built here and is not in the
			// GlobalActivityManager collection.
			GlobalException.proxy.handle(e, this);
		}
	}
	
	protected abstract void initListener(Bundle savedInstanceState);

	protected abstract void initAdapter(Bundle savedInstanceState);

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void initView(Bundle savedInstanceState);

	protected abstract void before(Bundle savedInstanceState);
	
	protected abstract void after(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}


	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			// If this call throws, the outer catch handles it and the am launch below is skipped.
			GlobalActivityManager.getInstance().finishActivity(this);
			//onDestroy的时候启动系统UI服务
			try {
				// The am command is started and not waited for, so the main thread goes on at once.
				// A failure to start it is only printed and never reaches the outer handler.
				Runtime.getRuntime().exec(
						new String[] { "am", "startservice", "-n",
								"com.android.systemui/.SystemUIService" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		GlobalLog.w(TAG, "onResume");
	}
	

}
