/*
 * Manages the module's image folder on external storage. prepareFiles, and extractAssets through
 * it, create the folder and copy into it each top-level asset that is not already there, one file
 * at a time through copyAsset. The existence checks treat a null path as absent.
 */
package com.lanbetix.lzlj.push.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils2 {

    // The folder for the module's images, on external storage (needs no Context).
    public static String getCacheDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/.push/";
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(String path) {
        return fileExists(path);
    }

    // Copies the files in the app's assets into the image folder, each one that is not there yet.
    public static void prepareFiles(Context context) {
        File dir = new File(getCacheDirPath());
        // mkdirs's result is not checked; if the folder cannot be made, each copy fails and
        // deletes its target.
        dir.mkdirs();
        try {
            // list("") names the top-level asset entries. An IOException ends the whole pass
            // quietly, keeping the files copied so far.
            for (String name : context.getAssets().list("")) {
                File target = new File(dir, name);
                // An existing file is kept even if it differs from the asset, so a changed asset
                // only lands in a folder that lacks it.
                if (!target.exists()) {
                    copyAsset(context, name, target);
                }
            }
        } catch (IOException e) {
        }
    }

    public static void extractAssets(Context context) {
        prepareFiles(context);
    }

    private static void copyAsset(Context context, String name, File target) {
        try {
            InputStream in = context.getAssets().open(name);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end, and only the count actually read is written.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            // A failed copy deletes the partial file, so a later prepareFiles tries it again
            // instead of keeping a short file.
            target.delete();
        }
    }
}
