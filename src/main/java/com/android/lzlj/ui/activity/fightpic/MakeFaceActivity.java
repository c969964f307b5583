/*
 * Lets the user draw over an image and hands the merged result to the editor. onCreate decodes
 * either a gallery image or a template resource, and setlayoutPositon scales it to nearly the
 * screen width as the background of make_face_cotent. removeCanvas then puts a fresh
 * ColorPickerFaceView over that container. The seekbar, undo and reset buttons act on this drawing
 * view, which is shared through the picView field. Confirm runs takeScreenShot and crops the
 * container's area out of the window capture.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.ui.module.ColorPickerFaceView;
import com.android.lzlj.util.BitmapTool;
import com.android.lzlj.util.ImageProcess;
import com.android.lzlj.util.LogUtil;

import java.io.ByteArrayOutputStream;

/**
 * 画脸界面
 *
 */
public class MakeFaceActivity extends Activity implements View.OnClickListener {
	/**
	 * Screen where the user draws on a template or gallery image. On confirm, the container area
	 * is captured from the window and handed to MakePicEditorActivity through
	 * GlobalConstants.localBitmap.
	 */
	private static final String TAG = MakeFaceActivity.class.getSimpleName();
	/**
	 * Container that holds the scaled image as its background and picView as a child; its area in
	 * the window is what gets cropped from the capture.
	 */
	public RelativeLayout make_face_cotent;// 用于屏幕截图
	public ImageView make_face_img1;
	private RelativeLayout make_face_title;
	private RelativeLayout make_face_bottom;
	/**
	 * Never null after onCreate, because both branches of removeCanvas end in addMakePathColor,
	 * which creates the view. Each reset replaces it.
	 */
	public ColorPickerFaceView picView = null;// 画笔画板
	/**
	 * Holds the decoded source image. captureBitmap overwrites it with the cropped capture, or
	 * with null when no screenshot was taken.
	 */
	public Bitmap bitmap = null;
	private Button make_face_return;// 返回
	private Button make_face_confirm;// 确定
	private Button make_face_cancel;// 还原
	private Button make_face_back_oper;// 还原
	private SeekBar make_face_seekbar;// 画笔粗细

	private int picId = 0;
	private int screenWidth = 0;// 屏幕宽
	private int screenHeigh = 0;// 屏幕高
	/**
	 * Written by takeScreenShot from the top of the visible display frame; the crop itself does
	 * not read it.
	 */
	private static int statusBarHeight = 0;// 状态栏高度

