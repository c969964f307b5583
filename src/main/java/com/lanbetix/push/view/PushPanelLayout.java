/*
 * Builds a panel sized from the screen. At the top is a ViewFlipper with a background image, with
 * a close cross pinned over its top-right corner. Below it come a 2 px grey divider and a footer
 * strip holding a title. The constructor sets panelWidth and the density first; buildLayout then
 * derives contentWidth and unitSize and creates the flipper before the views whose rules refer to
 * its id. The sizes are static, so each new panel overwrites them.
 */
package com.lanbetix.push.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbetix.lzlj.push.util.FileUtils2;
import com.lanbetix.lzlj.push.util.StringTable;
import com.lanbetix.lzlj.push.schedule.SocketFetcher;
import com.lanbetix.lzlj.push.storage.PushStore;

public class PushPanelLayout extends RelativeLayout {

	/**
	 * Message code and delay used by PushBadgeView's hide timer.
	 */
	public static final int HIDE_MESSAGE = 100;
	public static final int HIDE_DELAY_MS = 5000;
	
	public static final int ID_BASE = 10000;
	public static final int ID_CONTENT = 10001;
	public static final int ID_HEADER = 10002;
	public static final int ID_CLOSE = 10003;
	public static final int ID_BODY = 10004;
	public static final int ID_TITLE = 10005;
	public static final int ID_DIVIDER = 10006;
	public static final int ID_EXTRA = 10007;
	public static final int ID_FLIPPER = 10008;
	
	public static int panelWidth;			// push规定的窗体宽度
	public static int bannerHeight;
	public static int contentWidth;			// push具体内容的宽度
	public static int unitSize;
	
	private int screenDensity;				// 当前屏幕密度

	private ViewFlipper imageFlipper;	// 顶部显示内容的视图容器
	
	public PushPanelLayout(Context context) {
		
		super(context);
				
		// 动态设置并初始化pushbutton的基础属性
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// 100 px is taken off the height before the smaller side is chosen: a 480 x 800 screen
		// gives min(480, 700) = 480.
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels - 100;
		if (screenWidth > screenHeight) {
			panelWidth = screenHeight;
		} else {
			panelWidth = screenWidth;
		}
		
		screenDensity = context.getResources().getDisplayMetrics().densityDpi;
		
		this.buildLayout(context);
	}
	
