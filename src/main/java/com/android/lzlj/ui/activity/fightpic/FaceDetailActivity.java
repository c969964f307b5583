/*
 * Shows one sticker pack. onCreate takes the pack passed in the launching intent under "face",
 * fills the title, author, description, count and thumbnail, then asks FtkmEngine for the pack's
 * images with this activity as callback. handleServiceResult receives that reply under
 * REQUEST_CODE_GET_IMAGE_LIST. On errCode 0 it copies each item's imgUrl into pathList and hands
 * the list to a new GridViewAdapter; otherwise it posts a toast with the server message to the
 * main looper. The adapter URL-decodes each stored path only when its cell is drawn and loads it
 * through the shared ImageLoader.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.ui.module.bean.Entry;
import com.android.lzlj.ui.module.bean.ImageEntity;
import com.android.lzlj.ui.net.FtkmEngine;
import com.android.lzlj.ui.net.IDataCallBack;
import com.android.lzlj.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情详情界面
 */
public class FaceDetailActivity extends Activity implements IDataCallBack{

    /**
     * Request code passed to getImageList and matched again in handleServiceResult to recognise
     * that reply.
     */
    public static final int REQUEST_CODE_GET_IMAGE_LIST = 0;
    private static final String TAG = "FaceDetailActivity";
    private ImageLoader imageLoader;
    private ImageView ivThum;
    private TextView tvAuthor,tvIntroduce,tvCount,tvTitle;
    private GridView gridView;
    private GridViewAdapter adapter;

    private Entry.Data.Face face;
    private List<String> pathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the window feature can no
        // longer be applied.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GlobalActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_face_detail);
        //加载图片
        imageLoader = ImageLoader.getInstance();
        // The pack arrives as a Serializable extra, and every header line below dereferences it,
        // so the activity needs the extra to be present.
        face = (Entry.Data.Face)getIntent().getSerializableExtra("face");

        //绑定控件
        tvTitle = (TextView)findViewById(R.id.face_detail_title_bar_alter_title);
        tvIntroduce = (TextView)findViewById(R.id.face_detail_tv_introduce);
        tvAuthor = (TextView)findViewById(R.id.face_detail_tv_author);
        tvCount = (TextView)findViewById(R.id.face_detail_tv_count);
        ivThum =  (ImageView)findViewById(R.id.face_detail_iv_thum);

        tvAuthor.setText("作者:" + face.imgMaker);
        tvIntroduce.setText(face.packDesc);
        tvTitle.setText(face.packageName);
        tvCount.setText("共"+face.showImgCount+"张");

        // The thumbnail URL arrives percent-encoded and is decoded as UTF-8, e.g. %2F becomes /.
        // If decoding throws, the exception is only printed and the initial value is displayed.
        String thumUrl = "";
        try {
            thumUrl = URLDecoder.decode(face.showImg, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        imageLoader.displayImage(thumUrl,ivThum);

        gridView = (GridView)findViewById(R.id.face_detail_girdview);

        // Started last, after gridView is bound, because the reply sets its adapter on gridView.
        FtkmEngine.getInstance(this).getImageList(this,REQUEST_CODE_GET_IMAGE_LIST,face.no);
    }

    public void goBack(View v){
        finish();
    }

    @Override
    public void handleServiceResult(int requestCode, int errCode, Object data, Bundle session) {
        switch (requestCode) {
            case REQUEST_CODE_GET_IMAGE_LIST:
                final ImageEntity result = (ImageEntity)data;
                // errCode 0 means success: each item's imgUrl is kept still encoded, in server
                // order, and a fresh adapter replaces any earlier one.
                if (errCode == 0){
                    pathList = new ArrayList<String>();
                    ArrayList<ImageEntity.Data.Item> imgList = result.data.imgList;
                    for (ImageEntity.Data.Item item:imgList){
                        pathList.add(item.imgUrl);
                    }
                    adapter  = new GridViewAdapter(this,pathList);
                    gridView.setAdapter(adapter);
                }else{
                    // The toast is posted to a Handler on the main looper so it is shown from the
                    // UI thread, whatever thread delivered the reply.
                    Handler mHandler = new Handler(getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),result.resultMsg,Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                break;
        }
    }


    /**
     * 表情适配器
     */
    class GridViewAdapter extends BaseAdapter {
        private Context context;
        private List<String> list;

        public GridViewAdapter(Context context,List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id does not follow its item if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtil.i(TAG,"position:"+position);
            ViewHolder holder = null;
            // Recycled cells are reused: a cell is inflated and its ViewHolder stored as tag only
            // when convertView is null, otherwise the tag spares the findViewById lookup.
            if(convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.face_detail_gridview_item,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }


            String path = list.get(position);
            String _path = null;

            // Decoded each time the cell is drawn, e.g. %3A becomes :; a failing decode prints the
            // exception and passes null to displayImage.
            try {
                _path = URLDecoder.decode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LogUtil.i(TAG,"_path:"+_path);
            imageLoader.displayImage(_path, holder.image);

            return convertView;
        }

        /**
         * 缓存列表项控件
         */
        class ViewHolder{
            ImageView image;//显示图片
            public ViewHolder(View v){
                image=(ImageView)v.findViewById(R.id.face_detail_gridview_item_image);
            }
        }
    }
}
