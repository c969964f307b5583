package com.android.lzlj.util;

import android.os.AsyncTask;

/** The app's background task: doInBackground off the UI thread, onPostExecute on it. */
public abstract class FtkmAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
