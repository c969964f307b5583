/*
 * Runs the mosaic ("wipe") editing screen. onCreate loads the layout, binds views and gets the
 * source bitmap from the base class. If there is a bitmap, initView gives the DrawMosaicView that
 * bitmap as the background and a blurred copy as the mosaic layer; otherwise the screen closes.
 * Buttons switch between mosaic and eraser modes, rebuild the blur, undo a step, or set the brush
 * width from radio buttons or typed text. OK stores the result in the static
 * GlobalConstants.localBitmap and opens MakePicEditorActivity. A first-run popup writes a
 * preference flag that isFirstBlood reads.
 */
package com.android.lzlj.ui.activity.makepic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.ui.activity.fightpic.AbstractWipeActivity;
import com.android.lzlj.ui.module.DrawMosaicView;
import com.android.lzlj.util.BitmapTool;
import com.android.lzlj.util.ImageProcess;
import com.android.lzlj.util.MosaicUtil;
import com.android.lzlj.util.StringUtils;

public class MakeWipeActivity extends AbstractWipeActivity {

    @Bind(R.id.btnBack)
    Button mBtnBack;
    @Bind(R.id.tvTitle)
    TextView mTvTitle;
    @Bind(R.id.btnOk)
    Button mBtnOk;
    @Bind(R.id.rlTitle)
    RelativeLayout mRlTitle;
    @Bind(R.id.dmv)
    DrawMosaicView mDmv;
    @Bind(R.id.btnRecover)
    Button mBtnRecover;
    @Bind(R.id.btnErase)
    Button mBtnErase;
    @Bind(R.id.etWidth)
    EditText mEtWidth;
    @Bind(R.id.foot)
    LinearLayout mFoot;
    @Bind(R.id.btnPrevious)
    Button mBtnPrevious;
    @Bind(R.id.rb_10)
    RadioButton mRb10;
    @Bind(R.id.rb_15)
    RadioButton mRb15;
    @Bind(R.id.rb_20)
    RadioButton mRb20;
    @Bind(R.id.rb_25)
    RadioButton mRb25;
    @Bind(R.id.rb_30)
    RadioButton mRb30;
    @Bind(R.id.rg_size)
    RadioGroup mRgSize;

    /**
     * The source bitmap is assigned once in onCreate. initView and the recover button both build
     * the blurred layer from it.
     */
    private Bitmap source = null;
    /**
     * Created lazily by showBootstrap and reused on later calls.
     */
    private PopupWindow mPopupWindow;
    