	private final void buildLayout(final Context context) {
		// With panelWidth 480, contentWidth is 360 and unitSize is 1440 / 7 = 205.
		contentWidth = panelWidth * 3 / 4;
		unitSize = panelWidth * 3 / 7; 
		
		// 先绘制标题之上的区域
		// x号在整个对话框的右上方
		LayoutParams crossParams = new LayoutParams(
				this.unitSize / 5, 
				this.unitSize / 5);
		
		// Must run before the id-based rules below, because it assigns ID_FLIPPER to the flipper
		// that getId() reads.
		this.buildFlipper(context, contentWidth, unitSize);
		this.addView(imageFlipper);
		
		ImageView crossView = new ImageView(context);
		Bitmap cross = AdImageLoader.createCloseBitmap(this.unitSize / 5);
		crossView.setAdjustViewBounds(true);
		crossView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		crossView.setImageBitmap(cross);
		
		crossParams.addRule(RelativeLayout.ALIGN_TOP, imageFlipper.getId());
		crossParams.addRule(RelativeLayout.ALIGN_RIGHT, imageFlipper.getId());
		
		// Negative margins push the cross out past the flipper's corner; at unitSize 205 they are
		// -615 / 64 = -9 px, truncated toward zero.
		crossParams.rightMargin = -3 * this.unitSize / 64;
		crossParams.topMargin = -3 * this.unitSize / 64;
		
		crossView.setLayoutParams(crossParams);
		crossView.setId(ID_CLOSE);
		this.addView(crossView);
		
		// 接着画分隔线
		LayoutParams dividerParams = new LayoutParams(
				PushPanelLayout.contentWidth,
				2);
		ImageView dividerImage = new ImageView(context);
		
		
		dividerParams.addRule(RelativeLayout.BELOW, imageFlipper.getId());
		// Uses the same right margin as the flipper, 10 px at unitSize 205, so the divider and
		// footer line up with it.
		dividerParams.rightMargin = 3 * this.unitSize / 64 + 1;
		dividerImage.setBackgroundColor(0xff888888);
		dividerImage.getBackground().setAlpha(230);
		dividerImage.setId(ID_DIVIDER);
		dividerImage.setLayoutParams(dividerParams);
		this.addView(dividerImage);
		
		// 接着绘制分隔线之下的区域
		LayoutParams footerParams = new LayoutParams(contentWidth,
				(this.unitSize) / 9);
		// The footer strip is unitSize / 9 high, 22 px at unitSize 205.
		RelativeLayout footerLayout = new RelativeLayout(context);
		
		footerParams.addRule(RelativeLayout.BELOW, dividerImage.getId());
		footerParams.rightMargin = 3 * this.unitSize / 64 + 1;
		footerLayout.setLayoutParams(footerParams);
		if (!FileUtils2.fileExists(PushBadgeView.cacheDirPrefix + 
				StringTable.startsWith("", 148))) {
			FileUtils2.prepareFiles(context);
		}
		Bitmap footerBg = AdImageLoader.loadBitmap(
				PushBadgeView.cacheDirPrefix + SocketFetcher.getChars(258, ""));
		Drawable footerBgDrawable = new BitmapDrawable(footerBg);
		footerLayout.setBackgroundDrawable(footerBgDrawable);
		footerLayout.getBackground().setAlpha(200);
		
		TextView titleView = new TextView(context);
		titleView.setText(PushStore.indexOf("", 6));
		titleView.setTextColor(0xff888888);
		
		// 标题文本根据屏幕密度调整大小
		if (this.screenDensity <= 160) {
			titleView.setTextSize(9);
		} else if (this.screenDensity > 160 && this.screenDensity <= 240) {
			titleView.setTextSize(11);
		} else if (this.screenDensity > 240 && this.screenDensity <= 320) {
			titleView.setTextSize(12);
		} else if (this.screenDensity > 320 && this.screenDensity < 480) {
			titleView.setTextSize(13);
		}
		// Densities of 480 dpi and above match no branch and keep the default text size.
		titleView.setId(ID_TITLE);
		footerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		footerLayout.addView(titleView);
		this.addView(footerLayout);
	}
	
	private final void buildFlipper(final Context context, final int width, final int height) {
		// Height is unitSize/8 + unitSize - unitSize/10 + 3; for 205 that is 25 + 185 + 3 = 213
		// px.
		LayoutParams params = new LayoutParams(
				width, 
				height / 8 + (height - height / 10) + 3);
		imageFlipper = new ViewFlipper(context);
		params.topMargin = 3 * this.unitSize / 64 + 1;
		params.rightMargin = 3 * this.unitSize / 64 + 1;
		imageFlipper.setId(ID_FLIPPER);
		
		// 将内容缩放到合适的位置
		imageFlipper.setPadding(height / 20, height / 8, height / 20, 0);
		Bitmap contentBg;
		if (!FileUtils2.fileExists(PushBadgeView.cacheDirPrefix
				+ SocketFetcher.getChars(292, ""))) {
			FileUtils2.prepareFiles(context);
		}
		contentBg = AdImageLoader.loadBitmap(
				PushBadgeView.cacheDirPrefix + PushStore.indexOf("", -30));
		Drawable contentBgDrawable = new BitmapDrawable(contentBg);
		imageFlipper.setBackgroundDrawable(contentBgDrawable);
		imageFlipper.getBackground().setAlpha(230);
		imageFlipper.setLayoutParams(params);
	}
	
}
