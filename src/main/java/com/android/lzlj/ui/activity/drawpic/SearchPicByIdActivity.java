/*
 * Shows a pull-to-refresh grid of images found for one tag, and suggests tags while the user
 * types. A query's tag id and name come from the launching intent, the search button or a tapped
 * suggestion, and loadDataFromServer sends them with the paging cursor sn. The TAG1001 reply goes
 * through a CreateResponseListener, which picks the selected or the recommended list, moves sn,
 * and posts the items to loadCompleteSelected or loadCompleteRecommend to replace or extend the
 * grid. Typing sends TAG1002 requests through mTextWatcher unless fromListItem is set, and each
 * suggestion row ends in TagListOnClickListener. The fields tagId, tagName, sn and fromListItem
 * are shared by all of these paths.
 */
package com.android.lzlj.ui.activity.drawpic;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalLog;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.TAG1001_Req;
import com.android.lzlj.sdk.http.msg.TAG1001_Res;
import com.android.lzlj.sdk.http.msg.TAG1002_Req;
import com.android.lzlj.sdk.http.msg.TAG1002_Res;
import com.android.lzlj.ui.adapter.ListViewAdapter;
import com.android.lzlj.ui.adapter.SearchPicRecommendByAdapter;
import com.android.lzlj.ui.adapter.SearchPicSelectedByAdapter;
import com.android.lzlj.ui.base.AbstractBaseUi;
import com.android.lzlj.ui.base.BaseUi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own pull listener for the grid and as the click listener for the back and search
 * buttons.
 */
public class SearchPicByIdActivity extends AbstractBaseUi implements PullToRefreshBase.OnRefreshListener2<GridView>, View.OnClickListener {
	private static final String TAG = "SearchPicByIdActivity";
	private ImageButton search_face_iv_back;
	private PullToRefreshGridView pullToRefreshGridView;
	private TextView search_pic_total;
	/**
	 * Backing lists for the two grid adapters; they persist across pages, a refresh clears one
	 * before filling it, and the other list is left as it was.
	 */
	private List<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity> list_selectedImgList = new ArrayList<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity>();
	private List<TAG1001_Res.TAG1001_Res_Body.RecommendImgListEntity> list_recommendImgList = new ArrayList<TAG1001_Res.TAG1001_Res_Body.RecommendImgListEntity>();
	private SearchPicSelectedByAdapter searchPicSelectedByAdapter = new SearchPicSelectedByAdapter();
	private SearchPicRecommendByAdapter searchPicRecommendByAdapter = new SearchPicRecommendByAdapter();
	/**
	 * Paging cursor: the sn of the last item of the newest page, whichever list it came from; a
	 * load-more sends it, a refresh sends an empty cursor instead.
	 */
	private String sn = "";
	/**
	 * Set to empty by the search button, so a typed search sends only the name.
	 */
	private String tagId = "";
	private String tagName = ""; 
	private EditText search_face_auto_tv_real;
	private LinearLayout linear_list;
	private Button search_face_tv_button;
    private ListView listview_auto;
    private ListViewAdapter listViewAdapter;
	private ArrayList<TAG1002_Res.TAG1002_Res_Body.TagListEntity> searchTagList = new ArrayList<TAG1002_Res.TAG1002_Res_Body.TagListEntity>();
	
	/**
	 * Set just before the code itself writes into the search field, so mTextWatcher does not send
	 * a suggestion request for that text; loadDataFromServer clears it again.
	 */
	public boolean fromListItem = false;

	@Override
	protected void before(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.search_pic_by);
		// Either extra may be null when the launching intent leaves it out; tagName is checked for
		// null below, tagId is not.
		tagId = getIntent().getStringExtra("tagId");
		tagName = getIntent().getStringExtra("tagName");
		search_face_iv_back = (ImageButton) findViewById(R.id.search_face_iv_back);
		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		search_pic_total = (TextView) findViewById(R.id.search_pic_total);
		
		search_face_auto_tv_real = (EditText) findViewById(R.id.search_face_auto_tv_real);
		search_face_tv_button = (Button) findViewById(R.id.search_face_tv_button);
		linear_list = (LinearLayout) findViewById(R.id.linear_list);
		listview_auto = (ListView)findViewById(R.id.listview_auto);

