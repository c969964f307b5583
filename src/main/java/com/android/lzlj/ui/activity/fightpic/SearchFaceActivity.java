/*
 * Browses image tags and the pictures under a chosen tag. On start it requests tag groups
 * (TAG1000) into a pull-to-refresh list; typing in tvTop requests matching tags (TAG1002) for its
 * dropdown, and picking one loads that tag's pictures (TAG1001) into a grid that then replaces the
 * tag list on screen. Each pane pages with its own cursor, tagSn or picSn, taken from the last
 * item of the latest non-empty page, but both share one loadType that the header and footer pulls
 * set before each request. Responses are applied inside handler.post, and one progress dialog is
 * shown for each tag-group or picture request.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.TAG1000_Req;
import com.android.lzlj.sdk.http.msg.TAG1000_Res;
import com.android.lzlj.sdk.http.msg.TAG1001_Req;
import com.android.lzlj.sdk.http.msg.TAG1001_Res;
import com.android.lzlj.sdk.http.msg.TAG1002_Req;
import com.android.lzlj.sdk.http.msg.TAG1002_Res;
import com.android.lzlj.ui.adapter.SearchFaceAdapter;
import com.android.lzlj.ui.adapter.SearchFaceGridAdapter;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.ui.module.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SearchFaceActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    /**
     * Cursor for tag groups: the sn of the last group received; empty asks for the first page.
     */
    private String tagSn = "";
    /**
     * Cursor for pictures of tagId; emptied when the tag changes or the picture pane is pulled
     * down.
     */
    private String picSn = "";
    private LinearLayout linearPic;
    private TextView tvTagName;
    private TextView tvPicNum;
    private CustomProgressDialog progressDialog;

    private GridView picGridView;
    private ListView tagListView;

    private PullToRefreshView tagPullToRefresh;
    private PullToRefreshView picPullToRefresh;

    private SearchFaceAdapter tagAdapter;
    private SearchFaceGridAdapter picAdapter;


    private List<TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity> tagDataList = new ArrayList<TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity>();
    /**
     * picAdapter is built on this list, so recommended images must be copied into it to appear in
     * the grid.
     */
    private List<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity> selectedImageList = new ArrayList<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity>();
    /**
     * Recommended images as received; cleared together with selectedImageList when a refresh
     * response is applied.
     */
    private List<TAG1001_Res.TAG1001_Res_Body.RecommendImgListEntity> recommendImageList = new ArrayList<TAG1001_Res.TAG1001_Res_Body.RecommendImgListEntity>();
    /**
     * The tag whose pictures are shown; loadPicture compares a new id against it to decide whether
     * to start over, and the picture pulls send it again.
     */
    private String tagId;
    private String tagName;

    private AutoCompleteTextView tvTop;
    ArrayAdapter<String> topArrayAdapter;
    /**
     * Backing list of topArrayAdapter, whose clear and add act on it; it starts with four fixed
     * names that the first non-empty suggestion result replaces.
     */
    private ArrayList<String> topArrayList = new ArrayList<String>();
    /**
     * Tags behind the dropdown's current names, rebuilt with them so a picked name can be mapped
     * back to its tagId.
     */
    private ArrayList<TAG1002_Res.TAG1002_Res_Body.TagListEntity> searchTagList = new ArrayList<TAG1002_Res.TAG1002_Res_Body.TagListEntity>();

    /**
     * Shared by both panes and read when a response is applied, not when it is sent, to choose
     * between clearing and appending. It is set by the pulls and by loadPicture on a tag change.
     */
    private int loadType = FtkmClient.LOADTYPE_REFRESH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_face);
        initView();
        // The tag list is fetched at once, with loadType still at refresh and tagSn empty.
        loadData();
    }

    /**
     * Fetches tag groups after the cursor tagSn. The progress dialog is dismissed and both
     * indicators completed once the request ends, whether or not it succeeded.
     */
    private void loadData() {
        progressDialog.show();
        TAG1000_Req req = new TAG1000_Req();
        req.setReq_Body(new TAG1000_Req.TAG1000_Req_Body(tagSn));
        FtkmClient.executeAsync(req, new DefaultResponseListener<TAG1000_Res>() {
            @Override
            protected void onSuccess(String s, Class<TAG1000_Res> aClass) {
                final TAG1000_Res result = this.getResponse(s, aClass);
                if (invokeApiSuccess(result)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            // Example: after a footer pull loadType is load-more, so a page of ten
                            // groups is appended to those shown; after a header pull the list is
                            // emptied first.
                            if (loadType == FtkmClient.LOADTYPE_REFRESH) {
                                tagDataList.clear();
                            }
                            if (result.getRes_Body().getImgTagGroups() != null
                                    && result.getRes_Body().getImgTagGroups().size() > 0) {
                                tagDataList.addAll(result.getRes_Body().getImgTagGroups());
                                // tagSn moves only on a non-empty page, so after an empty page the
                                // next footer pull asks from the same place again.
                                tagSn = result.getRes_Body().getImgTagGroups().get(result.getRes_Body().getImgTagGroups().size() - 1).getSn();

                            }
                            tagPullToRefresh.onHeaderRefreshComplete();
                            tagPullToRefresh.onFooterRefreshComplete();
                            tagAdapter.notifyDataSetChanged();

                        }
                    });

                }
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed again here, as the post in onSuccess runs only when
                        // invokeApiSuccess passes; this covers the other outcomes.
                        progressDialog.dismiss();
                        tagPullToRefresh.onHeaderRefreshComplete();
                        tagPullToRefresh.onFooterRefreshComplete();
                    }
                });

            }
        });
    }

    private void initView() {

        tvTop = (AutoCompleteTextView) findViewById(R.id.search_face_auto_tv);
        tvTop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the dropdown's filtered names, not searchTagList, so the tag
                // is found by its name. A name with no tag behind it loads nothing.
                String name = topArrayAdapter.getItem(position);
                // When names repeat, the first tag with an equal name is loaded.
                for (TAG1002_Res.TAG1002_Res_Body.TagListEntity item : searchTagList) {
                    if (item.getTagName().equals(name)) {
                        loadPicture(item.getTagId(), item.getTagName());
                        break;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        topArrayList.add("123");
        topArrayList.add("156");
        topArrayList.add("13");
        topArrayList.add("14");
        topArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, topArrayList);
        tvTop.setAdapter(topArrayAdapter);
        // Every text change requests fresh suggestions through mTextWatcher.
        tvTop.addTextChangedListener(mTextWatcher);
        linearPic = (LinearLayout) findViewById(R.id.search_face_linear_pic);
        tvTagName = (TextView) findViewById(R.id.search_face_tv_tag_name);
        tvPicNum = (TextView) findViewById(R.id.search_face_tv_tag_num);
        progressDialog = new CustomProgressDialog(this);
        findViewById(R.id.search_face_iv_back).setOnClickListener(this);
        findViewById(R.id.search_face_tv_action).setOnClickListener(this);
        tagListView = (ListView) findViewById(R.id.search_face_listview);
        tagAdapter = new SearchFaceAdapter(this, tagDataList);
        tagListView.setAdapter(tagAdapter);

        picGridView = (GridView) findViewById(R.id.search_face_gridview);
        picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
        // The grid adapter holds selectedImageList itself, so changes to that list appear after
        // notifyDataSetChanged.
        picAdapter = new SearchFaceGridAdapter(this, selectedImageList);
        picGridView.setAdapter(picAdapter);

        tagPullToRefresh = (PullToRefreshView) findViewById(R.id.search_face_listview_pullToRefresh);
        // Both pull views report to this activity; onHeaderRefresh and onFooterRefresh tell them
        // apart by reference.
        tagPullToRefresh.setOnHeaderRefreshListener(this);
        tagPullToRefresh.setOnFooterRefreshListener(this);

        picPullToRefresh = (PullToRefreshView) findViewById(R.id.search_face_gridview_pullToRefresh);
        picPullToRefresh.setOnHeaderRefreshListener(this);
        picPullToRefresh.setOnFooterRefreshListener(this);


    }


    @Override
    public void onClick(View v) {

        // Only the back icon acts; a click on search_face_tv_action reaches the default branch.
        switch (v.getId()) {
            case R.id.search_face_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stores tagId and tagName so the pulls on the picture pane can repeat the request. The
     * request sends tagId, an empty second field and the cursor picSn. A tag other than the last
     * one starts over from its first page.
     */
    public void loadPicture(String tagId, final String tagName) {
        // tagId is dereferenced, so callers pass a non-null id; a null this.tagId counts as a
        // change. Example: with this.tagId A, picking B empties picSn and sets refresh, so page
        // one of B replaces A's pictures.
        if (!tagId.equals(this.tagId)) {
            picSn = "";
            loadType = FtkmClient.LOADTYPE_REFRESH;
        }
        this.tagId = tagId;
        this.tagName = tagName;
        progressDialog.show();
        TAG1001_Req req = new TAG1001_Req();
        req.setReq_Body(new TAG1001_Req.TAG1001_Req_Body(tagId, "", picSn));
        FtkmClient.executeAsync(req, new DefaultResponseListener<TAG1001_Res>() {
            @Override
            protected void onSuccess(String s, Class<TAG1001_Res> aClass) {
                final TAG1001_Res result = this.getResponse(s, aClass);
                if (invokeApiSuccess(result)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            if (loadType == FtkmClient.LOADTYPE_REFRESH) {
                                selectedImageList.clear();
                                recommendImageList.clear();

                            }
                            // Selected images take precedence. Recommended images are added only
                            // when the selected page is empty; the grid, which shows
                            // selectedImageList, gets their pictures too, and picSn advances
                            // from the list the page came in.
                            if (result.getRes_Body().getSelectedImgList() != null
                                    && result.getRes_Body().getSelectedImgList().size() > 0) {
                                selectedImageList.addAll(result.getRes_Body().getSelectedImgList());
                                picSn = result.getRes_Body().getSelectedImgList().get(result.getRes_Body().getSelectedImgList().size() - 1).getSn();
                            } else if (result.getRes_Body().getRecommendImgList() != null
                                    && result.getRes_Body().getRecommendImgList().size() > 0) {
                                recommendImageList.addAll(result.getRes_Body().getRecommendImgList());
                                picSn = result.getRes_Body().getRecommendImgList().get(result.getRes_Body().getRecommendImgList().size() - 1).getSn();
                                for (TAG1001_Res.TAG1001_Res_Body.RecommendImgListEntity item : result.getRes_Body().getRecommendImgList()) {
                                    // Only the display URL is copied, so these entries carry no sn
                                    // or other fields.
                                    TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity shown = new TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity();
                                    shown.setImgShowUrl(item.getImgShowUrl());
                                    selectedImageList.add(shown);
                                }

                            }
                            picPullToRefresh.onHeaderRefreshComplete();
                            picPullToRefresh.onFooterRefreshComplete();
                            // Switch from the tag list to the picture grid on first load
                            if (linearPic.getVisibility() == View.GONE) {
                                linearPic.setVisibility(View.VISIBLE);
                                tagPullToRefresh.setVisibility(View.GONE);
                            }
                            // The total comes from the response, not from the list size, so it can
                            // differ from the number of pictures loaded.
                            tvPicNum.setText(result.getRes_Body().getImgTotalCount() + "");
                            tvTagName.setText("\"" + tagName + "\"");
                            picAdapter.notifyDataSetChanged();

                        }
                    });

                }
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        picPullToRefresh.onHeaderRefreshComplete();
                        picPullToRefresh.onFooterRefreshComplete();
                    }
                });
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // loadType is set before the request so the response clears the pane, and the pulled
        // pane's cursor is emptied so the first page is asked for.
        loadType = FtkmClient.LOADTYPE_REFRESH;

        if (view == tagPullToRefresh) {
            tagSn = "";
            loadData();
        } else if (view == picPullToRefresh) {
            picSn = "";
            // tagId is unchanged, so loadPicture keeps the emptied picSn and the refresh loadType
            // set here.
            loadPicture(tagId, tagName);
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull keeps the pane's cursor, so the request continues after the last item
        // received.
        loadType = FtkmClient.LOADTYPE_LOADMORE;

        if (view == tagPullToRefresh) {
            loadData();
        } else if (view == picPullToRefresh) {
            loadPicture(tagId, tagName);
        }
    }


    /**
     * Fetches tag suggestions for keyword. An empty result leaves the previous suggestions in
     * place. A non-empty result rebuilds searchTagList and the dropdown's names together, then
     * filters the names again by the field's text, as the dropdown shows only filtered names.
     */
    private void loadTagByInput(String keyword) {
        TAG1002_Req req = new TAG1002_Req();
        req.setReq_Body(new TAG1002_Req.TAG1002_Req_Body(keyword));
        FtkmClient.executeAsync(req, new DefaultResponseListener<TAG1002_Res>() {
            @Override
            protected void onSuccess(String s, Class<TAG1002_Res> aClass) {
                final TAG1002_Res result = this.getResponse(s, aClass);
                if (invokeApiSuccess(result)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getRes_Body().getTagList() != null
                                    && result.getRes_Body().getTagList().size() > 0) {
                                // searchTagList and the adapter are cleared and refilled in the
                                // same order, so before filtering the n-th name belongs to the
                                // n-th tag.
                                searchTagList.clear();
                                topArrayAdapter.clear();
                                searchTagList.addAll(result.getRes_Body().getTagList());
                                for (TAG1002_Res.TAG1002_Res_Body.TagListEntity item : searchTagList) {
                                    topArrayAdapter.add(item.getTagName());
                                }
                                // Passing tvTop as the filter listener lets the field refresh its
                                // dropdown once filtering completes.
                                topArrayAdapter.getFilter().filter(tvTop.getText(), tvTop);

                            }
                        }
                    });

                }
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * Only afterTextChanged sends a request; each edit sends the field's full text as the keyword,
     * an empty text included.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//监视的字符串
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            loadTagByInput(s.toString());
        }
    };

}
