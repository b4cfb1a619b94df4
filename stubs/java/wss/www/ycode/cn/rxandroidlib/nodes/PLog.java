package wss.www.ycode.cn.rxandroidlib.nodes;

import android.util.Log;

/**
 * Stand-in for the maker's rxandroidlib library (served nowhere): logging over android.util.Log.
 */
public class PLog {
    private static final String TAG = "PLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
