/*
 * Sends every reported error through the replaceable static proxy, whose default handler logs the
 * stack trace and appends it to error.log. Each overload of the default handler forwards to a
 * Context variant, and every path ends in getErrorInfo. Neither needCloseApp nor context changes
 * what the default handler does. A null Context resolves to the most specific matching overload:
 * CustomException to (CustomException, Context), Exception to (Exception, Context), and Throwable
 * to (Throwable, Context).
 */
package com.android.lzlj.common;

import android.content.Context;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class GlobalException {

	private static final String TAG = "GlobalException";

	/** Stack traces are appended to this file in MyApplication.getSaveFilePath(), for upload. */
	public static final String LOG_FILE = "error.log";

	// 默认异常处理
	public static ExceptionHandler proxy = new DefaultExceptionHandler();

	static class DefaultExceptionHandler implements ExceptionHandler {
		// 默认处理方式只是打印错误信息，并不做任何其他操作
		public void handle(Throwable t) {
			handle(t, null);
		}

		public void handle(Exception e) {
			handle(e, null);
		}

		public void handle(Throwable t, boolean needCloseApp) {
			handle(t, needCloseApp, null);
		}

		public void handle(Exception e, boolean needCloseApp) {
			handle(e, needCloseApp, null);
		}

		public void handle(CustomException ce) {
			handle(ce, null);
		}

		public void handle(Throwable t, Context context) {
			GlobalLog.e(TAG, "Throwable t");
			getErrorInfo(t);
		}

		public void handle(CustomException ce, Context context) {
			GlobalLog.e(TAG, "CustomException ce");
			getErrorInfo(ce);
		}

		public void handle(Exception e, Context context) {
			GlobalLog.e(TAG, "Exception e");
			getErrorInfo(e);
		}

		public void handle(Throwable t, boolean needCloseApp, Context context) {
			GlobalLog.e(TAG, "Throwable t, boolean needCloseApp");
			getErrorInfo(t);
		}

		public void handle(Exception e, boolean needCloseApp, Context context) {
			GlobalLog.e(TAG, "Exception e, boolean needCloseApp");
			getErrorInfo(e);
		}

		/**
		 * Prints the stack trace of e and then of each cause into one string, logs it, appends it
		 * to LOG_FILE and returns it.
		 */
		private String getErrorInfo(Throwable e) {

			Writer info = new StringWriter();
			PrintWriter printWriter = new PrintWriter(info);
			e.printStackTrace(printWriter);
			Throwable cause = e.getCause();
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			String errmsg = info.toString();
			printWriter.close();
			GlobalLog.e(TAG, "errmsg : " + errmsg);
			// The true flag appends rather than overwrites. Any failure to open or write the file
			// is swallowed, so reporting an error never throws from here.
			try (FileWriter w = new FileWriter(MyApplication.getSaveFilePath() + "/" + LOG_FILE, true)) {
				w.write(errmsg);
			} catch (Exception ignored) {
			}
			return errmsg;
		}

	}

	public static class CustomException extends Exception {
		private static final long serialVersionUID = -7374402022961773214L;

		/**
		 * Only stored and exposed through its getter and setter. The default handler never reads
		 * it.
		 */
		private boolean needCloseApp = false;

		public CustomException() {
			super();
		}

		public CustomException(boolean needCloseApp) {
			super();
			this.needCloseApp = needCloseApp;
		}

		public boolean isNeedCloseApp() {
			return needCloseApp;
		}

		public void setNeedCloseApp(boolean needCloseApp) {
			this.needCloseApp = needCloseApp;
		}

	}

	public static interface ExceptionHandler {
		// 不需要关闭应用的方法
		void handle(Throwable t);

		void handle(Exception e);

		void handle(CustomException ce);

		void handle(Throwable t, Context context);

		void handle(CustomException ce, Context context);

		void handle(Exception e, Context context);

		// 需要关闭应用的方法
		void handle(Throwable t, boolean needCloseApp);

		void handle(Exception e, boolean needCloseApp);

		void handle(Throwable t, boolean needCloseApp, Context context);

		void handle(Exception e, boolean needCloseApp, Context context);
	}

}
