/*
 * Compresses a bitmap to JPEG at quality 80 and returns the bytes as Base64 text.
 */
package com.pellatro.moa.millionsofallies.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class StringUtil {

    /**
     * 图片转成 Base64 字符串（JPEG）
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        // NO_WRAP leaves out the line breaks Base64 would otherwise insert every 76 characters.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
