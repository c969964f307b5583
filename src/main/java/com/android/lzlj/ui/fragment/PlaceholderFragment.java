/*
 * Runs a photo-editing screen: the user picks a picture from the album or the camera, can pass it
 * through ImageProcess's grey or sketch conversion, lays a draggable frame, sticker and text
 * caption over it, and saves a cropped capture. onCreateView inflates the layout, looks up views
 * in initView, wires buttons in setAction, fills two grids from drawable id arrays and waits for
 * the first measured layout to learn the drag bounds. OnTouchMove listeners move views by
 * rewriting their RelativeLayout margins, clamped to bounds fixed at construction, and all of them
 * share one finger offset in _xDelta/_yDelta. Picked images come back through onActivityResult,
 * which records currentImgPath for the filters. A capture goes through showDialog and
 * DialogSaveBmpClick to be saved, shared and announced by broadcast.
 */
package com.android.lzlj.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.ui.module.TouchImageView;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.ImageProcess;
import com.android.lzlj.util.ShareSdkHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi") 
public class PlaceholderFragment extends Fragment {
	 
	private TouchImageView user_pic = null;
	private Button button_convert_grey = null;
	private Button button_convert_sketch = null;
	private Button button_add_text = null;
	private Button button_state_frame = null;
	private Button button_state_plus_one = null;
    private Button button_select = null;
    private Button color_white = null;
    private Button color_black = null;
    private Button color_red = null;
    private Button button_text_ok = null;
    
    private EditText text_edit = null;
	private ImageView drag_pic = null;
	private ImageView drag_plus_one = null;
	private String currentImgPath = "";
	private GridView photo_frames = null;
	private GridView photo_plus_ones = null;

	private View rootView = null;
	/**
	 * Size of user_area in pixels, 0 until its first pre-draw pass with a non-zero size; these are
	 * the bounds for dragging drag_area and drag_plus_one.
	 */
	private int user_area_Width = 0;
	private int user_area_Height = 0;
	/**
	 * Bounds for dragging pic_title; set from the measured drag_area, and replaced by a frame
	 * bitmap's natural size whenever a frame is chosen.
	 */
	private int drag_area_Width = 0;
	private int drag_area_Height = 0;

	/**
	 * Offset between the finger's raw screen point and the view's margins, taken on ACTION_DOWN;
	 * every OnTouchMove instance shares it, so a new touch-down on any draggable view overwrites
	 * it.
	 */
	private int _xDelta = 0;
	private int _yDelta = 0;
	/**
	 * Grid cells currently drawn with a highlight border, so the next click can clear the old one;
	 * null until the first pick.
	 */
	private LinearLayout currentFrameItem = null;
	private LinearLayout currentPlusOneItem = null;
	private RelativeLayout user_area = null;
	private RelativeLayout drag_area = null;
	
	private TextView pic_title = null;
	private PhotoFramesAdapter mPhotoFramesAdapter = null;
	private PhotoPlusOnesAdapter mPhotoPlusOnesAdapter = null;
	/**
	 * Request codes that onActivityResult matches to tell an album pick from a camera shot.
	 */
	private final int REQUEST_ALBUM = 2014;
	private final int REQUEST_CAMERA = 2015;
	
	private LinearLayout edit_area = null;
	/**
	 * Built on the first showDialog call and reused afterwards; d_ok, result and d_cancel belong
	 * to its content view.
	 */
	private Dialog mDialog = null;
	private Button d_ok = null;
	private ImageView result = null;
	private Button d_cancel = null;
	
	private FileUtils mFileUtils = null;
	
	public PlaceholderFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		// initView must run before setAction and before the grids are bound, since both
		// dereference the view fields it fills.
		initView();
		setAction();
		mPhotoFramesAdapter = new PhotoFramesAdapter(getActivity());
		photo_frames.setAdapter(mPhotoFramesAdapter);
		photo_frames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Removes the border from the previously chosen cell before highlighting this one,
				// so at most one frame cell is marked.
				if (currentFrameItem != null) {
					currentFrameItem.setBackgroundResource(android.R.color.transparent);
				}
				currentFrameItem = (LinearLayout) view;
				currentFrameItem.setBackgroundResource(R.drawable.border_red);
				drag_pic.setImageResource(photo_frame_ids[position]);
				// The frame drawable is decoded only to read its natural size, which then bounds
				// the caption; for example a 400-pixel-wide frame lets a 100-pixel-wide title
				// reach a left margin of at most 300.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), photo_frame_ids[position]);
				drag_area_Width = bmp.getWidth();
				drag_area_Height = bmp.getHeight();
				
