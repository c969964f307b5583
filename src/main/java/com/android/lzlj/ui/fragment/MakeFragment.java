/*
 * Shows the picture-making screen and turns an album pick or a camera shot into an image path for
 * MakeWipeActivity. A tap on the face image or the floating button opens a chooser dialog. The
 * chosen item starts either the system camera or a gallery picker for a result, tagged with
 * REQUEST_CAMERA or REQUEST_ALBUM. onActivityResult branches on that tag: an album result is
 * resolved through the media store to a file path and must end in jpg or png, while a camera
 * thumbnail is first saved as a timestamped PNG. Both branches pass the path on under the
 * "imagePath" extra.
 */
package com.android.lzlj.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.ui.activity.makepic.MakeWipeActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.LogUtil;
import com.android.lzlj.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MakeFragment extends Fragment {
	
	private static final String TAG = "MakeFragment";
	private ImageButton btn_openmenu;
	
	private ImageView pic_change_face;
	private ImageButton pic_tear_pic;
	private ImageButton pic_main_ib_floating;
	
	private FileUtils mFileUtils;
	
	/**
	 * The two request codes must differ, because onActivityResult tells the album and camera
	 * results apart only by comparing against them.
	 */
	private final int REQUEST_ALBUM = 2014, REQUEST_CAMERA = 2015;
	
	/**
	 * Attaches an empty argument bundle; nothing in this class reads arguments.
	 */
	public static MakeFragment newInstance() {
		MakeFragment makeFragment = new MakeFragment();
        Bundle bundle = new Bundle();
        makeFragment.setArguments(bundle);
        return makeFragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.pic_make_main, container, false);
		initView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initView(View v){
		btn_openmenu = (ImageButton) v.findViewById(R.id.openMenu);
		pic_change_face = (ImageView) v.findViewById(R.id.pic_change_face);
		pic_tear_pic = (ImageButton) v.findViewById(R.id.pic_tear_pic);
		pic_main_ib_floating = (ImageButton) v.findViewById(R.id.pic_main_ib_floating);
		
		// Picks the menu button image once, when the view is created: an empty user id shows the
		// not-logged-in image. Logging in later does not change it until the view is rebuilt.
		if (StringUtils.isEmpty(GlobalUser.INSTANCE.getUserId())) {
			btn_openmenu.setBackgroundResource(R.drawable.nologinpic);
		} else {
			btn_openmenu.setBackgroundResource(R.drawable.icon_menu);
		}
		
		btn_openmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PicActivity) getActivity()).openDrawer();
			}
		});
		
		pic_change_face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d(TAG, "pic_change_face");
				takePhoto();
			}
		});
		
		pic_tear_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d(TAG, "pic_tear_pic");
			}
		});
		
		pic_main_ib_floating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d(TAG, "pic_main_ib_floating");
				takePhoto();
			}
		});
	}
	
	/**
	 * 选择从相册或相机获取图片
	 */
	public void takePhoto() {
		// Item order is significant: index 0 is the album and index 1 is the camera, which is what
		// the item check below relies on.
		final CharSequence[] items = {getString(R.string.album),getString(R.string.camera)};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(getString(R.string.take_photo))
		.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				//调用系统相机
				if (item == 1) {
					Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(getImageByCamera, REQUEST_CAMERA);
				} else {
					Intent getImage = null;
					//注意这里的安卓版本api19，相册调用的方式有更改
					if (android.os.Build.VERSION.SDK_INT >= 19){
						getImage = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					} else {
						getImage = new Intent(Intent.ACTION_GET_CONTENT);
						getImage.addCategory(Intent.CATEGORY_OPENABLE);
						getImage.setType("image/*");
					}
					startActivityForResult(getImage, REQUEST_ALBUM);
				}
			}
		}).create();
		builder.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result falls through silently, with no message and no activity
		// started.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_ALBUM) {
				Uri uri = data.getData();
				Log.i("test", "uri = "+ uri.toString());

				try {
					String [] projection = {MediaStore.Images.Media.DATA};

					// The projection asks only for the DATA column, which holds the file path of
					// the picked image.
					Cursor cursor = getActivity().managedQuery(uri, projection, null,null,null);
					if(cursor != null ) {
						getActivity().getContentResolver();
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(column_index);

						/**这里加这样一个判断主要是为了第三方的软件选择，比如：使用第三方的文件管理器的话，你选取的文件未必是图片类型，
		                    所以我们判断文件类型是不是我们想要的，如果是就执行，不是就提醒用户重新选择**/
						if (!path.endsWith("jpg") && !path.endsWith("png")){
							Log.i("test", "path not exist or not *.jpg *.png");
							// The Handler is bound to the calling thread's looper, so the toast
							// runs after this callback returns.
							android.os.Handler mHandler = new android.os.Handler();
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getActivity().getApplicationContext(), R.string.pic_notAvailable,
											Toast.LENGTH_SHORT).show();
								}
							});
						}else{
							Intent intent = new Intent();
							intent.putExtra("imagePath", path);
							intent.setClass(getActivity(), MakeWipeActivity.class);
							startActivity(intent);
						}
					}else{
						Log.i("test", "cursor is null");
						android.os.Handler mHandler = new android.os.Handler();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getActivity().getApplicationContext(), R.string.pic_notAvailable,
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					// Any failure in the lookup (no path column, an empty cursor, a null path) is
					// printed and told to the user as an unusable picture; no activity is started.
					e.printStackTrace();
					Toast.makeText(getActivity().getApplicationContext(), R.string.pic_notAvailable,
							Toast.LENGTH_SHORT).show();
				}
			} else if(requestCode == REQUEST_CAMERA){
				//获取相机返回的照片
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");

				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
				// The timestamp has one-second resolution and uses underscores, so a shot taken at
				// 14:05:09 is named "store_<date>_14_05_09.png", and two shots in the same second
				// get the same name.
				String save_name = "store_" + df.format(new Date()) + ".png";

				mFileUtils = new FileUtils(getActivity());
				// The path returned by saveBitmap is passed on unchecked as the image path.
				String savePath = mFileUtils.saveBitmap(bitmap, save_name);
				Log.i("test", "save fullsize img path is " + savePath);

				Intent intent = new Intent();
				intent.putExtra("imagePath", savePath);
				intent.setClass(getActivity(), MakeWipeActivity.class);
				startActivity(intent);
			}
		}
	}
	
}
