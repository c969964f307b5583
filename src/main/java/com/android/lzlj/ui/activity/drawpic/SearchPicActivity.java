/*
 * Shows image tag groups in a pull-to-refresh list and lets the user choose a tag to open
 * SearchPicByIdActivity. The group list is paged with a cursor: after each non-empty page, sn
 * takes the sn of that page's last group. A first-page load sends an empty cursor and replaces the
 * list, and a load-more sends sn and appends. Typing in the search field asks the server for
 * matching tags and shows them as tappable rows under the field. Tapping a row, or the search
 * button, passes tagId and tagName to SearchPicByIdActivity and then finishes this activity.
 */
package com.android.lzlj.ui.activity.drawpic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalLog;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.TAG1000_Req;
import com.android.lzlj.sdk.http.msg.TAG1000_Res;
import com.android.lzlj.sdk.http.msg.TAG1002_Req;
import com.android.lzlj.sdk.http.msg.TAG1002_Res;
import com.android.lzlj.ui.adapter.ListViewAdapter;
import com.android.lzlj.ui.adapter.SearchPicAdapter;
import com.android.lzlj.ui.base.AbstractBaseUi;
import com.android.lzlj.ui.base.BaseUi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchPicActivity extends AbstractBaseUi implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    private static final String TAG = "SearchPicActivity";
    private ImageButton search_face_iv_back;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Holds every group loaded so far. A first-page load clears it, and a load-more appends to it.
     * The adapter is given this same list object each time.
     */
    private List<TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity> list_imgTagGroups = new ArrayList<TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity>();
    private SearchPicAdapter searchpicAdapter = new SearchPicAdapter();

    private TextView search_face_auto_tv;

    /**
     * Set to true just before a picked suggestion is written into the field, so the
     * afterTextChanged that follows does not send another lookup.
     */
    public  boolean fromListItem = false;
    
    /**
     * Holds the suggestions from the latest accepted tag reply. Each accepted reply empties and
     * refills it completely.
     */
    private ArrayList<TAG1002_Res.TAG1002_Res_Body.TagListEntity> searchTagList = new ArrayList<TAG1002_Res.TAG1002_Res_Body.TagListEntity>();

    private LinearLayout linear_list;

    private ListView listview_auto;

    private ListViewAdapter listViewAdapter;

    private Button search_face_button;

    /**
     * The paging cursor for load-more. It starts empty and changes only when a non-empty page
     * arrives.
     */
    private String sn = "";
    /**
     * tagId and tagName are only passed as extras to SearchPicByIdActivity. The search button
     * always sends an empty tagId.
     */
    private String tagId = "";
    private String tagName = "";


    @Override
    protected void before(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById call below, or those calls find no
        // views.
        setContentView(R.layout.search_pic);
        search_face_iv_back = (ImageButton) findViewById(R.id.search_face_iv_back);
        search_face_auto_tv = (TextView)findViewById(R.id.search_face_auto_tv);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Every edit to the field reaches mTextWatcher, which can start a tag lookup.
        search_face_auto_tv.addTextChangedListener(mTextWatcher);

        linear_list = (LinearLayout) findViewById(R.id.linear_list);

        listview_auto = (ListView) findViewById(R.id.listview_auto);
        search_face_button = (Button) findViewById(R.id.search_face_button);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // These listeners use the views found in initView, so initView has to run before this.
        search_face_iv_back.setOnClickListener(this);
        search_face_auto_tv.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        search_face_button.setOnClickListener(this);
    }

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        // The adapter starts with no data. loadComplete gives it the list and calls
        // notifyDataSetChanged.
        pullToRefreshListView.setAdapter(searchpicAdapter);
    }

    @Override
    protected void after(Bundle savedInstanceState) {
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down reloads from the first page and replaces the list.
        loadDataFromServer(FtkmClient.LOADTYPE_REFRESH, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up asks for the page after sn and appends it.
        loadDataFromServer(FtkmClient.LOADTYPE_LOADMORE, false);
    }

    /**
     * Builds a TAG1000 request with a cursor and sends it asynchronously. The listener from
     * CreateResponseListener advances sn and hands the page to loadComplete.
     */
    private void loadDataFromServer(final int type, boolean fromCache) {
        try {
            if (isNetworkAvailable()) {

                TAG1000_Req req = new TAG1000_Req();
                // A first-page load sends an empty cursor so paging starts over; sn itself only moves
                // when a page arrives. Type 2 reuses whatever sn the last response left.
                String cursor = sn;
                if (FtkmClient.LOADTYPE_REFRESH == type) {
                    cursor = "";
                }
                req.setReq_Body(new TAG1000_Req.TAG1000_Req_Body(cursor));
                GlobalLog.d(TAG, "loadDataFromServer : " + cursor);
                // onResume passes true and goes through invokeApiAsyncSDKCache. Both pull gestures
                // pass false.
                if (fromCache) {
                    invokeApiAsyncSDKCache(req,
                            new CreateResponseListener(type).invoke());
                } else {
                    invokeApiAsync(req,
                            new CreateResponseListener(type).invoke());
                }

            } else {
                netWorkError();
                // No request is sent on this path, so no onFinish callback will stop the pull
                // indicator. It is stopped here instead.
                pullToRefreshListView.onRefreshComplete();
            }

        } catch (Exception e) {
            e.printStackTrace();
            GlobalException.proxy.handle(e,this);
        }
    }

    /**
     * Keeps the load type, so that the response callback knows whether loadComplete should replace
     * the list or append to it.
     */
    private class CreateResponseListener {
        private final int type;

        public CreateResponseListener(int type) {
            this.type = type;
        }

        public BaseUi.DefaultResponseListener<TAG1000_Res> invoke() {
            return new BaseUi.DefaultResponseListener<TAG1000_Res>() {
                @Override
                protected void onSuccess(String responseData,
                                         Class<TAG1000_Res> classOfT) {
                    final TAG1000_Res res = getResponse(responseData, classOfT);
                    if (invokeApiSuccess(res)) {
                    	
                        // remember the last group's sn for paging
                        if (res.getRes_Body().getImgTagGroups().size() > 0) {
                            // Runs on the callback before the UI update is posted. For example, a
                            // page of 20 groups sets sn to the sn of the group at index 19. An
                            // empty page leaves sn unchanged, so the next load-more sends the same
                            // cursor again.
                            sn = res.getRes_Body().getImgTagGroups().get(res.getRes_Body().getImgTagGroups().size() - 1).getSn();
                        }
                        // The list and adapter are changed inside the Runnable posted to handler,
                        // not directly on this callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadComplete(type, res.getRes_Body().getImgTagGroups());
                            }
                        });


                    } else {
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
                            pullToRefreshListView.onRefreshComplete();
                        }
                    });
                }
            };
        }
    }


    /**
     * Example: a first-page load with 10 groups leaves 10 in the list, and a following load-more
     * with 10 more leaves 20.
     */
    private void loadComplete(int type, List<TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity> dataSourceList) {
        try {
            if (FtkmClient.LOADTYPE_REFRESH == type) {
                list_imgTagGroups.clear();
                list_imgTagGroups.addAll(dataSourceList);
            } else {
                list_imgTagGroups.addAll(dataSourceList);
            }

            // The context and the list are set again on each load, so the adapter is not used with
            // data before a page has loaded.
            searchpicAdapter.setContext(this);
            searchpicAdapter.setList(list_imgTagGroups);
            searchpicAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            GlobalException.proxy.handle(e, this);
        } finally {
            // Runs even if the adapter update throws. onFinish also posts onRefreshComplete, so it
            // can be called twice for one load.
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Every resume reloads the first page, resets the cursor and replaces the list shown.
            loadDataFromServer(FtkmClient.LOADTYPE_REFRESH,true);
        } catch (Exception e) {
            e.printStackTrace();
            GlobalException.proxy.handle(e,this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_face_iv_back:
                this.finish();
                break;
            // Hides the suggestions and sends the raw typed text with an empty tagId. It finishes
            // afterwards, so going back does not return to this screen.
            case R.id.search_face_button:
            	
            	linear_list.setVisibility(View.GONE);
            	tagName = this.search_face_auto_tv.getText().toString();
            	
            	tagId = "";
            	
            	Intent intent_search = new Intent(this, SearchPicByIdActivity.class);
                intent_search.putExtra("tagId", tagId);
                intent_search.putExtra("tagName", tagName);
                startActivity(intent_search);
                finish();
            	
                break;
        }
    }


 /**
  * Sends the typed text as a TAG1002 request through FtkmClient.executeAsync. On success it builds
  * one inflated row per returned tag inside a Runnable posted to handler.
  */
 private void loadTagByInput(String name) {
        
         TAG1002_Req req	=	new TAG1002_Req();
         req.setReq_Body(new TAG1002_Req.TAG1002_Req_Body(name));
         FtkmClient.executeAsync(req,new BaseUi.DefaultResponseListener<TAG1002_Res>() {

             @Override
             protected void onSuccess(String responseData,Class<TAG1002_Res> classOfT) {
                 final TAG1002_Res result	=	getResponse(responseData, classOfT);
                 if (invokeApiSuccess(result)) {
                     handler.post(new Runnable() {
                         @Override
                         public void run() {
                        	 
                        	 // A null or empty result leaves the previous suggestions and their
                        	 // visibility as they were, and so does a reply for text no longer in
                        	 // the field.
                        	 if(result.getRes_Body().getTagList() !=null && result.getRes_Body().getTagList().size()>0 && name.equals(search_face_auto_tv.getText().toString())){
                        		
                        		searchTagList.clear();
                        		// A new adapter is created for each accepted reply and replaces
                        		// the one on listview_auto.
                        		listViewAdapter = new ListViewAdapter();
                        		searchTagList.addAll(result.getRes_Body().getTagList());
                        		 List<View> list_view = new ArrayList<View>();
                        		
                 				// Example: a reply with 3 tags gives 3 inflated rows, each showing
                 				// its tag name.
                 				for (int i = 0; i < searchTagList.size(); i++) {
                 					TAG1002_Res.TAG1002_Res_Body.TagListEntity tagListEntity = searchTagList.get(i);
                 					View view_temp = LayoutInflater.from(SearchPicActivity.this).inflate(R.layout.listview, null);
                 				
                 					TextView btn_tag_desc = (TextView) view_temp.findViewById(R.id.btn_tag_desc);
                 					btn_tag_desc.setText(tagListEntity.getTagName());
                 					// Each row has its own listener that is bound to its entity,
                 					// so a tap sends that row's tag and not a shared field.
                 					btn_tag_desc.setOnClickListener(new TagListOnClickListener(tagListEntity));
                 					list_view.add(view_temp);
                 				}
                     			listViewAdapter.setList(list_view);
                     			listview_auto.setAdapter(listViewAdapter);
                     			// The suggestion panel is shown only after all the rows have been
                     			// built and the adapter is set.
                     			linear_list.setVisibility(View.VISIBLE);
                 			
           		
			           }
                         }
		    
                 });
                 
             }}
          @Override
          protected void onFailure() {
              // A failed lookup reports the error and leaves the current suggestions as they are.
              showQueryFailure();
          }

          @Override
          protected void onFinish() {
              super.onFinish();
          }
      });
        
    }
 
    /**
     * Carries a single suggestion. A tap hides the panel, writes the tag into the field, and opens
     * SearchPicByIdActivity with that tag's id and name.
     */
    class TagListOnClickListener implements View.OnClickListener {

		private TAG1002_Res.TAG1002_Res_Body.TagListEntity tagListEntity_;

		public TagListOnClickListener( TAG1002_Res.TAG1002_Res_Body.TagListEntity tagListEntity) {
			this.tagListEntity_ = tagListEntity;
		}

		@Override
		public void onClick(View v) {
			try {
				linear_list.setVisibility(View.GONE);
				// This has to be set before setText on the next line. setText fires the watcher,
				// and the flag is what makes it skip the lookup.
				fromListItem = true;
				search_face_auto_tv.setText(tagListEntity_.getTagName());
				tagName = tagListEntity_.getTagName();
				GlobalLog.d(TAG,"tagListEntity_ : " +tagListEntity_.getTagId()+",name:"+tagListEntity_.getTagName());
				tagId = tagListEntity_.getTagId();
				
				Intent intent_draw = new Intent(SearchPicActivity.this, SearchPicByIdActivity.class);
				 intent_draw.putExtra("tagId", tagId);
				 intent_draw.putExtra("tagName", tagName);
				 startActivity(intent_draw);
				 // Ends this screen, so the back button does not return to the suggestion list.
				 SearchPicActivity.this.finish();
				
			} catch (Exception e) {
				// Errors here are only printed and are not passed to GlobalException.proxy, unlike
				// in the other handlers.
				e.printStackTrace();
			}
		}

	}
 
 /**
  * Turns each edit of the search field into a tag lookup, unless a suggestion was just picked.
  */
 TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {

		   // skip lookups once a suggestion was picked
		   if(!fromListItem){
			   // A request is sent for every edit, including when the text becomes empty. Replies
			   // can come back in any order, so the check in loadTagByInput discards any reply
			   // whose text no longer matches the field.
			   loadTagByInput( s.toString());
		   }
		}
		
		
	};


}
