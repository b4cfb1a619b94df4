/*
 * Bridges calls from JavaScript in a WebView to the hosting WebActivity. Most bridge methods pack
 * their arguments into an android.os.Message, with an EventType string and optional callback names
 * in its Bundle, and post it to the activity's Handler, which does the work. Several events share
 * a what code, leaving EventType as the field that differs. Bridge methods take the WebView first
 * and reach the activity by casting its context. A private Rx helper runs a request off the main
 * thread behind one static progress dialog and maps failures to toasts, and string2Json escapes
 * text for embedding in JSON or script.
 */
package selbenex.ycode.cn.selbenex.js;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import selbenex.ycode.cn.selbenex.R;
import selbenex.ycode.cn.selbenex.activity.WebActivity;
import selbenex.ycode.cn.selbenex.base.BaseActivity;

import com.google.gson.JsonParseException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import wss.www.ycode.cn.rxandroidlib.networks.ApiInterface;
import wss.www.ycode.cn.rxandroidlib.networks.RetrofitSingleton;
import wss.www.ycode.cn.rxandroidlib.nodes.PLog;
import wss.www.ycode.cn.rxandroidlib.utils.ToastUtil;

public class HostJsScope {


    public static final JSONObject obj =new JSONObject();
    public static final int TAKE_PHOTO = 99;
    /**
     * The single dialog shared by showProgressDialog and dismissProgressDialog; at most one is
     * referenced at a time.
     */
    protected static ProgressDialog mProgressDialog;

    private static boolean TAG = false;

    /**
     * Static flag returned by getLogin; no method here assigns it, so it keeps its initial 0
     * unless written elsewhere.
     */
    public static int login = 0;





    /**
     * 弹出提示
     * @param view
     * @param msg
     */
    public static void toast(WebView view, String msg) {
        // Uses the WebView's own context for the toast, so no activity lookup is needed.
        ToastUtil.showShort(view.getContext(),msg);
    }

    public static void getData(WebView webview, String type, String url, JSONObject postDatas, String jsCallBack) {

    }

    /**
     * 登录
     *
     * @param login
     */
    public static void login(WebView v, String login, String jsCallBack) {
        // Login request, what 50, with the page's data as obj and the callback name under the
        // jsCallBack key.
        Activity act = getActivity(v);
        if (act instanceof WebActivity) {

            Message message = new Message();
            message.what = 50;
            message.obj = login;// 将h5中传递过来的数据带回到handler
            Bundle bundle = new Bundle();

            bundle.putString("jsCallBack", jsCallBack); // 将jsCallBack回调函数传递到handler
            bundle.putString("EventType", "login");
            message.setData(bundle);

            ((WebActivity) act).getHandler().sendMessage(message); // 发送消息
        }
    }

    /**
     * 获取当前页面的标题
     *
     * @param view
     * @param type
     */
    public static void getTitle(WebView view, String type) {


    }

    public static void callAlipay(WebView v, String requestParam,
                                  String failedMethodName, String successMethodName) {

        // Alipay request, what 60: obj holds the order parameter string, the success callback goes
        // under jsCallBack and the failure callback under failed.
        Activity act = getActivity(v);
        if (act instanceof WebActivity) {

            Message message = new Message();
            message.what = 60;
            message.obj = requestParam;// 将h5中传递过来的订单签名数据信息带回到handler
            Bundle bundle = new Bundle();

            bundle.putString("jsCallBack", successMethodName); // 将jsCallBack回调函数传递到handler
            bundle.putString("failed", failedMethodName);
            bundle.putString("EventType", "alipay");
            message.setData(bundle);

            ((WebActivity) act).getHandler().sendMessage(message); //发送消息

        }
    }

    public static void callWXpay(WebView view, JSONObject postDatas, String failedMethodName, String successMethodName) {
        // Mirrors callAlipay with what 70 and EventType wechat, except that obj is the JSONObject
        // itself rather than a string.
        Activity act = getActivity(view);
        if (act instanceof WebActivity) {

            Message message = new Message();
            message.what = 70;
            message.obj = postDatas;// 将h5中传递过来的订单签名数据信息带回到handler
            Bundle bundle = new Bundle();

            bundle.putString("jsCallBack", successMethodName); // 将jsCallBack回调函数传递到handler
            bundle.putString("failed", failedMethodName);
            bundle.putString("EventType", "wechat");
            message.setData(bundle);

            ((WebActivity) act).getHandler().sendMessage(message); //发送消息

        }

    }

