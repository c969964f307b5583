/*
 * Writes bitmaps as PNG files through write, which creates the folder first. It also lists and
 * copies pictures while skipping pack icons, and deletes folder trees. Instance methods work under
 * the save path read at construction; the static ones take their folder from ALBUM_PATH or from
 * the caller.
 */
package com.android.lzlj.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.common.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The app's picture folders under MyApplication.getSaveFilePath(): "store" (pictures made or
 * saved), "like" (liked pictures) and "faces/<pack>" (unzipped sticker packs). Pictures for the
 * phone's gallery go to ALBUM_PATH.
 */
public class FileUtils {

	/**
	 * Only picSaveToPhone reads this field; copyPicsToSDCard uses GlobalConstants.Path.FACE_PATH
	 * directly, so reassigning it changes only where phone pictures are saved.
	 */
	public static String ALBUM_PATH = GlobalConstants.Path.FACE_PATH;

	private static final Comparator<File> NEWEST_FIRST = new Comparator<File>() {
		@Override
		public int compare(File a, File b) {
			// Long.compare avoids the overflow that casting a subtraction to int could give.
			return Long.compare(b.lastModified(), a.lastModified());
		}
	};

	/** A pack's icons (*thum.png|gif|jpg) are left out: the store shows and copies only its pictures. */
	private static final FilenameFilter NO_ICONS = (dir, name) -> !name.matches(".*thum\\.(png|gif|jpg)");

	private final String savePath;

	public FileUtils(Context context) {
		savePath = MyApplication.getSaveFilePath();
	}

	/** Saves into "store"; the absolute path, or null on failure. */
	public String saveBitmap(Bitmap bitmap, String fileName) {
		try {
			return write(bitmap, new File(savePath, "store"), fileName).getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Saves into "like" under a name made from the url; the absolute path, or null on failure. */
	public String saveLikeBitmap(Bitmap bitmap, String url) {
		try {
			return write(bitmap, new File(savePath, "like"), FileUtil.generName(url) + ".png").getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Absolute paths of the pictures in savePath/subDir, newest first, without icons; never null. */
	public String[] listPics(String subDir) {
		// listFiles gives null for a missing folder or a plain file, and that becomes an empty
		// array.
		File[] files = new File(savePath, subDir).listFiles(NO_ICONS);
		if (files == null) {
			return new String[0];
		}
		Arrays.sort(files, NEWEST_FIRST);
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getAbsolutePath();
		}
		return paths;
	}

	/**
	 * Copies a picture (given by its path) or every picture of a sticker pack (given by its name,
	 * without its icons) into GlobalConstants.Path.FACE_PATH.
	 */
	public boolean copyPicsToSDCard(String nameOrPath) {
		File src = new File(nameOrPath);
		// An existing file is copied alone. Anything else is read as a pack name under faces/, and
		// a missing pack folder makes the method return false.
		File[] files = src.isFile() ? new File[] { src } : new File(savePath, "faces/" + nameOrPath).listFiles(NO_ICONS);
		if (files == null) {
			return false;
		}
		File dir = new File(GlobalConstants.Path.FACE_PATH);
		dir.mkdirs();
		try {
			// Copies keep their file names and overwrite same-named files. An error stops the loop
			// and leaves the earlier copies in place.
			for (File f : files) {
				try (InputStream in = new FileInputStream(f);
						OutputStream out = new FileOutputStream(new File(dir, f.getName()))) {
					byte[] b = new byte[8192];
					int len;
					while ((len = in.read(b)) != -1) {
						out.write(b, 0, len);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void delete(File file) {
		// Children are deleted first because File.delete removes only an empty folder; a plain
		// file has no children to list.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// A failed delete is ignored, so parts of the tree may remain.
		file.delete();
	}

	/** Saves a PNG named name into ALBUM_PATH. */
	public static void picSaveToPhone(Bitmap bitmap, String name) throws IOException {
		write(bitmap, new File(ALBUM_PATH), name + ".png");
	}

	/** The pictures in dir (scaled as ImageProcess.getSmallBitmap does), newest first. */
	public static List<Bitmap> readPicFromPhone(String dir) {
		List<Bitmap> list = new ArrayList<Bitmap>();
		// No filter here, so every file is tried; those that do not decode come back null and are
		// skipped.
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return list;
		}
		Arrays.sort(files, NEWEST_FIRST);
		ImageProcess imgp = new ImageProcess();
		for (File f : files) {
			Bitmap bitmap = imgp.getSmallBitmap(f.getAbsolutePath());
			if (bitmap != null) {
				list.add(bitmap);
			}
		}
		return list;
	}

	private static File write(Bitmap bitmap, File dir, String name) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		// The stream closes even if compress throws; PNG is lossless, so the quality of 100 has no
		// effect.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
