package com.zentetec.apkextractor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;

/**
 * The extraction folder on external storage, file name parts and bitmap helpers.
 */
public class FileUtils {

    /**
     * The folder of that name at the top of external storage; it may not exist yet.
     */
    public static File getDirectory(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /**
     * Does nothing when the folder already exists; mkdirs also makes any missing parent folders.
     */
    public static void createDirectory(String name) {
        File directory = getDirectory(name);
        if (!directory.exists())
            directory.mkdirs();
    }

    /**
     * The text after the last dot, for example "apk" for "Maps_com.example.maps_1.2.apk".
     */
    public static String getFileExtension(String fileName) {
        // Without a dot, lastIndexOf gives -1, so the whole name comes back; a name ending in a
        // dot gives an empty string.
        return fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    /**
     * A copy of the bitmap drawn with the given alpha, from 0 (transparent) to 255 (opaque).
     */
    public static Bitmap adjustBitmap(Bitmap bitmap, int alpha) {
        // ARGB_8888 keeps an alpha channel, so the lowered alpha survives in the copy. The source
        // bitmap is only read.
        Bitmap adjusted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(adjusted).drawBitmap(bitmap, 0, 0, paint);
        return adjusted;
    }
}