    @Override
    public void initView() {
        // The background must be set from source before the blurred layer, which is derived from
        // the same bitmap. The brush starts at 10, the same value as the first radio option.
        mDmv = (DrawMosaicView) this.findViewById(R.id.dmv);
        mDmv.setMosaicBackgroundResource(source);
        mDmv.setMosaicResource(MosaicUtil.getBlur(source, 1, 36, 0, 0, 0, 0));
        mDmv.setMosaicBrushWidth(10);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// setContentView has to come before ButterKnife.bind, because binding looks up views in
    	// the inflated layout.
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.wipe);
        ButterKnife.bind(this);
        source = getSourcePic();
        // initView is only reached with a non-null source. Without one, a short toast is shown and
        // the activity finishes.
        if(source != null){
        	initView();
        }else{
            showShortToast("未获取到原始图片，请退出客户端重试!");
            finish();
        }
    }
    
    /** 
     * 获取本地图片 
     * @param localPath
     */  
    @Override
    public Bitmap getLocalPic(String localPath) {  
    	// The path is decoded through ImageProcess.getSmallBitmap rather than BitmapFactory
    	// directly.
    	ImageProcess imgp = new ImageProcess();
    	return imgp.getSmallBitmap(localPath);
    }  
    
    /** 
     * 获取本地资源图片 
     * @param resId 图片资源ID
     */  
    @Override
	public Bitmap getLocalRes(int resId) {
        // The drawable for resId is converted into a Bitmap with BitmapTool.
        return BitmapTool.drawableToBitmap(this.getResources().getDrawable(resId));
	} 
	
	@Override
	public Bitmap getBitMapFromByteArray(byte[] imageByte){
		// Decodes the whole array from offset 0. BitmapFactory returns null when the bytes are not
		// a decodable image.
		return BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
	}
    
    @OnTextChanged(R.id.etWidth)
    public void onWidthChange() {
        // Empty text is skipped, so clearing the field keeps the last brush width instead of
        // failing in parseInt.
        if(!StringUtils.isEmpty(mEtWidth.getText().toString())) {
            int width = Integer.parseInt(mEtWidth.getText().toString());
            mDmv.setMosaicBrushWidth(width);
        }
    }
    
    @OnClick(R.id.btnRecover)
    public void mBtnRecoverOnClick() {
        // Builds the mosaic layer again from the unchanged source, with the same blur arguments as
        // initView, and resets the erase button's label.
        mDmv.setMosaicResource(MosaicUtil.getBlur(source,1,36,0,0,0,0));
        mBtnErase.setText("涂抹/修复");
    }
    
    @OnClick(R.id.btnErase)
    public void mBtnEraseOnClick() {
        // Toggles the brush mode and the button label together. Any type other than MOSAIC,
        // including ERASER, switches back to MOSAIC.
        if(mDmv.getMosaicType().equals(MosaicUtil.MosaicType.MOSAIC)) {
            mDmv.setMosaicType(MosaicUtil.MosaicType.ERASER);
            mBtnErase.setText("修复");
        } else {
            mDmv.setMosaicType(MosaicUtil.MosaicType.MOSAIC);
            mBtnErase.setText("涂抹");
        }
    }
    
    @OnClick(R.id.btnBack)
    public void mBtnBackOnClick() {
        finish();
    }
    
    @OnClick(R.id.btnOk)
    public void mBtnOkOnClick() {
        // The edited bitmap goes through a static field rather than the Intent. The editor gets
        // only the "ismakedone" flag, set to true.
        GlobalConstants.localBitmap = mDmv.getMosaicBitmap();
        Intent faceIntent = new Intent(getApplicationContext(),MakePicEditorActivity.class);
        faceIntent.putExtra("ismakedone", true);
        // The Intent is started from the application context. Starting an activity outside an
        // activity context requires FLAG_ACTIVITY_NEW_TASK.
        faceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(faceIntent);
        finish();
    }
    
    @OnClick(R.id.btnPrevious)
    public void mBtnPreviousOnClick() {
        // Steps the drawing view back one stroke.
        mDmv.previous();
    }
    
    @OnCheckedChanged(R.id.rb_10)
    public void mRb10OnClick(CompoundButton pButton,boolean check) {
        // Only the newly checked button applies its width. Moving from 10 to 20 calls the 10
        // handler with false, which is ignored, and the 20 handler with true, which sets 20. The
        // four handlers below follow the same pattern with 15, 20, 25 and 30.
        if(check) {
            try{
                mDmv.setMosaicBrushWidth(10);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    @OnCheckedChanged(R.id.rb_15)
    public void mRb15OnClick(CompoundButton pButton,boolean check) {
        if(check) {
            try{
                mDmv.setMosaicBrushWidth(15);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    @OnCheckedChanged(R.id.rb_20)
    public void mRb20OnClick(CompoundButton pButton,boolean check) {
        if(check) {
            try{
                mDmv.setMosaicBrushWidth(20);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    @OnCheckedChanged(R.id.rb_25)
    public void mRb25OnClick(CompoundButton pButton,boolean check) {
        if(check) {
            try{
                mDmv.setMosaicBrushWidth(25);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    @OnCheckedChanged(R.id.rb_30)
    public void mRb30OnClick(CompoundButton pButton,boolean check) {
        if(check) {
            try{
                mDmv.setMosaicBrushWidth(30);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public boolean isFirstBlood() {
    	// Reads the default preferences with true as the fallback, so this returns true until the
    	// popup's OK button stores false.
    	SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	return prefs.getBoolean("KEY_IS_OPEN_WIPE", true);
    }

	@Override
	public void showBootstrap() {
		// After the first call the popup already exists, so later calls only show it again.
		if(mPopupWindow != null){
			mPopupWindow.showAtLocation(mDmv, Gravity.CENTER, 0, 0);
		}else{
		    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		    View align_pop_layout = inflater.inflate(R.layout.wipe_popupwindow, null);
		    Button btnOk = (Button) align_pop_layout.findViewById(R.id.btnOk);
		    btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing the popup stores false under the same key isFirstBlood reads, so
					// isFirstBlood returns false from then on. commit writes synchronously.
					mPopupWindow.dismiss();
					//保存首次进入状态
					SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor=prefs.edit();
					editor.putBoolean("KEY_IS_OPEN_WIPE", false).commit();
				}
			});
		    // The popup is full screen and focusable, so it takes input until dismissed.
		    mPopupWindow = new PopupWindow(align_pop_layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			mPopupWindow.setTouchable(true);
			// A background drawable is set so that touching outside the popup or pressing Back can
			// dismiss it on older platform versions.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mDmv, Gravity.CENTER, 0, 0);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Checks the stored flag each time the window gains focus.
		if (hasFocus && isFirstBlood()) {// 窗口获得焦点且为首次进入时，仅打印日志
			System.out.println("======isFirstBlood========");
		}
	}
}
