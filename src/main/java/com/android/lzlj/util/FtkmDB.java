/*
 * SQLite helper used as a single instance: getInstance creates it once, and it holds one writable
 * database for every call. It keeps four tables: download tasks and local files, each unique on
 * their no column, plus recently sent pictures and liked pictures. On each insert, the two picture
 * tables are trimmed to the newest rows. Download rows are written from Entry.Data.Face beans,
 * local-file rows are read and written as LocalFileInfo, and the picture tables return lists of
 * paths. Any version upgrade drops all four tables and recreates them, so stored rows do not
 * survive it.
 */
package com.android.lzlj.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lzlj.ui.module.bean.Entry;
import com.android.lzlj.ui.module.bean.LocalFileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FtkmDB extends SQLiteOpenHelper {

	private static final String TAG = FtkmDB.class.getSimpleName();
	public static final String DB_NAME = "ftkmdb";
	public static final String UID = "uid";
	/**
	 * Raising this value runs onUpgrade, which discards every stored row.
	 */
	private static final int VERSION = 11;

	private static final String DOWNLOAD_TASK_TABLE = "download_table";
	// local file
	private static final String LOCAL_FILE_TABLE = "local_file_table";
	private static final String DOWNLOAD_TASK_ID = "_id";
	private static final String DOWNLOAD_TASK_NAME = "packageName";
	private static final String DOWNLOAD_TASK_BYTES = "bytes";
	private static final String DOWNLOAD_TASK_STATE = "state";
	private static final String DOWNLOAD_TASK_PROGRESS = "progress";
	private static final String DOWNLOAD_TASK_NO = "no";
	private static final String LOCAL_FILE_ID = "_id";
	/**
	 * The filename is stored in a column named packageName, the same name the download table uses
	 * for its package.
	 */
	private static final String LOCAL_FILE_FILENAME = "packageName";
	private static final String LOCAL_FILE_PATH = "path";
	private static final String LOCAL_FILE_BYTES = "bytes";
	private static final String LOCAL_FILE_FIRST_THUM_PATH = "thum_path";
	private static final String LOCAL_FILE_NO = "no";

	//like picture
	private static final String LIKE_PIC_TABLE = "like_pic_table";
	private static final String LIKE_PIC_PATH = "path";
	private static final String LIKE_PIC_URL = "pic_url";
	private static final String LIKE_PIC_TIME = "time";
	private static final String LIKE_PIC_ID = "_id";

	/**
	 * 最近图片
	 */
	private static final String SEND_PIC_TABLE = "send_pic_table";
	private static final String SEND_PIC_ID = "_id";
	private static final String SEND_PIC_PATH = "path";
	private static final String SEND_PIC_TIME = "time";
	private static Context sContext;

	private static FtkmDB instance = null;

	/**
	 * Opened once in the constructor and shared by every method; it stays null if opening throws.
	 */
	private SQLiteDatabase db = null;

	private FtkmDB(Context context) {
		super(context, DB_NAME, null, VERSION);
		sContext = context;
		try {
			db = this.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; later calls ignore
	 * their context and return that first instance.
	 */
	public synchronized static FtkmDB getInstance(Context context) {
		if (instance == null) {
			instance = new FtkmDB(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is TEXT, so sizes, state and progress are stored as text.
		// UNIQUE(no) makes a second insert with the same no fail.
		String createDownloadTaskTableSql = "CREATE TABLE IF NOT EXISTS " + DOWNLOAD_TASK_TABLE + " (" + DOWNLOAD_TASK_ID
				+ " Integer primary key autoincrement, " + DOWNLOAD_TASK_NO + " TEXT, " + DOWNLOAD_TASK_STATE + " TEXT, "
				+ DOWNLOAD_TASK_NAME + " TEXT, " + DOWNLOAD_TASK_BYTES + " TEXT, " + DOWNLOAD_TASK_PROGRESS + " TEXT, "
				+ " UNIQUE(" + DOWNLOAD_TASK_NO + ") " + ")";

		String createLocalFileTableSql = "CREATE TABLE IF NOT EXISTS " + LOCAL_FILE_TABLE + " (" + LOCAL_FILE_ID
				+ " Integer primary key autoincrement, " + LOCAL_FILE_PATH + " TEXT, " + LOCAL_FILE_FILENAME + " TEXT, "
				+ LOCAL_FILE_BYTES + " TEXT, " + LOCAL_FILE_FIRST_THUM_PATH + " TEXT, " + LOCAL_FILE_NO + " TEXT, " + " UNIQUE("
				+ LOCAL_FILE_NO + ") " + ")";

		// Sent pictures are unique by path, liked pictures by pic_url; these constraints are why
		// the insert methods remove matching rows first.
		String createSendPicSql = "CREATE TABLE IF NOT EXISTS " + SEND_PIC_TABLE + " (" + SEND_PIC_ID
				+ " Integer primary key autoincrement, " + SEND_PIC_PATH + " TEXT, " + SEND_PIC_TIME + " TEXT, " + " UNIQUE("
				+ SEND_PIC_PATH + ") " + ")";

		String createLikePicSql = "CREATE TABLE IF NOT EXISTS " + LIKE_PIC_TABLE + " (" + LIKE_PIC_ID
				+ " Integer primary key autoincrement, " + LIKE_PIC_PATH + " TEXT, " + LIKE_PIC_URL + " TEXT, " + LIKE_PIC_TIME + " TEXT, " + " UNIQUE("
				+ LIKE_PIC_URL + ") " + ")";

		db.execSQL(createDownloadTaskTableSql);
		db.execSQL(createLocalFileTableSql);
		db.execSQL(createSendPicSql);
		db.execSQL(createLikePicSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.e(TAG, "onUpgrade");
		db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_TASK_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + LOCAL_FILE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SEND_PIC_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + LIKE_PIC_TABLE);
		onCreate(db);
	}

	/**
	 * 更新下载任务表
	 */
	public boolean updateDownloadEntry(Entry.Data.Face downloadEntry) {
		// Only state and progress are changed, matched by no; returns false when no row has that
		// no.
		String whereClause = DOWNLOAD_TASK_NO + " = ? ";
		String[] whereArgs = { downloadEntry.no };
		ContentValues values = new ContentValues();
		values.put(DOWNLOAD_TASK_STATE, downloadEntry.state);
		values.put(DOWNLOAD_TASK_PROGRESS, downloadEntry.fileProgress);
		int returnInt = db.update(DOWNLOAD_TASK_TABLE, values, whereClause, whereArgs);
		if (returnInt > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 插入下载任务表
	 */
	public boolean insertDownloadEntry(Entry.Data.Face entry) {
		ContentValues values = new ContentValues();
		values.put(DOWNLOAD_TASK_NO, entry.no);
		values.put(DOWNLOAD_TASK_NAME, entry.packageName);
		values.put(DOWNLOAD_TASK_BYTES, entry.zipSize);
		values.put(DOWNLOAD_TASK_PROGRESS, entry.fileProgress);
		values.put(DOWNLOAD_TASK_STATE, entry.state);
		// insert returns -1 on failure, including a duplicate no rejected by UNIQUE, which is
		// mapped to false.
		long id = db.insert(DOWNLOAD_TASK_TABLE, null, values);
		if (id != -1) {
			return true;
		}
		return false;
	}

	/**
	 * 插入到本地文件表
	 */
	public boolean insertLocalFile(LocalFileInfo localFileInfo) {
		boolean value = false;
		// Any exception leaves the result false without logging; a duplicate no also ends as
		// false.
		try {
			ContentValues values = new ContentValues();
			values.put(LOCAL_FILE_FILENAME, localFileInfo.filename);
			values.put(LOCAL_FILE_BYTES, localFileInfo.bytes);
			values.put(LOCAL_FILE_PATH, localFileInfo.path);
			values.put(LOCAL_FILE_FIRST_THUM_PATH, localFileInfo.firstThumPath);
			values.put(LOCAL_FILE_NO, localFileInfo.no);
			long rowId = db.insert(LOCAL_FILE_TABLE, null, values);
			if (rowId > 0) {
				value = true;
			}
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * 根据no删除
	 */
	public boolean deleteDownloadEntry(String no) {
		String where = DOWNLOAD_TASK_NO + " = ? ";
		String[] whereArgs = { no };
		int rowCount = db.delete(DOWNLOAD_TASK_TABLE, where, whereArgs);
		if (rowCount > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 根据filename查询
	 */
	public LocalFileInfo getLocalFile(String filename) {
		LocalFileInfo localFileInfo = null;
		// Matches the packageName column, which holds the filename; if several rows match, only
		// the first is returned, and null when none match.
		String where = LOCAL_FILE_FILENAME + " = ? ";
		String[] whereArgs = { filename };
		Cursor cursor = db.query(LOCAL_FILE_TABLE, null, where, whereArgs, null, null, null);
		if (null != cursor) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					localFileInfo = cursorToLocalFileInfo(cursor);
					break;
				}
			}
			cursor.close();
		}
		return localFileInfo;
	}

	/**
	 * cursor转到LocalFileInfo对象
	 */
	private LocalFileInfo cursorToLocalFileInfo(Cursor cursor) {
		// Columns are looked up by name, so getColumnIndexOrThrow throws if one is missing. state
		// has no column in this table and is defaulted to an empty string when the bean leaves it
		// null.
		LocalFileInfo localFileInfo = new LocalFileInfo();
		localFileInfo._id = cursor.getInt(cursor.getColumnIndexOrThrow(LOCAL_FILE_ID));
		localFileInfo.path = cursor.getString(cursor.getColumnIndexOrThrow(LOCAL_FILE_PATH));
		localFileInfo.bytes = cursor.getString(cursor.getColumnIndexOrThrow(LOCAL_FILE_BYTES));
		localFileInfo.filename = cursor.getString(cursor.getColumnIndexOrThrow(LOCAL_FILE_FILENAME));
		localFileInfo.firstThumPath = cursor.getString(cursor.getColumnIndexOrThrow(LOCAL_FILE_FIRST_THUM_PATH));
		localFileInfo.no = cursor.getString(cursor.getColumnIndexOrThrow(LOCAL_FILE_NO));
		if (localFileInfo.state == null) {
			localFileInfo.state = "";
		}
		return localFileInfo;
	}

	/**
	 * 获取所有本地文件
	 */
	public List<LocalFileInfo> getLocalFiles() {
		// Returns every row in the database's default order, or an empty list when the table is
		// empty.
		List<LocalFileInfo> entries = new ArrayList<LocalFileInfo>();
		String whereClause = null;
		Cursor cursor = db.query(LOCAL_FILE_TABLE, null, whereClause, null, null, null, null);
		while (cursor.moveToNext()) {
			LocalFileInfo localFileInfo = cursorToLocalFileInfo(cursor);
			entries.add(localFileInfo);
		}
		cursor.close();
		return entries;
	}

	public boolean deleteLocalFile(String no) {
		String where = LOCAL_FILE_NO + " = ?";
		String[] whereArgs = { no };
		int rowCount = db.delete(LOCAL_FILE_TABLE, where, whereArgs);
		if (rowCount > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 删除最近图片路径
	 */
	public void deleteSendPic(String pic_path) {
		// Reports nothing; deleting a path that is not stored has no effect.
		db.delete(SEND_PIC_TABLE, SEND_PIC_PATH + "=?", new String[] { pic_path });
	}

	/**
	 * 插入最近图片路径
	 */
	public boolean insertSendPic(String pic_path) {
		boolean returnValues = false;
		try {
			String sql_all = "SELECT * FROM send_pic_table";
			// The full query is used only to locate the row at position count minus 60, whose _id
			// becomes the cut-off for the trim below.
			Cursor cursor_all = db.rawQuery(sql_all, null);
			cursor_all.moveToPosition(cursor_all.getCount() - 60);
			// Past 60 rows, every row with an _id below the 60 newest rows' (rows come in _id
			// order) is deleted. With ids 1..61, rows 2..61 remain, and the insert below makes 61.
			if (cursor_all != null && cursor_all.getCount() > 60) {// 超过60条
				// 删除最新60条以前的所有内容
				db.delete("send_pic_table", SEND_PIC_ID + "<?", new String[] { "" + cursor_all.getInt(cursor_all.getColumnIndexOrThrow(SEND_PIC_ID)) });
			}

			// 查找 是否有相同的 pic_path 如果有挑出来 删除掉
			String selectSendPic = "SELECT * FROM send_pic_table WHERE " + SEND_PIC_PATH + "=?";
			// An earlier row with the same path is removed first, so sending a picture again moves
			// it to the newest time instead of failing the UNIQUE(path) insert.
			Cursor cursor = db.rawQuery(selectSendPic, new String[] { pic_path });
			if (cursor != null && cursor.getCount() > 0) {
				db.delete("send_pic_table", SEND_PIC_PATH + "=?", new String[] { pic_path });
			}
			ContentValues values = new ContentValues();
			values.put(SEND_PIC_PATH, pic_path);

			// The yyyy-MM-dd HH:mm:ss text sorts chronologically as a string, which lets
			// getRecentPics order by this column.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sdf.format(new Date());
			values.put(SEND_PIC_TIME, date);

			long rowId = db.insert(SEND_PIC_TABLE, null, values);
			if (rowId > 0) {
				returnValues = true;
			}
		} catch (Exception e) {

		}
		// Any exception, including one from the queries, ends as false with nothing logged.
		return returnValues;
	}

	/**
	 * 获取最近图片路径
	 */
	public List<String> getRecentPics() {
		List<String> list = new ArrayList<String>();
		// Newest first by the stored time text; rows saved within the same second have no defined
		// order among themselves.
		Cursor cursor = db.query(SEND_PIC_TABLE, null, null, null, null, null, SEND_PIC_TIME + " DESC");
		if (cursor != null) {
			LogUtil.i(TAG, "cursor不为空，cursor的大小：" + cursor.getCount());
			while (cursor.moveToNext()) {
				String picPath = cursor.getString(cursor.getColumnIndexOrThrow(SEND_PIC_PATH));
				list.add(picPath);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 获取最新喜欢图片信息
	 */
	public List<String> getLikePics() {
		List<String> list = new ArrayList<String>();
		// Ordered newest first by time text, and returns the local paths, not the URLs.
		Cursor cursor = db.query(LIKE_PIC_TABLE, null, null, null, null, null, LIKE_PIC_TIME + " DESC");
		if (cursor != null) {
			LogUtil.i(TAG, "cursor不为空，cursor的大小：" + cursor.getCount());
			while (cursor.moveToNext()) {
				String picPath = cursor.getString(cursor.getColumnIndexOrThrow(LIKE_PIC_PATH));
				list.add(picPath);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 插入最新喜欢图片
	 */
	public boolean insertLikePic(String path, String url) {
		boolean returnValues = false;
		try {
			String sql_all = "SELECT * FROM like_pic_table";
			Cursor cursor_all = db.rawQuery(sql_all, null);
			// Same trim as insertSendPic: with more than 60 rows, and rows read in _id order,
			// every row older than the 60th-newest is deleted before the new insert.
			cursor_all.moveToPosition(cursor_all.getCount() - 60);
			if (cursor_all != null && cursor_all.getCount() > 60) {// 超过60条
				// 删除最新60条以前的所有内容
				db.delete(LIKE_PIC_TABLE, LIKE_PIC_ID + "<?", new String[] { "" + cursor_all.getInt(cursor_all.getColumnIndexOrThrow(LIKE_PIC_ID)) });
			}

			// 查找 是否有相同的 url 如果有 按path删除掉
			String selectLikePic = "SELECT * FROM like_pic_table WHERE " + LIKE_PIC_URL + "=?";
			Cursor cursor = db.rawQuery(selectLikePic, new String[] { url });
			if (cursor != null && cursor.getCount() > 0) {
				db.delete(LIKE_PIC_TABLE, LIKE_PIC_PATH + "=?", new String[] { path });
			}
			ContentValues values = new ContentValues();
			values.put(LIKE_PIC_PATH, path);
			values.put(LIKE_PIC_URL, url);
			// Stored in the same sortable time format that getLikePics orders by.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sdf.format(new Date());
			values.put(LIKE_PIC_TIME, date);

			// db.insert returns -1 on failure, including a rejected duplicate pic_url, so only a
			// positive row id counts as success.
			long rowId = db.insert(LIKE_PIC_TABLE, null, values);
			if (rowId > 0) {
				returnValues = true;
			}
		} catch (Exception e) {

		}
		return returnValues;
	}

}