				// A new listener replaces the previous one because OnTouchMove keeps its bounds
				// fixed from construction.
				pic_title.setOnTouchListener(new OnTouchMove(drag_area_Width, drag_area_Height));
			}
		});
		
		mPhotoPlusOnesAdapter = new PhotoPlusOnesAdapter(getActivity());
		photo_plus_ones.setAdapter(mPhotoPlusOnesAdapter);
		photo_plus_ones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if (currentPlusOneItem != null) {
					currentPlusOneItem.setBackgroundResource(android.R.color.transparent);
				}
				currentPlusOneItem = (LinearLayout) view;
				currentPlusOneItem.setBackgroundResource(R.drawable.border_blue);
				// Only the sticker image changes here; its drag bounds stay those set from
				// user_area.
				drag_plus_one.setImageResource(photo_plus_one_ids[position]);
			}
		});

		// Once the layout has been measured, bind drag bounds to the real view sizes
		ViewTreeObserver vto1 = user_area.getViewTreeObserver();
		vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			// Fires before each draw; once the view reports a non-zero size the listener removes
			// itself, so the bounds are read once. It returns true so the current draw still goes
			// ahead.
			@Override
			public boolean onPreDraw() {
				int height = user_area.getHeight();
				int width = user_area.getWidth();
				if (width > 0 && height > 0) {
					user_area.getViewTreeObserver().removeOnPreDrawListener(
							this);
					user_area_Width = width;
					user_area_Height = height;
					drag_area.setOnTouchListener(new OnTouchMove(user_area_Width,user_area_Height));

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drag_plus_one.getLayoutParams();
					// Parks the sticker in the top-right corner, for example 720 − 120 = 600 for a
					// 720-pixel area and a 120-pixel sticker.
					params.leftMargin = user_area_Width- drag_plus_one.getWidth();
					params.topMargin = 0;
					drag_plus_one.setLayoutParams(params);
					drag_plus_one.setOnTouchListener(new OnTouchMove(user_area_Width,user_area_Height));
				}
				return true;
			}
		});

		ViewTreeObserver vto2 = drag_area.getViewTreeObserver();
		vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int height = drag_area.getHeight();
				int width = drag_area.getWidth();
				if (width > 0 && height > 0) {
					drag_area.getViewTreeObserver().removeOnPreDrawListener(this);
					drag_area_Width = width;
					drag_area_Height = height;
					pic_title.setOnTouchListener(new OnTouchMove(drag_area_Width, drag_area_Height));
				}
				return true;
			}
		});
		
		return rootView;
	}

	/**
	 * Looks up every view from rootView, so it requires the inflation in onCreateView to have run;
	 * it also hooks the text field to mirror into pic_title and to close the edit row.
	 */
	private void initView() {
		user_area = (RelativeLayout) rootView.findViewById(R.id.user_area);
		drag_area = (RelativeLayout) rootView.findViewById(R.id.drag_area);
		user_pic = (TouchImageView) rootView.findViewById(R.id.user_pic);
		drag_pic = (ImageView) rootView.findViewById(R.id.drag_pic);
		drag_plus_one = (ImageView) rootView.findViewById(R.id.drag_plus_one);

		photo_frames = (GridView) rootView.findViewById(R.id.photo_frames);
		photo_plus_ones = (GridView)rootView.findViewById(R.id.photo_plus_ones);
		pic_title = (TextView) rootView.findViewById(R.id.pic_title);
		pic_title.getPaint().setFakeBoldText(true);
		
		text_edit = (EditText) rootView.findViewById(R.id.text_edit);
		text_edit.addTextChangedListener(new InstantTextWatcher());
		text_edit.setOnEditorActionListener(new SearchEditListener());
		edit_area = (LinearLayout) rootView.findViewById(R.id.edit_area);
        		
		button_select = (Button) rootView
				.findViewById(R.id.button_select);
		button_state_frame = (Button) rootView
				.findViewById(R.id.button_state_frame);
		button_state_plus_one = (Button) rootView
				.findViewById(R.id.button_state_plus_one);
		button_convert_grey = (Button) rootView
				.findViewById(R.id.button_convert_grey);
		button_convert_sketch = (Button) rootView
				.findViewById(R.id.button_convert_sketch);
		button_add_text = (Button) rootView.findViewById(R.id.button_add_text);
		button_text_ok = (Button)rootView.findViewById(R.id.button_text_ok);
		
		color_white = (Button)rootView.findViewById(R.id.color_white);
		color_black = (Button)rootView.findViewById(R.id.color_black);
		color_red = (Button)rootView.findViewById(R.id.color_red);
	}
	
	/**
	 * Resets all six mode buttons to the plain background; each mode click handler calls this and
	 * then highlights only itself. The colour and OK buttons are not part of this group.
	 */
	private void clearButtonSelect() {
		button_convert_grey.setBackground(getResources().getDrawable(R.drawable.round_corner));
		button_convert_sketch.setBackground(getResources().getDrawable(R.drawable.round_corner));
		button_add_text.setBackground(getResources().getDrawable(R.drawable.round_corner));
		button_select.setBackground(getResources().getDrawable(R.drawable.round_corner));
		button_state_frame.setBackground(getResources().getDrawable(R.drawable.round_corner));
		button_state_plus_one.setBackground(getResources().getDrawable(R.drawable.round_corner));
	}

	/**
	 * Indexed by grid position: PhotoFramesAdapter takes its item count from this array, and the
	 * frame click handler reads its drawable from the same index.
	 */
	private int[] photo_frame_ids = new int[] {
	};

	/**
	 * Sticker drawables in grid order, 84 entries; PhotoPlusOnesAdapter and the sticker click
	 * handler both index it by position.
	 */
	private int[] photo_plus_one_ids = new int[] {
			R.drawable.common1, R.drawable.common2, R.drawable.common3,
			R.drawable.common4, R.drawable.common5, R.drawable.common6,
			R.drawable.common7, R.drawable.common8, R.drawable.common9,
			R.drawable.common10, R.drawable.common11, R.drawable.common12,
			R.drawable.common13, R.drawable.common14, R.drawable.common15,
			R.drawable.common16, R.drawable.common17, R.drawable.common18,
			R.drawable.common19, R.drawable.common20, R.drawable.common21,
			R.drawable.common22, R.drawable.common23, R.drawable.common24,
			R.drawable.common25, R.drawable.common26, R.drawable.common27,
			R.drawable.common28, R.drawable.common29, R.drawable.common30,
			R.drawable.common31, R.drawable.common32, R.drawable.common33,
			R.drawable.common34, R.drawable.common35, R.drawable.common36,
			R.drawable.common37, R.drawable.common38, R.drawable.common39,
			R.drawable.common40, R.drawable.common41, R.drawable.common42,
			R.drawable.common43, R.drawable.common44, R.drawable.common45,
			R.drawable.common46, R.drawable.common47, R.drawable.common48,
			R.drawable.common49, R.drawable.common50, R.drawable.common51,
			R.drawable.common52, R.drawable.common53, R.drawable.common54,
			R.drawable.common55, R.drawable.common56, R.drawable.common57,
			R.drawable.common58, R.drawable.common59, R.drawable.common60,
			R.drawable.common61, R.drawable.common62, R.drawable.common63,
			R.drawable.common64, R.drawable.common65, R.drawable.common66,
			R.drawable.common67, R.drawable.common68, R.drawable.common69,
			R.drawable.common70, R.drawable.common71, R.drawable.common72,
			R.drawable.common73, R.drawable.common74, R.drawable.common75,
			R.drawable.common76, R.drawable.common77, R.drawable.common78,
			R.drawable.common79, R.drawable.common80, R.drawable.common81,
			R.drawable.common82, R.drawable.common83, R.drawable.common84 };

	/**
	 * Attaches click handlers; each mode button first clears all highlights through
	 * clearButtonSelect and then marks itself.
	 */
	private void setAction() {
		button_convert_grey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearButtonSelect();
				button_convert_grey.setBackground(getResources().getDrawable(R.drawable.button_shapers_select));
				clickGrey_pic();
			}
        });
		button_convert_sketch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearButtonSelect();
				button_convert_sketch.setBackground(getResources().getDrawable(R.drawable.button_shapers_select));
				clickSketch_pic();
			}
        });
		button_add_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearButtonSelect();
				button_add_text.setBackground(getResources().getDrawable(R.drawable.button_shapers_select));
				clickPic_add_text();
			}
        });
		button_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearButtonSelect();
				button_select.setBackground(getResources().getDrawable(R.drawable.button_shapers_select));
				clickSelect_pic();
			}
        });
		button_state_frame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearButtonSelect();
				button_state_frame.setBackground(getResources().getDrawable(R.drawable.button_shapers_select));
				photo_frames.setVisibility(View.VISIBLE);
				photo_plus_ones.setVisibility(View.GONE);
				drag_plus_one.setVisibility(View.GONE);
				// Uses the user_area bounds as they stand at click time; before measurement both
				// are 0, so any move clamps the frame's margins to 0 and it stays in the corner.
				drag_area.setOnTouchListener(new OnTouchMove(user_area_Width,user_area_Height));
			}
        });
		button_state_plus_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearButtonSelect();
				button_state_plus_one.setBackground(getResources().getDrawable(R.drawable.button_shapers_select));
				photo_frames.setVisibility(View.GONE);
				photo_plus_ones.setVisibility(View.VISIBLE);
				drag_plus_one.setVisibility(View.VISIBLE);
				// EmptyTouch returns false, so drag_area stops moving and does not consume touches
				// while stickers are edited.
				drag_area.setOnTouchListener(new EmptyTouch());
			}
        });
		button_text_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// toggleSoftInput flips the keyboard state, which closes it here on the assumption
				// that it is open while typing; the edit row is then hidden.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				edit_area.setVisibility(View.GONE);
			}
        });
		
		// Colour buttons change only the caption's text colour and leave the mode highlight as it
		// is.
		color_white.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pic_title.setTextColor(Color.WHITE);
			}
        });
		color_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pic_title.setTextColor(Color.BLACK);
			}
        });
		color_red.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pic_title.setTextColor(Color.RED);
			}
        });
	}
	
	public void clickSelect_pic() {
		takePhoto();
	}
	
	/**
	 * Both filters reload the downscaled image from currentImgPath on every click instead of
	 * filtering what is shown, so effects never stack: grey and then sketch gives a sketch of the
	 * original.
	 */
	public void clickGrey_pic() {
		ImageProcess imgp = new ImageProcess();
		Bitmap user_bmp = imgp.getSmallBitmap(currentImgPath);
		user_bmp = imgp.convertGreyImg(user_bmp);
		user_pic.setImageBitmap(user_bmp);
	}
	
	public void clickSketch_pic() {
		ImageProcess imgp = new ImageProcess();
		Bitmap user_bmp = imgp.getSmallBitmap(currentImgPath);
		user_bmp = imgp.createPencil(user_bmp);
		user_pic.setImageBitmap(user_bmp);
	}
	
	/**
	 * Shows the caption and the edit row together; the caption text is only updated while the
	 * caption is visible.
	 */
	public void clickPic_add_text() {
		pic_title.setVisibility(View.VISIBLE);
		edit_area.setVisibility(View.VISIBLE);
	}
	
	public void clickScreenshot() {
		// takeScreenShot swaps out the caption's border before drawing the window, and the border
		// is put back right after, so the border is not in the capture.
		Bitmap screenShot = takeScreenShot(getActivity());
		pic_title.setBackgroundResource(R.drawable.border_blue);
		
		if (screenShot != null) {
			int []location = new int[2];
			// Crops the window capture to the frame image's rectangle, using its on-screen
			// position as the bitmap offset; a 400×300 view at (40, 200) yields pixels 40–440 by
			// 200–500.
			drag_pic.getLocationOnScreen(location);
			
			Bitmap resultBitmap = Bitmap.createBitmap(screenShot,
					location[0], location[1],drag_pic.getWidth(),
					drag_pic.getHeight());
			showDialog(resultBitmap);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != Activity.RESULT_OK)
			return;
		if (requestCode == REQUEST_ALBUM) {
			Uri uri = data.getData();
			Log.i("test","uri = "+ uri.toString());
			try {
				// Resolves the content URI to a file path through the MediaStore DATA column,
				// because the filters later reopen the image by path.
				String[] projection = { MediaStore.Images.Media.DATA };
				// A null path or an empty cursor leads to an exception inside this try, which ends
				// in the catch with a stack trace and the same toast as an unusable picture.
				Cursor cursor = getActivity().managedQuery(uri, projection, null, null,null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(column_index);
					// The suffix test has no dot and is case-sensitive: "a.jpg" passes, while
					// "a.jpeg" and "a.JPG" fall through to the not-available toast.
					if (path.endsWith("jpg") || path.endsWith("png")) {
						ImageProcess imgp = new ImageProcess();
						// currentImgPath changes only for an accepted file, so a rejected pick
						// leaves the filters on the previous picture.
						currentImgPath = path;
						Bitmap bitmap = imgp.getSmallBitmap(path);
						user_pic.setImageBitmap(bitmap);
					} else {
						Log.i("test","path not exist or not *.jpg *.png");
						Toast toast = Toast.makeText(getActivity().getApplicationContext(),getString(R.string.pic_notAvailable), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					Log.i("test", "cursor is null");
					Toast toast = Toast.makeText(getActivity().getApplicationContext(),getString(R.string.pic_notAvailable), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity().getApplicationContext(),getString(R.string.pic_notAvailable), Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == REQUEST_CAMERA) {
			// The camera hands back its image in the "data" extra. It is saved as
			// store_<timestamp>.png and that saved path becomes currentImgPath, so the filters
			// reopen the saved copy.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
			String save_name = "store_"+df.format(new Date())+".png";
			mFileUtils = new FileUtils(getActivity());
			String savePath = mFileUtils.saveBitmap(bitmap, save_name);
			Log.i("test","save fullsize img path is "+savePath);
			currentImgPath = savePath;
			user_pic.setImageBitmap(bitmap);
		}
	}

	public void takePhoto() {
		final CharSequence[] items = { getString(R.string.album),getString(R.string.camera) };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(getString(R.string.take_photo)).
		setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// The item index follows the items array: 1 is the camera and any other index
				// opens the album picker limited to image types.
				if (item == 1) {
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

	@SuppressLint("ResourceAsColor")
	private Bitmap takeScreenShot(Activity activity) {
		pic_title.setBackgroundColor(android.R.color.transparent);
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();

		int screenshot_width = 0;
		int screenshot_height = 0;

		if (width > b1.getWidth()) {
			screenshot_width = b1.getWidth();
		} else {
			screenshot_width = b1.getWidth();
		}

		if (height - statusBarHeight > b1.getHeight()) {
			screenshot_height = b1.getHeight();
		} else {
			screenshot_height = b1.getHeight();
		}

		Bitmap b = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight());
		view.destroyDrawingCache();
		return b;
	}

	/**
	 * The dialog and its cancel handler are created once; the OK listener and the preview are
	 * replaced on every call, so saving always uses the latest capture.
	 */
	private void showDialog(Bitmap bmp) {
		if (mDialog == null) {
			View view = View.inflate(getActivity(), R.layout.dialog, null);
			mDialog = new Dialog(getActivity(),R.style.dialog);

			d_ok = (Button) view.findViewById(R.id.d_ok);
			result = (ImageView) view.findViewById(R.id.result);
			d_cancel = (Button) view.findViewById(R.id.d_cancel);

			mDialog.getWindow().setContentView(view);
			// An application window over this screen, as AddTextAndMore's: the platform refuses
			// TYPE_SYSTEM_ALERT to apps that target it now.
			mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			d_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mDialog.dismiss();
				}
			});
		}
		
		d_ok.setOnClickListener(new DialogSaveBmpClick(bmp));
		result.setImageBitmap(bmp);
		mDialog.show();

		// The dialog is sized after it is shown: 60% of the screen width, so 648 pixels on a
		// 1080-pixel screen, with height wrapping its content.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenwidth = dm.widthPixels;

		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		mDialog.getWindow().setGravity(Gravity.CENTER);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = (int) (screenwidth * 0.6);
		mDialog.getWindow().setAttributes(lp);
	}

	private void showShare(String savePath) {
		ShareSdkHolder.showShare(getActivity(), savePath);
	}

	/**
	 * Grid adapter for frames; getItem and getItemId carry no data because the click handler reads
	 * photo_frame_ids by position. Both adapters inflate the same cell layout and share
	 * FramesItemHolder.
	 */
	public class PhotoFramesAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		public PhotoFramesAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return photo_frame_ids.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FramesItemHolder cHolder = null;
			// A recycled cell keeps its holder in the view tag, so findViewById runs only when a
			// cell is first inflated.
			if (convertView == null) {
				cHolder = new FramesItemHolder();
				convertView = mInflater.inflate(R.layout.photo_frame_item, null);
				cHolder.item = (ImageView) convertView.findViewById(R.id.pic_item);
				convertView.setTag(cHolder);
			} else {
				cHolder = (FramesItemHolder) convertView.getTag();
			}
			cHolder.item.setImageResource(photo_frame_ids[position]);
			return convertView;
		}

	}

	/**
	 * Sticker grid adapter, built the same way as PhotoFramesAdapter but backed by
	 * photo_plus_one_ids.
	 */
	public class PhotoPlusOnesAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		public PhotoPlusOnesAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return photo_plus_one_ids.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FramesItemHolder cHolder = null;
			if (convertView == null) {
				cHolder = new FramesItemHolder();
				convertView = mInflater.inflate(R.layout.photo_frame_item, null);
				cHolder.item = (ImageView) convertView.findViewById(R.id.pic_item);
				convertView.setTag(cHolder);
			} else {
				cHolder = (FramesItemHolder) convertView.getTag();
			}
			cHolder.item.setImageResource(photo_plus_one_ids[position]);
			return convertView;
		}
	}

	/**
	 * Holds the bitmap of one capture. On click it saves it under a timestamped name, closes the
	 * dialog, opens sharing with the saved path and sends the com.android.lzlj.savePic broadcast;
	 * saving has to come first because sharing needs the path.
	 */
	class DialogSaveBmpClick implements View.OnClickListener {
		private Bitmap mBmp = null;

		public DialogSaveBmpClick(Bitmap bmp) {
			this.mBmp = bmp;
		}

		@Override
		public void onClick(View v) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
			String save_name = "store_" + df.format(new Date()) + ".png";
			mFileUtils = new FileUtils(getActivity());
			String savePath = mFileUtils.saveBitmap(mBmp, save_name);
			Log.i("test", "save fullsize img path is " + savePath);
			mDialog.dismiss();
			showShare(savePath);
			Intent intent = new Intent("com.android.lzlj.savePic");
			getActivity().sendBroadcast(intent);
		}
	}

	/**
	 * Drags the touched view by setting its left and top margins from the raw touch point minus
	 * the offset taken on touch-down, clamped so the view stays inside boundary_width ×
	 * boundary_height.
	 */
	class OnTouchMove implements View.OnTouchListener {
		private int boundary_width = 0;
		private int boundary_height = 0;

		public OnTouchMove(int boundaryWidth, int boundaryHeight) {
			this.boundary_width = boundaryWidth;
			this.boundary_height = boundaryHeight;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final int X = (int) event.getRawX();// 获取触点在Screen的位置
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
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
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
				layoutParams.leftMargin = X - _xDelta;
				layoutParams.topMargin = Y - _yDelta;
				// Example: boundary 720, view width 200, raw X 700 and _xDelta 50 give 650, which
				// is clamped to 520; a negative result is raised to 0.
				if (layoutParams.leftMargin > (boundary_width - v.getWidth())) {
					layoutParams.leftMargin = (boundary_width - v.getWidth());
				}
				if (layoutParams.leftMargin < 0) {
					layoutParams.leftMargin = 0;
				}
				if (layoutParams.topMargin > (boundary_height - v.getHeight())) {
					layoutParams.topMargin = (boundary_height - v.getHeight());
				}
				if (layoutParams.topMargin < 0) {
					layoutParams.topMargin = 0;
				}

				layoutParams.rightMargin = -250;
				layoutParams.bottomMargin = -250;
				v.setLayoutParams(layoutParams);
				break;
			}
			// Always consumes the event, which is what lets this view keep receiving ACTION_MOVE
			// after ACTION_DOWN.
			return true;
		}
	}

	/**
	 * Declines every touch, so the view it is set on neither moves nor swallows events.
	 */
	class EmptyTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	}
	
	class InstantTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Empty text is never copied, so the caption keeps its last value: deleting "Hi" back
			// to nothing leaves "H" showing.
			if (s.length() >= 1 && pic_title.getVisibility() == View.VISIBLE) {
				pic_title.setText(s.toString());
			}
		}
	}
	
	class SearchEditListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Closes the edit row on the Next action or an Enter key; it returns true in every
			// case, so the editor action is always treated as handled.
			if(actionId == EditorInfo.IME_ACTION_NEXT || (event != null&&event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				edit_area.setVisibility(View.GONE);
			}
			return true;
		} 
	}
	
	/**
	 * Caches the cell's image view in its tag for reuse by both grid adapters.
	 */
	class FramesItemHolder {
		public ImageView item = null;
	}

	/**
	 * These lifecycle overrides only forward to super; nothing here releases the dialog, listeners
	 * or bitmaps.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
