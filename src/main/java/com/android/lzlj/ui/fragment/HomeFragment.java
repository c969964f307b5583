/*
 * Runs the home screen: a waterfall list filled by IND1000 requests, plus a popup for posting
 * pictures with USR1016. loadData pages with the sn of the last item received. A refresh empties
 * sn and replaces dataList, and a load-more appends to it; the adapter holds that same list. Each
 * network callback posts its UI work through handler. The picture popup is built on the first
 * showPopupWindow call, which creates imageFilepaths and its strip adapter. onActivityResult fills
 * that list from the album or camera, so the popup must be built before a picture result arrives.
 * Send turns every path into a base64 image and refreshes the list once the upload succeeds.
 */
package com.android.lzlj.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.IND1000_Req;
import com.android.lzlj.sdk.http.msg.IND1000_Res;
import com.android.lzlj.sdk.http.msg.USR1016_Req;
import com.android.lzlj.sdk.http.msg.USR1016_Res;
import com.android.lzlj.sdk.http.util.Base64;
import com.android.lzlj.ui.activity.jump.JumpActivity;
import com.android.lzlj.ui.activity.selectImage.PhotoWallActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.adapter.HorizontalListViewAdapter;
import com.android.lzlj.ui.adapter.WaterfallAdapter;
import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.ui.module.HorizontalListView;
import com.android.lzlj.ui.module.PLAAdapterView;
import com.android.lzlj.ui.module.SuperSwipeRefreshLayout;
import com.android.lzlj.ui.module.WaterfallXListView;
import com.android.lzlj.ui.net.IDataCallBack;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.LogUtil;
import com.android.lzlj.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, WaterfallXListView.IXListViewListener, PLAAdapterView.OnItemClickListener, IDataCallBack, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, AbsListView.OnScrollListener {
    private static final String TAG = "HomeFragment";

    /**
     * 获取首页数据列表
     */
    public static final int REQUEST_CODE_GET_HOME_LIST = 0;

    /**
     * Holds the loading dialog opened just before the USR1016 request, so that request's onFinish
     * can close it.
     */
    CustomProgressDialog mCustomProgressDialog;

    private View view;
    private ImageView ivPhoto;
    private EditText etInput;
    private LinearLayout linearTitle;
    private TextView tvFatu;
    private WaterfallXListView listView;
    private WaterfallAdapter adapter;
    /**
     * The same instance is given to WaterfallAdapter in init. A refresh clears it in place and
     * load-more appends, so the adapter and this field never diverge.
     */
    private List<IND1000_Res.IND1000_Res_Body.ItemsEntity> dataList;
    private int page = 1;
    /**
     * Vertical offset passed to both showAtLocation calls; nothing in this class changes it from
     * 0.
     */
    private int y = 0;
    private ImageView ivReddot;//引导红点
    /**
     * Paging cursor sent in IND1000_Req_Body. It is reset to "" on refresh, then set to the sn of
     * the last item of each non-empty page. An empty page leaves it unchanged.
     */
    private String sn;


    /**
     * 拍照和相册选取
     */
    private PopupWindow popupWindow;
    private View popupwindowContentView;
    private HorizontalListView popupwindowHorizontalListView;
    private TextView popupwindowPicText;
    private HorizontalListViewAdapter popupwindowImageLvAdapter;
    /**
     * Paths of the pictures chosen for posting, created on the first showPopupWindow call and
     * handed to popupwindowImageLvAdapter. Adding or removing a path and then calling
     * notifyDataSetChanged redraws the strip. onActivityResult caps it at 9 entries.
     */
    private ArrayList<String> imageFilepaths;
    private FileUtils mFileUtils;
    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    private final int REQUEST_ALBUM = 2014;
    private final int REQUEST_CAMERA = 2015;

    /**
     * Arguments are an empty Bundle; nothing is read back from them.
     */
    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        init(view);
        return view;
    }

    /**
     * Binds the views and listeners, then starts the first refresh. The avatar picks the no-login
     * picture when GlobalUser has an empty user id. ivReddot must be found before changeDot runs,
     * because changeDot sets its visibility.
     */
    public void init(View v) {
        ivPhoto = (ImageView) v.findViewById(R.id.home_iv_photo);
        if (StringUtils.isEmpty(GlobalUser.INSTANCE.getUserId())) {
            ivPhoto.setBackgroundResource(R.drawable.nologinpic);
        } else {
            ivPhoto.setBackgroundResource(R.drawable.icon_menu);
        }
        ivPhoto.setOnClickListener(this);
        linearTitle = (LinearLayout) v.findViewById(R.id.home_linear_title);
        linearTitle.setOnClickListener(this);
        tvFatu = (TextView) v.findViewById(R.id.home_tv_fatu);
        tvFatu.setOnClickListener(this);
        listView = (WaterfallXListView) v.findViewById(R.id.home_list);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // dataList is created before the adapter, because the adapter keeps this reference and
        // every later update mutates it.
        dataList = new ArrayList<>();
        adapter = new WaterfallAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        ivReddot = (ImageView) v.findViewById(R.id.iv_reddot);
        changeDot();
        loadData(FtkmClient.LOADTYPE_REFRESH);//加载数据
    }

    @Override
    public void onResume() {
        super.onResume();
        changeDot();
    }

    /**
     * This is checked here as well as in onResume, because switching pages in a pager changes
     * visibility without calling onResume. A pager may call this before the view exists (and
     * the fragment is attached); init sets the dot then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            changeDot();
        }
    }

    /**
     * The guide red dot stays visible until the boolean KEY_TEACH in the default shared
     * preferences becomes true. It defaults to false, so a fresh install shows the dot.
     * getActivity() must be non-null, so this only runs while the fragment is attached.
     */
    private void changeDot() {
        boolean isOpenTeach = PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext()).getBoolean(
                "KEY_TEACH", false);
        if (isOpenTeach) {
            ivReddot.setVisibility(View.GONE);
        } else {
            ivReddot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an IND1000 request carrying sn: empty for a refresh, the last known sn for load-more.
     * Parsing happens in the callback. The list changes are posted to handler so the adapter and
     * list view are touched on the thread that owns them.
     */
    private void loadData(final int loadType) {
        try {
            IND1000_Req lIND1000_req = new IND1000_Req();
            if (loadType == FtkmClient.LOADTYPE_REFRESH) {
                sn = "";
            }
            lIND1000_req.setReq_Body(new IND1000_Req.IND1000_Req_Body(sn));
            FtkmClient.executeAsync(lIND1000_req, new DefaultResponseListener<IND1000_Res>() {
                @Override
                protected void onSuccess(String s, Class<IND1000_Res> pClass) {
                    try {
                        final IND1000_Res lIND1000_res = getResponse(s, pClass);
                        if (invokeApiSuccess(lIND1000_res)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing happens only when the response arrives, so the old
                                    // items stay on screen during a refresh.
                                    if (loadType == FtkmClient.LOADTYPE_REFRESH) {
                                        dataList.clear();
                                    }
                                    // An empty or null page turns off pull-to-load, so no further
                                    // load-more fires until onRefresh turns it back on.
                                    if (lIND1000_res.getRes_Body().getItems() != null && lIND1000_res.getRes_Body().getItems().size() > 0) {
                                        dataList.addAll(lIND1000_res.getRes_Body().getItems());
                                        // The next load-more continues after the last item of this
                                        // page.
                                        sn = lIND1000_res.getRes_Body().getItems().get(lIND1000_res.getRes_Body().getItems().size() - 1).getSn();
                                    } else {
                                        listView.setPullLoadEnable(false);
                                    }
                                    adapter.setInfos(dataList);
                                    listView.stopLoadMore();
                                    listView.stopRefresh();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure() {
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    try {
                        // onFinish also stops both spinners, so they end even when onSuccess
                        // posted nothing, for example when parsing threw or invokeApiSuccess
                        // returned false.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.stopLoadMore();
                                listView.stopRefresh();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar clicks cast the host to PicActivity to open its drawer, so this fragment must be
        // hosted by PicActivity. The title opens JumpActivity and the post text shows or hides the
        // picture popup.
        switch (v.getId()) {
            case R.id.home_iv_photo:
                ((PicActivity) getActivity()).openDrawer();
                break;
            case R.id.home_linear_title:
                Intent lIntent = new Intent(getActivity(), JumpActivity.class);
                startActivity(lIntent);
                break;
            case R.id.home_tv_fatu:
                showPopupWindow();
                break;
        }
    }

    private void showToast(String str){
        showShortToast(str);
    }

    @Override
    public void onRefresh() {
        // Pull-load is re-enabled first, because an earlier empty page may have switched it off.
        // The label is the current date and time in abbreviated form and is shown as the last
        // refresh time.
        listView.setPullLoadEnable(true);
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        listView.setRefreshTime(label);
        loadData(FtkmClient.LOADTYPE_REFRESH);
    }

    @Override
    public void onLoadMore() {
        loadData(FtkmClient.LOADTYPE_LOADMORE);
    }

    @Override
    public void onItemClick(PLAAdapterView<?> parent, View view, int position,
                            long id) {
        // Item clicks only show a toast with the position the list passed in.
        showToast("点击第" + position + "项");
    }

    @Override
    public void handleServiceResult(int requestCode, int errCode, Object data,
                                    Bundle session) {
    }

    /**
     * 压缩图片转成文本
     */
    private String compressImage2String(String filePath) {
        // A path ending in "gif" is read byte for byte and encoded unchanged. The match is
        // case-sensitive, so ".GIF" takes the bitmap branch. Other images are decoded subsampled,
        // halved in each dimension and encoded as JPEG. For example, a 3000x4000 photo decodes
        // with sample size 5 (about 600x800), then scales to about 300x400.
        String base64Img = "";
        if (filePath.endsWith("gif")) {
            try {
                File lFile = new File(filePath);
                InputStream input = new FileInputStream(lFile);
                byte[] byt = new byte[input.available()];
                input.read(byt);
                base64Img = Base64.encodeToString(byt);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Bitmap image_ora = getSmallBitmap(filePath);
            Matrix matrix = new Matrix();
            // 宽、长缩小为原来的1/2
            matrix.postScale((float) 0.5, (float) 0.5);
            Bitmap image = Bitmap.createBitmap(image_ora, 0, 0,
                    image_ora.getWidth(), image_ora.getHeight(), matrix, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            // 压缩至30K以内
            while (baos.toByteArray().length / 1024 > 30) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
            }
            base64Img = Base64.encodeToString(baos.toByteArray());
        }
        return base64Img;
    }

    /**
     * Decodes in two passes. The first reads only the dimensions into options. The second decodes
     * pixels with the sample size computed from them against a 480x800 bound.
     */
    private static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true时，不占用内存空间，只为获取图片的大小
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 计算图片的缩放值
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // 设置了第一个参数为false才会真正的开辟内存空间，加载图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Picks a subsampling factor from the original size against the requested bound. If either
     * side exceeds its limit, each side's ratio is rounded and the smaller one is used. For
     * example, 3000x4000 against 480x800 gives height round(5.0)=5 and width round(6.25)=6, so 5.
     * For 1000x700, only the width exceeds: width round(2.08)=2 and height round(0.875)=1, so 1
     * and no subsampling. An image within bounds keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // 获取调整前的原始分辨率
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // 当原始图片分辨率大于指定的最大分辨率时，计算调整尺寸
        if (height > reqHeight || width > reqWidth) {

            // 计算原始图片和请求图片的高、宽比例值
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // 取高、宽比例值中较小的一个作为缩放比例
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 弹出发布图片窗口
     */
    private void showPopupWindow() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                etInput.setText("");
                // The placeholder text replaces the strip only when imageFilepaths is empty after
                // the adapter's list is cleared.
                if (popupwindowImageLvAdapter.getList() != null && popupwindowImageLvAdapter.getList().size() > 0) {
                    popupwindowImageLvAdapter.getList().clear();
                    popupwindowImageLvAdapter.notifyDataSetChanged();
                    if (imageFilepaths.size() == 0) {
                        popupwindowPicText.setVisibility(View.VISIBLE);
                        popupwindowHorizontalListView.setVisibility(View.GONE);
                    }
                }
                // Reopened against the fragment's root view, at the bottom of the screen with
                // offset y.
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, y);
            }
        } else {
            popupwindowContentView = LayoutInflater.from(getActivity()).inflate(R.layout.home_popupwindow, null);
            popupwindowPicText = (TextView) popupwindowContentView.findViewById(R.id.home_popupwindow_pic_text);
            popupwindowPicText.setVisibility(View.VISIBLE);
            popupwindowHorizontalListView = (HorizontalListView) popupwindowContentView.findViewById(R.id.home_popupwindow_pic_listview);
            popupwindowHorizontalListView.setVisibility(View.GONE);
            popupwindowHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // Tapping a thumbnail removes that path. When the last one goes, the strip is
                    // hidden and the placeholder text shown again.
                    if (imageFilepaths.size() > 0) {
                        imageFilepaths.remove(position);
                    }
                    if (imageFilepaths.size() == 0) {
                        popupwindowPicText.setVisibility(View.VISIBLE);
                        popupwindowHorizontalListView.setVisibility(View.GONE);
                    }
                    popupwindowImageLvAdapter.notifyDataSetChanged();
                }
            });
            imageFilepaths = new ArrayList<String>();
            popupwindowImageLvAdapter = new HorizontalListViewAdapter(getActivity(), imageFilepaths);
            if (popupwindowImageLvAdapter.getList() != null && popupwindowImageLvAdapter.getList().size() > 0) {
                popupwindowImageLvAdapter.getList().clear();
            }
            popupwindowHorizontalListView.setAdapter(popupwindowImageLvAdapter);
            ImageButton btnSelect = (ImageButton) popupwindowContentView.findViewById(R.id.home_popupwindow_ib_select);
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();// 弹出选择菜单：拍照、从相册中选择
                }
            });

            /**
             * 编辑框
             */
            etInput = (EditText) popupwindowContentView.findViewById(R.id.home_popupwindow_et);
            etInput.setText("");

            /**
             * 发送
             */
            ImageButton btnSend = (ImageButton) popupwindowContentView.findViewById(R.id.home_popupwindow_ib_send);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the check, so sending with no pictures closes
                    // it and only shows the toast.
                    popupWindow.dismiss();
                    if (imageFilepaths != null && imageFilepaths.size() > 0) {
                        try {
                            //发布图片
                            USR1016_Req lUSR1016_req = new USR1016_Req();
                            USR1016_Req.USR1016_Req_Body lUSR1016_req_body = new USR1016_Req.USR1016_Req_Body();
                            // The description comes from the edit text. Each selected path is
                            // compressed here, in list order, into one item's image data before
                            // the request is built.
                            lUSR1016_req_body.setPackDesc(etInput.getText().toString());
                            List<USR1016_Req.USR1016_Req_Body.ItemsEntity> lItemsEntities = new ArrayList<USR1016_Req.USR1016_Req_Body.ItemsEntity>();
                            for (String path : imageFilepaths) {
                                USR1016_Req.USR1016_Req_Body.ItemsEntity lItemsEntity = new USR1016_Req.USR1016_Req_Body.ItemsEntity();
                                lItemsEntity.setImgData(compressImage2String(path));
                                lItemsEntities.add(lItemsEntity);
                            }
                            lUSR1016_req_body.setItems(lItemsEntities);
                            lUSR1016_req.setReq_Body(lUSR1016_req_body);
                            mCustomProgressDialog = openLoading("正在发送......");
                            FtkmClient.executeAsync(lUSR1016_req, new DefaultResponseListener<USR1016_Res>() {
                                @Override
                                protected void onSuccess(String s, Class<USR1016_Res> pClass) {
                                    USR1016_Res lUSR1016_res = getResponse(s, pClass);
                                    if (invokeApiSuccess(lUSR1016_res)) {
                                        // The list is refreshed only when both the API check and
                                        // the business result succeed. When invokeApiSuccess
                                        // fails, the host drawer is closed instead.
                                        if (isBizSuccess(lUSR1016_res.getRes_Body().getResult())) {
                                            showShortToast(lUSR1016_res.getRes_Body().getResultDesc());
                                            loadData(FtkmClient.LOADTYPE_REFRESH);//上传成功，刷新列表
                                        }
                                    } else {
                                        ((PicActivity) getActivity()).closeDrawer();
                                    }
                                }

                                @Override
                                protected void onFailure() {
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    // Runs whichever branch onSuccess took, so the sending dialog
                                    // is always closed.
                                    closeLoading(mCustomProgressDialog);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("请选择要上传的图片");
                    }
                }
            });

            // The fourth argument makes the popup focusable, so its EditText can take keyboard
            // input.
            popupWindow = new PopupWindow(popupwindowContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);//解决popWindow遮挡输入法
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//弹出输入法时调整窗口大小
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(popupwindowContentView, Gravity.BOTTOM, 0, y);
        }
    }

    /**
     * 拍照上传
     */
    public void takePhoto() {
        CharSequence[] items = {getString(R.string.album), getString(R.string.camera)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getString(R.string.take_photo))
                .setItems(items, new DialogInterface.OnClickListener() { //设置列表显示，注意设置了列表显示就不要设置builder.setMessage()了，否则列表不起作用。
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 1) {
                            Intent getImageByCamera = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(getImageByCamera,
                                    REQUEST_CAMERA);
                        } else {
                            Intent getImage = new Intent(getActivity(), PhotoWallActivity.class);
                            startActivityForResult(getImage, REQUEST_ALBUM);
                        }
                    }

                })

                .create();
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. An album result is used only when its "code" extra is 100.
        // Its "paths" are merged into imageFilepaths, skipping paths already there and stopping
        // with a toast at 9. For example, with 7 chosen and 4 new paths returned, 2 are added and
        // the third triggers the toast. The placeholder comes back if the list is still empty.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ALBUM) {
                if (data.getIntExtra("code", -1) == 100) {
                    popupwindowHorizontalListView.setVisibility(View.VISIBLE);
                    popupwindowPicText.setVisibility(View.GONE);
                    ArrayList<String> _paths = data.getStringArrayListExtra("paths");
                    for (int i = 0; i < _paths.size(); i++) {
                        if (!imageFilepaths.contains(_paths.get(i))) {
                            if (imageFilepaths.size() >= 9) {
                                showToast("最多可添加9张图片");
                                break;
                            }
                            imageFilepaths.add(_paths.get(i));
                        }
                    }
                    popupwindowImageLvAdapter.notifyDataSetChanged();

                }

                if (imageFilepaths.size() == 0) {
                    popupwindowHorizontalListView.setVisibility(View.GONE);
                    popupwindowPicText.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == REQUEST_CAMERA) {
                LogUtil.i(TAG, "拍照成功");
                if (data != null) {
                    // The camera result's "data" extra holds a Bitmap, which FileUtils saves as a
                    // PNG. The returned path is added unless 9 pictures are already chosen.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd_HH_mm_ss");
                    // The name is "store_" plus a timestamp to the second plus ".png", so two
                    // captures within the same second get the same name.
                    String save_name = "store_" + df.format(new Date()) + ".png";// 当前时间
                    mFileUtils = new FileUtils(getActivity());
                    String savePath = mFileUtils.saveBitmap(bitmap, save_name);// 存bitmap

                    if (imageFilepaths.size() >= 9) {
                        showToast("最多可添加9张图片");
                    } else {
                        popupwindowHorizontalListView.setVisibility(View.VISIBLE);
                        popupwindowPicText.setVisibility(View.GONE);
                        imageFilepaths.add(savePath);
                        popupwindowImageLvAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onScrollStateChanged(AbsListView pAbsListView, int i) {

    }

    /**
     * Guards onScroll against starting a second load-more. onLoadMoreItems clears it as soon as
     * loadData returns, which is before the response arrives.
     */
    private boolean mHasRequestedMore;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (!mHasRequestedMore) {
            // Load-more triggers once the visible range reaches the end. For example, first 10
            // plus 5 visible equals a total of 15, so 15 ≥ 15 starts a load.
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if (lastInScreen >= totalItemCount) {
                mHasRequestedMore = true;
                onLoadMoreItems();
            }
        }
    }

    /**
     * 分页加载
     */
    private void onLoadMoreItems() {
        loadData(FtkmClient.LOADTYPE_LOADMORE);
        mHasRequestedMore = false;
    }
}
