/*
 * Shows the user's fans in a pull-to-refresh XListView and lets the user follow or unfollow each
 * of them. onCreate loads the first page, and refresh and load-more both go through loadData.
 * loadData sends FAN1000 with the cursor sn, then on the handler appends the returned rows and
 * moves sn to the last row's sn. The adapter reports follow and unfollow taps through
 * FocusListener; each asks for confirmation, sends FAN1002 or FAN1003, and reloads from the first
 * page on success. dataList and sn are shared by every load.
 */
package com.android.lzlj.ui.activity.usercenter;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.FAN1000_Req;
import com.android.lzlj.sdk.http.msg.FAN1000_Res;
import com.android.lzlj.sdk.http.msg.FAN1002_Req;
import com.android.lzlj.sdk.http.msg.FAN1002_Res;
import com.android.lzlj.sdk.http.msg.FAN1003_Req;
import com.android.lzlj.sdk.http.msg.FAN1003_Res;
import com.android.lzlj.ui.adapter.FansAdapter;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.listener.FocusListener;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.XListView;
import com.android.lzlj.util.DialogHelp;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,FocusListener {

	private ImageView back;
	private XListView mXListView;
	private FansAdapter mFansAdapter;
	
	/**
	 * Paging cursor sent with load-more; it holds the sn of the last row received.
	 */
	private String sn = ""; 
	/**
	 * Rows gathered across pages; the adapter is handed this same list.
	 */
	private List<FAN1000_Res.FAN1000_Res_Body.ItemsEntity> dataList = new ArrayList<FAN1000_Res.FAN1000_Res_Body.ItemsEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fans);
		initView();
		loadData(FtkmClient.LOADTYPE_REFRESH);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		mXListView = (XListView) findViewById(R.id.xlist_fans);
		// Load-more starts enabled, is switched off when a page comes back empty, and onRefresh
		// switches it on again.
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		mFansAdapter = new FansAdapter(this);
		mFansAdapter.setFocusListener(this);
		mXListView.setAdapter(mFansAdapter);
	}

	@Override
	public void onRefresh() {
		mXListView.setPullLoadEnable(true);
		// Label shown as the last refresh time, with date and time in abbreviated form.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		mXListView.setRefreshTime(label);
		loadData(FtkmClient.LOADTYPE_REFRESH);
	}

	@Override
	public void onLoadMore() {
		loadData(FtkmClient.LOADTYPE_LOADMORE);
	}
	
	private void loadData(final int loadType) {

		// A refresh always asks for the first page, but the cursor only moves when a page
		// arrives, so after a failed refresh load-more still follows the rows shown.
		String cursor = sn;
		if (FtkmClient.LOADTYPE_REFRESH == loadType) {
			cursor = "";
		}
		FAN1000_Req lFAN1000_req = new FAN1000_Req();
		lFAN1000_req.setReq_Body(new FAN1000_Req.FAN1000_Req_Body(cursor));
		FtkmClient.executeAsync(lFAN1000_req,
				new DefaultResponseListener<FAN1000_Res>() {
					@Override
					protected void onSuccess(String s, Class<FAN1000_Res> pClass) {
						final FAN1000_Res lFAN1000_res = getResponse(s, pClass);
						if (invokeApiSuccess(lFAN1000_res)) {
							// The rows, the cursor and the adapter change together on the main thread, as a
							// layout between a change and its notify would throw.
							handler.post(new Runnable() {
								@Override
								public void run() {
									// A refresh replaces the rows instead of appending to them.
									if (FtkmClient.LOADTYPE_REFRESH == loadType) {
										dataList.clear();
									}
									if (null != lFAN1000_res.getRes_Body().getItems()
											&& lFAN1000_res.getRes_Body().getItems()
													.size() > 0) {
										// the last item's sn is the paging cursor for the next load
										sn = lFAN1000_res
												.getRes_Body()
												.getItems()
												.get(lFAN1000_res.getRes_Body()
														.getItems().size() - 1)
												.getSn();
										dataList.addAll(lFAN1000_res.getRes_Body()
												.getItems());
										mFansAdapter.setItemsEntities(dataList);
									} else {
										mXListView.setPullLoadEnable(false);
									}
									mFansAdapter.notifyDataSetChanged();
								}
							});
						}
					}
					
					// Runs after success or failure alike, so both loading indicators stop
					// whichever kind of load was running.
					@Override
					protected void onFinish() {
						super.onFinish();
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								mXListView.stopLoadMore();
								mXListView.stopRefresh();
								mFansAdapter.notifyDataSetChanged();
							}
						});	
					}

				});

	}

	/**
	 * Asks for confirmation, then sends FAN1002 with the fan's userId; nothing is sent if the
	 * dialog is dismissed.
	 */
	@Override
	public void focus(final String userId) {
		Dialog dialog = DialogHelp.getConfirmDialog(FansActivity.this,
				"确定关注此人", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							FAN1002_Req lFAN1002_req = new FAN1002_Req();
							lFAN1002_req
									.setReq_Body(new FAN1002_Req.FAN1002_Req_Body(
											userId));
							FtkmClient.executeAsync(lFAN1002_req,
									new DefaultResponseListener<FAN1002_Res>() {
										@Override
										protected void onSuccess(String s,
												Class<FAN1002_Res> pClass) {
											FAN1002_Res lFAN1002_res = getResponse(
													s, pClass);
											if (invokeApiSuccess(lFAN1002_res)) {
												if (isBizSuccess(lFAN1002_res
														.getRes_Body()
														.getResult())) {
													showShortToast(lFAN1002_res
															.getRes_Body()
															.getResultDesc());
													// Reloading from the first page resets sn and
													// redraws the list with the follow state the server
													// now holds.
													loadData(FtkmClient.LOADTYPE_REFRESH);
												} else {
													showOptFailure();
												}
											} else {
												showOptFailure();
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		dialog.setTitle("提示");
		dialog.show();
	}

	/**
	 * Same flow as focus but sends FAN1003, and on success also reloads from the first page.
	 */
	@Override
	public void unfocus(final String userId) {
		Dialog dialog = DialogHelp.getConfirmDialog(FansActivity.this,
				"确定不再关注此人", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							FAN1003_Req lFAN1003_req = new FAN1003_Req();
							lFAN1003_req
									.setReq_Body(new FAN1003_Req.FAN1003_Req_Body(
											userId));
							FtkmClient.executeAsync(lFAN1003_req,
									new DefaultResponseListener<FAN1003_Res>() {
										@Override
										protected void onSuccess(String s,
												Class<FAN1003_Res> pClass) {
											FAN1003_Res lFAN1003_res = getResponse(
													s, pClass);
											if (invokeApiSuccess(lFAN1003_res)) {
												if (isBizSuccess(lFAN1003_res
														.getRes_Body()
														.getResult())) {
													showShortToast(lFAN1003_res
															.getRes_Body()
															.getResultDesc());
													loadData(FtkmClient.LOADTYPE_REFRESH);
												} else {
													showOptFailure();
												}
											} else {
												showOptFailure();
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		dialog.setTitle("提示");
		dialog.show();
	}

	/**
	 * Only the back button is registered with this listener; it closes the screen.
	 */
	@Override
	public void onClick(View pView) {
		switch (pView.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
