/*
 * Shows a paged waterfall list of items fetched with IND1004 requests. Pull-to-refresh and the
 * home icon reload the first page, and pulling up appends the next page. Every load goes through
 * loadData, which builds a request whose cursor is either empty or the sn of the last item
 * received. It sends the request asynchronously through FtkmClient and posts the list changes to
 * the handler. dataList is the list handed to the adapter, so changes show only after
 * notifyDataSetChanged.
 */
package com.android.lzlj.ui.activity.jump;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.IND1004_Req;
import com.android.lzlj.sdk.http.msg.IND1004_Res;
import com.android.lzlj.ui.adapter.WaterfallAdapterJump;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.module.PLAAdapterView;
import com.android.lzlj.ui.module.WaterfallXListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转页面
 *
 */
public class JumpActivity extends BaseActivity implements View.OnClickListener,
		WaterfallXListView.IXListViewListener,
		PLAAdapterView.OnItemClickListener {

	/**
	 * Changed only inside runnables posted to the handler: cleared on a refresh that succeeds,
	 * appended to on any page that succeeds.
	 */
	private List<IND1004_Res.IND1004_Res_Body.ItemsEntity> dataList;
	private WaterfallAdapterJump adapter;
	private WaterfallXListView listView;
	private ImageView back2home,back;
	/**
	 * Starts empty, so a load-more before any page has arrived sends the same cursor as a refresh.
	 */
	private String sn = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_jump);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		back2home = (ImageView) findViewById(R.id.back2home);
		back = (ImageView) findViewById(R.id.back);

		listView = (WaterfallXListView) findViewById(R.id.jump_list);

		// 设置是否可以上拉加载更多
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);// 设置回调接口
		dataList = new ArrayList<IND1004_Res.IND1004_Res_Body.ItemsEntity>();
		adapter = new WaterfallAdapterJump(this, dataList);
		listView.setAdapter(adapter);
		// The first load counts as a refresh, so it asks for the first page and the list starts empty.
		loadData(FtkmClient.LOADTYPE_REFRESH);

		back2home.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		// The label combines abbreviated date and time and is shown as the last refresh time
		// before the request is even sent.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 更新最近更新的时间
		listView.setRefreshTime(label);
		loadData(FtkmClient.LOADTYPE_REFRESH);
	}

	@Override
	public void onLoadMore() {
		loadData(FtkmClient.LOADTYPE_LOADMORE);
	}

	@Override
	public void onItemClick(PLAAdapterView<?> parent, View view, int position,
			long id) {
		showShortToast("点击第" + position + "项");
	}

	@Override
	public void onClick(View pView) {
		switch (pView.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.back2home:
			// The home icon does not navigate; it only reloads the first page.
			loadData(FtkmClient.LOADTYPE_REFRESH);
			break;
		default:
			break;
		}

	}

	/**
	 * 获取数据 loadType刷新还是加载
	 */
	private void loadData(final int loadType) {

		try {
			final IND1004_Req lIND1004_req = new IND1004_Req();
			// sn holds the sn of the last item received and load-more sends it; a refresh sends ""
			// but leaves sn until a page arrives, so a failed refresh keeps load-more in place.
			String cursor = sn;
			if (loadType == FtkmClient.LOADTYPE_REFRESH)
				cursor = "";
			lIND1004_req.setReq_Body(new IND1004_Req.IND1004_Req_Body(cursor));
			FtkmClient.executeAsync(lIND1004_req,
					new DefaultResponseListener<IND1004_Res>() {

						@Override
						protected void onSuccess(String s,
								Class<IND1004_Res> pClass) {
							try {
								final IND1004_Res lIND1004_res = getResponse(s,
										pClass);
								if (invokeApiSuccess(lIND1004_res)) {
									handler.post(new Runnable() {

										@Override
										public void run() {
											// The list is cleared only once a successful refresh
											// response arrives, so the old items stay visible
											// while it loads.
											if (loadType == FtkmClient.LOADTYPE_REFRESH) {
												dataList.clear();

											}
											// A null or empty item list leaves both dataList and
											// sn unchanged. After a refresh the list is then left
											// empty, but sn still holds the previous cursor.
											if (lIND1004_res.getRes_Body()
													.getItems() != null
													&& lIND1004_res
															.getRes_Body()
															.getItems().size() > 0) {
												dataList.addAll(lIND1004_res.getRes_Body()
														.getItems());
												// For a page with items a, b, c, sn becomes c's sn,
												// and the next load-more sends that value.
												sn=lIND1004_res.getRes_Body().getItems().get(lIND1004_res.getRes_Body()
														.getItems().size()-1).getSn();
											}
											listView.stopLoadMore();	
											listView.stopRefresh();
											adapter.notifyDataSetChanged();
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						protected void onFailure() {

						}

						@Override
						protected void onFinish() {
							super.onFinish();
							try {
								// Repeats the stop calls of the success path, so the indicators
								// also end where onSuccess posts nothing, such as a rejected
								// response or a parse exception.
								handler.post(new Runnable() {

									@Override
									public void run() {
										listView.stopLoadMore();
										listView.stopRefresh();
										adapter.notifyDataSetChanged();

									}
								});

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
