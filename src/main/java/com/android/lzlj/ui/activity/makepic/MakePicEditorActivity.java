/*
 * Lets the user decorate one background image and then save, upload or share the result. initImage
 * takes the image from a URL (downloaded on a worker thread and delivered through handler), a file
 * path, a drawable id or GlobalConstants.localBitmap. It scales the image to the screen width
 * minus 60 dp and sets it as the background of edit_decrator_fl. Captions and face stickers are
 * child touch views kept in two maps keyed by running counters; the input field and colour buttons
 * act on the caption chosen by labelTextPosition. go2Share and clickSavePic hide the panels and
 * frames, capture the window after a delay and crop it to the decorator's on-screen rectangle,
 * while onLayoutChange moves the input panel as the soft keyboard opens and closes.
 */
package com.android.lzlj.ui.activity.makepic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.USR1016_Req;
import com.android.lzlj.sdk.http.msg.USR1016_Res;
import com.android.lzlj.sdk.http.util.Base64;
import com.android.lzlj.ui.adapter.HotPicsAdapter;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.ui.module.InjectView;
import com.android.lzlj.ui.module.MakeBorderTextTouchView;
import com.android.lzlj.ui.module.MakeColorPickerView;
import com.android.lzlj.ui.module.MakeSingleTouchView;
import com.android.lzlj.ui.module.MyLayoutView;
import com.android.lzlj.ui.module.ScrawlView;
import com.android.lzlj.ui.net.FtkmEngine;
import com.android.lzlj.ui.net.IDataCallBack;
import com.android.lzlj.util.BitmapTool;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.ImageProcess;
import com.android.lzlj.util.StringUtils;
import com.android.lzlj.util.UiSwitch;
import com.android.lzlj.util.Utils;
import com.baidu.mobstat.StatService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Receives its own button clicks, layout changes of the root view and service results; every field
 * below belongs to this single editor screen.
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public class MakePicEditorActivity extends BaseActivity implements
		OnClickListener, OnLayoutChangeListener,IDataCallBack {

	// Mode codes; makeface is the only code getImagesIDs maps to an image set.
	private final int decrate = 17;
	private final int scrawl = 18;
	private final int text = 19;
	private final int makeface = 21;
	// Type codes passed to setData; only imgMakeFaceSource makes setData set up the grid.
	private final int imgfaceSource = 22;
	private final int imgMakeFaceSource = 23;
	// Current mode code, set by initMakeFace and setData and read by the grid click listener to
	// pick the image set.
	private int index = 0;
	// Share dialog; showDialog inflates it on its first call and reuses it after that.
	private Dialog mDialog = null;
	private Button d_ok = null;
	private Button d_release;
	private Button d_save;
	private ImageView result = null;
	private ImageView currentImage;
	// Request code handed to saveSendPicPath in showShare.
	public static final int REQUEST_SAVE_PATH = 3;
	private FileUtils mFileUtils = null;
	private final int REQUEST_ALBUM = 2014; // 相册请求标志
	private final int REQUEST_CAMERA = 2015; // 从拍摄上传请求标志

	// Next key for mTouchViewMap; the grid click listener uses it and then increments it, so
	// sticker keys run 0, 1, 2 and so on.
	private int label = 0;
	// Drawable currently set as the decorator's background; saveFileRunnable saves its bitmap.
	public BitmapDrawable bd = null;
	// Drawing overlay created by addCanvas; it stays null until that first call.
	public ScrawlView scrawv = null;
	private ScrawlView scrawvtemp = null;
	// Sticker drawables shown in the grid, 39 in all; a grid position indexes straight into this
	// array.
	private int[] makefaceImgs = { R.drawable.make_face_0,
			R.drawable.make_face_1, R.drawable.make_face_2,
			R.drawable.make_face_3, R.drawable.make_face_4,
			R.drawable.make_face_5, R.drawable.make_face_6,
			R.drawable.make_face_7, R.drawable.make_face_8,
			R.drawable.make_face_9, R.drawable.make_face_10,
			R.drawable.make_face_11, R.drawable.make_face_12,
			R.drawable.make_face_13, R.drawable.make_face_14,
			R.drawable.make_face_15, R.drawable.make_face_16,
			R.drawable.make_face_17, R.drawable.make_face_18,
			R.drawable.make_face_19, R.drawable.make_face_20,
			R.drawable.make_face_21, R.drawable.make_face_22,
			R.drawable.make_face_23, R.drawable.make_face_24,
			R.drawable.make_face_25, R.drawable.make_face_26,
			R.drawable.make_face_27, R.drawable.make_face_28,
			R.drawable.make_face_29, R.drawable.make_face_30,
			R.drawable.make_face_31, R.drawable.make_face_32,
			R.drawable.make_face_33, R.drawable.make_face_34,
			R.drawable.make_face_35, R.drawable.make_face_36,
			R.drawable.make_face_37, R.drawable.make_face_38 };

	// Image set the grid shows; onDestroy passes it to the adapter's ClearGroups.
	private int[] pics = null;
	// Next key for mTouchViewTextMap; addText uses it and then increments it.
	private int labelText = 0;
	// 文本所处的位置
	private int labelTextPosition = 0;
	public MakeColorPickerView picView;
	private int screenWidth = 0;
	private int screenHeigh = 0;
	// Unscaled source image. resizeBitmap scales from it, and the share dialog's dismiss listener
	// puts it back as the background.
	public Bitmap bitmap=null;
	public byte[] imageByte=null;
	private String imageUrl;
	// Read from the intent only in the branch with neither URL nor path; when true initImage
	// builds the sticker grid and showView brings the grid back.
	public boolean ismakedone =false;
	public String imagePath="";
	private ViewGroup.LayoutParams layoutParams;
	// One third of the screen height. A change in the root view's bottom edge larger than this
	// counts as the keyboard opening or closing.
	private int keyHeight=0;
	private CustomProgressDialog mCustomProgressDialog;
	// Input panel params captured before the keyboard first opens; onLayoutChange restores them
	// when it closes.
	RelativeLayout.LayoutParams  paramsOld;				//键盘布局
	// Created on the main thread, so its messages and the delayed captures posted to it run there.
	// what 0 reports a failed download; what 1 carries the bitmap in obj and its bytes under
	// imageByte.
	private Handler handler = new android.os.Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==0){
				showShortToast("加载bitmap失败");
			}else if(msg.what==1){
					bitmap = (Bitmap) msg.obj;
					imageByte = msg.getData().getByteArray("imageByte");
					resizeBitmap();
					// paramsOld is taken before the listener is registered, so the restore branch
					// in onLayoutChange never sees it unset on this path.
					paramsOld =  (RelativeLayout.LayoutParams) edit_rr.getLayoutParams();
					rootview.addOnLayoutChangeListener(MakePicEditorActivity.this);
			}
		}
	};
	
	// initImage reads these fields right after super.onCreate, so they must be bound to their
	// views by then.
	@InjectView(id = R.id.button_return)
	private ImageButton button_return;
	@InjectView(id = R.id.button_save)
	private ImageButton button_save;
	//下部的动态添加文字区域:首先添加一个文本框
	@InjectView(id = R.id.edit_text_ll)
	private LinearLayout edit_text_ll;
	//梦幻分享区域
	@InjectView(id = R.id.edit_makeface_source)
	private LinearLayout edit_makeface_source;
	//下部的动态添加文字区域:首先添加一个文本框
	@InjectView(id = R.id.edit_text_ok)
	private Button edit_text_ok;
	//文字输入框
	@InjectView(id = R.id.edit_text_area)
	public EditText edit_text_area;
	@InjectView(id = R.id.edit_text_color_white)
	private Button edit_text_color_white=null;
	@InjectView(id = R.id.edit_text_color_red)
	private Button edit_text_color_red;
	@InjectView(id = R.id.edit_text_color_black)
	private Button edit_text_color_black;
	@InjectView(id = R.id.edit_decrator_fl)
	public MyLayoutView edit_decrator_fl;
	@InjectView(id = R.id.edit_rr)
	private RelativeLayout edit_rr;
	@InjectView(id = R.id.rootview)
	RelativeLayout rootview;
	@InjectView(id = R.id.grid_editor_makeface)
	private GridView grid_makeface;
	
	// Sticker views keyed by label. Keys are put in order from 0 and entries are never removed, so
	// lookups by 0..size-1 reach each one, even stickers already taken off the layout.
	public Map<Integer, MakeSingleTouchView> mTouchViewMap = new HashMap<Integer, MakeSingleTouchView>();
	// Caption views keyed by labelText, filled the same way as mTouchViewMap, starting at 0 with
	// nothing removed.
	public Map<Integer, MakeBorderTextTouchView> mTouchViewTextMap = new HashMap<Integer, MakeBorderTextTouchView>();
	// Grid cell tapped last, kept so its blue border can be cleared when another cell is chosen.
	private View clickView = null;
	// The sticker currently on the image; each grid tap removes it and builds a new one.
	public MakeSingleTouchView makesview = null;
	// Kept in a field so the edit_text_ok case can detach and reattach this same instance.
	private final InstantTextWatcher instantTextWatcher = new InstantTextWatcher();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called first, because window features must be requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState, R.layout.editor_main_make);
		GlobalActivityManager.getInstance().addActivity(this);
		// Gives pics a value from the start, so onDestroy has a set to hand to the adapter.
		pics = makefaceImgs;
		initImage();
	}
	// Example: a 1080x1920 screen sets screenWidth 1080, screenHeigh 1920 and keyHeight 640.
	public void readDisplayMetrics(){
		DisplayMetrics dm = new DisplayMetrics();      
		getWindowManager().getDefaultDisplay().getMetrics(dm);      
		screenWidth = dm.widthPixels;    
		screenHeigh = dm.heightPixels;    
		keyHeight = screenHeigh/3;
	}
	/**
	 * 初始化控件
	 */
	public void initImage() {
		//获取屏幕宽高，尤其是宽度在下面调整背景图时使用
		readDisplayMetrics();
		button_save.setOnClickListener(this);
		button_return.setOnClickListener(this);

		edit_text_color_white.setOnClickListener(this);
		edit_text_color_red.setOnClickListener(this);
		edit_text_color_black.setOnClickListener(this);
		edit_text_ok.setOnClickListener(this);
		
		// Mirrors each edit of the field into the selected caption; see InstantTextWatcher.
		edit_text_area.addTextChangedListener(instantTextWatcher);
		// A tap on the field hides the sticker panel and adds a new caption from the field's
		// current text, which may be empty.
		edit_text_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				edit_makeface_source.setVisibility(View.GONE);
				addText();
			}
		});

		// Must run before the image is loaded: the resize mode it sets is what makes the root view
		// change height when the keyboard shows.
		adjustLayoutParams();
		//获取传递过来的图片参数
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("imageUrl");
		imagePath = intent.getStringExtra("imagePath");
		
		// Source order: a URL first, then a file path, then the picId drawable, and
		// GlobalConstants.localBitmap when picId is 0.
		if (TextUtils.isEmpty(imageUrl)) {
			if(TextUtils.isEmpty(imagePath)){		//传入的值为空
				picId = getIntent().getIntExtra("picId", 0);
				ismakedone =  intent.getBooleanExtra("ismakedone", false);
				if (picId != 0) {
					bitmap = BitmapTool.drawableToBitmap(getResources()
							.getDrawable(picId));
				}else{
					bitmap = GlobalConstants.localBitmap;
				}
				resizeBitmap();
			}else{
				// This branch sizes only the view, not the bitmap, so the drawable is stretched to
				// newwidth x newheight. Example: a 1080 px screen at density 3 gives 60*3+0.5 =
				// 180.5, truncated to 180, so newwidth is 900; a 600x800 image then gets newheight
				// 1200.
				ImageProcess imgp = new ImageProcess();
				bitmap = imgp.getSmallBitmap(imagePath);
				width = bitmap.getWidth();
				height = bitmap.getHeight();
				newwidth = screenWidth - (int) ((60 * getResources().getDisplayMetrics().density) + 0.5);
				newheight = (int) ((float) newwidth / (float) width * (float) height);
				ViewGroup.LayoutParams params = new   RelativeLayout.LayoutParams(newwidth, newheight);
				bd = new BitmapDrawable(bitmap);
				edit_decrator_fl.setLayoutParams(params);
				edit_decrator_fl.setBackground(bd);
			}
			// Both local branches register the keyboard listener here; the URL branch does it in
			// handler once the download arrives.
			paramsOld =  (RelativeLayout.LayoutParams) edit_rr.getLayoutParams();
			rootview.addOnLayoutChangeListener(MakePicEditorActivity.this);
			
		} else {
			// The download runs off the main thread, and BitmapTool hands the result to handler.
			// ismakedone stays false on this path because it is read from the intent only above.
			new Thread() {
				public void run() {
					BitmapTool.getBitmapByUrl(handler, imageUrl);
				}
			}.start();
		}
		// Only the branch without URL or path can set ismakedone, so the URL and path branches
		// never build the sticker grid here.
		if(ismakedone){
			initMakeFace();
		}
	}

	// Source and target sizes in pixels, shared by resizeBitmap, the path branch of initImage and
	// the share dialog's dismiss listener.
	public int newwidth=0,newheight=0,width=0,height=0;
	// Needs a non-null bitmap and screenWidth already read. Example at density 2 on a 720 px
	// screen: newwidth = 720 - 120 = 600, so a 300x400 image gets newheight 800 and is scaled by
	// 2.0 both ways.
	private void resizeBitmap() {
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		newwidth = screenWidth - (int) ((60 * getResources().getDisplayMetrics().density) + 0.5);
		newheight = (int) ((float) newwidth / (float) width * (float) height);
		ViewGroup.LayoutParams params = new   RelativeLayout.LayoutParams(newwidth, newheight);
		// newheight was derived from the same ratio, so both factors match up to its truncation
		// and the aspect ratio is kept.
		float scaleWidth = ((float) newwidth / width);
		float scaleHeight = ((float) newheight / height);
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		bd = new BitmapDrawable(resizedBitmap);
		edit_decrator_fl.setLayoutParams(params);
		edit_decrator_fl.setBackground(bd);
		// getWidth and getHeight still report the last layout here, since the params set just
		// above apply only at the next layout pass.
		layoutParams = new ViewGroup.LayoutParams( edit_decrator_fl.getWidth(), edit_decrator_fl.getHeight());
	}
	/**
	 * 显示或隐藏边框
	 * true 显示
	 */
	public void ShowBorder(boolean flag){
		// true draws a yellow frame and passes false to setVisible; false makes the frame fully
		// transparent and passes true.
		if(flag){
			if(mTouchViewMap.size() > 0){
				for(int i=0;i< mTouchViewMap.size(); i++){
					
					MakeSingleTouchView stouchview = mTouchViewMap.get(i);
					stouchview.setFrameColor(Color.YELLOW);
					stouchview.setVisible(false, stouchview);
				}
			}
		}else{
			if(mTouchViewMap.size() > 0){
				for(int i=0;i< mTouchViewMap.size(); i++){
					
					MakeSingleTouchView stouchview = mTouchViewMap.get(i);
					stouchview.setFrameColor(Color.parseColor("#00000000"));
					stouchview.setVisible(true, stouchview);
				}
			}
		}
	}

	// Picks the caption key that the three colour buttons and the text watcher act on.
	public void setLabelTextPosition(int label) {
		this.labelTextPosition = label;
	}
	// Runs on every layout of the root view and compares the old and new bottom edge to detect the
	// keyboard. Cases where either edge is 0 are skipped, which covers the first layout.
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		//界面测量完毕后，再操作代码
				if( oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
					// Example with keyHeight 640: bottom falls from 1920 to 1100, a drop of 820,
					// so the input panel is pinned to the bottom of the shrunken root, above the
					// keyboard.
					RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					edit_rr.setLayoutParams(params);
				}else if(  oldBottom != 0 && bottom != 0 &&(bottom-oldBottom > keyHeight)){
					// A rise of more than keyHeight means the keyboard closed, so the panel gets
					// its original params back.
					edit_rr.setLayoutParams(paramsOld);
				}
	}
	
	// The window fills the screen. ADJUST_RESIZE shrinks the root view when the keyboard opens,
	// which produces the change onLayoutChange watches for, and STATE_HIDDEN keeps the keyboard
	// closed on entry.
	public void adjustLayoutParams() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
		window.setAttributes(layoutParams);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}


	// Drawable id from the intent; 0 means GlobalConstants.localBitmap is used instead.
	private int picId = 0;
	@Override
	public void onClick(View v) {
		// One handler for all of the activity's buttons. The rubber, undo and brush-colour cases
		// act on the drawing overlay.
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.button_save:
			go2Share();
			break;
		case R.id.edit_text_color_white:			//把当前layout 的字体颜色改成白色
			// Applies to the label chosen by setLabelTextPosition, not necessarily the newest one.
			if(mTouchViewTextMap!=null && mTouchViewTextMap.get(labelTextPosition)!=null){
				mTouchViewTextMap.get(labelTextPosition).setTextColor(Color.WHITE);
			}
			break;
		case R.id.edit_text_color_black:			//把当前layout 的字体颜色改成黑色
			if(mTouchViewTextMap!=null && mTouchViewTextMap.get(labelTextPosition)!=null){
				mTouchViewTextMap.get(labelTextPosition).setTextColor(Color.BLACK);
			}
			break;
		case R.id.edit_text_color_red:				//把当前layout 的字体颜色改成红色
			if(mTouchViewTextMap!=null && mTouchViewTextMap.get(labelTextPosition)!=null){
				mTouchViewTextMap.get(labelTextPosition).setTextColor(Color.RED);
			}
			break;
			//当点击输入键，但是输入框中没有数据就再加载提示，如果有数据就隐藏键盘，显示输入的文字。
		case R.id.edit_text_ok:
			// Non-empty text shows the sticker panel and adds a new caption. In both branches the
			// field is then cleared and the keyboard closed.
			if(!StringUtils.isEmpty(edit_text_area.getText().toString())){
				edit_makeface_source.setVisibility(View.VISIBLE);
				addText();
			}else{
				showShortToast("请输入文字");
			}
			// Emptying the field is no edit of a caption, so the watcher is off meanwhile.
			edit_text_area.removeTextChangedListener(instantTextWatcher);
			edit_text_area.setText("");
			edit_text_area.addTextChangedListener(instantTextWatcher);
			//关闭键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
			 // Each check guards the next call in the chain that leads to getWindowToken.
			 if (imm.isActive() && MakePicEditorActivity.this.getCurrentFocus() != null&&getCurrentFocus().getWindowToken()!=null) { 
		            imm.hideSoftInputFromWindow(MakePicEditorActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		    } 
			break;
		// 橡皮擦
		case R.id.edit_rubber_cancel:
			// 移除画布
			removeCanvas();
			break;
		// 画笔撤销
		case R.id.edit_scrawl_cancel:
			// Needs addCanvas to have run first, because scrawv starts as null.
			scrawv.undo();
			break;
		// 设置画笔颜色为红色
		case R.id.edit_color_red:
			// color is a static field, so the choice outlives the current overlay and is shared by
			// every ScrawlView instance.
			ScrawlView.color = getResources().getColor(R.color.red);
			break;
			// 设置画笔颜色为白色
		case R.id.edit_color_white:
			ScrawlView.color = getResources().getColor(R.color.white);
			break;
			// 设置画笔颜色为蓝色
		case R.id.edit_color_blue:
			ScrawlView.color = getResources().getColor(R.color.ligh_blue);
			break;
		default:
			break;
		}
	}


	/**
	 * 实现梦幻印制功能
	 */
	public void initMakeFace(){
		// Turns off drawing, shows the caption and sticker panels, switches to mode makeface,
		// binds the grid tap handler and then fills the grid.
		if (pics != null) {
			pics = null;
		}
		setEditScraw(false);
		edit_text_ll.setVisibility(View.VISIBLE);
		edit_makeface_source.setVisibility(View.VISIBLE);
		index = makeface;
		pics = makefaceImgs;
		//为梦幻印制初始化一个表情图片的加载
			grid_makeface.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// Each tap replaces the sticker. The old one is removed and frames are made
				// transparent before setShotBitmap runs, so neither shows in the snapshot. The
				// snapshot then becomes the new sticker's destination bitmap, or the raw bitmap
				// when no snapshot was taken.
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					//每次只能选择一个表情图片作为梦幻印制素材，先移除之前添加的素材
					if(makesview!=null)
						edit_decrator_fl.removeView(makesview);
					makesview = null;
					ShowBorder(false);
					setShotBitmap();
					// makesview was just set to null, so a new view is always built; the if covers
					// only the next line, and the lines after it run in every case.
					if(makesview==null)
						makesview = new MakeSingleTouchView(MakePicEditorActivity.this, label);
						makesview.setEditable(true);
						makesview.setViewGroup(edit_decrator_fl);
						makesview.setViewActivity(MakePicEditorActivity.this);
						makesview.setFirst(true);
						makesview.setFusion(true);
						makesview.setVisible(true, makesview);
						// Stored under label before label is incremented, which keeps the keys
						// contiguous from 0.
						mTouchViewMap.put(label, makesview);
						// arg2 is the grid position and indexes the image set for index;
						// getImagesIDs returns null for any mode other than makeface.
						Bitmap bmp = BitmapTool.drawableToBitmap(getResources()
								.getDrawable(getImagesIDs(index)[arg2]));
						if(composBitmap!=null)
							makesview.setDestBitmap(composBitmap);
						else
							makesview.setDestBitmap(bitmap);
						makesview.setImageBitamp(bmp);
						//将生产好的表情视图放入布局文件中
						makesview.layout(edit_decrator_fl.getLeft(), edit_decrator_fl.getTop(), edit_decrator_fl.getRight(), edit_decrator_fl.getBottom());
						edit_decrator_fl.addView(makesview);
						makesview.isadd = true;
						label++;
						// Moves the blue selection border from the previously tapped cell to this
						// one.
						if (clickView != null) {
							clickView.setBackgroundResource(android.R.color.transparent);
						}
						clickView = arg1;
						clickView.setBackgroundResource(R.drawable.border_blue);
				}
			});

		// 获取梦幻印制素材，加入到gridview中展示
		setData(index, pics, imgMakeFaceSource);
	}
	
	public void initPics(int index) {
		if (pics != null) {
			pics = null;
		}
		setData(index, pics, imgfaceSource);
	}

	// makeface maps to makefaceImgs; every other code gives null.
	public int[] getImagesIDs(int index) {
		int[] pics = null;
		switch (index) {
		case makeface:
			pics = makefaceImgs;
			break;
		default:
			break;
		}
		return pics;
	}

	// Rebuilt by each setData call with type imgMakeFaceSource; onDestroy clears its groups.
	private HotPicsAdapter mHotPicsAdapter = null;

	// pics must be non-null. The grid has ceil(n/2) columns, giving two rows. Example: 39 images
	// make 20 columns, 20*54*3 = 3240 px wide at density 3, with items 150 px. Types other than
	// imgMakeFaceSource leave the grid unchanged.
	public void setData(int index, int[] pics, int type) {
		this.index = index;
		if (mHotPicsAdapter != null) {
			mHotPicsAdapter = null;
		}
		int iNums = pics.length % 2 == 0 ? pics.length / 2 : pics.length / 2
				+ 1;
		int itemWidth = 50;
		int gridviewWidth = 54;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		// The total width holds every column side by side, so the two rows fit in one pass.
		gridviewWidth = (int) (iNums * gridviewWidth * density);

		// Each column is 50 dp wide inside a 54 dp slot, which leaves room for the 2 px horizontal
		// spacing.
		itemWidth = (int) (itemWidth * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		switch (type) {
		case imgMakeFaceSource:
			
			grid_makeface.setLayoutParams(params);
			grid_makeface.setColumnWidth(itemWidth);
			grid_makeface.setHorizontalSpacing(2);
			// NO_STRETCH keeps every column at exactly itemWidth rather than spreading columns
			// over the width.
			grid_makeface.setStretchMode(GridView.NO_STRETCH);
			grid_makeface.setNumColumns(iNums);
			mHotPicsAdapter = new HotPicsAdapter(this);
			mHotPicsAdapter.setGroups(pics);
			mHotPicsAdapter.setIsNew(true);
			grid_makeface.setAdapter(mHotPicsAdapter);
			break;
		default:
			break;
		}

	}

	/**
	 * 添加画布
	 */
	public void addCanvas() {
		// Built once and sized to the decorator's current size, so it must be created after
		// layout, when getWidth and getHeight are no longer 0. Later calls only turn drawing back
		// on.
		if (scrawv == null) {
			scrawv = new ScrawlView(MakePicEditorActivity.this,edit_decrator_fl.getWidth(),edit_decrator_fl.getHeight());
			// 设置画布背景为完全透明
			scrawv.setBackgroundColor(Color.parseColor("#00000000"));
			scrawv.setIsEditable(true);
			LayoutParams lp = new LayoutParams(edit_decrator_fl.getWidth(), edit_decrator_fl.getHeight());
			scrawv.setLayoutParams(lp);
			// Laying it out directly gives the overlay bounds before the next layout pass.
			scrawv.layout(0, 0, edit_decrator_fl.getWidth(),
					edit_decrator_fl.getHeight());
			edit_decrator_fl.addView(scrawv);
		}else{
			scrawv.setIsEditable(true);
		}
	}

	/**
	 * 添加梦幻印制画笔
	 */
	public void addMakePathColor() {
		// Reuses picView when one exists and places it over the decorator's bounds.
		if(picView==null){
			picView = new MakeColorPickerView(MakePicEditorActivity.this,edit_decrator_fl);
		}
		picView.setViewActivity(MakePicEditorActivity.this);
		picView.layout(edit_decrator_fl.getLeft(), edit_decrator_fl.getTop(), edit_decrator_fl.getRight(),edit_decrator_fl.getBottom());
		edit_decrator_fl.addView(picView);
	}

	/**
	 * 移除画布
	 */
	public void removeCanvas() {
		// Dropping and rebuilding the overlay erases every stroke. Nothing happens when no overlay
		// exists.
		if (scrawv != null) {
			edit_decrator_fl.removeView(scrawv);
			scrawv = null;
			addCanvas();
		}
	}

	/**
	 * 移除素材路径
	 */
	public void removeMakefacePath() {
		// 移除梦幻画笔视图
		if (picView != null) {
			edit_decrator_fl.removeView(picView);
			picView = null;
		}
	}

	/**
	 * 设置成可编辑状态
	 * @param isflag
	 *            true 可绘制 false 不可绘制
	 */
	public void setEditScraw(boolean isflag) {
		// No effect until addCanvas has created the overlay.
		if (scrawv != null) {
			scrawv.setIsEditable(isflag);
		}
	}
	/**
	 * 设置成可编辑状态梦幻画笔
	 * @param isflag
	 *            true 可绘制 false 不可绘制
	 */
	public void setEditMakeFace(boolean isflag) {
		// No effect until addMakePathColor has created picView.
		if (picView != null) {
			picView.setIsEditable(isflag);
		}
	}
	/**
	 * 添加文字标签
	 */
	public void addText() {
		// 文本框
		MakeBorderTextTouchView edit_text_show = new MakeBorderTextTouchView(MakePicEditorActivity.this,
				labelText);
		// The caption starts in black, is stored under labelText and then the counter is
		// incremented. The newest caption's key is therefore labelText-1, while the colour buttons
		// use labelTextPosition.
		edit_text_show.setViewGroup(edit_decrator_fl,MakePicEditorActivity.this);
		edit_text_show.setText(edit_text_area.getText().toString());
		edit_text_show.setTextColor(Color.BLACK);
		edit_text_show.layout(edit_decrator_fl.getLeft(), edit_decrator_fl.getTop(), edit_decrator_fl.getRight(),edit_decrator_fl.getBottom());
		mTouchViewTextMap.put(labelText, edit_text_show);
		// 添加文本
		edit_decrator_fl.addView(edit_text_show);
		labelText++;
	}

	/**
	 * 移除文本
	 */
	public void removeText() {
		// Removes nothing from the map or the layout: every caption gets setVisible(true) and has
		// editing turned off.
		Iterator it = mTouchViewTextMap.entrySet().iterator();
		while (it.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry m = (Map.Entry) it.next();
			MakeBorderTextTouchView sview = (MakeBorderTextTouchView) m.getValue();
			sview.setVisible(true, sview);
			sview.setEditable(false);
		}

	}

	public void initFrame(int index) {
		
	}

	//处理重新保存图片的逻辑
	public void clickSavePic() {
		//隐藏所有与分享图片不相干的视图或去掉不相干的视图
		hideView();
		//关闭键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the input field's window token; a second attempt further down
		// uses the focused view.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					edit_text_area.getApplicationWindowToken(), 0);
		}
		//去掉素材的边框
		if (mTouchViewMap.size() > 0) {
			// Transparent frames keep the sticker borders out of the capture.
			for (int i = 0; i < mTouchViewMap.size(); i++) {
				MakeSingleTouchView stouchview = mTouchViewMap.get(i);
				stouchview.setFrameColor(Color.parseColor("#00000000"));
				stouchview.setVisible(true, stouchview);
			}
		}
		//移除梦幻印制素材视图
		if(makesview!=null)
			edit_decrator_fl.removeView(makesview);
		//去掉文字的边框
		if (mTouchViewTextMap.size() > 0) {
			// Looks captions up by key 0..size-1, which matches how addText assigns keys.
			for (int i = 0; i < mTouchViewTextMap.size(); i++) {
				MakeBorderTextTouchView stouchview = mTouchViewTextMap.get(i);
				stouchview.setFrameColor(Color.parseColor("#00000000"));
				stouchview.setVisible(true, stouchview);
			}
		}
		//关闭键盘
		if (inputMethodManager != null && getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// hideView is called around opening the progress dialog; the capture itself runs later on
		// handler.
		hideView();
		mCustomProgressDialog = openLoading("正在截图......");
		hideView();
		// Posted with a delay so the capture runs after the hidden panels and the closed keyboard
		// are laid out and drawn. This path waits 1000 ms, go2Share only 100 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mCustomProgressDialog.dismiss();
				hideView();
				//截取当前窗口
				Bitmap screenShot = takeScreenShot(MakePicEditorActivity.this);
				if (screenShot != null) {

					int[] location = new int[2];//获取加载图片区域坐标
					// getLocationOnScreen gives the decorator's top-left in screen pixels, used as
					// the crop origin in the full-window bitmap. Example: a layout at (90, 300)
					// sized 900x1200 crops exactly that rectangle; createBitmap throws if it
					// extends past the screenshot.
					edit_decrator_fl.getLocationOnScreen(location);
					//获取到原图片去掉边上的空白，重新生成一个层。已用来分享
					Bitmap resultBitmap = Bitmap.createBitmap(
							screenShot,
							location[0],
							location[1],
							edit_decrator_fl.getWidth(),
							edit_decrator_fl.getHeight());
					showDialog(resultBitmap);
				}
			}
		}, 1000);
	}
	
	private void go2Share() {
		// Saves the plain background on a worker thread, then prepares and captures the image as
		// clickSavePic does, but passes the crop to the share screen instead of a dialog.
		new Thread(saveFileRunnable).start();
		hideView();
		//关闭键盘
		InputMethodManager  inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					edit_text_area.getApplicationWindowToken(), 0);
		}
		//去掉素材的边框
		if (mTouchViewMap.size() > 0) {
			for (int i = 0; i < mTouchViewMap.size(); i++) {
				MakeSingleTouchView stouchview = mTouchViewMap.get(i);
				stouchview.setFrameColor(Color.parseColor("#00000000"));
				stouchview.setVisible(true, stouchview);
			}
		}
		//移除梦幻印制素材视图
		if(makesview!=null)
			edit_decrator_fl.removeView(makesview);
		//去掉文字的边框
		if (mTouchViewTextMap.size() > 0) {
			// Walks the entries, so every caption is reached whatever its key.
			for ( Map.Entry m : mTouchViewTextMap.entrySet()) {
				MakeBorderTextTouchView sview = (MakeBorderTextTouchView) m.getValue();
				sview.setFrameColor(Color.parseColor("#00000000"));
				sview.setVisible(true, sview);
			}
		}
		//关闭键盘
		if (inputMethodManager != null && getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		hideView();
		mCustomProgressDialog = openLoading("正在截图......");
		hideView();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mCustomProgressDialog.dismiss();
				hideView();
				//截取当前窗口
				Bitmap screenShot = takeScreenShot(MakePicEditorActivity.this);
				if (screenShot != null) {

					int[] location = new int[2];//获取加载图片区域坐标
					edit_decrator_fl.getLocationOnScreen(location);
					//获取到原图片去掉边上的空白，重新生成一个层。已用来分享
					Bitmap resultBitmap = Bitmap.createBitmap(
							screenShot,
							location[0],
							location[1],
							edit_decrator_fl.getWidth(),
							edit_decrator_fl.getHeight());
					// The panels come back only when a capture was made.
					showView();
					UiSwitch.toShareActivity(MakePicEditorActivity.this, resultBitmap);
				}
			}
		}, 100);
	}
	
	// Hides the input panel, the sticker panel and the grid so none of them appears in a capture.
	private void hideView(){
		edit_rr.setVisibility(View.GONE);
		edit_makeface_source.setVisibility(View.GONE);
		grid_makeface.setVisibility(View.GONE);
	}
	// The input panel always returns; the sticker panel and grid return only in makeface mode.
	private void showView(){
		edit_rr.setVisibility(View.VISIBLE);
		if (ismakedone) {
			edit_makeface_source.setVisibility(View.VISIBLE);
			grid_makeface.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 初始化对话框_1
	 */
	public void showDialog_1(){

		// The local starts as null on every call, so a new dialog is inflated each time; it is
		// shown, sized, then dismissed at the end with the panels hidden.
		Dialog mDialog_1 = null;
		if (mDialog_1 == null) {
			View view = View.inflate( MakePicEditorActivity.this,R.layout.dialog_1, null);
			mDialog_1 = new Dialog( MakePicEditorActivity.this, R.style.dialog);
			d_ok = (Button) view.findViewById(R.id.d_ok);
			result = (ImageView) view.findViewById(R.id.result);
			d_release = (Button) view.findViewById(R.id.d_release);
			d_save = (Button) view.findViewById(R.id.d_save);
			mDialog_1.setContentView(view);

		}
		mDialog_1.dismiss();
		mDialog_1.show();

		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenwidth = dm.widthPixels;
		// lp.width是自定义dialog当前屏幕的60%
		// 调节dialog背景透明
		mDialog_1.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		WindowManager.LayoutParams lp = mDialog_1.getWindow().getAttributes();
		mDialog_1.getWindow().setGravity(Gravity.CENTER);

		lp.height = LayoutParams.WRAP_CONTENT;
		// Example: a 1080 px screen gives a dialog 648 px wide.
		lp.width = (int) ( screenwidth * 0.6); // 宽度
		mDialog_1.getWindow().setAttributes(lp);
		mDialog_1.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {

			}

		});

		mDialog_1.dismiss();
        	hideView();
		

	}
	/**
	 * 将视图绘制为Bitmap
	 * 
	 * @param view
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap convertViewToBitmap(View view, int width, int height) {
		// The view draws at its current size into a new ARGB_8888 bitmap of the given size.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
	
	// Captures the window and crops the decorator's rectangle into composBitmap. When the capture
	// returns null, composBitmap becomes null and the next sticker falls back to bitmap.
	public void setShotBitmap(){
		Bitmap resultBitmap = null;
		Bitmap screenShot = takeScreenShot(MakePicEditorActivity.this);
		if (screenShot != null) {

			int[] location = new int[2];//获取加载图片区域坐标
			edit_decrator_fl.getLocationOnScreen(location);
			//获取到原图片去掉边上的空白，重新生成一个层。已用来分享
			resultBitmap = Bitmap.createBitmap(
					screenShot,
					location[0],
					location[1],
					edit_decrator_fl.getWidth(),
					edit_decrator_fl.getHeight());
		}
		if(composBitmap!=null)
			composBitmap=null;
		composBitmap= resultBitmap;
	}
	
	//在作第二次梦幻印制时用来获取原图
	public Bitmap getShotBitmap(){
		// Snapshot that a later sticker placement uses as its source image.
		return composBitmap;
	}
	
	// Top of the visible display frame found by the latest capture; static, so every instance
	// shares it.
	private static int statusBarHeight = 0;
	/**
	 * 截取顶层应用程序的视图
	 * @param activity
	 * @return
	 */
	private Bitmap takeScreenShot(Activity activity) {
		//set the mode of obtain the data to true to get the current view data
		View view = activity.getWindow().getDecorView();
		// The drawing cache renders the decor view into a bitmap; destroyDrawingCache further down
		// frees it after the copy is made.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		
		// Obtain the height of status bar
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;

		// get the width and height of screen
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();

		int w = width > b1.getWidth() ? b1.getWidth()
				: width;
		int h = (height - statusBarHeight > b1.getHeight() ? b1.getHeight()
				: height - statusBarHeight);

		Bitmap b = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight());
		//clear view cache
		view.destroyDrawingCache();
		return b;
	}
	// Image with earlier stickers merged, used as the destination bitmap when a new sticker is
	// placed.
	public Bitmap composBitmap=null;
	
	// Halves both sides, encodes as JPEG and lowers the quality until the data fits, then
	// Base64-encodes it. Example: a 900x1200 crop is encoded at 450x600.
	private String compressImage2String(Bitmap image_ora) {

        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f); // 长和宽放大缩小的比例
        Bitmap image = Bitmap.createBitmap(image_ora, 0, 0,
                image_ora.getWidth(), image_ora.getHeight(), matrix, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer KB, so anything up to 31,743 bytes passes. The first loop pass re-encodes at
        // quality 100, then 90, 80 and so on down to 0, whose result is sent even if still larger.
        while (baos.toByteArray().length / 1024 > 30 && options >= 0) { // 循环判断如果压缩后图片是否大于30kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        return Base64.encodeToString(baos.toByteArray());
    }
	
	/**
	 * 
	 * 
	 * 显示对话框将要分享截图,传入的为图片的bitmap
	 */
	public void showDialog(final Bitmap bmp) {
		// The dialog's views are inflated once, but all three button listeners are replaced on
		// each call so they act on the latest bmp.
		if (mDialog == null) {
			View view = View.inflate(MakePicEditorActivity.this,R.layout.dialog, null);
			mDialog = new Dialog(MakePicEditorActivity.this,R.style.dialog);
			d_ok = (Button) view.findViewById(R.id.d_ok);
			result = (ImageView) view.findViewById(R.id.result);
			d_release = (Button) view.findViewById(R.id.d_release);
			d_save = (Button) view.findViewById(R.id.d_save);
			mDialog.setContentView(view);
		}
		d_ok.setOnClickListener(new DialogSaveBmpClick(bmp));

		d_release.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				try {
					// The upload request carries one item with the compressed Base64 image and an
					// empty description.
					USR1016_Req lUSR1016_req = new USR1016_Req();
					USR1016_Req.USR1016_Req_Body lUSR1016_req_body =new USR1016_Req.USR1016_Req_Body();
					lUSR1016_req_body.setPackDesc("");
					
					List<USR1016_Req.USR1016_Req_Body.ItemsEntity> lItemsEntities = new ArrayList<USR1016_Req.USR1016_Req_Body.ItemsEntity>();
					USR1016_Req.USR1016_Req_Body.ItemsEntity lItemsEntity = new USR1016_Req.USR1016_Req_Body.ItemsEntity();
					lItemsEntity.setImgData(compressImage2String(bmp));
					lItemsEntities.add(lItemsEntity);
					
					lUSR1016_req_body.setItems(lItemsEntities);
					lUSR1016_req.setReq_Body(lUSR1016_req_body);
					mCustomProgressDialog = openLoading("正在发送......");
					// Sent asynchronously. A business success finishes the activity, and in both
					// outcomes the result text is shown; onFinish closes the loading dialog.
					FtkmClient.executeAsync(lUSR1016_req,new DefaultResponseListener<USR1016_Res>(){
						@Override
						protected void onSuccess(String text,Class<USR1016_Res> pClass) {
							USR1016_Res lUSR1016_res = getResponse(text, pClass);
							if(invokeApiSuccess(lUSR1016_res)){
								if(isBizSuccess(lUSR1016_res.getRes_Body().getResult())){
									finish();
									showShortToast(lUSR1016_res.getRes_Body().getResultDesc());
								}else{
									showShortToast(lUSR1016_res.getRes_Body().getResultDesc());
								}
							}
						}
						@Override
						protected void onFailure() {

						}
						@Override
						protected void onFinish() {
							super.onFinish();
							closeLoading(mCustomProgressDialog);
						}
						
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		d_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves bmp under a name of the form store_yyyy-MM-dd_HH_mm_ss.png, copies it to
				// external storage and, when the copy succeeds, asks the media scanner to index
				// it.
				mDialog.dismiss();

				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
				String save_name = "store_" + df.format(new Date()) + ".png";
				mFileUtils = new FileUtils(
						MakePicEditorActivity.this);
				String savePath = mFileUtils.saveBitmap(bmp, save_name);
				// 保存成功提示
				if (new FileUtils(MakePicEditorActivity.this).copyPicsToSDCard(savePath)) {
					showShortToast("保存成功");
					// From KitKat on, a scan request is sent for FACE_PATH; older versions
					// broadcast a mount of external storage instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
						File file = new File(GlobalConstants.Path.FACE_PATH);  
						Uri contentUri = Uri.fromFile(file);  
						mediaScanIntent.setData(contentUri);  
						sendBroadcast(mediaScanIntent);
					} else { 
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://" +Environment.getExternalStorageDirectory().getAbsolutePath())));  
					} 
				}
			}
		});
		result.setImageBitmap( bmp);
		mDialog.dismiss();
		mDialog.show();

		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenwidth = dm.widthPixels;
		// lp.width是自定义dialog当前屏幕的60%
		// 调节dialog背景透明
		mDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		mDialog.getWindow().setGravity(Gravity.CENTER);

		lp.height = LayoutParams.WRAP_CONTENT;
		// Same sizing as showDialog_1: 60 percent of the screen width, with height fitting the
		// content.
		lp.width = (int) (screenwidth * 0.6); // 宽度
		mDialog.getWindow().setAttributes(lp);
		mDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {

				// On every dismissal the background goes back to the unscaled bitmap stretched to
				// newwidth x newheight, and the panels return.
				ViewGroup.LayoutParams  params = new   RelativeLayout.LayoutParams(newwidth, newheight);
				MakePicEditorActivity.this.bd = new BitmapDrawable(bitmap);
				edit_decrator_fl.setLayoutParams(params);
				edit_decrator_fl.setBackground(bd);
				showView();
			}

		});

	}
	
	// Saves only the background bitmap, without stickers or captions, under a random UUID followed
	// by a formatted time. A failure is printed and otherwise ignored.
	private Runnable saveFileRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				FileUtils.picSaveToPhone(
						bd.getBitmap(),
						UUID.randomUUID().toString()
								+ Utils.getFormattedTimeString(new Date()));
				System.out.println("图片保存成功！");
			} catch (IOException e) {
				System.out.println("图片保存失败！");
				e.printStackTrace();
			}
		}
	};
	
	// Bound to the dialog's OK button: saves the captured bitmap, broadcasts the save action, then
	// passes the saved path to showShare.
	class DialogSaveBmpClick implements OnClickListener {

		private Bitmap mBmp = null;
		public DialogSaveBmpClick(Bitmap _mBmp) {
			mBmp  = _mBmp;
		}
		@Override
		public void onClick(View v) {

			mDialog.dismiss();

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
			String save_name = "store_" + df.format(new Date()) + ".png";
			mFileUtils = new FileUtils(
					MakePicEditorActivity.this);
			String savePath = mFileUtils.saveBitmap(mBmp, save_name);
			Intent intent = new Intent("com.android.lzlj.savePic");
			MakePicEditorActivity.this.sendBroadcast(intent);
			Log.i("test", "save fullsize img path is " + savePath);
			mDialog.dismiss();
			// 分享
			showShare(savePath);
		}
	}

	private void showShare(String savePath) {
		FtkmEngine.getInstance(this).saveSendPicPath(this, REQUEST_SAVE_PATH,
				savePath);
	}

	// 获取，展示从相册选择的图片
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_ALBUM) {
				Uri uri = data.getData();
				Log.i("test", "uri = " + uri.toString());
				try {
					String[] projection = { MediaStore.Images.Media.DATA };
					// Resolves the picked content URI to a file path through the DATA column.
					Cursor cursor = managedQuery(uri, projection, null, null,
							null);
					if (cursor != null) {
						ContentResolver cr = this.getContentResolver();
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(column_index);
						/* 将Bitmap设为背景 */
						if (path.endsWith("jpg") || path.endsWith("png")) {
							ImageProcess imgp = new ImageProcess();
							Bitmap bitmap = imgp.getSmallBitmap(path);
							// 加载背景图片
							BitmapDrawable bd = new BitmapDrawable(bitmap);
							// The layout keeps its current size, so the chosen image is stretched
							// to fit it.
							edit_decrator_fl.setBackground(bd);
						} else {
							Log.i("test", "path not exist or not *.jpg *.png");
							showShortToast(R.string.pic_notAvailable);
						}
					} else {
						Log.i("test", "cursor is null");
						showShortToast(R.string.pic_notAvailable);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == REQUEST_CAMERA) {
				// The camera result carries its bitmap in the extras under the key data; it is
				// saved to a file and also set as the background.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
				String save_name = "store_" + df.format(new Date()) + ".png";
				mFileUtils = new FileUtils(
						MakePicEditorActivity.this);
				mFileUtils.saveBitmap(bitmap, save_name);
				// 加载背景图片
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				edit_decrator_fl.setBackground(bd);
			}
		}
	}

	// 输入框文字变化时同步到当前文本标签
	class InstantTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A visible caption gets the field's text, or an empty string once the field is empty.
			// An invisible caption, or no caption under the chosen key, is left alone.
			MakeBorderTextTouchView edit_text_show = null;
			// 只有一个Label的情况：可能去删除也可能编辑
			if (mTouchViewTextMap.size() == 1) {
				edit_text_show = mTouchViewTextMap.get(0);
			} else {
				edit_text_show = mTouchViewTextMap.get(labelTextPosition);
			}
			if (edit_text_show != null) {
				if (s.length() >= 1) {
					if (edit_text_show.getVisibility() == View.VISIBLE)
						edit_text_show.setText(edit_text_area.getText()
								.toString());
				} else {
					if (edit_text_show.getVisibility() == View.VISIBLE)
						edit_text_show.setText("");
				}
			}
		}
	}

	// Drags a view inside a FrameLayout by changing its margins, clamped so the view stays within
	// boundary_width x boundary_height. Example: with a boundary 900 wide and a view 200 wide, a
	// leftMargin of 800 is clamped to 700.
	class OnTouchMove implements OnTouchListener {

		private int boundary_width = 0;
		private int boundary_height = 0;

		public OnTouchMove(int __boundary_width, int __boundary_height) {
			this.boundary_width = __boundary_width;
			this.boundary_height = __boundary_height;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
						.getLayoutParams();
				// The offset between the finger and the view's top-left keeps the grabbed point
				// under the finger during the move.
				_xDelta = X - lParams.leftMargin;
				_yDelta = Y - lParams.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
						.getLayoutParams();
				layoutParams.leftMargin = X - _xDelta;
				layoutParams.topMargin = Y - _yDelta;

				if (layoutParams.leftMargin > boundary_width - v.getWidth()) {
					layoutParams.leftMargin = boundary_width - v.getWidth();
				}
				if (layoutParams.leftMargin < 0) {
					layoutParams.leftMargin = 0;
				}
				if (layoutParams.topMargin > boundary_height - v.getHeight()) {
					layoutParams.topMargin = boundary_height - v.getHeight();
				}
				if (layoutParams.topMargin < 0) {
					layoutParams.topMargin = 0;
				}
				layoutParams.rightMargin = -250;
				layoutParams.bottomMargin = -250;
				v.setLayoutParams(layoutParams);
				break;
			}
			// Returning true consumes the event, so the view keeps receiving the rest of the
			// gesture.
			return true;
		}
	}

	// Drag offsets stored on the activity, so every OnTouchMove instance shares them.
	private int _xDelta = 0, _yDelta = 0;

	@Override
	public void onResume() {
		super.onResume();
		// StatService is told when the screen resumes and pauses, as a matching pair.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when the grid was never filled, since the adapter is then still null.
		if (mHotPicsAdapter != null) {
			mHotPicsAdapter.ClearGroups(pics);
		}
	}
	@Override
	public void handleServiceResult(int requestCode, int errCode, Object data,
			Bundle session) {

	}
}
