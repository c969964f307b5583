/*
 * Shows two template lists as pages of a ViewPager: SearchFaceItemFragment instances built with
 * the arguments "1" and "2". Through SearchFaceFragmentAdapter they are titled 热门推荐 and 最新模板.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.lzlj.R;
import com.android.lzlj.ui.adapter.SearchFaceFragmentAdapter;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.fragment.SearchFaceItemFragment;
import com.android.lzlj.ui.module.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class NewFaceActivity extends BaseActivity implements View.OnClickListener {

    private SearchFaceFragmentAdapter mAdapter;
    private ViewPager mViewPager;
    private CustomProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_face);
        initView();
    }

    private void initView() {
        progressDialog = new CustomProgressDialog(this);
        findViewById(R.id.new_face_iv_back).setOnClickListener(this);
        findViewById(R.id.new_face_tv_action).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.new_face_viewpager);
        // The order of fragmentList must match the order of titleList, because the adapter takes
        // the titles separately through setPageTitles.
        List<SearchFaceItemFragment> fragmentList = new ArrayList<>();
        fragmentList.add( SearchFaceItemFragment.newInstance("1"));
        fragmentList.add( SearchFaceItemFragment.newInstance("2"));
        List<String> titleList = new ArrayList<>();
        titleList.add( "热门推荐");
        titleList.add( "最新模板");
        mAdapter = new SearchFaceFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mAdapter.setPageTitles(titleList);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both the back icon and new_face_tv_action send clicks here, but only the back icon has a
        // case. It finishes the screen.
        switch (v.getId()) {
            case R.id.new_face_iv_back:
                finish();
                break;
        }
    }

}
