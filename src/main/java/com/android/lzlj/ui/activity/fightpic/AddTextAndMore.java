/*
 * Screen for decorating a picture: it shows a base image, lets the user drag a sticker picked from
 * a horizontal strip, and lets them type and colour a draggable caption, both kept inside the
 * picture area. Layout-dependent setup waits for a pre-draw pass, because drag bounds and caption
 * placement need the measured size of the user area. Saving takes a screenshot of the whole
 * window, crops it to the base image and previews it in a reusable dialog. Confirming writes a
 * timestamped PNG and opens sharing. An album or camera result replaces the base image.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.ui.module.HorizontalListView;
import com.android.lzlj.ui.module.TouchImageView;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.ImageProcess;
import com.android.lzlj.util.ShareSdkHolder;
import com.baidu.mobstat.StatService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddTextAndMore extends Activity {
	/**
	 * Status bar height in pixels; takeScreenShot writes it and clickSavePic reads it to turn
	 * screen coordinates into bitmap coordinates.
	 */
	private static int statusBarHeight = 0;
	private Button button_return = null;
	private Button button_save = null;
	private TouchImageView user_pic = null;
	private ImageView drag_pic = null;
	private HorizontalListView photo_frames = null;
	
	/**
	 * Measured size of user_area, captured once in the pre-draw listener and passed to each
	 * OnTouchMove as its drag bounds.
	 */
	private int user_area_Width = 0;
	private int user_area_Height = 0;
	/**
	 * Offset between the finger's raw position and the dragged view's margins at ACTION_DOWN; both
	 * drag listeners share it, but each gesture resets it.
	 */
	private int _xDelta = 0;
	private int _yDelta = 0;
	private RelativeLayout user_area = null;
	/**
	 * Strip item currently shown with the blue border, so the next selection can clear it; it is
	 * null until the first pick.
	 */
	private LinearLayout currentLiner = null;
	private RelativeLayout drag_area = null;
	private TextView pic_title = null;
	private PhotoFramesAdapter mPhotoFramesAdapter = null;
	private int picId = 0;
		
	private  Dialog mDialog  = null;
	private Button d_ok = null;
	private ImageView result = null;
	private Button d_cancel = null;
	private Button color_white = null;
	private Button color_black = null;
	private Button color_red = null;
	private EditText text_edit = null;
	private Button button_text_ok = null;
	
	private FileUtils mFileUtils = null;
	/**
	 * Request codes that onActivityResult uses to tell album picks from camera shots.
	 */
	private final int REQUEST_ALBUM = 2014;
	private final int REQUEST_CAMERA = 2015;
	
	/**
	 * Drawables for the sticker strip; the adapter and the item click handler both index this
	 * array by position, so their positions line up.
	 */
	private int[] photo_plus_one_ids = {
			R.drawable.common1,
			R.drawable.common2,
			R.drawable.common3,
			R.drawable.common4,
			R.drawable.common5,
			R.drawable.common6,
			R.drawable.common7,
			R.drawable.common8,
			R.drawable.common9,
			R.drawable.common10,
			R.drawable.common11,
			R.drawable.common12,
			R.drawable.common13,
			R.drawable.common14,
			R.drawable.common15,
			R.drawable.common16,
			R.drawable.common17,
			R.drawable.common18,
			R.drawable.common19,
			R.drawable.common20,
			R.drawable.common21,
			R.drawable.common22,
			R.drawable.common23,
			R.drawable.common24,
			R.drawable.common25,
			R.drawable.common26,
			R.drawable.common27,
			R.drawable.common28,
			R.drawable.common29,
			R.drawable.common30,
			R.drawable.common31,
			R.drawable.common32,
			R.drawable.common33,
			R.drawable.common34,
			R.drawable.common35,
			R.drawable.common36,
			R.drawable.common37,
			R.drawable.common38,
			R.drawable.common39,
			R.drawable.common40,
			R.drawable.common41,
			R.drawable.common42,
			R.drawable.common43,
			R.drawable.common44,
			R.drawable.common45,
			R.drawable.common46,
			R.drawable.common47,
			R.drawable.common48,
			R.drawable.common49,
			R.drawable.common50,
			R.drawable.common51,
			R.drawable.common52,
			R.drawable.common53,
			R.drawable.common54,
			R.drawable.common55,
			R.drawable.common56,
			R.drawable.common57,
			R.drawable.common58,
			R.drawable.common59,
			R.drawable.common60,
			R.drawable.common61,
			R.drawable.common62,
			R.drawable.common63,
			R.drawable.common64,
			R.drawable.common65,
			R.drawable.common66,
			R.drawable.common67,
			R.drawable.common68,
			R.drawable.common69,
			R.drawable.common70,
			R.drawable.common71,
			R.drawable.common72,
			R.drawable.common73,
			R.drawable.common74,
			R.drawable.common75,
			R.drawable.common76,
			R.drawable.common77,
			R.drawable.common78,
			R.drawable.common79,
			R.drawable.common80,
			R.drawable.common81,
			R.drawable.common82,
			R.drawable.common83,
			R.drawable.common84};
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_add_text_and_more);
		
		// Runs after setContentView so the window attributes apply to the inflated layout.
		adjustLayoutParams();
	
		initView();
		initData();

    }
	
	/**
	 * Pins the window to the bottom of the screen and makes it fill the parent in both directions.
	 */
	public void adjustLayoutParams()
	{
		Window window = this.getWindow(); 
		window.setGravity(Gravity.BOTTOM); 
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT; 
		params.height = WindowManager.LayoutParams.FILL_PARENT; 
		
		window.setAttributes(params);
 	}
	
	public void initView() {

		button_return = (Button)findViewById(R.id.button_return);
		button_save = (Button)findViewById(R.id.button_save);
		user_area = (RelativeLayout)findViewById(R.id.user_area);
		drag_area = (RelativeLayout)findViewById(R.id.drag_area);
		user_pic = (TouchImageView)findViewById(R.id.user_pic);
		drag_pic = (ImageView)findViewById(R.id.drag_pic);
		photo_frames = (HorizontalListView)findViewById(R.id.photo_frames);

		pic_title = (TextView)findViewById(R.id.pic_title);
		button_text_ok = (Button)findViewById(R.id.button_text_ok);
		color_white = (Button)findViewById(R.id.color_white);
		color_black = (Button)findViewById(R.id.color_black);
		color_red = (Button)findViewById(R.id.color_red);
		text_edit = (EditText)findViewById(R.id.text_edit);
		// Mirrors each edit into the caption; see InstantTextWatcher for when an edit is skipped.
		text_edit.addTextChangedListener(new InstantTextWatcher());
	}
	
	public void initData() {
		button_return.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				AddTextAndMore.this.finish();
			}
		});
		
		button_save.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				clickSavePic();
			}
		});


		// Fake bold makes the paint draw the caption in bold without needing a bold typeface.
		pic_title.getPaint().setFakeBoldText(true); //加粗
		button_text_ok.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// HIDE_NOT_ALWAYS lets the toggle close the soft keyboard when it was opened
				// implicitly.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			}
		});
		
		color_white.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				pic_title.setTextColor(Color.WHITE);
			}
		});
		color_black.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				pic_title.setTextColor(Color.BLACK);
			}
		});
		color_red.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				pic_title.setTextColor(Color.RED);
			}
		});


		
		String imagePath = this.getIntent().getStringExtra("imagePath"); 

		// A non-empty "imagePath" wins and is loaded as a downscaled bitmap; otherwise "picId" is
		// used as a drawable resource, defaulting to 0 when absent.
		if (imagePath != null && !"".equals(imagePath)) {
			
			ImageProcess imgp = new ImageProcess();
			Bitmap bitmap = imgp.getSmallBitmap(imagePath);
			user_pic.setImageBitmap(bitmap);
		} else {
			
			picId = this.getIntent().getIntExtra("picId", 0);
			user_pic.setImageResource(picId);
		}
		
		mPhotoFramesAdapter = new PhotoFramesAdapter(this);
		photo_frames.setAdapter(mPhotoFramesAdapter);
		photo_frames.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Removes the border from the previously picked item before marking the new one,
				// so only one item is highlighted at a time.
				if(currentLiner!=null)
				{
					currentLiner.setBackgroundResource(android.R.color.transparent);
				}
				drag_pic.setVisibility(View.VISIBLE);
				currentLiner = (LinearLayout)arg1;
				currentLiner.setBackgroundResource(R.drawable.border_blue);
				// arg2 is the tapped position, which maps straight to the same drawable the strip
				// shows at that position.
				drag_pic.setImageResource(photo_plus_one_ids[arg2]);
			}});
		
		
		
		ViewTreeObserver treeObserver = user_area.getViewTreeObserver();
		// Waits until user_area has been measured; while either dimension is still 0, the listener
		// stays registered and runs again before the next draw.
		treeObserver.addOnPreDrawListener(new OnPreDrawListener() {
			public boolean  onPreDraw() {
				int  h = user_area.getHeight();
				int  w = user_area.getWidth();
				if(w > 0 && h > 0) {
					// Removing the listener makes this setup run only once, so later redraws do
					// not re-center the caption.
					user_area.getViewTreeObserver().removeOnPreDrawListener(this);
					user_area_Width = w;
					user_area_Height = h;

					drag_area.setOnTouchListener(new OnTouchMove(user_area_Width,user_area_Height));
					pic_title.setOnTouchListener(new OnTouchMove(user_area_Width,user_area_Height));
					
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pic_title.getLayoutParams();
					// Centers the caption horizontally and places it two caption heights above the
					// bottom; for example, width 720 and caption width 200 give leftMargin 260,
					// and height 900 and caption height 60 give topMargin 780.
					params.leftMargin = user_area_Width/2 - pic_title.getWidth() / 2;
					params.topMargin = user_area_Height -  pic_title.getHeight()*2;
					pic_title.setLayoutParams(params);
				}
				// Returning true lets the current draw pass go ahead.
				return  true ;}});
	}
	
	
	
	public void clickSavePic() {
		
		Bitmap screenShot = takeScreenShot(this);
		// takeScreenShot changes the caption background before capturing so the border is not in
		// the saved image; this line puts the border back.
		pic_title.setBackgroundResource(R.drawable.border_blue);//截图时清除了背景，截图后恢复边框
		
		if(screenShot != null) {
			int[] location = new int [2] ; 
			user_pic.getLocationOnScreen(location); //是用该view左上角到屏幕左上角的位置作为参照
			// getLocationOnScreen gives screen coordinates, while the captured bitmap's y is
			// offset by the status bar height recorded during the screenshot; for example, a view
			// at screen y 200 with a 50 px status bar is cropped from y 150. The screenshot must
			// therefore be taken first.
			Bitmap resultBitmap = Bitmap.createBitmap(screenShot, location[0], location[1] - statusBarHeight, user_pic.getWidth(), user_pic.getHeight());
			showDialog(resultBitmap);
		}
	}
	
	
	
	@SuppressLint("ResourceAsColor")
	private Bitmap takeScreenShot(Activity activity) {
		// Changes the caption background before the capture so its editing border is not part of
		// the image.
		pic_title.setBackgroundColor(android.R.color.transparent);
		// View是你需要截图的View 
        View view = activity.getWindow().getDecorView(); 
        // Turns on the decor view's drawing cache so it can be read back as a bitmap of the whole
        // window.
        view.setDrawingCacheEnabled(true); 
    	view.buildDrawingCache(); 
        
        Bitmap b1 = view.getDrawingCache(); 

        // 获取状态栏高度 
        Rect frame = new Rect(); 
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
        // The top of the visible display frame is taken as the status bar height and stored for
        // the crop in clickSavePic.
        statusBarHeight = frame.top; 

        // 获取屏幕长和高 
        int width = activity.getWindowManager().getDefaultDisplay().getWidth(); 
        int height = activity.getWindowManager().getDefaultDisplay().getHeight(); 
        if (width > b1.getWidth()) {
        	b1.getWidth();
        }
        if (height - statusBarHeight > b1.getHeight()) {
        	b1.getHeight();
        }
        // Copies the cache into a new bitmap before destroyDrawingCache, so the returned image
        // outlives the cache.
        Bitmap b = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight());
        view.destroyDrawingCache(); 
        
        return b; 
	}

	/**
	 * Builds the preview dialog only on first use and reuses it afterwards.
	 */
	private void showDialog(Bitmap bmp) {
		if(mDialog==null)
		{
			View view = View.inflate(this, R.layout.dialog, null);
			mDialog = new Dialog(this, R.style.dialog);
		
			d_ok = (Button)view.findViewById(R.id.d_ok);
			result = (ImageView)view.findViewById(R.id.result);
			d_cancel =  (Button)view.findViewById(R.id.d_cancel);
		
			mDialog.getWindow().setContentView(view);
			mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			d_cancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				
				}
			});		
		}
		// The OK listener is replaced on every call, so confirming always saves the bitmap from
		// the most recent save tap.
		d_ok.setOnClickListener(new DialogSaveBmpClick(bmp));
		result.setImageBitmap(bmp);
		
		// Dismissing first means a dialog that is still open is re-shown with the new preview
		// rather than stacked.
		mDialog.dismiss();
		mDialog.show();
		
		DisplayMetrics dm = new DisplayMetrics();     
		getWindowManager().getDefaultDisplay().getMetrics(dm);     
		int screenwidth = dm.widthPixels;  
		
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		mDialog.getWindow().setGravity(Gravity.CENTER);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Attributes are applied after show(); the dialog is 60% of the screen width, so a 1080 px
		// screen gives 648 px.
		lp.width = (int)(screenwidth*0.6);
		mDialog.getWindow().setAttributes(lp);
	}
	
    /**
     * Keeps the bitmap for one preview and, on confirm, saves it and hands the saved path to
     * sharing.
     */
    class DialogSaveBmpClick implements OnClickListener{
    	private Bitmap mBmp = null;
    	public DialogSaveBmpClick(Bitmap __mBmp) {
    		mBmp = __mBmp;
    	}
		@Override
		public void onClick(View v) {
			SimpleDateFormat   df=new  SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
			// The name is "store_" plus the current time in yyyy-MM-dd_HH_mm_ss format plus
			// ".png", so names are unique only to the second.
			String save_name="store_"+df.format(new Date())+".png";
	    	mFileUtils = new FileUtils(AddTextAndMore.this);
	    	String savePath = mFileUtils.saveBitmap(mBmp,save_name);
	    	Log.i("test", "save fullsize img path is " + savePath);   
	    	mDialog.dismiss();
	    	showShare(savePath);
		}
    	
    }
	
    /**
     * Supplies the sticker strip: one thumbnail per entry of photo_plus_one_ids, with recycled row
     * views.
     */
    public class PhotoFramesAdapter extends BaseAdapter {
    	private LayoutInflater mInflater = null;
        public PhotoFramesAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One item per sticker drawable, 84 in all.
            return photo_plus_one_ids.length;
        }

        @Override
        public Object getItem(int position) {
            // The strip has no item objects or ids; the click handler works from the position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	FramesItemHolder cHolder = null;
            // Inflates a row and its holder only when nothing can be recycled; a reused row
            // carries its holder in the tag, which skips findViewById.
            if (convertView == null) {
                cHolder = new FramesItemHolder();
                convertView = mInflater.inflate(R.layout.plus_one_item, null);
                cHolder.item = (ImageView) convertView.findViewById(R.id.pic_item);
                convertView.setTag(cHolder);
            } else {
                cHolder = (FramesItemHolder) convertView.getTag();
            }
            // Always resets the image, because a recycled row still shows the drawable of its
            // previous position.
            cHolder.item.setImageResource(photo_plus_one_ids[position]);
            return convertView;
        }
    }
    

    /**
     * Holder kept in each strip row's tag so the thumbnail view is looked up only once per row.
     */
    class FramesItemHolder {
        public ImageView item = null;
    }


    /**
     * Asks whether to pick from the album or use the camera; the answer arrives in
     * onActivityResult under the matching request code.
     */
    public void takePhoto() {
    	CharSequence[] items = {getString(R.string.album), getString(R.string.camera)};
    	Integer.valueOf(Build.VERSION.SDK).intValue();
    	AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(getString(R.string.take_photo)).setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Index 1 is the camera entry; any other index, namely 0, opens the album picker.
				if(item == 1) {
					Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
					startActivityForResult(getImageByCamera, REQUEST_CAMERA);
				} else {
					Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
					getImage.addCategory(Intent.CATEGORY_OPENABLE);
					getImage.setType("image/*");
					startActivityForResult(getImage, REQUEST_ALBUM);
				}
			}
			}).create();
		builder.show();
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed requests return a result other than RESULT_OK and are ignored.
		if(resultCode == RESULT_OK) {
			if(requestCode == REQUEST_ALBUM) {
				Uri uri = data.getData();
				Log.i("test", "uri = " + uri.toString());
				try {
					String[] projection = {MediaStore.Images.Media.DATA};
					// Looks up the file path for the picked content URI through the media DATA
					// column.
					Cursor cursor = managedQuery(uri, projection, null, null, null);
					if(cursor != null) {
						this.getContentResolver();
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// Only the first row is read, as a single picked image yields one path.
						cursor.moveToFirst();
						String path = cursor.getString(column_index);
						// Only names ending in "jpg" or "png" are loaded; anything else gets a
						// "not available" toast.
						if(path.endsWith("jpg") || path.endsWith("png")) {					
							ImageProcess imgp = new ImageProcess();
							Bitmap bitmap = imgp.getSmallBitmap(path);
							user_pic.setImageBitmap(bitmap);
						} else {
							Log.i("test", "path not exist or not *.jpg *.png");
							// The toast is posted to the main looper's handler.
							Handler mHandler = new Handler(getMainLooper());
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getApplicationContext(), R.string.pic_notAvailable, Toast.LENGTH_SHORT).show();
								}
							});
						}
						
					} else {
						Log.i("test", "cursor is null");
						Handler mHandler = new Handler(getMainLooper());
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), R.string.pic_notAvailable, Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if(requestCode == REQUEST_CAMERA) {
				// The camera returns its picture as a Bitmap in the "data" extra; it is saved
				// under a timestamped name and then shown.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				SimpleDateFormat   df=new  SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
				String save_name="store_"+df.format(new Date())+".png";
		    	mFileUtils = new FileUtils(AddTextAndMore.this);
		    	String savePath = mFileUtils.saveBitmap(bitmap,save_name);
		    	Log.i("test", "save fullsize img path is " + savePath);

		    	user_pic.setImageBitmap(bitmap);
			}
		}
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
	@Override
	public void onResume() {
		super.onResume();
		// Reports the page resume and pause to StatService analytics, paired with the same calls
		// in onPause.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

    
    /**
     * Copies typed text into the caption once the edit is complete.
     */
    class InstantTextWatcher implements TextWatcher{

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
            // Empty text and a hidden caption are both skipped, so clearing the field leaves the
            // last non-empty caption shown.
            if(s.length()>=1&&pic_title.getVisibility() == View.VISIBLE){               
            	pic_title.setText(s.toString());
            }
			
		}
    }
    
    /**
     * Drags a view inside a RelativeLayout by moving its left and top margins, clamped so the view
     * stays within the given width and height.
     */
    class OnTouchMove implements  OnTouchListener{


		private int boundary_width = 0;
		private int boundary_height = 0;
		public OnTouchMove(int __boundary_width, int __boundary_height) {
			boundary_width = __boundary_width;
			boundary_height = __boundary_height;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Raw coordinates are screen-based, so they do not shift as the view itself moves
			// under the finger.
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN :
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v // 触摸组件
							.getLayoutParams();
					// Stores how far the finger is from the view's current margins, so later moves
					// keep that offset instead of jumping the view's corner to the finger.
					_xDelta = X - lParams.leftMargin;
					_yDelta = Y - lParams.topMargin;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
					layoutParams.leftMargin = X - _xDelta;
					layoutParams.topMargin = Y - _yDelta;
					
					// Clamps the margins to the bounds; for example, with width 720 and a 200 px
					// view, a leftMargin of 600 becomes 520 and -30 becomes 0.
					if(layoutParams.leftMargin > boundary_width - v.getWidth()) {
						layoutParams.leftMargin = boundary_width - v.getWidth();
					}
					if(layoutParams.leftMargin < 0) {
						layoutParams.leftMargin = 0;
					}
					if(layoutParams.topMargin > boundary_height - v.getHeight()) {
						layoutParams.topMargin = boundary_height - v.getHeight();
					}
					if(layoutParams.topMargin < 0) {
						layoutParams.topMargin = 0;
					}
					
					// Negative right and bottom margins are applied on every move, whatever the
					// position.
					layoutParams.rightMargin = -250;
					layoutParams.bottomMargin = -250;
					v.setLayoutParams(layoutParams);
					break;
			}
			// Returning true consumes the whole gesture, so this listener keeps receiving MOVE and
			// UP events after DOWN.
			return true;
		}
    	
    }
    
	/**
	 * Hands the saved file path to ShareSdkHolder to open the share UI.
	 */
	private void showShare(String savePath) {
		ShareSdkHolder.showShare(this, savePath);		
	}
}