    public static void share(WebView v, int requestParam) {

        Activity act = getActivity(v);
        if (act instanceof WebActivity) {

            // what is never set, so the message carries the default 0; the int parameter is boxed
            // to an Integer for obj.
            Message message = new Message();
            message.obj = requestParam;
            Bundle bundle = new Bundle();

            bundle.putString("EventType", "share");

            message.setData(bundle);

            ((WebActivity) act).getHandler().sendMessage(message); //发送消息

        }

    }

    public static void call(WebView v, String requestParam) {
        Activity act = getActivity(v);
        if (act instanceof WebActivity) {

            // what 80 with the string as obj; getUrl, callRelatives and pushMsg reuse 80 with
            // other EventType values.
            Message message = new Message();
            message.what = 80;
            message.obj = requestParam;
            Bundle bundle = new Bundle();

            bundle.putString("EventType", "call");

            message.setData(bundle);

            ((WebActivity) act).getHandler().sendMessage(message); //发送消息

        }
    }


    public static void getUrl(WebView webView, String url) {

        Activity act = getActivity(webView);
        if (act instanceof WebActivity) {

            // Same shape as call, but with EventType shareUrl and the URL as obj.
            Message message = new Message();
            message.what = 80;
            message.obj = url;
            Bundle bundle = new Bundle();

            bundle.putString("EventType", "shareUrl");

            message.setData(bundle);

            ((WebActivity) act).getHandler().sendMessage(message); //发送消息

        }
    }

    public static void callRelatives(WebView webView, String carFactoryPhone) {

        Activity act = getActivity(webView);
        if (act instanceof WebActivity) {

            // Same shape as call, but with EventType callRelatives and the phone string as obj.
            Message message = new Message();
            message.what = 80;
            message.obj = carFactoryPhone;
            Bundle bundle = new Bundle();

            bundle.putString("EventType", "callRelatives");

            message.setData(bundle);

            ((WebActivity) act).getHandler().sendMessage(message); //发送消息

        }
    }

    public static void takePhoto(WebView v, String jsCallBack) {

        Activity act = getActivity(v);
        if (act instanceof WebActivity) {

            // what 90 with no obj, so only the callback name and EventType travel, in the Bundle;
            // info also uses 90.
            Message message = new Message();
            message.what = 90;

            Bundle bundle = new Bundle();

            bundle.putString("jsCallBack", jsCallBack);

            bundle.putString("EventType", "takePhoto");

            message.setData(bundle);

            ((WebActivity) act).getHandler().sendMessage(message); //发送消息

        }

    }

    public static void info(WebView webView, final boolean isLogin) {

        Activity act = getActivity(webView);
        if (act instanceof WebActivity) {

            Message message = new Message();
            message.what = 90;

            Bundle bundle = new Bundle();

            bundle.putString("EventType", "info");
            // The boolean is boxed to a Boolean for obj.
            message.obj = isLogin;

            message.setData(bundle);

            ((WebActivity) act).getHandler().sendMessage(message); //发送消息

        }
    }












    public static WebActivity getActivity(WebView webView) {
        // Casts the WebView's context to WebActivity, so the view must have been created with that
        // activity as its context, or this throws ClassCastException.
        return (WebActivity) webView.getContext();
    }

    public static void pushMsg(WebView webView, String jsCallback) {

        PLog.e("pushMsg",jsCallback);
        Activity act = getActivity(webView);
        if (act instanceof WebActivity) {

            // what 80 with no obj; the callback name travels only in the Bundle.
            Message message = new Message();
            message.what = 80;
            Bundle bundle = new Bundle();

            bundle.putString("EventType", "pushMsg");
            bundle.putString("jsCallBack", jsCallback);
            message.setData(bundle);
            ((WebActivity) act).getHandler().sendMessage(message); //发送消息

        }
    }
    public static ApiInterface getApi() {
        // Calls getInstance before getApiService, in the same order BasePresenter uses.
        RetrofitSingleton.getInstance();
        return RetrofitSingleton.getApiService();
    }


