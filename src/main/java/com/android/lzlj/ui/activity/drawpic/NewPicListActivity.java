/*
 * Shows two tabs of image lists in a ViewPager, each a pull-to-refresh grid filled by TAG1004
 * requests: tab 0 asks with list type "2" and tab 1 with "1". Tapping a tab header or swiping sets
 * current_sortType, restyles the headers through setCurrent and reloads the first page. Pulling
 * down reloads the list, and pulling up asks for the page after the remembered sn. Replies come
 * back through CreateResponseListener, which posts work to handler to update the shared sn and
 * replace or extend the list of the tab whose type the request carried. It then stops that grid's
 * refresh indicator.
 */
package com.android.lzlj.ui.activity.drawpic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalLog;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.TAG1004_Req;
import com.android.lzlj.sdk.http.msg.TAG1004_Req.TAG1004_Req_Body;
import com.android.lzlj.sdk.http.msg.TAG1004_Res;
import com.android.lzlj.sdk.http.msg.TAG1004_Res.TAG1004_Res_Body.ImgListEntity;
import com.android.lzlj.ui.adapter.NewPicListAdapter;
import com.android.lzlj.ui.adapter.ViewPagerAdapter;
import com.android.lzlj.ui.base.AbstractBaseUi;
import com.android.lzlj.ui.base.BaseUi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class NewPicListActivity extends AbstractBaseUi implements ViewPager.OnPageChangeListener, android.view.View.OnClickListener, PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {

	private static final String TAG = "NewPicListActivity";
	/**
	 * Page 0 holds the max_pro grid and page 1 the max_value grid, in the order initViewList adds
	 * them.
	 */
	private ViewPager vp_view;
	/**
	 * Header text and layout last styled as selected; setCurrent resets these to the normal look
	 * and then points them at the newly chosen tab.
	 */
	private TextView tv_last;
	private TextView tv_max_pro;
	private TextView tv_max_value;
	private RelativeLayout rl_last;
	private RelativeLayout rl_max_pro;
	private RelativeLayout rl_max_value;
	private Button btn_refresh;
	private ViewPagerAdapter vp_adapter;
	/**
	 * Pages handed to ViewPagerAdapter; their index is the tab position used by onClick and
	 * onPageSelected.
	 */
	private List<View> vp_View_List = new ArrayList<View>();
	/**
	 * sn of the last item in the most recent non-empty reply, shared by both tabs; load-more
	 * requests send it and a tab change clears it.
	 */
	private String sn = "";
	/**
	 * "2" for the max_pro tab and "1" for max_value; it picks both the request's list type and
	 * which grid a reply fills.
	 */
	private String current_sortType = "";
	private String current_lotteryId = "";
	private PullToRefreshGridView pullToRefreshGridView_max_pro;
	private PullToRefreshGridView pullToRefreshGridView_max_value;
	/**
	 * Lists shown by each tab's adapter: a refresh replaces the list object, and a load more
	 * appends to it.
	 */
	private List<ImgListEntity> list_max_pro = new ArrayList<ImgListEntity>();
	private List<ImgListEntity> list_max_value = new ArrayList<ImgListEntity>();
	private NewPicListAdapter ciAdapter_max_pro = new NewPicListAdapter();
	private NewPicListAdapter ciAdapter_max_value = new NewPicListAdapter();

	@Override
	protected void before(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.newpiclist);
		setShowExitWindow();

		vp_view = (ViewPager) findViewById(R.id.vp_view);
		tv_max_pro = (TextView) findViewById(R.id.tv_max_pro);
		tv_max_value = (TextView) findViewById(R.id.tv_max_value);
		rl_max_pro = (RelativeLayout) findViewById(R.id.rl_max_pro);
		rl_max_value = (RelativeLayout) findViewById(R.id.rl_max_value);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);

		initViewList();
		// tv_last and rl_last must be set before the first setCurrent, which restyles them; both
		// point at the first tab here, so that tab ends up marked selected.
		initCurrent();
		setCurrent(rl_max_pro, tv_max_pro);
	}

	/**
	 * 初始化选项卡中的视图
	 */
	private void initViewList() {
		// Each page inflates its own common_list, so the two tabs get separate grid instances that
		// share one view id.
		View view_max_pro = getLayoutInflater().inflate(R.layout.common_list, null);
		pullToRefreshGridView_max_pro = (PullToRefreshGridView) view_max_pro.findViewById(R.id.pull_refresh_grid);
		vp_View_List.add(view_max_pro);
		View view_max_value = getLayoutInflater().inflate(R.layout.common_list, null);
		pullToRefreshGridView_max_value = (PullToRefreshGridView) view_max_value.findViewById(R.id.pull_refresh_grid);
		vp_View_List.add(view_max_value);
	}

	/**
	 * 初始化选中项
	 */
	private void initCurrent() {
		tv_last = tv_max_pro;
		rl_last = rl_max_pro;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The screen opens on the max_pro tab, so the first request uses its type "2"; fromCache
		// true takes the cached call and skips the network check.
		current_sortType = "2";
		loadDataFromServer(FtkmClient.LOADTYPE_REFRESH, current_sortType, current_lotteryId, true);
	}

	@Override
	protected void initListener(Bundle savedInstanceState) {

		vp_view.setOnPageChangeListener(this);
		rl_max_pro.setOnClickListener(this);
		rl_max_value.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		// Both grids share this activity as listener, so the pull callbacks pick the list from
		// current_sortType, not from refreshView.
		pullToRefreshGridView_max_pro.setOnRefreshListener(this);
		pullToRefreshGridView_max_value.setOnRefreshListener(this);

		pullToRefreshGridView_max_pro.setOnItemClickListener(this);
		pullToRefreshGridView_max_value.setOnItemClickListener(this);
	}

	@Override
	protected void initAdapter(Bundle savedInstanceState) {
		vp_adapter = new ViewPagerAdapter(vp_View_List);
		vp_view.setAdapter(vp_adapter);
		pullToRefreshGridView_max_pro.setAdapter(ciAdapter_max_pro);
		pullToRefreshGridView_max_value.setAdapter(ciAdapter_max_value);
	}

	@Override
	protected void after(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.rl_max_pro:
					// Only moves the pager; when the page actually changes, onPageSelected does
					// the restyle and the reload.
					vp_view.setCurrentItem(0);
					break;
				case R.id.rl_max_value:
					vp_view.setCurrentItem(1);
					break;
				case R.id.btn_refresh:
					// Reloads the first page of the tab that is currently shown, through the
					// cached path.
					loadDataFromServer(FtkmClient.LOADTYPE_REFRESH, current_sortType, current_lotteryId, true);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			GlobalException.proxy.handle(e, this);
		}
	}

	/**
	 * 设置当前选中项
	 * 
	 * @param rl_current
	 * @param tv_current
	 */
	private void setCurrent(RelativeLayout rl_current, TextView tv_current) {
		// The previous tab is reset before the new one is styled, so when both are the same, as on
		// the first call, the selected look wins because it is applied last.
		tv_last.setTextColor(this.getResources().getColor(R.color.tab_text_n));
		rl_last.setBackgroundResource(R.drawable.btn_tab_n);
		rl_current.setBackgroundResource(R.drawable.btn_tab_p);
		tv_current.setTextColor(this.getResources().getColor(R.color.tab_text_p));
		tv_last = tv_current;
		rl_last = rl_current;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		try {
			RelativeLayout rl_current = null;
			TextView tv_current = null;
			switch (position) {
				case 0:
					tv_current = tv_max_pro;
					rl_current = rl_max_pro;
					// Position 0 maps to type "2" and position 1 to type "1", the same mapping the
					// reply and refresh-complete code use to pick a grid.
					current_sortType = "2";
					break;
				case 1:
					tv_current = tv_max_value;
					rl_current = rl_max_value;
					current_sortType = "1";
			}
			// A newly chosen tab starts from its first page, so the sn remembered from the other
			// tab is dropped.
			sn = "";
			setCurrent(rl_current, tv_current);
			loadDataFromServer(FtkmClient.LOADTYPE_REFRESH, current_sortType, current_lotteryId, true);
		} catch (Exception e) {
			GlobalException.proxy.handle(e, this);
		}

	}

	/**
	 * 请求后台数据
	 * 
	 * @param loadType 1 重新加载，2 加载更多
	 * @param imgListType
	 */
	private void loadDataFromServer(int loadType, String imgListType, String lotteryId, boolean fromCache) {
		GlobalLog.d(TAG, "loadDataFromServer");
		try {
			TAG1004_Req req = new TAG1004_Req();
			TAG1004_Req_Body req_body = new TAG1004_Req_Body();

			// Type 1 sends an empty sn so the first page comes back, and leaves the remembered sn
			// until a page arrives. Type 2 sends the last remembered sn to get the following page.
			// Any other type sends neither sn nor list type.
			if (FtkmClient.LOADTYPE_REFRESH == loadType) {
				req_body.setSn("");
				req_body.setImgListType(imgListType);
			} else if (FtkmClient.LOADTYPE_LOADMORE == loadType) {
				req_body.setSn(sn);
				req_body.setImgListType(imgListType);
			}
			GlobalLog.d(TAG, "sn : " + sn);
			req.setReq_Body(req_body);
			// The live path, used by the pulls, checks connectivity first; when offline no request
			// is sent and no listener runs, so this method stops the pull indicator of the grid
			// for imgListType itself.
			if (fromCache) {
				invokeApiAsyncSDKCache(req, new CreateResponseListener(loadType, imgListType).invoke());
			} else {
				if (isNetworkAvailable() == true) {
					invokeApiAsync(req, new CreateResponseListener(loadType, imgListType).invoke());
				} else {
					netWorkError();
					(("2").equals(imgListType) ? pullToRefreshGridView_max_pro : pullToRefreshGridView_max_value).onRefreshComplete();
				}
			}

		} catch (Exception e) {
			GlobalException.proxy.handle(e, this);
		}

	}

	/**
	 * Binds one request's load type and sort type into its response listener, so a reply that
	 * arrives after the user switched tabs still updates the tab it was asked for.
	 */
	private class CreateResponseListener {
		private final int loadType;
		private final String sortType;

		public CreateResponseListener(int loadType, String sortType) {
			this.loadType = loadType;
			this.sortType = sortType;
		}

		public BaseUi.DefaultResponseListener<TAG1004_Res> invoke() {
			return new BaseUi.DefaultResponseListener<TAG1004_Res>() {

				@Override
				protected void onSuccess(String url, final Class<TAG1004_Res> classOfT) {
					// The reply is parsed and checked here; changes to sn, the lists and the
					// adapters are posted through handler.
					final TAG1004_Res res = this.getResponse(url, classOfT);
					if (invokeApiSuccess(res)) {
						handler.post(new Runnable() {

							@Override
							public void run() {

								// For example, a reply of 20 items stores the sn of the item at
								// index 19, so the next load more starts after it; an empty reply
								// keeps the old sn.
								if (res.getRes_Body().getImgList().size() > 0) {// 记住sn
									sn = res.getRes_Body().getImgList().get(res.getRes_Body().getImgList().size() - 1)
											.getSn();
								}

								if (FtkmClient.LOADTYPE_REFRESH == loadType) {
									if (("2").equals(sortType)) {
										// 最大中奖概率
										list_max_pro.clear();
										// Refresh swaps in the reply's own list object, and
										// loadComplete then gives that instance to the adapter.
										list_max_pro = res.getRes_Body().getImgList();
										loadComplete(pullToRefreshGridView_max_pro, ciAdapter_max_pro, list_max_pro);
									} else if (("1").equals(sortType)) {
										// 最大中奖金额
										list_max_value.clear();
										list_max_value = res.getRes_Body().getImgList();
										loadComplete(pullToRefreshGridView_max_value, ciAdapter_max_value, list_max_value);
									}

								} else if (FtkmClient.LOADTYPE_LOADMORE == loadType) {
									if (("2").equals(sortType)) {
										// 最大中奖概率
										list_max_pro.addAll(res.getRes_Body().getImgList());
										loadComplete(pullToRefreshGridView_max_pro, ciAdapter_max_pro, list_max_pro);
									} else if (("1").equals(sortType)) {
										// 最大中奖金额
										list_max_value.addAll(res.getRes_Body().getImgList());
										loadComplete(pullToRefreshGridView_max_value, ciAdapter_max_value, list_max_value);
									}
								}
							}
						});
						GlobalLog.d(TAG, "items : " + res.getRes_Body().getImgList());
					} else {
						// The reply arrived but was not a success; onFinish still stops the
						// indicator.
						showQueryFailure();
					}
				}

				@Override
				protected void onFailure() {
					showQueryFailure();
				}

				@Override
				protected void onFinish() {
					super.onFinish();
					// Also after a failure or an unsuccessful reply, so the pull indicator stops.
					handler.post(new Runnable() {

						@Override
						public void run() {
							(("2").equals(sortType) ? pullToRefreshGridView_max_pro : pullToRefreshGridView_max_value).onRefreshComplete();
						}
					});
				}
			};
		}

		/**
		 * 刷新完成
		 * 
		 * @param pullToRefreshGridView
		 * @param ciAdapter
		 * @param current_list
		 */

		private void loadComplete(PullToRefreshGridView pullToRefreshGridView, NewPicListAdapter ciAdapter, List<ImgListEntity> current_list) {
			try {
				// The context is set again on every load. The finally block stops the indicator
				// even when updating the adapter throws.
				ciAdapter.setList(current_list);
				ciAdapter.setContext(NewPicListActivity.this);
				ciAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				GlobalException.proxy.handle(e, NewPicListActivity.this);
			} finally {
				pullToRefreshGridView.onRefreshComplete();
			}

		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Pull down bypasses the cache, so the first page comes from the network.
		loadDataFromServer(FtkmClient.LOADTYPE_REFRESH, current_sortType, current_lotteryId, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Pull up asks for the page after sn; because sn is shared, it follows whichever reply
		// arrived last.
		loadDataFromServer(FtkmClient.LOADTYPE_LOADMORE, current_sortType, current_lotteryId, false);
	}

	@Override
	protected void onResume() {
		GlobalLog.w(TAG, "onResume");
		super.onResume();
		// The header title is set again on every resume.
		setHeaderTitle(R.string.all_ci);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity before the default handling runs; other keys only go on to it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();// 销毁自身
		}
		return super.onKeyDown(keyCode, event);
	}

}
