/*
 * Holds the app's shared constants and a few pieces of mutable global state. The search-category
 * codes map to drawables through a private map, with a fallback icon. parseAdv turns a server
 * string of ad settings into the advMap flags. The getDYD, getJUMI, getYOUMI, getQQGDT and getBDBT
 * getters read those flags, returning false when a flag is missing. The server URLs, debug flag
 * and storage path sit in nested types that are initialised when first used.
 */
package com.android.lzlj.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.android.lzlj.R;
import com.android.lzlj.util.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 全局常量配置
 */
public class GlobalConstants {

    /**
     * FOR:ACTION
     */
    public interface ACTION {
        String ACTION_SAVE_PIC = "com.android.lzlj.savePic";
    }


    private static final String TAG = "GlobalConstants";

    private static transient boolean APPINIT = false;

    /**
     * GlobalApp.onCreate assigns the package name here, and the field holds the empty string until
     * then.
     */
    public static String PACKAGENAME = "";

    /**
     * Computed once, during class initialisation, from whatever PACKAGENAME holds at that moment.
     * Later assignments, including the one in GlobalApp.onCreate, which itself triggers this
     * initialisation, do not change it.
     */
    private static final String ACTION_PREFIX = GlobalConstants.PACKAGENAME
            .toUpperCase() + ".";

    /**
     * 查询内容所对应的类别
     */
    /**
     * 场景
     */
    public static final String SEARCH_CHANGJING = "1010";

    /**
     * 心情
     */
    public static final String SEARCH_XINQING = "1020";

    /**
     * 系列
     */
    public static final String SEARCH_XILIE = "1030";

    /**
     * 情侣
     */
    public static final String SEARCH_QINGLV = "1040";

    /**
     * 群表情
     */
    public static final String SEARCH_QUNBIAOQING = "1050";

    /**
     * Filled once by the static block below with the five SEARCH_* codes.
     */
    private static final Map<String, Integer> SEARCH_IMG_MAP = new HashMap<String, Integer>();

    /**
     * 排序方式，1：作者的发表作品的总下载量降序、2：作者最新发表的专辑发表时间降序
     */
    /**
     * 专辑总下载量降序
     */
    public static final String SORT_TYPE_MAX_VALUE = "1";

    /**
     * 专辑发布时间降序
     */
    public static final String SORT_TYPE_MAX_PRO = "2";

    static {
        SEARCH_IMG_MAP.put(SEARCH_CHANGJING, R.drawable.changjing);
        SEARCH_IMG_MAP.put(SEARCH_XINQING, R.drawable.xinqing);
        SEARCH_IMG_MAP.put(SEARCH_XILIE, R.drawable.xilie);
        SEARCH_IMG_MAP.put(SEARCH_QINGLV, R.drawable.qinglv);
        SEARCH_IMG_MAP.put(SEARCH_QUNBIAOQING, R.drawable.qunbiaoqing);
    }

    /**
     * 表情界面需要用的Bitmap
     */
    public static Bitmap localBitmap;

    /**
     * 是否采用了自有广告
     */
    public static final String KEY_ISSELF = "KEY_ISSELF";

    /**
     * 包ID
     */
    public static final String KEY_PACKID = "KEY_PACKID";
    /**
     * 用户ID
     */
    public static final String KEY_USERID = "KEY_USERID";
    /**
     * 会话ID
     */
    public static final String KEY_SESSIONID = "KEY_SESSIONID";

    /**
     * 会话key
     */
    public static final String KEY_SESSIONKEY = "KEY_SESSIONKEY";

    public static final String KEY_IS_OPEN_WIPE = "KEY_IS_OPEN_WIPE";

    public static final String KEY_IS_OPEN_DRAW = "KEY_IS_OPEN_DRAW";

    public static final String KEY_TEACH = "KEY_TEACH";

    // 加载类型-刷新
    public static final int LOAD_TYPE_REFRESH = 1;
    // 加载类型-加载更多
    public static final int LOAD_TYPE_MORE = 2;

    /**
     * Written only by parseAdv and read by the get* flag methods. Keys are stored in lower case.
     */
    public static Map<String, Boolean> advMap = new HashMap<>();

    public static int getSearchImg(String searchIndex) {
        // A code that is unknown or null falls back to the changjing drawable. For example, "1030"
        // gives xilie and "9999" gives changjing.
        return SEARCH_IMG_MAP.get(searchIndex) == null ? R.drawable.changjing
                : SEARCH_IMG_MAP.get(searchIndex);
    }

    /**
     * APPID:APPSECRET -- AD
     */

    /**
     * 有米
     */
    public static final String YOUMI_APPID = "YOUR_YOUMI_APPID";
    public static final String YOUMI_APPSECRET = "YOUR_YOUMI_APPSECRET";
    /**
     * 趣米
     */
    public static final String QUMI_APPID = "YOUR_QUMI_APPID";
    public static final String QUMI_APPSECRET = "YOUR_QUMI_APPSECRET";

    public static final String GDT_APPID = "YOUR_GDT_APPID";

