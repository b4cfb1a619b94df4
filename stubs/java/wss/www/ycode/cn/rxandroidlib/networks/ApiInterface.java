package wss.www.ycode.cn.rxandroidlib.networks;

/**
 * Stand-in for the maker's rxandroidlib library (served nowhere): the app's Retrofit service; no job calls it yet.
 */
public interface ApiInterface {
}
