/*
 * Runs the main screen: a four-page ViewPager with a bottom tab row, plus a left drawer that shows
 * the signed-in user's profile, sign-in state and level progress. onCreate builds the views
 * through initView, fills the drawer from the cached GlobalUser singleton, and schedules an update
 * check. It also opens the drawer if the launching Intent asks for it. Opening the drawer sends a
 * USR1021 request; a successful reply is copied into GlobalUser and then redrawn by setUserInfo
 * through handler. Tab taps and page swipes stay in step because both end in setSelectBtn, which
 * highlights the button and label at the page's index.
 */
package com.android.lzlj.ui.activity.usercenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.USR1021_Req;
import com.android.lzlj.sdk.http.msg.USR1021_Res;
import com.android.lzlj.sdk.http.msg.USR2001_Req;
import com.android.lzlj.sdk.http.msg.USR2001_Res;
import com.android.lzlj.service.FloatingWindowService;
import com.android.lzlj.service.LogUploadService;
import com.android.lzlj.ui.activity.fightpic.QueryActivity;
import com.android.lzlj.ui.adapter.MyFragmentPagerAdapter;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.fragment.HomeFragment;
import com.android.lzlj.ui.fragment.MakeFragment;
import com.android.lzlj.ui.fragment.PicFragment;
import com.android.lzlj.ui.fragment.PicStoreFragment;
import com.android.lzlj.ui.module.CircleImageView;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.util.DialogHelp;
import com.android.lzlj.util.DoubleClickExitHelper;
import com.android.lzlj.util.LogUtil;
import com.android.lzlj.util.StringUtil;
import com.android.lzlj.util.UpdateManager;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PicActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentList;// Tab页面列表
	private Fragment homeFragment;
	private Fragment picFragment;
	private Fragment picstoreFragment;
	private Fragment makeFragment;
	private LinearLayout btn_home, btn_edit, btn_edit_gaozhao, btn_pic_storage;
	private LinearLayout btn_copyRight, btn_gradeus, btn_teach;
	private ToggleButton btn_float_toggle;
	/**
	 * Index of the page last reported to MyOnPageChangeListener; it starts at 0 and is read as the
	 * start of the next slide animation before being overwritten.
	 */
	private int currIndex;// 当前页卡编号
	/**
	 * Page shown first: 1 selects the second fragment added in initView, and the matching tab is
	 * highlighted from the same value.
	 */
	private int currentItem = 1; // 当前页
	private CircleImageView user_photo;// 头像
	private DrawerLayout drawer;
	private DoubleClickExitHelper mDoubleClickExit;
	private ImageView ivSign, ivReddot, ivGetExp;
	private ArrayList<LinearLayout> btnList;
	private List<TextView> tvList;
	private TextView name, level, tvFansNum, tvAttentionNum, tvSignPoint;
	private TextView tvHome, tvEdit, tvEdit_gaozhao, tvPicStorage,tvSign, tvNextLevel;
	private LinearLayout ll_fans, ll_focus, ll_sign, ll_findfriend, ll_set,ll_recommend, ll_exp, ll_used;
	private LinearLayout vLeft;
	private RelativeLayout rlBottom;// 底部

	/**
	 * Activity-private preferences from getPreferences, holding only the floating-window switch;
	 * session keys and the teach flag are read from the default shared preferences instead, so the
	 * two stores must not be mixed up.
	 */
	private SharedPreferences activityPreferences;
	/**
	 * Built on the first toggle change and then reused for both starting and stopping
	 * FloatingWindowService, so the stop call names the same component that was started.
	 */
	private Intent floatServiceIntent; // 悬浮窗服务的Intent
	private boolean slidingIsOpen = false;

	private int bmpW;// 横线图片宽度
	private int offset;// 图片移动的偏移量
	private boolean screenAdFlag = false;
	private String TAG = "PicActivity";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_activity_main);
		// 把当前界面添加到list中
		GlobalActivityManager.getInstance().addActivity(this);
		mDoubleClickExit = new DoubleClickExitHelper(this);
		// Must be set before initView, which reads FLOATISOPEN from these preferences while wiring
		// the toggle.
		activityPreferences = this.getPreferences(MODE_PRIVATE);
		initView();
		// 调用百度统计服务，可设置发送报表的策略，减少流量
		StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
		Intent intent = new Intent(this, LogUploadService.class);
		startService(intent);
		Log.i("oncreate", "oncreate");
		setTheme(R.style.Transparent);

		// Only the exact extra value fromQQWX dims the window; a missing extra gives null, which
		// simply fails the equals check.
		String from = getIntent().getStringExtra("FromWhere");
		Log.i("oncreate", "from" + from);
		if ("fromQQWX".equals(from)) {
			setTranslate();
		}
		CheckUpdate();
		UploadLog();
		// 保证每次初始化登录成功后用户数据正常
		setUserInfo();
		// When the launching Intent sets KEY_IS_OPEN_DRAW, the drawer opens right after
		// setUserInfo has filled it from the cache, and a fresh profile request follows.
		if(getIntent().getBooleanExtra("KEY_IS_OPEN_DRAW", false)){
			openDrawer();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 界面透明场景设置
	 */
	public void setTranslate() {
		Log.i("oncreate", "开始透明");
		Window window = getWindow(); // 得到当前的window
		WindowManager.LayoutParams wl = window.getAttributes();
		// Assigning flags replaces every window flag set before with FLAG_KEEP_SCREEN_ON alone,
		// rather than adding to them; alpha 0.2 then leaves the window mostly see-through.
		wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		wl.alpha = 0.2f; // Window的透明度
		wl.horizontalMargin = 20;
		wl.verticalMargin = 20;
		window.setAttributes(wl); // 把效果加入window
	}

	/**
	 * 上传日志
	 */
	private void UploadLog() {

		Intent intent = new Intent(this, LogUploadService.class);
		startService(intent);
	}

	/**
	 * 2s后检测更新
	 */
	private void CheckUpdate() {

		// The Handler binds to the thread that calls CheckUpdate, which from onCreate is the main
		// thread, so the update check runs there 2000 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new UpdateManager(PicActivity.this, false).checkUpdate();
			}
		}, 2 * 1000);
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initView() {
		name = (TextView) findViewById(R.id.name);
		level = (TextView) findViewById(R.id.level);
		tvFansNum = (TextView) findViewById(R.id.tvFansNum);
		tvAttentionNum = (TextView) findViewById(R.id.tvAttentionNum);
		tvSignPoint = (TextView) findViewById(R.id.tvSignPoint);
		tvSign = (TextView) findViewById(R.id.tvSign);
		
		ivSign = (ImageView) findViewById(R.id.ivSign);
		ivReddot = (ImageView) findViewById(R.id.iv_reddot);
		ivGetExp = (ImageView) findViewById(R.id.ivGetExp);
		
		btn_copyRight = (LinearLayout) findViewById(R.id.copyright);
		btn_gradeus = (LinearLayout) findViewById(R.id.gradeus);
		btn_teach = (LinearLayout) findViewById(R.id.teach);
		ll_sign = (LinearLayout) findViewById(R.id.ll_sign);
		ll_focus = (LinearLayout) findViewById(R.id.ll_focus);
		ll_fans = (LinearLayout) findViewById(R.id.ll_fans);
		ll_findfriend = (LinearLayout) findViewById(R.id.ll_findfriend);
		ll_set = (LinearLayout) findViewById(R.id.ll_set);
		
		ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
		ll_exp = (LinearLayout) findViewById(R.id.ll_exp);
		// 悬浮功能开关
		btn_float_toggle = (ToggleButton) findViewById(R.id.float_toggle);
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		// Every opening of the drawer, by swipe or through openDrawer, refreshes the profile data;
		// loadUserInfo(false) skips its own openDrawer call, so this does not reopen anything.
		drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				loadUserInfo(false);
			}

		});
		btnList = new ArrayList<LinearLayout>();
		tvList = new ArrayList<TextView>();
		slidingIsOpen = activityPreferences.getBoolean("FLOATISOPEN", false);
		user_photo = (CircleImageView) findViewById(R.id.userphoto);

		// The toggle is set here, before its listener is attached further down, so restoring the
		// saved state neither starts nor stops the service.
		boolean floatIsOpen = activityPreferences.getBoolean("FLOATISOPEN", false);
		btn_float_toggle.setChecked(floatIsOpen);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// 设置页面缓存数量
		mPager.setOffscreenPageLimit(4);
		fragmentList = new ArrayList<Fragment>();

		homeFragment = HomeFragment.newInstance();
		picFragment = PicFragment.newInstance();
		makeFragment = MakeFragment.newInstance();
		picstoreFragment = PicStoreFragment.newInstance();

		// Insertion order defines page indexes 0 to 3, which onClick and setSelectBtn rely on;
		// btnList and tvList below follow the same order.
		fragmentList.add(homeFragment);
		fragmentList.add(picFragment);
		fragmentList.add(makeFragment);
		fragmentList.add(picstoreFragment);

		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(currentItem);// 初始化为当前页
		btn_home = (LinearLayout) findViewById(R.id.btn_home);
		btn_edit = (LinearLayout) findViewById(R.id.btn_edit);
		btn_edit_gaozhao = (LinearLayout) findViewById(R.id.btn_edit_gaozhao);
		btn_pic_storage = (LinearLayout) findViewById(R.id.btn_pic_storage);
		btnList.add(btn_home);
		btnList.add(btn_edit);
		btnList.add(btn_edit_gaozhao);
		btnList.add(btn_pic_storage);

		tvHome = (TextView) findViewById(R.id.tvHome);
		tvEdit = (TextView) findViewById(R.id.tvEdit);
		tvEdit_gaozhao = (TextView) findViewById(R.id.tvEdit_gaozhao);
		tvPicStorage = (TextView) findViewById(R.id.tvPisStorage);
		tvList.add(tvHome);
		tvList.add(tvEdit);
		tvList.add(tvEdit_gaozhao);
		tvList.add(tvPicStorage);

		// Called only after btnList and tvList are both filled, because setSelectBtn indexes them
		// in parallel.
		setSelectBtn(currentItem);
		btn_home.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		btn_edit_gaozhao.setOnClickListener(this);
		btn_pic_storage.setOnClickListener(this);

		btn_copyRight.setOnClickListener(this);
		btn_gradeus.setOnClickListener(this);
		btn_teach.setOnClickListener(this);
		user_photo.setOnClickListener(this);
		ll_fans.setOnClickListener(this);
		ll_focus.setOnClickListener(this);
		ll_sign.setOnClickListener(this);
		ll_findfriend.setOnClickListener(this);
		ll_set.setOnClickListener(this);
		
		ll_recommend.setOnClickListener(this);
		ll_exp.setOnClickListener(this);
		btn_float_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// commit writes the preference synchronously, so the saved state is stored before
				// the service is started or stopped.
				SharedPreferences.Editor editor = activityPreferences.edit();
				editor.putBoolean("FLOATISOPEN", isChecked);
				editor.commit();
				if (floatServiceIntent == null) {
					floatServiceIntent = new Intent(PicActivity.this, FloatingWindowService.class);
				}
				if (isChecked) {
					// 这里可以传值
					floatServiceIntent.putExtra("operation", FloatingWindowService.OPERATION_SHOW);
					startService(floatServiceIntent);
				} else {
					stopService(floatServiceIntent);
				}
			}
		});
		LogUtil.e(TAG, "Y : " + btn_home.getY());
		vLeft = (LinearLayout) findViewById(R.id.v_left);
		ll_used = (LinearLayout) findViewById(R.id.ll_used);

		tvNextLevel = (TextView) findViewById(R.id.tvNextLevel);

		// The experience icon is shown only when GlobalConstants.getYOUMI() returns true;
		// otherwise it takes no space at all.
		if (GlobalConstants.getYOUMI()) {
			ivGetExp.setVisibility(View.VISIBLE);
		} else {
			ivGetExp.setVisibility(View.GONE);
		}

		changeDot();
		rlBottom = (RelativeLayout) findViewById(R.id.botom);
	}

	/**
	 * Gives callers the bottom bar view; it is assigned at the end of initView, so it is null
	 * before that runs.
	 */
	public View getRelativeBottom() {
		return rlBottom;
	}

	/**
	 * Returns the home tab's Y position relative to its parent, truncated to int; View.getY only
	 * reflects a real position once layout has happened.
	 */
	public int getHomeY() {
		LogUtil.e(TAG, "Y : " + btn_home.getY());
		return (int) btn_home.getY();
	}

	/**
	 * Fills the drawer from the in-memory GlobalUser values, and only when both the session id and
	 * the session key in default preferences are non-empty; otherwise every view keeps what it
	 * showed before. Each empty text value is shown as - - instead.
	 */
	private void setUserInfo() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String sessionId = prefs.getString("KEY_SESSIONID", "");
		String sessionKey = prefs.getString("KEY_SESSIONKEY", "");
		if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionKey)) {
			name.setText((TextUtils.isEmpty(GlobalUser.INSTANCE.getUserName())) ? "- -" : GlobalUser.INSTANCE.getUserName());
			level.setText((TextUtils.isEmpty(GlobalUser.INSTANCE.getUserLevel())) ? "- -" : GlobalUser.INSTANCE.getUserLevel());
			tvFansNum.setText((TextUtils.isEmpty(GlobalUser.INSTANCE.getFansNum())) ? "- -" : GlobalUser.INSTANCE.getFansNum());
			tvAttentionNum.setText((TextUtils.isEmpty(GlobalUser.INSTANCE.getAttentionNum())) ? "- -" : GlobalUser.INSTANCE.getAttentionNum());
			tvSignPoint.setText((TextUtils.isEmpty(GlobalUser.INSTANCE.getUserPoints())) ? "- -" : GlobalUser.INSTANCE.getUserPoints());
			if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getHeadImageUrl())) {
				ImageLoader.getInstance().displayImage(GlobalUser.INSTANCE.getHeadImageUrl(), user_photo);
			}
			// Only the exact string 1 counts as signed in today; any other value, including null,
			// shows the unchecked box.
			if ("1".equals(GlobalUser.INSTANCE.getIsReportedToday())) {
				ivSign.setImageResource(R.drawable.checkbox_p);
			} else {
				ivSign.setImageResource(R.drawable.checkbox_n);
			}

			tvNextLevel.setText((TextUtils.isEmpty(GlobalUser.INSTANCE.getUserLevelNext())) ? "- -" : GlobalUser.INSTANCE
					.getUserLevelNext());
			try {
				// Both layouts get width 0 and a weight, so together they split the row by ratio.
				// With 30 points and 100 needed for the next level, the used part gets weight 30
				// and the rest weight 70, a 30:70 split. NumberFormat parses with the default
				// locale, and a ParseException lands in the catch below and is only printed.
				if (!StringUtil.isEmpty(GlobalUser.INSTANCE.getUserPoints()) && !StringUtil.isEmpty(GlobalUser.INSTANCE.getUserPointsNext())) {
					LogUtil.e(TAG, "getUserPoints : " + GlobalUser.INSTANCE.getUserPoints());
					LogUtil.e(TAG, "getUserPointsNext : " + GlobalUser.INSTANCE.getUserPointsNext());
					ll_used.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, NumberFormat.getInstance()
							.parse(GlobalUser.INSTANCE.getUserPoints()).floatValue()));
					vLeft.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, NumberFormat.getInstance().parse(GlobalUser.INSTANCE.getUserPointsNext()).floatValue()
							- NumberFormat.getInstance().parse(GlobalUser.INSTANCE.getUserPoints()).floatValue()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// The settings item is consumed without any action; every other item falls through to the
		// base class.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 注意在onResume方法中调用SDK接口，需要在所有的Activity的onResume方法中调用
		StatService.onResume(PicActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 注意在onPause方法中调用SDK接口，需要在所有的Activity的onPause方法中调用
		StatService.onPause(PicActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 设置选中的控件
	 * 
	 * @param position
	 */
	public void setSelectBtn(int position) {
		// btnList and tvList are parallel lists in which entry i of each belongs to page i. Only
		// the matching index is highlighted; a position outside 0 to 3 leaves every tab unselected
		// and white.
		for (int i = 0; i < btnList.size(); i++) {
			if (i == position) {
				btnList.get(i).setSelected(true);
				tvList.get(i).setTextColor(getResources().getColor(R.color.mikado_yellow));
			} else {
				btnList.get(i).setSelected(false);
				tvList.get(i).setTextColor(getResources().getColor(R.color.white));
			}
		}
	}

	/**
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		// Drawer entries open other screens or show a toast. The four tab buttons only move the
		// pager, and the page listener then updates the tab highlight.
		switch (v.getId()) {
		// 点击头像进入个人中心
		case R.id.userphoto:
			Intent ucintent = new Intent();
			ucintent.setClass(PicActivity.this, UserCenterActivity.class);
			startActivity(ucintent);
			break;
		case R.id.copyright:
			Intent intent = new Intent();
			intent.setClass(PicActivity.this, CopyRightActivity.class);
			startActivity(intent);
			break;
		// 经验商城
		case R.id.ll_exp:
			showShortToast("维护中。。。");
			break;
		// 我的粉丝
		case R.id.ll_fans:
			Intent fans = new Intent(PicActivity.this, FansActivity.class);
			startActivity(fans);
			break;
		// 我的关注
		case R.id.ll_focus:
			Intent focus = new Intent(PicActivity.this, FocusActivity.class);
			startActivity(focus);
			break;
		// 每日签到
		case R.id.ll_sign:
			// The request is sent only while the cached flag is not 1. On success the flag is set
			// locally, so later taps show the already-signed toast without another request.
			if (!"1".equals(GlobalUser.INSTANCE.getIsReportedToday())) {
				USR2001_Req lUSR2001_req = new USR2001_Req();
				lUSR2001_req.setReq_Body(new USR2001_Req.USR2001_Req_Body());
				FtkmClient.executeAsync(lUSR2001_req, new DefaultResponseListener<USR2001_Res>() {

					@Override
					protected void onSuccess(String response, Class<USR2001_Res> pClass) {
						USR2001_Res lUSR2001_res = getResponse(response, pClass);
						if (invokeApiSuccess(lUSR2001_res)) {
							showShortToast(lUSR2001_res.getRes_Body().getResultDesc());
							GlobalUser.INSTANCE.setIsReportedToday("1");
							// The checkbox change is posted through handler rather than made
							// directly inside the response callback.
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									ivSign.setImageResource(R.drawable.checkbox_p);
								}
							});
						}
					}
				});
			} else {
				showShortToast("你已经签过到了");
			}
			break;
		// 好友搜索
		case R.id.ll_findfriend:
			Intent query = new Intent(PicActivity.this, QueryActivity.class);
			startActivity(query);

			break;
		// 使用帮助
		case R.id.teach:
			Intent Teachintent = new Intent();
			Teachintent.setClass(PicActivity.this, TeachActivity.class);
			startActivity(Teachintent);
			break;
		// 去打分
		case R.id.gradeus:
			try {
				// Opening a market: URI when no app can handle it throws; the catch turns that
				// into the no-market toast instead of a crash.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent grade = new Intent(Intent.ACTION_VIEW, uri);
				grade.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(grade);
			} catch (Exception e) {
				showShortToast("您手机上没有安装任何应用市场");
			}
			break;
		// 系统设置
		case R.id.ll_set:
			Intent set = new Intent(PicActivity.this, SetActivity.class);
			startActivity(set);
			break;
		// 推荐应用
		case R.id.ll_recommend:
			showShortToast("维护中。。。");
			break;
		// When the page changes, setCurrentItem triggers onPageSelected, which animates and
		// recolors the tabs; the click itself does not call setSelectBtn.
		case R.id.btn_home:
			mPager.setCurrentItem(0);
			break;
		case R.id.btn_edit:
			mPager.setCurrentItem(1);
			break;
		case R.id.btn_edit_gaozhao:
			mPager.setCurrentItem(2);
			break;
		case R.id.btn_pic_storage:
			mPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	/**
	 *当前功能不可用，升级提示
	 */
	private void showUpgradeTip() {
		// Builds the upgrade dialog: the upgrade button runs the same update check as CheckUpdate,
		// and the cancel listener does nothing itself. Any exception while building or showing the
		// dialog is printed and swallowed.
		try {
			Dialog dialog = DialogHelp.getCustomDialog(PicActivity.this, "此功能升级后才可用", "升级", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new UpdateManager(PicActivity.this, false).checkUpdate();
					
				}
			}, new View.OnClickListener() {
				public void onClick(View v) {
					return;
				}
			});
			dialog.setTitle("提示");
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed once, when initView constructs the listener, from the offset and bmpW values at
		 * that moment; later changes to either field do not reach it.
		 */
		private int pageOffset = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageSelected(int arg0) {
			// The start X is read from currIndex before currIndex is overwritten, so the slide
			// runs from the old page to the new one. With pageOffset = 100, going from page 1 to page 3
			// slides from 100 to 300.
			Animation animation = new TranslateAnimation(pageOffset * currIndex, pageOffset * arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);// True:停在动画结束位置
			animation.setDuration(200);
			mPager.startAnimation(animation);
			// The tab highlight follows every page change, whether it came from a swipe or from a
			// tab tap.
			setSelectBtn(arg0);

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}

	/**
	 * loadUserInfo(true) opens the drawer at once instead of waiting for the reply, and if the
	 * drawer was closed, the drawer listener then sends its own USR1021 request. changeDot updates
	 * the red dot now, and the reply path updates it again.
	 */
	public void openDrawer() {
		loadUserInfo(true);
		changeDot();
	}

	/**
	 * The red dot stays visible until KEY_TEACH in default preferences becomes true; a missing key
	 * reads as false and shows the dot.
	 */
	private void changeDot() {
		boolean isOpenTeach = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("KEY_TEACH", false);
		LogUtil.e(TAG, "isOpenTeach : " + isOpenTeach);
		if (isOpenTeach) {
			ivReddot.setVisibility(View.GONE);
		} else {
			ivReddot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends a USR1021 request with an empty body. Only a reply accepted by invokeApiSuccess
	 * overwrites the GlobalUser fields; setUserInfo and changeDot are then posted to handler to
	 * redraw the drawer. Other outcomes are not handled here, so the cached values stay as they
	 * were.
	 */
	private void loadUserInfo(boolean pOpen) {
		USR1021_Req lUSR1021_req = new USR1021_Req();
		lUSR1021_req.setReq_Body(new USR1021_Req.USR1021_Req_Body());
		FtkmClient.executeAsync(lUSR1021_req, new DefaultResponseListener<USR1021_Res>() {

			@Override
			protected void onSuccess(String response, Class<USR1021_Res> pClass) {
				USR1021_Res lUSR1021_res = getResponse(response, pClass);
				if (invokeApiSuccess(lUSR1021_res)) {
					
					GlobalUser.INSTANCE.setAttentionNum(lUSR1021_res.getRes_Body().getAttentionNum());
					GlobalUser.INSTANCE.setUserPoints(lUSR1021_res.getRes_Body().getUserPoints());
					GlobalUser.INSTANCE.setUserLevel(lUSR1021_res.getRes_Body().getUserLevel());
					GlobalUser.INSTANCE.setFansNum(lUSR1021_res.getRes_Body().getFansNum());
					GlobalUser.INSTANCE.setGender(lUSR1021_res.getRes_Body().getGender());
					GlobalUser.INSTANCE.setUserSign(lUSR1021_res.getRes_Body().getUserSign());
					GlobalUser.INSTANCE.setHeadImageUrl(lUSR1021_res.getRes_Body().getHeadImageUrl());
					GlobalUser.INSTANCE.setUserName(lUSR1021_res.getRes_Body().getUserName());
					GlobalUser.INSTANCE.setUserId(lUSR1021_res.getRes_Body().getUserId());
					GlobalUser.INSTANCE.setIsReportedToday(lUSR1021_res.getRes_Body().getIsReportedToday());
					GlobalUser.INSTANCE.setUserLevelNext(lUSR1021_res.getRes_Body().getUserLevelNext());
					GlobalUser.INSTANCE.setUserPointsNext(lUSR1021_res.getRes_Body().getUserPointsNext());
					LogUtil.i(TAG, "GlobalUser.INSTANCE.getUserId() : " + GlobalUser.INSTANCE.getUserId());
					handler.post(new Runnable() {

						@Override
						public void run() {
							setUserInfo();
							changeDot();
						}
					});
				}
			}
		});
		// The drawer opens right after the request is queued, so it first shows the cached values
		// and is redrawn when a successful reply arrives.
		if (pOpen) {
			drawer.openDrawer(Gravity.START);
		}
	}

	/**
	 * Closing is posted through handler, so the drawer closes when handler runs the task rather
	 * than during this call; this lets callbacks request it.
	 */
	public void closeDrawer() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				drawer.closeDrawer(Gravity.START);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handed entirely to DoubleClickExitHelper, whose return value decides whether the
		// key is consumed; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return mDoubleClickExit.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

}
