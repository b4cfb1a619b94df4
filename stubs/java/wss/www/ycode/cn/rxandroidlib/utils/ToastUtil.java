/*
 * Each helper shows its Toast at once.
 */
package wss.www.ycode.cn.rxandroidlib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's rxandroidlib library (served nowhere).
 */
public class ToastUtil {
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
