package com.pellatro.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public class ImageUtil {

    /**
     * Writes a JPEG copy of the image, scaled down to fit 1080x1920 and at quality 80, into the
     * cache dir and returns its path; an image that cannot be read or written keeps its own path.
     */
    public static String compressImage(Context context, String path) {
        Bitmap bitmap = ImageUtils.getBitmap(path, 1080, 1920);
        if (bitmap == null) return path;
        // A timestamped name gives each call its own file, so earlier copies are not overwritten.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        // recycle = true frees the decoded bitmap after saving.
        return ImageUtils.save(bitmap, out, Bitmap.CompressFormat.JPEG, 80, true) ? out.getAbsolutePath() : path;
    }
}
