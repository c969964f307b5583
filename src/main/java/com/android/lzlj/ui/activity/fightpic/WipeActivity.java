/*
 * Sets up a DrawMosaicView over a picture and passes the finished result on. onCreate sets the
 * layout, binds the views and fetches the picture through getSourcePic. When the picture is
 * non-null, the view gets it as its background and a blurred copy as its mosaic layer; when it is
 * null, a toast is shown and the activity finishes. The buttons toggle the mosaic type, call
 * previous, rebuild the layer, or store the view's bitmap and open MakePicEditorActivity. Brush
 * width comes from the radio buttons or the typed number.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.content.Intent;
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
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.ui.module.DrawMosaicView;
import com.android.lzlj.util.BitmapTool;
import com.android.lzlj.util.ImageProcess;
import com.android.lzlj.util.MosaicUtil;
import com.android.lzlj.util.StringUtils;

public class WipeActivity extends AbstractWipeActivity{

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
	 * Picture the view is built from. It is set once in onCreate and read again by
	 * mBtnRecoverOnClick to rebuild the blurred layer.
	 */
	private Bitmap source = null;
	/**
	 * Created on the first showBootstrap call and reused on every later call.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Requires source to be non-null, which onCreate checks first. mBtnRecoverOnClick passes the
	 * same getBlur arguments, so changing them only here makes recover produce a different layer
	 * from the starting one.
	 */
	@Override
	public void initView(){
		mDmv = (DrawMosaicView) this.findViewById(R.id.dmv);
		mDmv.setMosaicBackgroundResource(source);
		//获取马赛克效果Bitmap
		mDmv.setMosaicResource(
				MosaicUtil.getBlur(
						source, 
						1, 
						6*6, 0, 0, 0, 0)
		);

		// 设置画笔宽度
		mDmv.setMosaicBrushWidth(10);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before ButterKnife.bind, because binding looks the views up
		// in it and throws if a required one is absent.
		setContentView(R.layout.wipe);
		ButterKnife.bind(this);
		source=getSourcePic();
		if(source != null){
			initView();
		}else {
			this.showShortToast("未获取到原始图片，请退出客户端重试!");
			this.finish();
		}
	}

	/**
	 * 获取本地图片
	 * @param localPath 图片路径
	 * @return Bitmap 
	 */
	@Override
	public Bitmap getLocalPic(String localPath){
		ImageProcess imgp = new ImageProcess();
		return imgp.getSmallBitmap(localPath);
	}
	/**
	 * 
	 * 获取本地资源图片pic
	 * @param id 资源id
	 * @return Bitmap
	 */
	@Override
	public Bitmap getLocalRes(int id){
		return BitmapTool
				.drawableToBitmap(this.getResources().getDrawable(id));

	}
	/**
	 * 字节转bitmap
	 * 
	 * @param imageByte 图片字节
	 * @return Bitmap
	 */
	@Override
	public Bitmap getBitMapFromByteArray(byte[] imageByte) {
		// BitmapFactory returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
	}

	@OnTextChanged(R.id.etWidth)
	public void onWidthChange(){
		// Empty text, for example after the user clears the field, leaves the current width
		// unchanged; typing 25 sets the brush width to 25.
		if(!StringUtils.isEmpty(mEtWidth.getText().toString())){
			int width=Integer.parseInt(mEtWidth.getText().toString());
			mDmv.setMosaicBrushWidth(width);
		}
	}
	@OnClick(R.id.btnRecover)
	public void mBtnRecoverOnClick(){
		mDmv.setMosaicResource(
				MosaicUtil.getBlur(
						source, 
						1, 
						6*6, 0, 0, 0, 0)
		);
		// Sets the erase button to a combined label rather than the per-mode labels that
		// mBtnEraseOnClick sets; the mosaic type itself is left as it was.
		mBtnErase.setText("涂抹/修复");
	}
	@OnClick(R.id.btnErase)
	public void mBtnEraseOnClick(){



		// MOSAIC becomes ERASER, and any other type becomes MOSAIC; the button label is set to
		// match the new mode.
		if(mDmv.getMosaicType().equals(MosaicUtil.MosaicType.MOSAIC)){
			mDmv.setMosaicType(MosaicUtil.MosaicType.ERASER);
			mBtnErase.setText("修复");
		}else {
			mDmv.setMosaicType(MosaicUtil.MosaicType.MOSAIC);
			mBtnErase.setText("涂抹");
		}




	}
	@OnClick(R.id.btnBack)
	public void mBtnBackOnClick(){

		this.finish();
	}
	@OnClick(R.id.btnOk)   //btnOk  这个是确定 或者称为  完成按钮    
	public void mBtnOkOnClick(){
		// The result goes through a static field rather than the intent. It must be set before
		// MakePicEditorActivity starts reading it.
		GlobalConstants.localBitmap=mDmv.getMosaicBitmap();

		Intent faceIntent=new Intent(getApplicationContext(), MakePicEditorActivity.class);
		faceIntent.putExtra("ismakedone",true);
		faceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(faceIntent);

		// Finishing right after startActivity removes this screen, so Back from the editor does
		// not come back here.
		this.finish();

	}
	@OnClick(R.id.btnPrevious)
	public void mBtnPreviousOnClick(){
		mDmv.previous();
	}
	@OnCheckedChanged(R.id.rb_10)
	public void mRb10OnClick(CompoundButton pButton, boolean check){
		// Only the checked case acts, because unchecking a sibling also calls its handler. The
		// four handlers below follow the same pattern with widths 15, 20, 25 and 30.
		if(check){
			try {
				mDmv.setMosaicBrushWidth(10);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@OnCheckedChanged(R.id.rb_15)
	public void mRb15OnClick(CompoundButton pButton, boolean check){
		if(check){
			try {
				mDmv.setMosaicBrushWidth(15);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@OnCheckedChanged(R.id.rb_20)
	public void mRb20OnClick(CompoundButton pButton, boolean check){
		if(check){
			try {
				mDmv.setMosaicBrushWidth(20);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@OnCheckedChanged(R.id.rb_25)
	public void mRb25OnClick(CompoundButton pButton, boolean check){
		if(check){
			try {
				mDmv.setMosaicBrushWidth(25);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@OnCheckedChanged(R.id.rb_30)
	public void mRb30OnClick(CompoundButton pButton, boolean check){
		if(check){
			try {
				mDmv.setMosaicBrushWidth(30);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 
	 * 是否是第一次提示
	 */
	@Override
	public boolean isFirstBlood(){
		// Returns true, the default for a missing key, until the popup's OK button stores false
		// under KEY_IS_OPEN_WIPE.
		return  PreferenceManager.getDefaultSharedPreferences(
				this.getApplicationContext()).getBoolean("KEY_IS_OPEN_WIPE",
						true);
	}
	/**
	 * 
	 * 自带提示
	 */
	@Override
	public void showBootstrap(){
		if(mPopupWindow!=null){
			mPopupWindow.showAtLocation(mDmv, Gravity.CENTER, 0, 0);
		}else {
			View contentView = LayoutInflater.from(this.getApplicationContext()).inflate(
					R.layout.wipe_popupwindow, null);
			Button btnOk=(Button)contentView.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// mPopupWindow is assigned below before the popup is shown, so it is non-null
					// by the time this click can run. commit writes the flag synchronously, so
					// isFirstBlood returns false from then on.
					mPopupWindow.dismiss();
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
					.edit()
					.putBoolean("KEY_IS_OPEN_WIPE", false).commit();
				}
			});
			// The last argument makes the popup focusable, so it takes key and touch input while
			// it covers the whole screen at MATCH_PARENT size.
			mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					true);
			mPopupWindow.setTouchable(true);
			// 设置背景
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mDmv, Gravity.CENTER, 0, 0);
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus&&isFirstBlood()){
		}

	}
}
