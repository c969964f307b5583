/*
 * Runs the app's data operations as one-shot tasks and reports each outcome through an
 * IDataCallBack. Each public method builds a new BaseAsyncTask subclass and executes it. Its
 * doInBackground calls FtkmApi, FtkmDB, FileUtils or BitmapTool and fills the task's Event with
 * errCode, errMsg and data. onPostExecute then passes these, with the request code, to
 * handler.handleServiceResult. Server replies are JSON, parsed with Gson or, for the home list,
 * with org.json, and each reply's result string becomes errCode, with -1 marking failures. One
 * shared engine keeps the Context from its first creation for database and file access.
 */
package com.android.lzlj.ui.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lzlj.ui.module.bean.DuitangInfo;
import com.android.lzlj.ui.module.bean.Entry;
import com.android.lzlj.ui.module.bean.Event;
import com.android.lzlj.ui.module.bean.ImageEntity;
import com.android.lzlj.ui.module.bean.LocalFileInfo;
import com.android.lzlj.ui.module.bean.Update;
import com.android.lzlj.util.BitmapTool;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.FtkmAsyncTask;
import com.android.lzlj.util.FtkmDB;
import com.android.lzlj.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FtkmEngine {
	public final static String TAG = "FtkmEngine";
	private static FtkmEngine sInstance;
	
	private Context mContext;
	
	/**
	 * synchronized so two first calls cannot both build an instance. Later calls ignore their
	 * context, so the first Context passed stays referenced by the static instance.
	 */
	public synchronized static FtkmEngine getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FtkmEngine(context);
		}
		return sInstance;
	}

	private FtkmEngine(Context context) {
		this.mContext=context;
	}
	
	/**
	 * Each call creates a new task, so concurrent replies can be told apart only by requestCode.
	 */
	public void getFaceList(IDataCallBack handler,int requestCode,String page,String pageSize,String pageOrder,String pProductVersion){
		new GetFaceListTask(handler, requestCode,page,pageSize,pageOrder,pProductVersion).execute();
	}
	
	/**
	 * Every public method here passes a null session, so handlers called through this engine
	 * always receive a null Bundle.
	 */
	public void getLocalFaces(IDataCallBack handler,int requestCode){
		new GetLocalFaceTask(handler, requestCode,null).execute();
	}
	
	public void getImageList(IDataCallBack handler,int requestCode,String imgPackNo){
		new GetImageList(handler, requestCode,null,imgPackNo).execute();
	}
	
	public void uploadLog(IDataCallBack handler,int requestCode,String data){
		new UploadLog(handler, requestCode,data).execute();
	}
	
	public void copyFileToSDCard(IDataCallBack handler,int requestCode,String name){
		new CopyFileTask(handler, requestCode,name).execute();
	}
	
	public void checkUpdate(IDataCallBack handler,int requestCode,String data){
		new CheckUpdate(handler, requestCode,data).execute();
	}
	
	public void getHomeList(IDataCallBack handler,int requestCode,int pageIndex){
		new HomeListTask(handler, requestCode,pageIndex).execute();
	}
	
	public void saveSendPicPath(IDataCallBack handler,int requestCode,String path){
		new SaveSendPicPath(handler, requestCode,null,path).execute();
	}
	public void saveLikePic(IDataCallBack handler,int requestCode,String url){
		new SaveLikePic(handler, requestCode,null,url).execute();
	}
	
	public void getRecentPics(IDataCallBack handler,int requestCode){
		new GetRecentPics(handler, requestCode,null).execute();
	}

	/**
	 * Subclasses only fill event inside doInBackground. requestCode is set at construction, and
	 * any field a task leaves unset keeps the value Event starts with.
	 */
	abstract class BaseAsyncTask extends FtkmAsyncTask<Void, Void, Event> {

		Bundle session;

		IDataCallBack handler;

		Event event = new Event();

		public BaseAsyncTask(IDataCallBack handler, int requestCode, Bundle session) {
			this.handler = handler;
			this.session = session;
			event.requestCode = requestCode;
		}


		/**
		 * handler is called without a null check, so every task must be built with a non-null
		 * callback.
		 */
		@Override
		protected void onPostExecute(Event event) {
			handler.handleServiceResult(event.requestCode, event.errCode, event.data, session);
		}
	}
	public class GetFaceListTask extends BaseAsyncTask {
		String page;
		String pageSize;
		String pageOrder;
		String productVersion;
		
		public GetFaceListTask(IDataCallBack handler,int requestCode,String pPage,String pPageSize,String pPageOrder,String pProductVersion) {
			super(handler,requestCode,null);
			this.page=pPage;
			this.pageSize=pPageSize;
			this.pageOrder=pPageOrder;
			this.productVersion=pProductVersion;
		}

		@Override
		protected Event doInBackground(Void... params) {
			Log.i("cx", "GetFaceListTask");
			Entry re = null;
			Gson gson = new GsonBuilder().create();
			String result = 
					FtkmApi.getFacePackage(page, pageSize, pageOrder, productVersion);
			// An empty reply skips parsing, so only requestCode is set on the event that is
			// delivered.
			if (!TextUtils.isEmpty(result)) {
				try {
					re = gson.fromJson(result, Entry.class);
				} catch (Exception e) {
					event.errCode = -1;
					// Handled below as a reply without a result.
					re = new Entry();
					e.printStackTrace();
				}
				// If Gson failed, re is a fresh Entry whose result is null. "".equals(null) is
				// false, so parseInt(null) throws NumberFormatException and the branch below
				// supplies the default message.
				if (re != null) {
					// Worked values: result "3" gives errCode 3, "" gives 0, and "ok" gives -1.
					try {
						// An empty result counts as 0. A missing or non-numeric result is a failure
						// (-1), yet data and errMsg are still filled in; PicStoreFragment shows the
						// message, HttpUtils' text for an unreadable reply if it has none.
						event.errCode = Integer.parseInt("".equals(re.result) ? "0":re.result);
					} catch (NumberFormatException e) {
						event.errCode = -1;
						re.resultMsg = re.resultMsg != null ? re.resultMsg : "未知错误，请稍后再试";
						LogUtil.i(TAG, "数据转换异常了！！，你妹啊");
						e.printStackTrace();
					}
					event.errMsg = re.resultMsg;
					event.data = re;
				}
			}
			return event;
		}
	}
	
	public class GetLocalFaceTask extends BaseAsyncTask {
		
		public GetLocalFaceTask(IDataCallBack handler,int requestCode,Bundle session) {
			super(handler, requestCode, session);
		}

		@Override
		protected Event doInBackground(Void... params) {
			Log.i("cx", "getLocalFaces");
			// A null from the database leaves the event untouched.
			List<LocalFileInfo> list = FtkmDB.getInstance(mContext).getLocalFiles();
			if(list!=null){
				event.errCode = 0;
				event.errMsg = "加载本地数据库成功";
				event.data = list;
			}
			return event;
		}
	}
	
	public class GetImageList extends BaseAsyncTask {
		String imgPackNo;

		public GetImageList(IDataCallBack handler, int requestCode,Bundle session,String imgPackNo) {
			super(handler, requestCode,session);
			this.imgPackNo=imgPackNo;
		}

		@Override
		protected Event doInBackground(Void... params) {
			Log.i("cx", "GetImageList");
			ImageEntity re = null;
			Gson gson = new GsonBuilder().create();
			String result = FtkmApi.getImageList(imgPackNo);
			// If Gson returns null, for example for a literal null reply, the event stays unset
			// apart from requestCode.
			if (!TextUtils.isEmpty(result)) {
				try {
					re = gson.fromJson(result, ImageEntity.class);
					if (re != null) {
						// A null result field makes equals throw NullPointerException, which the
						// catch below treats like a parse error. A result of "" gives 0, and "2"
						// gives 2.
						event.errCode = Integer.parseInt(re.result.equals("") ? "0":re.result);
						event.errMsg = re.resultMsg;
						event.data = re;
					}
				} catch (Exception e) {
					// Not JSON, or a missing or non-numeric result. FaceDetailActivity shows the
					// message, HttpUtils' text for an unreadable reply if it has none.
					event.errCode = -1;
					// Keeps the parsed entity when only the result conversion failed, and
					// otherwise makes an empty one, so data is never null on this path.
					event.data = re = re != null ? re : new ImageEntity();
					re.resultMsg = re.resultMsg != null ? re.resultMsg : "未知错误，请稍后再试";
					e.printStackTrace();
				}
			}
			return event;
		}
	}
	
	public class UploadLog extends BaseAsyncTask {
		String data;

		public UploadLog(IDataCallBack handler, int requestCode,String data) {
			super(handler, requestCode, null);
			this.data=data;
		}

		@Override
		protected Event doInBackground(Void... params) {
			// ImageEntity is used here only for its result and resultMsg fields. On failure,
			// errMsg and data stay unset.
			ImageEntity re = null;
			Gson gson = new GsonBuilder().create();
			String result = FtkmApi.uploadLog(data);
			if (!TextUtils.isEmpty(result)) {
				try {
					re = gson.fromJson(result, ImageEntity.class);
					if (re != null) {
						event.errCode = Integer.parseInt(re.result.equals("") ? "0":re.result);
						event.errMsg = re.resultMsg;
						event.data = re;
					}
				} catch (Exception e) {
					// Not JSON, or a missing or non-numeric result.
					event.errCode = -1;
					e.printStackTrace();
				}
			}
			return event;
		}
	}
	
	public class CheckUpdate extends BaseAsyncTask {
		String versionCode;

		public CheckUpdate(IDataCallBack handler, int requestCode, String versionCode) {
			super(handler, requestCode, null);
			this.versionCode = versionCode;
		}

		@Override
		protected Event doInBackground(Void... params) {
			Log.i("cx", "检查更新");
			Update re = null;
			Gson gson = new GsonBuilder().create();
			String result = FtkmApi.checkUpdate(versionCode);
			if (!TextUtils.isEmpty(result)) {
				try {
					// Same mapping as GetImageList, but on failure no data or message is supplied,
					// so callers see only errCode -1.
					re = gson.fromJson(result, Update.class);
					if (re != null) {
						event.errCode = Integer.parseInt(re.result.equals("") ? "0" : re.result);
						event.errMsg = re.resultMsg;
						event.data = re;
					}
				} catch (Exception e) {
					// Not JSON, or a missing or non-numeric result.
					event.errCode = -1;
					e.printStackTrace();
				}
			}
			return event;
		}
	}
	
	public class CopyFileTask extends BaseAsyncTask {
		String name;

		public CopyFileTask(IDataCallBack handler, int requestCode, String name) {
			super(handler, requestCode, null);
			this.name = name;
		}

		@Override
		protected Event doInBackground(Void... params) {
			Log.i("cx", "检查更新");
			
			// The returned boolean is the only outcome: true maps to 0 and false to -1, and no
			// data is attached.
			boolean result = new FileUtils(mContext).copyPicsToSDCard(name);
			if (result) {
				event.errCode = 0;
				event.errMsg = "导入成功";
			} else {
				event.errCode = -1;
				event.errMsg = "导入失败";
			}
			return event;
		}
	}
	
	public class HomeListTask extends BaseAsyncTask {
		int page;

		public HomeListTask(IDataCallBack handler, int requestCode, int page) {
			super(handler, requestCode, null);
			this.page = page;
		}

		@Override
		protected Event doInBackground(Void... params) {
			// The list is created before parsing, so a reply that fails partway still yields the
			// entries read so far.
			List<DuitangInfo> duitangs = new ArrayList<DuitangInfo>();
			String json = FtkmApi.getHomeList("" + page);
			if (!TextUtils.isEmpty(json)) {
				// 成功获取到网上图片数据
				if (json != null) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						JSONObject data = jsonObject.getJSONObject("data");
						JSONArray blogs = data.getJSONArray("blogs");
						for (int i = 0; i < blogs.length(); i++) {
							// 获取集合里面的每一个对象
							JSONObject blogObject = blogs.getJSONObject(i);
							DuitangInfo duitangInfo = new DuitangInfo();
							// Null or missing albid, isrc and msg become empty strings instead of
							// throwing.
							duitangInfo.setAlbid(blogObject.isNull("albid") ? ""
									: blogObject.getString("albid"));
							duitangInfo.setIsrc(blogObject.isNull("isrc") ? ""
									: blogObject.getString("isrc"));
							duitangInfo.setMsg(blogObject.isNull("msg") ? ""
									: blogObject.getString("msg"));
							// getInt throws JSONException when iht is missing or not numeric,
							// which ends the loop. If the third blog lacks it, the list keeps the
							// first two entries.
							duitangInfo.setHeight(blogObject.getInt("iht"));
							duitangs.add(duitangInfo);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Any non-empty reply reports success with the list. The list is empty when
				// parsing failed before the first blog.
				if (json != null) {
					event.errCode = 0;
					event.errMsg = "加载成功";
					event.data = duitangs;
				}

			}
			return event;
		}
	}
	
	/**
	 * 
	 * @ClassName: SaveSendPicPath 
	 * @Description: 保存发送的图片路径 
	 *
	 */
	
	public class SaveSendPicPath extends BaseAsyncTask {
		String path;
		
		public SaveSendPicPath(IDataCallBack handler, int requestCode,Bundle session,String path) {
			super(handler, requestCode, session);
			this.path=path;
		}

		@Override
		protected Event doInBackground(Void... params) {
			// The insert's boolean decides the code: true gives 0 and false gives -1.
			boolean result = FtkmDB.getInstance(mContext).insertSendPic(path);
			if (result) {
				LogUtil.i(TAG, "");
				event.errCode = 0;
			}else{
				event.errCode = -1;
			}
			event.errMsg = "插入本地数据库成功";
			return event;
		}
	}

	public class SaveLikePic extends BaseAsyncTask {
		String url;

		public SaveLikePic(IDataCallBack handler, int requestCode, Bundle session, String url) {
			super(handler, requestCode, session);
			this.url = url;
		}

		@Override
		protected Event doInBackground(Void... params) {
			try {
				// Any exception from the download, decoding or saving ends as errCode -1 with
				// errMsg unset.
				byte[] data = BitmapTool.getImage(url);
				Bitmap bm = null;
				String path = null;
				if (data != null) {
					bm = BitmapFactory.decodeByteArray(data, 0, data.length);
					path = new FileUtils(mContext).saveLikeBitmap(bm, url);
				}
				// path stays null when no bytes came back, so a failed download also gives -1.
				if (path != null) {
					event.errCode = 0;
					event.errMsg = "保存图片成功";
				} else {
					event.errCode = -1;
				}
			} catch (Exception e) {
				event.errCode = -1;
				e.printStackTrace();
			}
			return event;
		}
	}
	
	public class GetRecentPics extends BaseAsyncTask {

		public GetRecentPics(IDataCallBack handler, int requestCode,Bundle session) {
			super(handler, requestCode,session);
		}

		@Override
		protected Event doInBackground(Void... params) {
			List<String> result = FtkmDB.getInstance(mContext).getRecentPics();
			// errCode is 0 whatever the database returns, so even a null list is delivered as
			// success data.
			event.errCode = 0;
			event.errMsg = "获取数据成功";
			event.data = result;
			return event;
		}
	}
	
}