    /**
     * 广点通--开屏
     */
    public static final String GDT_SPLASHPOSID = "YOUR_GDT_SPLASHPOSID";

    /**
     * 服务器接口url
     */
    public static class URL {
        /**
         * The URLs below are concatenated when URL is initialised, so assigning BASE_URL
         * afterwards does not change them.
         */
        public static String BASE_URL = "http://app-server.example:8080/ftkm/";

        public static String URL_GET_FACE_PACKAGE = URL.BASE_URL + "cli_img_pack_view.html";

        public static String URL_DOWNLOAD_PACKAGE = URL.BASE_URL + "cli_img_pack_download.html";

        public static String URL_IMAGE_LIST = URL.BASE_URL + "cli_img_view.html";

        public static String URL_UPLOAD_LOG = URL.BASE_URL + "cli_ex_log.html";

        public static String URL_CHECK_UPDATE = URL.BASE_URL + "cli_update.html";
    }

    public static class CONFIG {
        /**
         * 控制是否为调试状态(debug)
         */
        public static boolean IS_DEBUG = true;
    }

    /**
     * Returns the "dyd_push" flag. A missing key or null map gives false, and checking for null
     * before unboxing avoids a NullPointerException.
     */
    public static boolean getDYD() {
        boolean result = false;

        try {
            if (advMap == null) {
                result = false;
            } else {
                if (advMap.get("dyd_push") != null) {
                    result = advMap.get("dyd_push");
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same lookup as getDYD, for the key "jumi_push".
     */
    public static boolean getJUMI() {
        boolean result = false;

        try {
            if (advMap == null) {
                result = false;
            } else {
                if (advMap.get("jumi_push") != null) {
                    result = advMap.get("jumi_push");
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same lookup as getDYD, for the key "youmi".
     */
    public static boolean getYOUMI() {
        boolean result = false;

        try {
            if (advMap == null) {
                result = false;
            } else {
                if (advMap.get("youmi") != null) {
                    result = advMap.get("youmi");
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same lookup as getDYD, for the key "qqgdt".
     */
    public static boolean getQQGDT() {
        boolean result = false;

        try {
            if (advMap == null) {
                result = false;
            } else {
                if (advMap.get("qqgdt") != null) {
                    result = advMap.get("qqgdt");
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same lookup as getDYD, for the key "bdbt".
     */
    public static boolean getBDBT() {
        boolean result = false;

        try {
            if (advMap == null) {
                result = false;
            } else {
                if (advMap.get("bdbt") != null) {
                    result = advMap.get("bdbt");
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Entries are separated by ';' and each key from its value by ':'. For example,
     * "youmi:1;JUMI_PUSH:1_3;bdbt:0" gives youmi=true, jumi_push=true and bdbt=false. The context
     * argument is not read.
     */
    public static void parseAdv(String advDetail, Context context) {
        // An empty string leaves the flags from the previous call untouched.
        if (!StringUtil.isEmpty(advDetail)) {
            String[] advs = advDetail.split(";");
            if (advMap != null) {
                // Any non-empty input replaces all earlier flags rather than merging with them.
                advMap.clear();
            }

            if (advs.length > 0) {
                for (String adv : advs) {
                    // split drops trailing empty strings, so "youmi:" gives one element and is
                    // skipped, while in "a:b:c" only "b" is read.
                    String[] kv = adv.split(":");

                    // 只处理 key:value 形式的配置项
                    if (kv.length >= 2) {
                        // The key is lower-cased with Locale.US, so "JUMI_PUSH" matches too.
                        if (kv[0].toLowerCase(Locale.US).equals("jumi_push")) {
                            // The value has the form "flag_number", and the flag is true only when
                            // the part before '_' is "1".
                            advMap.put(kv[0].toLowerCase(Locale.US),
                                    ("1".equals(kv[1].split("_")[0])));
                            // The flag is stored before this parse runs. A value with no '_'
                            // throws ArrayIndexOutOfBoundsException, a non-numeric part throws
                            // NumberFormatException, and either exception leaves parseAdv with the
                            // later entries unread.
                            int colWidth = Integer.parseInt(kv[1].split("_")[1]);
                        } else if (kv[0].toLowerCase(Locale.US).equals(
                                "dyd_push")) {
                            advMap.put(kv[0].toLowerCase(Locale.US),
                                    ("1".equals(kv[1].split("_")[0])));
                            int colWidth = Integer.parseInt(kv[1].split("_")[1]);
                        } else {
                            // Any other key is true only when its value is exactly "1".
                            advMap.put(kv[0].toLowerCase(Locale.US),
                                    ("1".equals(kv[1])));
                        }
                    }
                }
            }
        }
    }

    public static int LEVEL_WEAPON = 2;
    public static int LEVEL_HAIRSTYLE = 3;
    public static int LEVEL_RICH = 4;
    public static int LEVEL_CARD = 5;

    public interface Path {
        /**
         * Resolved once, when Path is first used, from the external storage directory.
         */
        String FACE_PATH = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/发图狂魔/";
    }

}
