/*
 * Runs the app's one-time startup when the process is created and keeps that instance in a static
 * field. onCreate records the package name, installs a crash handler that logs and then defers to
 * the earlier handler, and sets up the image loader. It then copies the stored session ID and key
 * into FtkmClient and GlobalUser, loads the device ID and prepares the file cache. All of these
 * steps share one try block, so an exception logs through GlobalException.proxy, skips the
 * remaining steps and leaves the app running.
 */
package com.android.lzlj.common;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.cache.CacheManager;
import com.android.lzlj.util.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GlobalApp extends Application {

    /**
     * Stays null until onCreate runs.
     */
    protected static GlobalApp instance;

    private static final String TAG = "GlobalApp";

    /**
     * onCreate sets none of these five fields, so each getter returns null until its setter is
     * called.
     */
    private String urlInvestPro;

    private String urlRegPro;

    private String version;

    private String channelId;

    private String productId;

    public String getUrlRegPro() {
        return urlRegPro;
    }

    public void setUrlRegPro(String urlRegPro) {
        this.urlRegPro = urlRegPro;
    }

    public String getUrlInvestPro() {
        return urlInvestPro;
    }

    public void setUrlInvestPro(String urlInvestPro) {
        this.urlInvestPro = urlInvestPro;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalLog.d(TAG,"onCreate");

        try {
            instance = this;
            // Set early so that initCacheFile, which logs this value, sees the real package name.
            GlobalConstants.PACKAGENAME = getPackageName();
            // A crash on any thread is logged with its stack trace, then ends the app as before.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable t) {
                    // The two-argument call ends in the default handler's getErrorInfo, which
                    // appends the trace to error.log before the previous handler runs.
                    GlobalException.proxy.handle(t, true);
                    if (previous != null) {
                        previous.uncaughtException(thread, t);
                    }
                }
            });
            // Must come before any other code loads images through ImageLoader.getInstance().
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            // The session saved at login is used again after a restart.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            // Falls back to the empty string when nothing was saved under the key.
            FtkmClient.setSid(sp.getString(GlobalConstants.KEY_SESSIONID, ""));
            FtkmClient.setSkey(sp.getString(GlobalConstants.KEY_SESSIONKEY, ""));
            // Copies back through FtkmClient's getters, so these lines must follow the two setters
            // to keep both holders in step.
            GlobalUser.INSTANCE.setSid(FtkmClient.getSid());
            GlobalUser.INSTANCE.setSkey(FtkmClient.getSkey());

            initDeviceId();

            initCacheFile();

            initDb();

            initFb();

            initSound();

            initService();
        } catch (Exception e) { // 初始化错误时捕获异常
            // Passing an Exception here goes to handle(Exception, Context) in the default handler,
            // which keeps its stack trace in error.log.
            GlobalException.proxy.handle(e);
        }
    }

    private void initSound() {

    }

    private void initFb() {

    }

    private void initCacheFile() {

        GlobalLog.d(TAG, "GlobalConstants.PACKAGENAME : " + GlobalConstants.PACKAGENAME);
        // The cache directory is initialised first, then CacheManager is pointed at
        // FileUtil.PATH_R_CACHE.
        FileUtil.initCacheFile(getApplicationContext().getPackageName());
        CacheManager.INSTANCE.init(FileUtil.PATH_R_CACHE);//默认数据日常的文件缓存目录
        GlobalLog.d(TAG, Environment.getDataDirectory().getAbsolutePath());
    }

    private void initDeviceId() {
        // Writes or prepares the device ID, then reads it back, so the read must come second.
        FileUtil.initDeviceId(getApplicationContext());
        FtkmClient.setDeviceId(FileUtil.readDeviceId(getApplicationContext()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GlobalLog.d(TAG, "onCreate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlobalLog.d(TAG, "onCreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        GlobalLog.d(TAG, "onCreate");
    }

    private void initDb() {
        GlobalLog.d(TAG, "initDb");
    }

    private void initService() {

    }

    Intent service = new Intent();


    public void stopService() {
        stopService(service);
    }

}
