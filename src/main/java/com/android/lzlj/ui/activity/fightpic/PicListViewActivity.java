/*
 * Shows the pictures of one pack, named by the KEY_PACKID extra, in a ViewPager with a
 * scale-and-slide page effect and a current/total counter. loadData fetches the pack with IND1001
 * and fills mItemsEntities, the adapter and the like icon. Like, share and edit then read the
 * picture at the pager's current index through getCurrentImgUrl. Report (USR1019) and delete
 * (USR1023) act on the whole pack, and only one of them is shown, depending on whether the first
 * picture belongs to the signed-in user. Liking calls FtkmEngine.saveLikePic with
 * REQUEST_SAVE_LIKE_PIC, which handleServiceResult checks for, and sends IND1002 only while isLike
 * is false.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.IND1001_Req;
import com.android.lzlj.sdk.http.msg.IND1001_Res;
import com.android.lzlj.sdk.http.msg.IND1002_Req;
import com.android.lzlj.sdk.http.msg.IND1002_Res;
import com.android.lzlj.sdk.http.msg.USR1019_Req;
import com.android.lzlj.sdk.http.msg.USR1019_Res;
import com.android.lzlj.sdk.http.msg.USR1023_Req;
import com.android.lzlj.sdk.http.msg.USR1023_Res;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.ui.adapter.PicListViewAdapterEx;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.ui.net.FtkmEngine;
import com.android.lzlj.ui.net.IDataCallBack;
import com.android.lzlj.util.LogUtil;
import com.android.lzlj.util.ShareSdkHolder;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class PicListViewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IDataCallBack {
    private ViewPager mViewPager;
    private PicListViewAdapterEx mPicListViewAdapterEx;
    /**
     * Request code passed to saveLikePic. handleServiceResult reacts only to results that carry
     * this value.
     */
    public static final int REQUEST_SAVE_LIKE_PIC = 0;
    private ImageView back;
    private ImageView share;
    private ImageView like;
    private ImageView edit;
    private TextView report;
    private TextView delete;
    /**
     * Pack id taken from the KEY_PACKID extra. IND1001, IND1002, USR1019 and USR1023 are all sent
     * for it.
     */
    private String packId;
    /**
     * Set from IND1001's isLiked == "1". like() reads it to decide whether to send IND1002, and
     * an accepted IND1002 sets it, so later taps send no second like.
     */
    private boolean isLike;


    /**
     * Null until IND1001 returns a non-empty item list. getCurrentImgUrl indexes it by the pager's
     * current item.
     */
    private List<IND1001_Res.IND1001_Res_Body.ItemsEntity> mItemsEntities;
    private TextView tvCurrent;
    private TextView tvTotal;

    /**
     * Loading dialog for an in-flight report. It is kept in a field so that the report's onFinish
     * can close it.
     */
    CustomProgressDialog mCustomProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_piclist);
        GlobalActivityManager.getInstance().addActivity(this);// 添加Activity
        initView();
    }

    private void initView() {
        packId = getIntent().getStringExtra("KEY_PACKID");
        LogUtil.d(TAG, "packId:" + packId);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        back = (ImageView) findViewById(R.id.back);
        share = (ImageView) findViewById(R.id.share);
        like = (ImageView) findViewById(R.id.like);
        edit = (ImageView) findViewById(R.id.edit);
        report = (TextView) findViewById(R.id.report);
        delete = (TextView) findViewById(R.id.delete);
        tvCurrent = (TextView) findViewById(R.id.tvCurrent);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        // The adapter is attached to the pager only after IND1001 returns items, so until then the
        // pager shows no pages.
        mPicListViewAdapterEx = new PicListViewAdapterEx();
        mPicListViewAdapterEx.setContext(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        like.setOnClickListener(this);
        edit.setOnClickListener(this);
        report.setOnClickListener(this);
        delete.setOnClickListener(this);
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                float height = view.getHeight();
                float width = view.getWidth();

                // max() returns the larger value, so scale never drops below 0.5. Pages at
                // position <= 0 keep 1. Position 0.3 gives 0.7, and 0.8 or more gives 0.5.
                float scale = max(position < 0 ? 1f : Math.abs(1f - position), 0.5f);

                ViewHelper.setScaleX(view, scale);
                ViewHelper.setScaleY(view, scale);

                ViewHelper.setPivotX(view, width * 0.5f);
                ViewHelper.setPivotY(view, height * 0.5f);

                // Pages on the left shift by their full offset, and pages on the right shift back
                // by a quarter of it. Example: at position 0.4 a page 1000 px wide moves -100 px
                // and is scaled to 0.6. At -0.5 it moves -500 px and keeps scale 1.
                ViewHelper.setTranslationX(view, position < 0 ?
                        width * position :
                        -width * position * 0.25f);
            }

            private final float max(float val, float min) {
                return val < min ? min : val;
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based, so page 0 shows "1". tvCurrent is written only here, on
                // page changes.
                tvCurrent.setText(String.valueOf(position+1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadData();
    }


    private void loadData() {
        IND1001_Req lIND1001_req = new IND1001_Req();
        lIND1001_req.setReq_Body(new IND1001_Req.IND1001_Req_Body(packId));
        // The request runs asynchronously. The view updates are posted through handler rather than
        // done directly in the callback.
        FtkmClient.executeAsync(lIND1001_req, new DefaultResponseListener<IND1001_Res>() {

            @Override
            protected void onSuccess(String s, Class<IND1001_Res> pClass) {
                final IND1001_Res lIND1001_res = getResponse(s, pClass);
                // isLike is taken from the body before invokeApiSuccess is checked.
                isLike = "1".equals(lIND1001_res.getRes_Body().getIsLiked());
                if (invokeApiSuccess(lIND1001_res)) {
                    // A null or empty item list leaves mItemsEntities null and every view
                    // unchanged.
                    if (lIND1001_res.getRes_Body().getItems() != null
                            && lIND1001_res.getRes_Body().getItems().size() > 0) {
                        mItemsEntities = lIND1001_res.getRes_Body().getItems();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvTotal.setText(String.valueOf(lIND1001_res.getRes_Body().getItems().size()));
                                mPicListViewAdapterEx.setItemsEntities(lIND1001_res.getRes_Body().getItems());
                                mViewPager.setAdapter(mPicListViewAdapterEx);
                                // The icon follows the server's like state: pic_home_xin_white_p
                                // when liked, pic_home_xin_white otherwise.
                                if (isLike) {
                                    like.setImageResource(R.drawable.pic_home_xin_white_p);
                                } else {
                                    like.setImageResource(R.drawable.pic_home_xin_white);
                                }

                                LogUtil.i(TAG, "GlobalUser.INSTANCE.getUserId() : " + GlobalUser.INSTANCE.getUserId());
                                // 举报和删除
                                if (lIND1001_res.getRes_Body().getItems().get(0).getUserId().equals(GlobalUser.INSTANCE.getUserId())) {
                                    report.setVisibility(View.GONE);
                                    delete.setVisibility(View.VISIBLE);
                                } else {
                                    report.setVisibility(View.VISIBLE);
                                    delete.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.report:
                report();
                break;
            case R.id.delete:
                delete();
                break;
            // Like, share and edit read the current picture, so they do nothing until the pack's
            // pictures are loaded (never for a pack without pictures).
            case R.id.like:
                if (mItemsEntities == null) break;
                like();
                break;
            case R.id.share:
                if (mItemsEntities == null) break;
                // Shares the URL of the picture on the page currently shown.
                System.out.println("===share===" + getCurrentImgUrl());
                ShareSdkHolder.showShareUrl(this, getCurrentImgUrl());
                break;
            case R.id.edit:
                if (mItemsEntities == null) break;
                String imageUrl = getCurrentImgUrl();
                // URLs ending in "gif" (the check is case-sensitive) are refused with a toast.
                // Other images open in MakePicEditorActivity, with the URL in the imageUrl extra.
                if (imageUrl.endsWith("gif")) {
                    showShortToast("暂不支持gif图片编辑");
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("imageUrl", imageUrl);
                intent.setClass(PicListViewActivity.this, MakePicEditorActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> pAdapterView, View pView, int position, long id) {
    }

    private void report() {
        USR1019_Req lUSR1019_req = new USR1019_Req();
        // The report names only the pack; the other two body fields are sent as empty strings.
        lUSR1019_req.setReq_Body(new USR1019_Req.USR1019_Req_Body(packId, "", ""));

        mCustomProgressDialog = openLoading();
        FtkmClient.executeAsync(lUSR1019_req, new DefaultResponseListener<USR1019_Res>() {
            @Override
            protected void onSuccess(String s, Class<USR1019_Res> pClass) {
                USR1019_Res lUSR1019_res = getResponse(s, pClass);
                if (invokeApiSuccess(lUSR1019_res)) {
                    // The server's resultDesc is shown as it comes.
                    showShortToast(lUSR1019_res.getRes_Body().getResultDesc());
                }
            }

            @Override
            protected void onFinish() {
                // After the base class's onFinish runs, the loading dialog opened in report() is
                // closed.
                super.onFinish();
                closeLoading(mCustomProgressDialog);
            }
        });
    }

    /**
     * 点赞
     */
    private void like() {
        // saveLikePic is sent on every tap, whether or not the pack is liked. The activity passes
        // itself as the IDataCallBack. The heart icon changes only in handleServiceResult, not on
        // the IND1002 result.
        String imageUrl = getCurrentImgUrl();
        FtkmEngine.getInstance(this).saveLikePic(this, REQUEST_SAVE_LIKE_PIC, imageUrl);

        if (!isLike) {
            IND1002_Req lIND1002_req = new IND1002_Req();
            lIND1002_req.setReq_Body(new IND1002_Req.IND1002_Req_Body(packId));
            FtkmClient.executeAsync(lIND1002_req, new DefaultResponseListener<IND1002_Res>() {
                @Override
                protected void onSuccess(String s, Class<IND1002_Res> pClass) {
                    IND1002_Res lIND1002_res = getResponse(s, pClass);
                    if (invokeApiSuccess(lIND1002_res)) {
                        isLike = true;
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                }

            });
        }

    }

    /**
     * Callers must check that mItemsEntities is non-null first. The index comes from the pager,
     * whose adapter was given the same item list.
     */
    private String getCurrentImgUrl() {
        LogUtil.d(TAG, "ImgUrl : " + mItemsEntities.get(mViewPager.getCurrentItem()).getImgUrl());
        return mItemsEntities.get(mViewPager.getCurrentItem()).getImgUrl();
    }

    @Override
    public void handleServiceResult(int requestCode, int errCode, Object data, Bundle session) {
        // errCode 0 counts as success and fills the heart. Any other code shows a failure toast
        // and restores the outline heart, even when IND1001 reported the pack as liked.
        if (requestCode == REQUEST_SAVE_LIKE_PIC) {
            if (errCode == 0) {
                showShortToast("喜欢成功");
                like.setImageResource(R.drawable.pic_home_xin_white_p);
            } else {
                showShortToast("喜欢失败");
                like.setImageResource(R.drawable.pic_home_xin_white);
            }
        }

    }


    /**
     * 删除图片
     */
    private void delete() {
        // Deletes the whole pack by packId, with no loading dialog. On success the server's
        // resultDesc is shown as a toast and the screen closes.
        USR1023_Req lUSR1023_req = new USR1023_Req();
        USR1023_Req.USR1023_Req_Body lUSR1023_req_body = new USR1023_Req.USR1023_Req_Body();
        lUSR1023_req_body.setPackId(packId);
        lUSR1023_req.setReq_Body(lUSR1023_req_body);
        FtkmClient.executeAsync(lUSR1023_req, new DefaultResponseListener<USR1023_Res>() {
            @Override
            protected void onSuccess(String s, Class<USR1023_Res> pClass) {
                USR1023_Res lUSR1023_res = getResponse(s, pClass);
                if (invokeApiSuccess(lUSR1023_res)) {
                    showShortToast(lUSR1023_res.getRes_Body().getResultDesc());
                    finish();
                }
            }
        });
    }
}
