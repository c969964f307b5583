/*
 * Shows a list of people loaded page by page with FAN1001 requests and lets each row follow or
 * unfollow a person through FAN1002 and FAN1003 requests. Pull-to-refresh and the first load ask
 * for the first page, and load-more passes the cursor sn to get the next one. Each list reply is
 * applied in a runnable posted to handler, which changes dataList and sn and refreshes the
 * adapter. The adapter calls back focus or unfocus, and each asks for confirmation before sending
 * its request. After a business success the whole list is reloaded from the first page.
 */
package com.android.lzlj.ui.activity.usercenter;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.FAN1001_Req;
import com.android.lzlj.sdk.http.msg.FAN1001_Res;
import com.android.lzlj.sdk.http.msg.FAN1002_Req;
import com.android.lzlj.sdk.http.msg.FAN1002_Res;
import com.android.lzlj.sdk.http.msg.FAN1003_Req;
import com.android.lzlj.sdk.http.msg.FAN1003_Res;
import com.android.lzlj.ui.adapter.FocusAdapter;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.listener.FocusListener;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.XListView;
import com.android.lzlj.util.DialogHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */
public class FocusActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        FocusListener {
    private ImageView back;
    private XListView mXListView;
    private FocusAdapter mFocusAdapter;

    /**
     * Holds the rows of every page loaded since the last successful refresh, and is the list given
     * to the adapter through setItemsEntities.
     */
    private List<FAN1001_Res.FAN1001_Res_Body.ItemsEntity> dataList = new ArrayList<FAN1001_Res.FAN1001_Res_Body.ItemsEntity>();
    /**
     * Cursor for the next load-more: the sn of the last row of the latest non-empty page. For
     * example, after a page whose rows have sn a, b and c, the next load-more sends c.
     */
    private String sn = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_focus);
        initView();
        // The first load is a refresh, so it sends the first-page cursor and clears dataList when
        // its page arrives.
        loadData(FtkmClient.LOADTYPE_REFRESH);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mXListView = (XListView) findViewById(R.id.xlist_focus);
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        mFocusAdapter = new FocusAdapter(this);
        // The adapter reaches focus and unfocus through this listener.
        mFocusAdapter.setFocusListener(this);
        mXListView.setAdapter(mFocusAdapter);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // A refresh starts the list again, so load-more is switched back on after an earlier empty
        // page turned it off.
        mXListView.setPullLoadEnable(true);
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        mXListView.setRefreshTime(label);
        loadData(FtkmClient.LOADTYPE_REFRESH);
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        loadData(FtkmClient.LOADTYPE_LOADMORE);
    }

    private void loadData(final int loadType) {
        String cursor = sn;
        if (FtkmClient.LOADTYPE_REFRESH == loadType) {
            // A refresh always asks for the first page, but the cursor only moves when a page
            // arrives, so after a failed refresh load-more still follows the rows shown.
            cursor = "";
        }
        FAN1001_Req lFAN1001_req = new FAN1001_Req();
        lFAN1001_req.setReq_Body(new FAN1001_Req.FAN1001_Req_Body(cursor));
        FtkmClient.executeAsync(lFAN1001_req, new DefaultResponseListener<FAN1001_Res>() {
            @Override
            protected void onSuccess(String response, Class<FAN1001_Res> pClass) {
                // Only a reply that passes invokeApiSuccess changes the rows or the cursor. Any
                // other reply leaves the list as it was, and onFinish still stops the indicators.
                final FAN1001_Res lFAN1001_res = getResponse(response, pClass);
                if (invokeApiSuccess(lFAN1001_res)) {
                    // The rows, the cursor and the adapter change together on the main thread, as a
                    // layout between a change and its notify would throw.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are cleared only when a refresh page arrives, so a failed
                            // refresh keeps the old rows on screen.
                            if (FtkmClient.LOADTYPE_REFRESH == loadType) {
                                dataList.clear();
                            }
                            // A null or empty page leaves sn unchanged and turns off load-more.
                            // After a refresh this shows an empty list.
                            if (lFAN1001_res.getRes_Body().getItems() != null && lFAN1001_res.getRes_Body().getItems().size() > 0) {
                                sn = lFAN1001_res.getRes_Body().getItems().get(lFAN1001_res.getRes_Body().getItems().size() - 1).getSn();
                                dataList.addAll(lFAN1001_res.getRes_Body().getItems());
                                mFocusAdapter.setItemsEntities(dataList);
                            } else {
                                // 没有更多数据，关闭上拉加载
                                mXListView.setPullLoadEnable(false);
                            }
                            // Notifying on the empty branch too makes a refresh that cleared the
                            // list and got no rows redraw as empty.
                            mFocusAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Both indicators are stopped whichever gesture started the load, since a stop
                // call is made for each.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        mFocusAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void focus(final String userId) {
        // The request is sent only from the confirm button's listener, so cancelling the dialog
        // sends nothing.
        final Dialog dialog = DialogHelp.getConfirmDialog(this, "确定关注此人", new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    FAN1002_Req lFAN1002_req = new FAN1002_Req();
                    lFAN1002_req.setReq_Body(new FAN1002_Req.FAN1002_Req_Body(userId));
                    FtkmClient.executeAsync(lFAN1002_req, new DefaultResponseListener<FAN1002_Res>() {
                        @Override
                        protected void onSuccess(String response, Class<FAN1002_Res> pClass) {
                            FAN1002_Res lFAN1002_res = getResponse(response, pClass);
                            if (invokeApiSuccess(lFAN1002_res)) {
                                // There are two checks: first the reply itself with
                                // invokeApiSuccess, then the business result. Either failure shows
                                // the same failure message.
                                if (isBizSuccess(lFAN1002_res.getRes_Body().getResult())) {
                                    showShortToast(lFAN1002_res.getRes_Body().getResultDesc());
                                    // The full list is reloaded rather than one row being edited.
                                    // This resets the cursor and paging to the first page.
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
        // This mirrors focus, with its own prompt and a FAN1003 request. On business success it
        // also reloads from the first page.
        final Dialog dialog = DialogHelp.getConfirmDialog(this, "确定不再关注此人", new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    FAN1003_Req lFAN1003_req = new FAN1003_Req();
                    lFAN1003_req.setReq_Body(new FAN1003_Req.FAN1003_Req_Body(userId));
                    FtkmClient.executeAsync(lFAN1003_req, new DefaultResponseListener<FAN1003_Res>() {
                        @Override
                        protected void onSuccess(String response, Class<FAN1003_Res> pClass) {
                            FAN1003_Res lFAN1003_res = getResponse(response, pClass);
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
}