	/**
	 * Stores the display size in pixels. onCreate calls this before initImg because
	 * setlayoutPositon needs screenWidth.
	 */
	public void readDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeigh = dm.heightPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_make_face);
		GlobalActivityManager.getInstance().addActivity(this);// 添加Activity
		readDisplayMetrics();

		make_face_cotent = (RelativeLayout) findViewById(R.id.make_face_cotent);
		make_face_title = (RelativeLayout) findViewById(R.id.make_face_title);
		make_face_bottom = (RelativeLayout) findViewById(R.id.make_face_bottom);
		make_face_return = (Button) findViewById(R.id.make_face_return);
		make_face_confirm = (Button) findViewById(R.id.make_face_confirm);
		make_face_cancel = (Button) findViewById(R.id.make_face_cancel);
		make_face_back_oper = (Button) findViewById(R.id.make_face_back_oper);
		make_face_seekbar = (SeekBar) findViewById(R.id.make_face_seekbar);
		// The listener is not registered yet; picView reads this value when it is created.
		make_face_seekbar.setProgress(10);
		// Changes the stroke width of the current drawing view while the user drags. The null
		// check covers changes made before picView exists.
		make_face_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar pSeekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar pSeekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar pSeekBar, int progress, boolean pFromUser) {
				if (picView != null) {
					picView.srokeWidth = progress;
				}
			}
		});
		make_face_return.setOnClickListener(MakeFaceActivity.this);
		make_face_confirm.setOnClickListener(MakeFaceActivity.this);
		make_face_cancel.setOnClickListener(MakeFaceActivity.this);
		make_face_back_oper.setOnClickListener(MakeFaceActivity.this);
		// initImg sizes the container and sets its background before removeCanvas adds the drawing
		// view to it.
		initImg();
		removeCanvas();
	}

	public void initImg() {
		// A non-empty imagePath extra from the gallery takes precedence. Otherwise the template
		// resource id in the picId extra is decoded. Both branches end in setlayoutPositon.
		String imagePath = getIntent().getStringExtra("imagePath");// 图库传过来
		if (TextUtils.isEmpty(imagePath)) {
			picId = getIntent().getIntExtra("picId", 0);// 明星选中的模板
			bitmap = BitmapTool.drawableToBitmap(this.getResources().getDrawable(picId));
			setlayoutPositon();
		} else {
			ImageProcess imgp = new ImageProcess();
			bitmap = imgp.getSmallBitmap(imagePath);
			setlayoutPositon();
		}
	}

	public int newwidth = 0;
	public int newheight = 0;
	public int width = 0;
	public int height = 0;
	public BitmapDrawable bd = null;

	/** 设置操作界面样式 */
	public void setlayoutPositon() {
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// 默认界面宽度为屏幕宽度具体可以计算比例
		newwidth = screenWidth - (int) (30 * this.getResources().getDisplayMetrics().density + 0.5);
		newheight = (int) (((float) newwidth / width) * height);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newwidth, newheight);
		float scaleWidth = ((float) newwidth) / width;
		float scaleHeight = ((float) newheight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// The container is set to exactly the scaled size and centred in its parent, with the
		// scaled copy as its background.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		bd = new BitmapDrawable(resizedBitmap);
		make_face_cotent.setLayoutParams(params);
		make_face_cotent.setBackground(bd);
	}

	/** 用于处理bitmap数据 */
	public void captureBitmap() {
		Bitmap screenShot = takeScreenShot(MakeFaceActivity.this);
		Bitmap resultBitmap = null;
		if (screenShot != null) {
			int[] location = new int[2];
			// The crop origin is the container's top-left corner in window pixels. createBitmap
			// throws IllegalArgumentException if the container reaches past the edge of the
			// screenshot.
			make_face_cotent.getLocationInWindow(location);
			resultBitmap = Bitmap.createBitmap(screenShot, location[0], location[1], make_face_cotent.getWidth(),
					make_face_cotent.getHeight());
		}
		bitmap = resultBitmap;
	}

	/** 添加画脸功能 */
	public void addMakePathColor() {
		// The view is created only when picView is null, and its stroke width is seeded from the
		// seekbar. After that the view is made editable, bound to the container and laid out over
		// the container's bounds.
		if (picView == null) {
			picView = new ColorPickerFaceView(MakeFaceActivity.this, make_face_cotent);
			picView.srokeWidth = make_face_seekbar.getProgress();
		}
		picView.setIsEditable(true);
		picView.setViewGroup(make_face_cotent);
		picView.layout(make_face_cotent.getLeft(), make_face_cotent.getTop(), make_face_cotent.getRight(),
				make_face_cotent.getBottom());
		// removeCanvas is the only caller, and it clears picView first, so the view added here is
		// always newly created and has no parent.
		make_face_cotent.addView(picView);
	}

	/** 还原到最初状态画布清空 以及画脸图形清除 */
	public void removeCanvas() {
		// Reset discards the old view together with its paths and adds a fresh one, which takes
		// the seekbar's stroke width.
		if (picView != null) {
			make_face_cotent.removeView(picView);
			picView = null;
			addMakePathColor();
		} else {
			addMakePathColor();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.make_face_return:// 退出画脸功能
			finish();
			break;
		case R.id.make_face_confirm:// 提交编辑功能
			try {
				// Because the capture comes from the window, the background image and the drawn
				// strokes end up merged in one bitmap.
				Bitmap screenShot = takeScreenShot(MakeFaceActivity.this);
				Bitmap resultBitmap = null;
				if (screenShot != null) {
					int[] location = new int[2];
					make_face_cotent.getLocationInWindow(location);
					resultBitmap = Bitmap.createBitmap(screenShot, location[0], location[1],
							make_face_cotent.getWidth(), make_face_cotent.getHeight());
					// The result goes to MakePicEditorActivity through a static field. The intent itself
					// only carries the ismakedone flag.
					GlobalConstants.localBitmap = resultBitmap;
				}
				// 将Bitmap压缩成字节数组输出流
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// If takeScreenShot returned null, resultBitmap is still null here. The resulting
				// exception is then caught below, and the screen stays open.
				resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				baos.toByteArray();

				Intent faceIntent = new android.content.Intent(getApplicationContext(), MakePicEditorActivity.class);
				faceIntent.putExtra("ismakedone", true);
				faceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(faceIntent);
				// This screen finishes once the editor has been started.
				finish();
			} catch (Exception e) {
				// A failure while capturing, cropping, encoding or starting the editor is only
				// logged. The strokes the user drew are kept.
				LogUtil.i(TAG, "有异常信息");
				e.printStackTrace();
			}
			break;
		case R.id.make_face_cancel:// 重置画布
			// Reset drops every stroke by replacing the drawing view. The background image is not
			// reloaded.
			removeCanvas(); // 图片还原
			break;
		case R.id.make_face_back_oper:// 还原操作路径
			// picView is non-null here because onCreate already ran removeCanvas. The undo itself
			// is done by the view.
			picView.undo();
			break;
		}
	}

	/** 截图 */
	private Bitmap takeScreenShot(Activity activity) {
		// picView.clearHandball() runs before the drawing cache is built, so anything it changes
		// shows up in the screenshot.
		if (picView != null) {
			picView.clearHandball();
		}
		View view = activity.getWindow().getDecorView();
		// 设置是否可以进行绘图缓存
		view.setDrawingCacheEnabled(true);
		// 如果绘图缓存无法，强制构建绘图缓存
		view.buildDrawingCache();
		// 返回这个缓存视图
		Bitmap b1 = view.getDrawingCache();
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		// 获取屏幕宽和高
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// The crop starts at the top of the decor cache, where the window coordinates the callers
		// crop with start too, so no status bar rows are taken off. Both sizes are then clamped to
		// the cache size.
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 截取范围不超出缓存图大小
		if (width > b1.getWidth()) {
			width = b1.getWidth();
		}
		if (height > b1.getHeight()) {
			height = b1.getHeight();
		}
		Bitmap b = Bitmap.createBitmap(b1, 0, 0, width, height);
		// The cache is released once the cropped bitmap exists, and the next capture builds it
		// again.
		view.destroyDrawingCache();
		return b;
	}
}
