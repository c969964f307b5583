/*
 * Plain public fields with no behaviour; DownloadAsyncTask fills all of them but _id and state
 * before inserting one.
 */
package com.android.lzlj.ui.module.bean;

/**
 * A sticker pack on disk (local_file_table). filename is the pack's packageName, its folder under
 * faces/.
 */
public class LocalFileInfo {
	public int _id;
	public String path;
	public String bytes;
	public String filename;
	public String firstThumPath;
	public String no;
	public String state;
}