    public static String string2Json(String s) {
        // A null input returns null, and an empty string returns an empty string.
        if (s == null)
            return null;
        // Walks the string one char at a time, turning quotes, backslash, slash and control
        // characters into backslash sequences and copying the rest; say "hi" becomes say \"hi\",
        // and a newline becomes the two characters backslash and n.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                // Single quotes are escaped too; JSON does not define this escape, but JavaScript
                // string literals accept it.
                case '\'':
                    sb.append("\\'");
                    break;
                default:
                    sb.append(ch);
            }
        }
        return sb.toString();
    }



    public static void tumpActivity(final WebView v, String pos, String urlType) {

        if (null != pos) {
            Integer.parseInt(pos);
        }
    }

    private static void toBigImageActivity(int i, ArrayList<String> href, final WebView v) {

    }






    /**
     * Subscribes on the IO scheduler, delivers on the main thread and binds the subscription to
     * the activity lifecycle through bindToLifecycle, then forwards each event to the given
     * subscriber while showing and closing the progress dialog.
     */
    private static <T> void Http(final BaseActivity activity, Observable request, final Subscriber<T> subscriber) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.<T>bindToLifecycle()).subscribe(new Subscriber<T>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs on the thread that subscribes, before observeOn applies, so Http
                // must be called from the main thread for the dialog to be built; the dialog
                // appears before the caller's onStart.
                showProgressDialog(activity.getString(R.string.loading), activity);
                subscriber.onStart();
            }

            @Override
            public void onCompleted() {
                // The dialog closes on both completion and error, before the caller is notified.
                dismissProgressDialog();
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // The caller's onError runs first; the toast below is still shown afterwards,
                // whatever the caller did.
                subscriber.onError(e);
                /**
                 * HTTP协议错误
                 */
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    int code = httpException.code();
                    // Only 504 and 408 produce a message; any other HTTP status shows no toast
                    // here.
                    switch (code) {
                        case 504:
                        case 408:
                            ToastUtil.showShort(activity,"您的网络连接可能有问题，请检查后再试");
                            break;
                        default:
                            break;
                    }
                } else if (e instanceof SocketException) {
                    /**
                     * 未知的网络错误
                     */
                    ToastUtil.showShort(activity,"未知的网络错误");
                } else if (e instanceof SocketTimeoutException) {
                    /**
                     * 网络连接超时
                     */
                    ToastUtil.showShort(activity,"网络连接超时");
                } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
                    /**
                     * 解析错误
                     */
                    ToastUtil.showShort(activity,"解析错误");
                } else {
                    ToastUtil.showShort(activity,"未知错误");
                }
            }

            @Override
            public void onNext(T response) {
                // Each item is forwarded unchanged, and the dialog stays up until completion or
                // error.
                subscriber.onNext(response);
            }
        });
    }

    public static int getLogin() {
        return login;
    }


    public static void showProgressDialog(String title,BaseActivity baseActivity) {
        // Dismisses and drops any dialog still held, so repeated calls replace the dialog rather
        // than stack a second one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog=null;
        }

        final View dialogView = LayoutInflater.from(baseActivity).inflate(R.layout.customized_progressbar, null);
        final TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);

        // A null or empty title hides the text view instead of leaving it empty.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        else
            tvTitle.setVisibility(View.GONE);


        mProgressDialog = new ProgressDialog(baseActivity, R.style.Dialog_v1);
        // Taps outside the dialog do not close it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
        // Set after show() because an AlertDialog installs its own layout in onCreate during the
        // first show, which would replace a view set earlier.
        mProgressDialog.setContentView(dialogView);


    }

    public static void dismissProgressDialog() {
        // Does nothing when no dialog is held; otherwise dismisses it and clears the static
        // reference, so the next show starts fresh.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog=null;
        }

    }



}
