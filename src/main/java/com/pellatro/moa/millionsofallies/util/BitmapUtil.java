/*
 * Decodes an image from a content URI in two passes: the first reads only its size, and the second
 * decodes with a power-of-two sample size so that the longer side is 1024 pixels or less.
 */
package com.pellatro.moa.millionsofallies.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * 读取图片，边长缩到 1024 以内
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        int sample = 1;
        // Example: for 3000x2000, 3000/1 and 3000/2 are both over 1024, but 3000/4 is 750, so
        // sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        // New options turn off inJustDecodeBounds so this pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // The stream is opened again because the first pass consumed it.
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }
}
