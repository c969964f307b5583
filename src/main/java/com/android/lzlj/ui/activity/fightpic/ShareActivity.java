/*
 * Shows the bitmap held in the static source field and writes it to storage on creation. It then
 * offers two ways to use it. The send button shrinks the image to roughly 30 KB of JPEG,
 * Base64-encodes it and posts it asynchronously as a USR1016 request. Each share row saves a fresh
 * PNG copy and hands its path to ShareSdkHolder. Views and click methods are wired by ButterKnife
 * through the generated binder, so binding must follow setContentView; the progress dialog opened
 * for a send is closed on the handler from the response callbacks.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.USR1016_Req;
import com.android.lzlj.sdk.http.msg.USR1016_Res;
import com.android.lzlj.sdk.http.util.Base64;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.interface_.IShare;
import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.ShareSdkHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分享.
 */
public class ShareActivity extends BaseActivity implements IShare {
    /**
     * Static, so every instance shares it and it outlives the activity. When it is null, onCreate
     * shows an error toast, the preview stays empty and every share row click does nothing.
     */
    public static Bitmap source = null;

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.btn_send)
    ImageView mBtnSend;
    @Bind(R.id.title)
    RelativeLayout mTitle;
    @Bind(R.id.ivSource)
    ImageView mIvSource;
    @Bind(R.id.llqq)
    LinearLayout mLlqq;
    @Bind(R.id.llwechat)
    LinearLayout mLlwechat;
    @Bind(R.id.llwechatzone)
    LinearLayout mLlwechatzone;
    @Bind(R.id.llweibo)
    LinearLayout mLlweibo;
    @Bind(R.id.llemail)
    LinearLayout mLlemail;
    @Bind(R.id.llsms)
    LinearLayout mLlsms;

    /**
     * Set when a send starts; each response callback closes whichever dialog this field holds when
     * its posted task runs.
     */
    private CustomProgressDialog mCustomProgressDialog;

    /**
     * Replaced with a new FileUtils on every save.
     */
    private FileUtils mFileUtils = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share);
        ButterKnife.bind(this);
        // When a bitmap is present it is displayed and also written locally right away, before any
        // share target is chosen.
        if (source != null) {
            mIvSource.setImageBitmap(source);
            save2Local(source);
        } else {
            showShortToast("获取图片失败,请返回重试");
        }
    }

    @OnClick(R.id.back)
    public void mBackOnClick() {
        finish();
    }

    @OnClick(R.id.btn_send)
    public void mBtnSendOnClick() {
        // A null source makes compressImage2String throw a NullPointerException, which the catch
        // turns into the failure toast. The same catch covers errors while building the request,
        // but not failures reported later by the asynchronous call.
        try {
            USR1016_Req lUSR1016_req = new USR1016_Req();

            USR1016_Req.USR1016_Req_Body lReq_body = new USR1016_Req.USR1016_Req_Body();
            lReq_body.setPackDesc("");

            // The request carries exactly one item, holding the compressed image, plus an empty
            // pack description.
            List<USR1016_Req.USR1016_Req_Body.ItemsEntity> lItemsEntities = new ArrayList<>();
            USR1016_Req.USR1016_Req_Body.ItemsEntity lItemsEntity = new USR1016_Req.USR1016_Req_Body.ItemsEntity();
            lItemsEntity.setImgData(compressImage2String(source));
            lItemsEntities.add(lItemsEntity);
            lReq_body.setItems(lItemsEntities);

            lUSR1016_req.setReq_Body(lReq_body);

            // The dialog opens only after compression has finished, so no loading indicator is
            // shown during compression.
            mCustomProgressDialog = openLoading("正在发送......");

            FtkmClient.executeAsync(lUSR1016_req, new DefaultResponseListener<USR1016_Res>() {
                @Override
                protected void onSuccess(String httpResult, Class<USR1016_Res> resClass) {
                    USR1016_Res lUSR1016_res = getResponse(httpResult, resClass);

                    // The activity finishes only when both the API call and its business result
                    // succeed; in both business outcomes the server's result description is shown
                    // as a toast.
                    if (invokeApiSuccess(lUSR1016_res)) {
                        if (isBizSuccess(lUSR1016_res.getRes_Body().getResult())) {
                            finish();
                            showShortToast(lUSR1016_res.getRes_Body().getResultDesc());
                        } else {
                            showShortToast(lUSR1016_res.getRes_Body().getResultDesc());
                        }
                    }
                    // The close is posted even when invokeApiSuccess is false, so a rejected
                    // response still dismisses the dialog.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeLoading(mCustomProgressDialog);
                        }
                    });
                }

                // Failure shows no toast; it only closes the dialog.
                @Override
                protected void onFailure() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeLoading(mCustomProgressDialog);
                        }
                    });
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeLoading(mCustomProgressDialog);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("发送失败");
        }
    }

    /**
     * Halves both dimensions with filtering before encoding, so a 1080x1920 bitmap becomes
     * 540x960. It then re-encodes as JPEG at falling quality until the size test passes and
     * returns the Base64 text of the last encoding.
     */
    private String compressImage2String(Bitmap image_ora) {

        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        Bitmap image = Bitmap.createBitmap(image_ora, 0, 0,
                image_ora.getWidth(), image_ora.getHeight(),
                matrix, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Qualities are tried in the order 100, 100 again on the first loop pass, then 90, 80 and
        // so on down to 0; after the 0 pass options becomes -10 and the loop ends.
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The size check uses integer division, so any length up to 31743 bytes passes (31743 /
        // 1024 = 30). 31744 bytes (31 KB) triggers another pass. The last pass is at quality 0,
        // whose result is sent even if it is still larger.
        while (baos.toByteArray().length / 1024 > 30 && options >= 0) {// 循环判断如果压缩后图片是否大于30kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        return Base64.encodeToString(baos.toByteArray());
    }

    /**
     * Writes a timestamped PNG through FileUtils and then copies it to the SD card. A media scan
     * is requested only when the copy succeeds: on KitKat and later by scanning FACE_PATH, earlier
     * by a media-mounted broadcast for the whole external storage root.
     */
    private void save2Local(Bitmap pBitmap) {
        // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        // The name has one-second resolution, so two saves within the same second produce the same
        // file name.
        String save_name = "store_" + df.format(new Date()) + ".png";

        mFileUtils = new FileUtils(this);
        String savePath = mFileUtils.saveBitmap(pBitmap, save_name);

        if (new FileUtils(this).copyPicsToSDCard(savePath)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(GlobalConstants.Path.FACE_PATH));
                mediaScanIntent.setData(contentUri);
                this.sendBroadcast(mediaScanIntent);
            } else {
                this.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://"
                                + Environment.getExternalStorageDirectory()
                                .getAbsolutePath())));
            }
        }
    }

    /**
     * Called on every share click, so each share writes a new PNG, and the saved path is what the
     * share target receives. It also sends the app's savePic broadcast, with no media scan and
     * without checking whether saving worked.
     */
    private String save2SDcard(Bitmap pBitmap) {
        // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        String save_name = "store_" + df.format(new Date()) + ".png";

        mFileUtils = new FileUtils(this);
        String savePath = mFileUtils.saveBitmap(pBitmap, save_name);

        Intent intent = new Intent("com.android.lzlj.savePic");
        this.sendBroadcast(intent);
        return savePath;
    }


    @OnClick(R.id.llqq)
    public void mLlqqOnClick() {
        // All six share handlers follow this pattern and differ only in the ShareSdkHolder method
        // they call.
        if (source != null) {
            ShareSdkHolder.shareQQ(ShareActivity.this, save2SDcard(source));
        }
    }

    @OnClick(R.id.llwechat)
    public void mLlwechatOnClick() {
        if (source != null) {
            ShareSdkHolder.shareWechat(ShareActivity.this, save2SDcard(source));
        }
    }

    @OnClick(R.id.llwechatzone)
    public void mLlwechatzoneOnClick() {
        if (source != null) {
            ShareSdkHolder.shareWechatMoments(ShareActivity.this, save2SDcard(source));
        }
    }

    @OnClick(R.id.llweibo)
    public void mLlweiboOnClick() {
        if (source != null) {
            ShareSdkHolder.shareSinaWeibo(ShareActivity.this, save2SDcard(source));
        }
    }

    @OnClick(R.id.llemail)
    public void mLlemailOnClick() {
        if (source != null) {
            ShareSdkHolder.shareEmail(ShareActivity.this, save2SDcard(source));
        }
    }

    @OnClick(R.id.llsms)
    public void mLlsmsOnClick() {
        if (source != null) {
            ShareSdkHolder.shareShortMessage(ShareActivity.this, save2SDcard(source));
        }
    }

}
