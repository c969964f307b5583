/*
 * A callback that a download calls with the bytes read so far and the length.
 */
package com.android.lzlj.util;

/** Download progress, reported at most once every progressInterval() ms. */
public interface ProgressListener {

	long progressInterval();

	void onProgress(long totalRead, long length);
}
