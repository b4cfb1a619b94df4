package com.litao.android.lib.Utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the photo-picker library's Utils (not served): createTmpFile makes a new, uniquely
 * named .jpg file in the app's cache.
 */
public class Utils {
    public static File createTmpFile(Context context) {
        try {
            return File.createTempFile("IMG_", ".jpg", context.getCacheDir());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
