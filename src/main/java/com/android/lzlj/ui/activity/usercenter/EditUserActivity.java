/*
 * Lets the signed-in user edit nickname, signature, gender and head photo, starting from the
 * values held in GlobalUser. onCreate binds the views, fills them from GlobalUser and then wires
 * the click handlers. The photo row opens a chooser that starts the gallery or the camera, and
 * onActivityResult turns the result into a file path in imagePath and shows a scaled preview.
 * Submitting reads the form, Base64-encodes the file at imagePath if there is one, and sends a
 * USR1015 request. On business success it copies the returned profile into GlobalUser and closes;
 * imagePath is the state shared between picking and submitting.
 */
package com.android.lzlj.ui.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.USR1015_Req;
import com.android.lzlj.sdk.http.msg.USR1015_Res;
import com.android.lzlj.sdk.http.util.Base64;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.module.CircleImageView;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.ImageProcess;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditUserActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView back; 
	private TextView complete;
	private RelativeLayout photo;
	private EditText usernick,usersign;
	private CircleImageView userphoto;
	private RadioButton btn_male,btn_female;
	private RadioGroup rg_gender;
	/**
	 * Path of the picked or captured image; null or empty means no new photo, and submit then
	 * sends an empty image string.
	 */
	private String imagePath = null;
	/**
	 * Request codes that let onActivityResult tell a gallery result from a camera result.
	 */
	private final int REQUEST_ALBUM = 1;
	private final int REQUEST_CAMERA = 2;
	/**
	 * Created anew on each camera result; only used there to save the captured bitmap.
	 */
	private FileUtils mFileUtils = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_edit_user);
		initView();
		setUserInfo();
		initListener();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		complete = (TextView) findViewById(R.id.complete);
		photo = (RelativeLayout) findViewById(R.id.photo);
		userphoto = (CircleImageView) findViewById(R.id.userphoto);
		usernick = (EditText) findViewById(R.id.usernick);
		usersign = (EditText) findViewById(R.id.usersign);
		btn_male = (RadioButton) findViewById(R.id.btn_male);
		btn_female = (RadioButton) findViewById(R.id.btn_female);
		rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
		Editable etext = usernick.getText();
		Selection.setSelection(etext, etext.length());
	}

	private void initListener() {
		photo.setOnClickListener(this);
		complete.setOnClickListener(this);
		back.setOnClickListener(this);

	}
	
	/**
	 * Copies the GlobalUser profile into the views; runs at creation and again after a successful
	 * save.
	 */
	private void setUserInfo(){
		usersign.setText(GlobalUser.INSTANCE.getUserSign());
		usernick.setText(GlobalUser.INSTANCE.getUserName());
		// "2" is female, anything else is shown as male
		if ("2".equals(GlobalUser.INSTANCE.getGender())) {
			btn_female.setChecked(true);
			btn_male.setChecked(false);
		} else {
			btn_female.setChecked(false);
			btn_male.setChecked(true);
		}
		// With no head image URL the view keeps whatever image the layout gives it.
		if(!TextUtils.isEmpty(GlobalUser.INSTANCE.getHeadImageUrl())){
	 		ImageLoader.getInstance().displayImage(GlobalUser.INSTANCE.getHeadImageUrl(), userphoto);
		}
	}

	@Override
	public void onClick(View pView) {
		switch (pView.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.complete:
			submit();
			break;
		case R.id.photo:
			takePhoto();			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the whole file into a buffer sized to the file length and returns its Base64 text; any
	 * I/O error propagates to the caller.
	 */
	public static String encodeBase64File(String path) throws Exception {
	     File  file = new File(path);
	     FileInputStream inputFile = new FileInputStream(file);
	     byte[] buffer = new byte[(int)file.length()];
	     inputFile.read(buffer);
	     inputFile.close();
	     return Base64.encodeToString(buffer);
	}
	

	private void submit() {
		try {
			// An empty nickname stops the submit before any file is read or request is built.
			if(TextUtils.isEmpty(usernick.getText().toString())){
				showShortToast("昵称不能为空");
				return;
			}
			// Gender is sent as "1" unless the female button is checked, then "2", the same
			// mapping setUserInfo reads back.
			String gender = "1";
			if (rg_gender.getCheckedRadioButtonId() == R.id.btn_female) {
				gender = "2";
			}
			String image = "";
			if (!TextUtils.isEmpty(imagePath)) {
				// Encoding happens before the request is built, so a missing or unreadable file
				// lands in the catch below and no request is sent.
				image = encodeBase64File(imagePath);
			}
			
			USR1015_Req lUSR1015_req = new USR1015_Req();
			lUSR1015_req.setReq_Body(new USR1015_Req.USR1015_Req_Body(gender,
					usersign.getText().toString(), usernick.getText().toString(), image));

			FtkmClient.executeAsync(lUSR1015_req,
					new DefaultResponseListener<USR1015_Res>() {
						@Override
						protected void onSuccess(String s,
								Class<USR1015_Res> pClass) {
							USR1015_Res lUSR1015_res = getResponse(s, pClass);
							// invokeApiSuccess checks the response as a whole; isBizSuccess then
							// checks the body's result code, and the server's description is
							// toasted on either business outcome.
							if (invokeApiSuccess(lUSR1015_res)) {
								if (isBizSuccess(lUSR1015_res.getRes_Body()
										.getResult())) {
									showShortToast(
											lUSR1015_res.getRes_Body().getResultDesc());
									// Every profile field is taken from the response, so
									// GlobalUser reflects the server's values, including points
									// and level, not only the edited fields.
									GlobalUser.INSTANCE.setAttentionNum(lUSR1015_res.getRes_Body().getAttentionNum());
									GlobalUser.INSTANCE.setUserPoints(lUSR1015_res.getRes_Body().getUserPoints());
									GlobalUser.INSTANCE.setUserLevel(lUSR1015_res.getRes_Body().getUserLevel());
									GlobalUser.INSTANCE.setFansNum(lUSR1015_res.getRes_Body().getFansNum());
									GlobalUser.INSTANCE.setGender(lUSR1015_res.getRes_Body().getGender());
									GlobalUser.INSTANCE.setUserSign(lUSR1015_res.getRes_Body().getUserSign());
									GlobalUser.INSTANCE.setHeadImageUrl(lUSR1015_res.getRes_Body().getHeadImageUrl());
									GlobalUser.INSTANCE.setUserName(lUSR1015_res.getRes_Body().getUserName());
									GlobalUser.INSTANCE.setUserId(lUSR1015_res.getRes_Body().getUserId());
									GlobalUser.INSTANCE.setIsReportedToday(lUSR1015_res.getRes_Body().getIsReportedToday());
									GlobalUser.INSTANCE.setUserLevelNext(lUSR1015_res.getRes_Body().getUserLevelNext());
									GlobalUser.INSTANCE.setUserPointsNext(lUSR1015_res.getRes_Body().getUserPointsNext());
									// The view refresh and finish go through handler rather than
									// running directly in the network callback.
									handler.post(new Runnable() {
										
										@Override
										public void run() {
											setUserInfo();
											finish();
										}
									});
								} else {
									showShortToast(
											lUSR1015_res.getRes_Body().getResultDesc());
								}
							}
						}

						@Override
						protected void onFinish() {
							super.onFinish();
							// Cleared after the request ends, whatever its outcome, so a later
							// submit without a new pick sends no image.
							imagePath = "";
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			showOptFailure();
		}
	}
	
	/**
	 * Item 0 of the chooser is the album and item 1 is the camera, matching the index test below.
	 */
	public void takePhoto() {
		CharSequence[] items = { getString(R.string.album),
				getString(R.string.camera) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(getString(R.string.take_photo))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (item == 1) {
							Intent getImageByCamera = new Intent(
									"android.media.action.IMAGE_CAPTURE");
							startActivityForResult(getImageByCamera,
									REQUEST_CAMERA);
						} else {
							Intent getImage;
							// From KitKat on, images are picked straight from the MediaStore
							// external images; older versions ask for any openable content of type
							// image.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								getImage = new Intent(Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								getImage.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
							} else {
								getImage = new Intent(
										Intent.ACTION_GET_CONTENT);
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
		// Any result other than OK clears imagePath, so a cancelled pick also discards an earlier
		// one.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_ALBUM) {
				Uri uri = data.getData();
				Log.i("test", "uri = " + uri.toString());
				try {
					// The file path is read from the MediaStore DATA column of the returned Uri,
					// since encodeBase64File needs a file path rather than a Uri.
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, projection, null, null, null);
					if (cursor != null) {
						getContentResolver();
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						imagePath = cursor.getString(colunm_index);
						// Only paths whose text ends in "jpg" or "png" are kept; for example
						// "/sdcard/a.jpeg" ends in "peg" and is rejected with a toast.
						if (imagePath.endsWith("jpg")
								|| imagePath.endsWith("png")) {
							ImageProcess imgp = new ImageProcess();
							userphoto.setImageBitmap(imgp
									.getSmallBitmap(imagePath));
						} else {
							imagePath = "";
							Log.i("test","path not exist or not *.jpg *.png");
							showShortToast(R.string.pic_notAvailable);
						}
					} else {
						imagePath = "";
						Log.i("test", "cursor is null");
						showShortToast(R.string.pic_notAvailable);
					}
				} catch (Exception e) {
					e.printStackTrace();
					imagePath = "";
				}
			} else if (requestCode == REQUEST_CAMERA) {
				// The camera intent carries no output Uri, so the image comes back as the "data"
				// Bitmap extra.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
				// The saved file is named store_ plus the current time in yyyy-MM-dd_HH_mm_ss form
				// plus .png.
				String save_name = "store_" + df.format(new Date()) + ".png";
				mFileUtils = new FileUtils(this);
				// The saved file's path becomes imagePath, so submit uploads this file and not the
				// in-memory bitmap.
				imagePath = mFileUtils.saveBitmap(bitmap, save_name);
				Log.i("test","save fullsize img path is " + imagePath);
				ImageProcess imgp = new ImageProcess();
				userphoto.setImageBitmap(imgp.getSmallBitmap(imagePath));
			}
		} else {
			imagePath = "";
		}
	}
}
