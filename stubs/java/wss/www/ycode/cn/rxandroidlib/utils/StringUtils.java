package wss.www.ycode.cn.rxandroidlib.utils;

/**
 * Stand-in for the maker's rxandroidlib library (served nowhere).
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