		search_face_auto_tv_real.addTextChangedListener(mTextWatcher);
		
		// setText runs the text watcher at once, so the flag must already be true here to stop a
		// suggestion request for the preset name.
		if(tagName != null){
			fromListItem = true;
			search_face_auto_tv_real.setText(tagName);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initListener(Bundle savedInstanceState) {
		search_face_iv_back.setOnClickListener(this);
		pullToRefreshGridView.setOnRefreshListener(this);
		
		search_face_tv_button.setOnClickListener(this);
	}

	@Override
	protected void initAdapter(Bundle savedInstanceState) {
		// The grid starts on the selected adapter; a refresh that returns only recommended items
		// swaps it out.
		pullToRefreshGridView.setAdapter(searchPicSelectedByAdapter);
	}

	@Override
	protected void after(Bundle savedInstanceState) {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		Log.e("TAG", "onPullDownToRefresh");
		// Gestures always send the live request, never the cache path.
		loadDataFromServer(FtkmClient.LOADTYPE_REFRESH, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		Log.e("TAG", "onPullUpToRefresh");
		// Extends the current lists from the cursor held in sn.
		loadDataFromServer(FtkmClient.LOADTYPE_LOADMORE, false);
	}

	/**
	 * Holds the load type for the reply handler, so that a reply knows whether it replaces the
	 * list (refresh) or appends to it (load more).
	 */
	private class CreateResponseListener {
		private final int type;

		public CreateResponseListener(int type) {
			this.type = type;
		}

		public BaseUi.DefaultResponseListener<TAG1001_Res> invoke() {
			return new BaseUi.DefaultResponseListener<TAG1001_Res>() {
				@Override
				protected void onSuccess(String responseData, Class<TAG1001_Res> classOfT) {
					final TAG1001_Res res = getResponse(responseData, classOfT);
					if (invokeApiSuccess(res)) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// For example, tag name "flower" and a total of 12 show the quoted
								// name and the 12 in red around the fixed text; tagName is read
								// when the runnable runs, so a later change to it shows here.
								search_pic_total.setText(Html.fromHtml("\"<font color=red>" + tagName + "\"</font>共搜索到<font color=red>" + res.getRes_Body().getImgTotalCount() + "</font>个素材"));
							}
						});
						if (res.getRes_Body().getSelectedImgList() != null && res.getRes_Body().getSelectedImgList().size() > 0) {
							// The selected list wins when it has items; with items sn1, sn2, sn3
							// the cursor becomes sn3 and the next pull-up asks for what follows
							// it.
							sn = res.getRes_Body().getSelectedImgList().get(res.getRes_Body().getSelectedImgList().size() - 1).getSn();
							/** 重新获取精选图片列表 */
							handler.post(new Runnable() {
								@Override
								public void run() {
									loadCompleteSelected(type, res.getRes_Body().getSelectedImgList());
								}
							});
						} else if (res.getRes_Body().getRecommendImgList() != null && res.getRes_Body().getRecommendImgList().size() > 0) {
							// Reached only when the selected list is null or empty; the cursor
							// then comes from the last recommended item.
							sn = res.getRes_Body().getRecommendImgList().get(res.getRes_Body().getRecommendImgList().size() - 1).getSn();
							/** 重新获取推荐图片列表 */
							handler.post(new Runnable() {
								@Override
								public void run() {
									loadCompleteRecommend(type, res.getRes_Body().getRecommendImgList());
								}
							});
						} else {
							// Neither list has items: a first page empties the grid, a later one adds
							// nothing.
							handler.post(new Runnable() {
								@Override
								public void run() {
									loadCompleteSelected(type, new ArrayList<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity>());
								}
							});
						}
					} else {
						// The reply parsed but invokeApiSuccess rejected it; no list changes and
						// onFinish still stops the indicator.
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
							pullToRefreshGridView.onRefreshComplete();
						}
					});
				}
			};
		}
	}

	/**
	 * Builds and sends one TAG1001 page request, and the listener made for this type handles the
	 * reply. Every exception is routed to GlobalException.proxy, so a failure does not leave this
	 * method.
	 */
	private void loadDataFromServer(final int type, boolean fromCache) {
		try {
			// Any load clears the flag, so typing after it starts sending suggestion requests
			// again.
			fromListItem = false;
			if (isNetworkAvailable()) {
				TAG1001_Req request = new TAG1001_Req();
				// type 1 starts a fresh query, so paging restarts from the beginning; sn itself only
				// moves when a page arrives
				String cursor = sn;
				if (FtkmClient.LOADTYPE_REFRESH == type) {
					cursor = "";
				}
				request.setReq_Body(new TAG1001_Req.TAG1001_Req_Body(tagId, tagName, cursor));
				GlobalLog.d(TAG, "loadDataFromServer : tagId:" + tagId + ",tagName:" + tagName + ",sn:" + cursor);
				// A new listener is made for each request, so each one keeps the type it was sent
				// with.
				BaseUi.DefaultResponseListener<TAG1001_Res> listener = new CreateResponseListener(type).invoke();
				// Pull gestures pass false, while resume, the search button and suggestion taps
				// pass true and go through invokeApiAsyncSDKCache.
				if (fromCache) {
					invokeApiAsyncSDKCache(request, listener);
				} else {
					invokeApiAsync(request, listener);
				}
			} else {
				netWorkError();
				// No listener was created, so the pull indicator has to be stopped here.
				pullToRefreshGridView.onRefreshComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, this);
		}

	}

	/**
	 * 刷新完成之后加载精选图片列表
	 */
	private void loadCompleteSelected(int type, List<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity> dataSourceList) {
		try {
			// Refresh replaces the list and puts this adapter back on the grid, since a
			// recommended-only reply may have swapped it; load more appends to the existing list.
			if (FtkmClient.LOADTYPE_REFRESH == type) {
				list_selectedImgList.clear();
				list_selectedImgList.addAll(dataSourceList);
				pullToRefreshGridView.setAdapter(searchPicSelectedByAdapter);
			} else {
				list_selectedImgList.addAll(dataSourceList);
			}
			// The adapter is handed the same list object every time, and notifyDataSetChanged
			// redraws the grid from it.
			searchPicSelectedByAdapter.setContext(this);
			searchPicSelectedByAdapter.setList(list_selectedImgList);
			searchPicSelectedByAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, this);
		} finally {
			// Runs even when updating the adapter throws, so the indicator always stops.
			pullToRefreshGridView.onRefreshComplete();
		}
	}

	/**
	 * 刷新完成之后加载推荐图片列表
	 */
	private void loadCompleteRecommend(int type, List<TAG1001_Res.TAG1001_Res_Body.RecommendImgListEntity> dataSourceList) {
		try {
			if (FtkmClient.LOADTYPE_REFRESH == type) {
				list_recommendImgList.clear();
				list_recommendImgList.addAll(dataSourceList);
				// A refresh with only recommended items puts the recommend adapter on the grid in
				// place of the selected one.
				pullToRefreshGridView.setAdapter(searchPicRecommendByAdapter);
			} else {
				list_recommendImgList.addAll(dataSourceList);
			}
			searchPicRecommendByAdapter.setContext(this);
			searchPicRecommendByAdapter.setList(list_recommendImgList);
			searchPicRecommendByAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, this);
		} finally {
			pullToRefreshGridView.onRefreshComplete();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the grid is reloaded from its first page and
		// earlier paging is dropped.
		try {
			/** 加载服务端数据 */
			loadDataFromServer(FtkmClient.LOADTYPE_REFRESH, true);
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Back closes the screen; search takes the typed text as the tag name with no id, hides
		// suggestions and refreshes.
		case R.id.search_face_iv_back:
			finish();
			break;
		case R.id.search_face_tv_button: 
			linear_list.setVisibility(View.GONE);
			// The field is only read here, not written, so the watcher is not fired.
			tagName = search_face_auto_tv_real.getText().toString();
			tagId = "";
			loadDataFromServer(FtkmClient.LOADTYPE_REFRESH,true);
			break;
		}
	}
	
	/**
	 * Asks for tags that match the typed text and, on a usable reply, rebuilds the suggestion list
	 * and shows it; an unsuccessful reply leaves the list alone.
	 */
	private void loadTagByInput(String input) {
		TAG1002_Req request = new TAG1002_Req();
		request.setReq_Body(new TAG1002_Req.TAG1002_Req_Body(input));
		BaseUi.DefaultResponseListener<TAG1002_Res> listener = new BaseUi.DefaultResponseListener<TAG1002_Res>() {
			@Override
			protected void onSuccess(String responseData, Class<TAG1002_Res> classOfT) {
				final TAG1002_Res result = getResponse(responseData, classOfT);
				if (invokeApiSuccess(result)) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// An empty or null suggestion list changes nothing, so any earlier
							// suggestions stay on screen; so does a reply for text no longer in the
							// field.
							if (result.getRes_Body().getTagList() != null && result.getRes_Body().getTagList().size() > 0 && input.equals(search_face_auto_tv_real.getText().toString())) {
								searchTagList.clear();
								// A new adapter is built each time, and the loop below inflates
								// one row per tag.
								listViewAdapter = new ListViewAdapter();
								searchTagList.addAll(result.getRes_Body().getTagList());
								
								List<View> list_view = new ArrayList<View>();
								for(int i=0;i<searchTagList.size();i++) {
									final TAG1002_Res.TAG1002_Res_Body.TagListEntity tagListEntity = searchTagList.get(i);
									View view_temp = LayoutInflater.from(SearchPicByIdActivity.this).inflate(R.layout.listview, null);
									TextView btn_tag_desc = (TextView)view_temp.findViewById(R.id.btn_tag_desc);
									btn_tag_desc.setText(tagListEntity.getTagName());
									// Each row holds its own tag, so a tap knows which tag to
									// search without any index lookup.
									btn_tag_desc.setOnClickListener(new TagListOnClickListener(tagListEntity));
									list_view.add(view_temp);
								}
								
		                        listViewAdapter.setList(list_view);
		                        listview_auto.setAdapter(listViewAdapter);
		                        
		                        // Suggestions stay visible until the search button or a row tap
		                        // hides them.
		                        linear_list.setVisibility(View.VISIBLE);
		                        
								
							}
						}
					});
				}
			}

			@Override
			protected void onFailure() {
				showQueryFailure();
			}

			@Override
			protected void onFinish() {
				super.onFinish();
			}
		};
		// Sent through FtkmClient directly, not through invokeApiAsync.
		FtkmClient.executeAsync(request, listener);
	}
	
	/**
	 * Only afterTextChanged acts; every edit, including deletes down to empty text, sends a
	 * suggestion request unless fromListItem is set.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
	            int count) {
	        temp = s;
	    }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			/** 发请求自动补全搜索词 */
			if(fromListItem == false){
				// Several requests can be pending at once as the user types; the text check in
				// loadTagByInput drops replies for text that has since changed.
				loadTagByInput(s.toString());
			}
		}
	};
	
	/**
	 * Click handler for one suggestion row: runs a search for that row's tag by id and name.
	 */
	class TagListOnClickListener implements View.OnClickListener {
		private TAG1002_Res.TAG1002_Res_Body.TagListEntity tagListEntity_;

		public TagListOnClickListener(TAG1002_Res.TAG1002_Res_Body.TagListEntity tagListEntity) {
			this.tagListEntity_ = tagListEntity;
		}

		@Override
		public void onClick(View v) {
			try {
				linear_list.setVisibility(View.GONE);
				// The flag must be set before setText, or the watcher would send a suggestion
				// request for the chosen name.
				fromListItem = true;
				search_face_auto_tv_real.setText(tagListEntity_.getTagName());
				tagName = tagListEntity_.getTagName();
				GlobalLog.d(TAG, "tagListEntity_ : " + tagListEntity_.getTagId() + ",name:" + tagListEntity_.getTagName());
				tagId = tagListEntity_.getTagId();
				// This refresh resets fromListItem, so later typing brings suggestions back.
				loadDataFromServer(FtkmClient.LOADTYPE_REFRESH, true);
			} catch (Exception e) {
				// Errors here are only printed, not passed to GlobalException.
				e.printStackTrace();
			}
		}
	}
}
