/*
 * Lets the user look up people by the text in etQuery, lists them in a pull-to-refresh list, and
 * follows or unfollows a row after a confirm dialog. A pull down, a pull up or the search icon all
 * lead to loadData, which sends USR1018 with the keyword and the paging cursor sn. The cursor is
 * emptied for a refresh and set from the last row of each non-empty page. Responses are applied
 * inside handler.post, so dataList, sn and the adapter change together there. A follow (FAN1002)
 * or unfollow (FAN1003) that passes both checks reloads the list from its first page.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.FAN1002_Req;
import com.android.lzlj.sdk.http.msg.FAN1002_Res;
import com.android.lzlj.sdk.http.msg.FAN1003_Req;
import com.android.lzlj.sdk.http.msg.FAN1003_Res;
import com.android.lzlj.sdk.http.msg.USR1018_Req;
import com.android.lzlj.sdk.http.msg.USR1018_Res;
import com.android.lzlj.ui.adapter.QueryAdapter;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.listener.FocusListener;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.XListView;
import com.android.lzlj.util.DialogHelp;

import java.util.ArrayList;
import java.util.List;

public class QueryActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, FocusListener{
	private ImageView back;
	private EditText etQuery;
	private XListView mXListView;
	private QueryAdapter mQueryAdapter;
	/**
	 * Paging cursor: the sn of the last row received, sent with the next request; empty asks for
	 * the first page.
	 */
	private String sn;
	/**
	 * Rows shown so far, across pages; cleared only when a refresh response is applied, so a
	 * refresh that fails keeps the old rows.
	 */
	private List<USR1018_Res.USR1018_Res_Body.ItemsEntity> dataList = new ArrayList<USR1018_Res.USR1018_Res_Body.ItemsEntity>();
	private ImageView search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_query);
		initView();
	}
	
	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		search = (ImageView)findViewById(R.id.search);
		search.setOnClickListener(this);
		etQuery = (EditText)findViewById(R.id.etQuery);
		back.setOnClickListener(this);
		mXListView = (XListView)findViewById(R.id.xlist_query);
		// Both pulls start enabled; an empty page turns load-more off, and the next refresh with a
		// keyword turns it on again.
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		mQueryAdapter = new QueryAdapter(this);
		// The adapter reports follow and unfollow taps back to this activity through focus and
		// unfocus.
		mQueryAdapter.setFocusListener(this);
		mXListView.setAdapter(mQueryAdapter);
	}

	@Override
	public void onRefresh() {
		// An empty keyword sends nothing; both indicators are stopped so a pull the user started
		// does not keep spinning, and a toast is shown.
		if(!TextUtils.isEmpty(etQuery.getText().toString())){
			mXListView.setPullLoadEnable(true);
			String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			mXListView.setRefreshTime(label);
			loadData(FtkmClient.LOADTYPE_REFRESH);
		}else{
			mXListView.stopLoadMore();
			mXListView.stopRefresh();
			showShortToast("查询条件不能为空");
		}
		
	}

	@Override
	public void onLoadMore() {
		if(!TextUtils.isEmpty(etQuery.getText().toString())){
			loadData(FtkmClient.LOADTYPE_LOADMORE);
		}else{
			mXListView.stopLoadMore();
			mXListView.stopRefresh();
			showShortToast("查询条件不能为空");
		} 
	}

	
	private void loadData(final int loadType) {
		try {
			// sn is reset before the request body is built, so a refresh asks for the first page
			// however far earlier pages moved the cursor.
			if(FtkmClient.LOADTYPE_REFRESH == loadType){
				sn = "";
			}
			USR1018_Req lUSR1018_req = new USR1018_Req();
			lUSR1018_req.setReq_Body(new USR1018_Req.USR1018_Req_Body(sn, etQuery.getText().toString()));
			FtkmClient.executeAsync(lUSR1018_req, new DefaultResponseListener<USR1018_Res>() {

				@Override
				protected void onSuccess(String json,
						Class<USR1018_Res> pClass) {
					final USR1018_Res lUSR1018_res = this.getResponse(json, pClass);
					try {
						if(invokeApiSuccess(lUSR1018_res)){
							// The rows, the cursor and the adapter change together on the main thread, as a
							// layout between a change and its notify would throw.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if(FtkmClient.LOADTYPE_REFRESH == loadType){
										dataList.clear();
									}
									if(lUSR1018_res.getRes_Body().getItems() != null && lUSR1018_res.getRes_Body().getItems().size() > 0 ){
										// The cursor advances to the last row of this page, so the
										// next load-more asks for rows after it.
										sn = lUSR1018_res.getRes_Body().getItems().get(lUSR1018_res.getRes_Body().getItems().size()-1).getSn();
										dataList.addAll(lUSR1018_res.getRes_Body().getItems());
										mQueryAdapter.setItemsEntities(dataList);
									}else{
										// An empty page means nothing more to fetch, so load-more
										// is switched off; after a refresh the list is left empty.
										mXListView.setPullLoadEnable(false);
									}
									mQueryAdapter.notifyDataSetChanged();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				protected void onFinish() {
					super.onFinish();
					handler.post(new Runnable() {
						@Override
				  		public void run() {
							mXListView.stopLoadMore();
							mXListView.stopRefresh();
							mQueryAdapter.notifyDataSetChanged();
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void focus(final String userId) {
		Dialog dialog = DialogHelp.getConfirmDialog(this, "确定关注此人", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					FAN1002_Req lFAN1002_req=new FAN1002_Req();
					lFAN1002_req.setReq_Body(new FAN1002_Req.FAN1002_Req_Body(userId));

					FtkmClient.executeAsync(lFAN1002_req, new DefaultResponseListener<FAN1002_Res>() {

						@Override
						protected void onSuccess(String json,
								Class<FAN1002_Res> pClass) {
							FAN1002_Res lFAN1002_res = getResponse(json, pClass);
							if (invokeApiSuccess(lFAN1002_res)) {
								// Two checks apply: invokeApiSuccess on the whole response, then
								// isBizSuccess on its result code; either failing shows the same
								// failure message. On success the list reloads from its first page
								// so rows show the new follow state.
								if (isBizSuccess(lFAN1002_res.getRes_Body().getResult())) {
									showShortToast(lFAN1002_res.getRes_Body().getResultDesc());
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

	@Override
	public void unfocus(final String userId) {
		Dialog dialog  = DialogHelp.getConfirmDialog(this, "确定不再关注此人", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
				FAN1003_Req lFAN1003_req	= new FAN1003_Req();
					lFAN1003_req.setReq_Body(new FAN1003_Req.FAN1003_Req_Body(userId));
					FtkmClient.executeAsync(lFAN1003_req, new DefaultResponseListener<FAN1003_Res>() {
						@Override
						protected void onSuccess(String json,
								Class<FAN1003_Res> pClass) {
							FAN1003_Res lFAN1003_res = getResponse(json, pClass);
							if (invokeApiSuccess(lFAN1003_res)) {
								if (isBizSuccess(lFAN1003_res.getRes_Body().getResult())) {
									showShortToast(lFAN1003_res.getRes_Body().getResultDesc());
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

	@Override
	public void onClick(View pView) {
		switch (pView.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// The search icon takes the same path as a pull down, empty-keyword check included.
			onRefresh();
			break;
		default:
			break;
		}
	}
}
