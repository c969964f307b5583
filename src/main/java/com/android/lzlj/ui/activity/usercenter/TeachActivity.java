/*
 * Tutorial screen that shows the user's level, current points and next-level points from
 * GlobalUser, with "- -" in place of any empty value. Each time it is created it stores KEY_TEACH
 * as true and registers with GlobalActivityManager. The experience button is visible only when
 * GlobalConstants.getYOUMI() is true, and it shows a maintenance toast. showUpgradeTip builds a
 * dialog whose upgrade button starts an UpdateManager check.
 */
package com.android.lzlj.ui.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.util.DialogHelp;
import com.android.lzlj.util.StringUtils;
import com.android.lzlj.util.UpdateManager;

/**
 * 教学模式
 */
public class TeachActivity extends Activity implements View.OnClickListener {

	/**
	 * A no-argument Handler binds to the looper of the thread that initializes this class. Being
	 * static, it is shared by every instance of this screen.
	 */
	protected static Handler handler = new Handler();

	private Button teach_return;
	private Button btnExp;
	private TextView tvLevel;
	private TextView tvCurrentPoint;
	private TextView tvTotalPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_teach);
		GlobalActivityManager.getInstance().addActivity(this);
		teach_return = (Button) findViewById(R.id.teach_return);
		btnExp = (Button) findViewById(R.id.btnExp);
		teach_return.setOnClickListener(this);
		btnExp.setOnClickListener(this);
		// The flag is written each time the screen is created, and commit writes it synchronously
		// before the views are filled.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("KEY_TEACH", true)
				.commit();
		tvLevel = (TextView) findViewById(R.id.tvLevel);
		tvCurrentPoint = (TextView) findViewById(R.id.tvCurrentPoint);
		tvTotalPoint = (TextView) findViewById(R.id.tvTotalPoint);
		// Each of the three fields falls back to "- -" when StringUtils.isEmpty reports its value
		// as empty.
		if (!StringUtils.isEmpty(GlobalUser.INSTANCE.getUserLevel())) {
			tvLevel.setText(GlobalUser.INSTANCE.getUserLevel());
		} else {
			tvLevel.setText("- -");
		}
		if (!StringUtils.isEmpty(GlobalUser.INSTANCE.getUserPoints())) {
			tvCurrentPoint.setText(GlobalUser.INSTANCE.getUserPoints());
		} else {
			tvCurrentPoint.setText("- -");
		}
		if (!StringUtils.isEmpty(GlobalUser.INSTANCE.getUserPointsNext())) {
			tvTotalPoint.setText(GlobalUser.INSTANCE.getUserPointsNext());
		} else {
			tvTotalPoint.setText("- -");
		}
		if (GlobalConstants.getYOUMI()) {
			btnExp.setVisibility(View.VISIBLE);
		} else {
			btnExp.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.teach_return:
				finish();
				break;
			case R.id.btnExp:
				// The toast is posted to the shared handler rather than shown inside the click
				// call.
				handler.post(new Runnable() {

					@Override
					public void run() {
						getToast("维护中。。。", Toast.LENGTH_SHORT).show();
					}
				});
				break;
		}
	}

	/**
	 * 抽取的方法：获取显示消息框
	 * 
	 * @param text
	 * @param duration
	 */
	private Toast getToast(String text, int duration) {
		return Toast.makeText(this, text, duration);
	}

	private void showUpgradeTip() {
		try {
			// The cancel listener has an empty body, so pressing cancel only does what the dialog
			// does by itself.
			final Dialog dialog = DialogHelp.getCustomDialog(this, "此功能升级后才可用", "升级", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new UpdateManager(TeachActivity.this, false).checkUpdate();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			dialog.setTitle("提示");
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
