package com.pellatro.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Locale;

public class OpenFileUtil {

    /**
     * The folder downloads are saved in (the app's Download folder on external storage, or in
     * internal storage when there is none); it is created when missing.
     */
    public static String getDownloadPath() {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback keeps
        // the same folder name inside internal storage.
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(Utils.getApp().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The file's time on disk in milliseconds (its last-modified time; 0 when it does not exist).
     */
    public static long getFileCreateTime(String path) {
        // java.io.File offers no creation time, so the last-modified time is what is returned.
        return new File(path).lastModified();
    }

    /**
     * Opens the file in another app through ACTION_VIEW, typed by the file's extension.
     */
    public static void openFile(File file, Context context) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without an app that handles the type, the user gets a toast rather than a crash.
            ToastUtils.showShort("没有可以打开该文件的应用");
        }
    }
}
