/*
 * Shows a fixed layout with one back button. onClick finishes without checking which view was
 * tapped, so any view given this listener closes the screen.
 */
package com.android.lzlj.ui.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.lzlj.R;

/**
 * 版权申明: shows the copyright notice; back closes it.
 */
public class CopyRightActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_copyright);
        findViewById(R.id.copyright_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View pView) {
        finish();
    }
}
