package com.android.lzlj.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.util.UpdateManager;

/**
 * 设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private RelativeLayout cleancache;// 清理缓存
    private RelativeLayout update;// 检查更新
    private RelativeLayout copyright;// 版权申明
    private LinearLayout logout;// 退出登录

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set);
        back = (ImageView) findViewById(R.id.back);
        cleancache = (RelativeLayout) findViewById(R.id.cleancache);
        update = (RelativeLayout) findViewById(R.id.update);
        copyright = (RelativeLayout) findViewById(R.id.copyright);
        logout = (LinearLayout) findViewById(R.id.logout);
        cleancache.setOnClickListener(this);
        update.setOnClickListener(this);
        copyright.setOnClickListener(this);
        logout.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View pView) {
        Intent lIntent;
        switch (pView.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.update:
                // The update check is posted to handler, so it runs after this click handler has
                // returned.
                handler.post(new Runnable() {
                    public void run() {
                        new UpdateManager(SetActivity.this, false).checkUpdate();
                    }
                });
                break;
            case R.id.copyright:
                lIntent = new Intent(this, CopyRightActivity.class);
                startActivity(lIntent);
                break;
            case R.id.logout:
                //登出
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_SESSIONID", "").commit();
                // Each key gets its own edit and commit. Both the stored session and the client's
                // in-memory sid and skey become empty, so later requests in this process carry no
                // session.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_SESSIONKEY", "").commit();
                GlobalUser.INSTANCE.clean();
                FtkmClient.setSid("");
                FtkmClient.setSkey("");
                // finish removes this screen from the back stack before go2Login runs.
                finish();
                go2Login();
                break;
        }
    }
}
