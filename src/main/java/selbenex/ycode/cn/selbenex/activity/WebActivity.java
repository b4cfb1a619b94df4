/*
 * Hosts the app's asset HTML pages in a WebView and acts as the native side of their JavaScript
 * bridge. onInitView configures the WebView; the chrome client's onReceivedTitle records visited
 * URLs in urlList and reshapes the title bar per page, and the back button and back key pop that
 * list. JsMessageHandler, exposed through getHandler, calls takePhoto, weChatPay, applyToAlipay,
 * callPhone and share and fills the callback-name fields. Results from onActivityResult, the
 * Alipay handler, the "payresult" subscriber and the upload callbacks are handed to the page by
 * loading "javascript:" URLs built from those names. A local broadcast receiver, registered in
 * onInitData and removed in onDestroy, lights the message icon.
 */
package selbenex.ycode.cn.selbenex.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import selbenex.ycode.cn.selbenex.R;
import selbenex.ycode.cn.selbenex.ali.PutObjectSamples;
import selbenex.ycode.cn.selbenex.app.MyApp;
import selbenex.ycode.cn.selbenex.base.BaseActivity;
import selbenex.ycode.cn.selbenex.base.MyCallBack;
import selbenex.ycode.cn.selbenex.js.CustomChromeClient;
import selbenex.ycode.cn.selbenex.js.HostJsScope;
import selbenex.ycode.cn.selbenex.utils.AlipayResult;
import selbenex.ycode.cn.selbenex.utils.AlipayUtil;
import selbenex.ycode.cn.selbenex.utils.WxBaseBean;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.litao.android.lib.Utils.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.UUID;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import wss.www.ycode.cn.rxandroidlib.nodes.PLog;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.utils.ToastUtil;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.query)
    EditText query;
    @BindView(R.id.right_text)
    ImageView carListIcon;    //车辆
    @BindView(R.id.right_icon)
    ImageView msgIcon;    //消息
    @BindView(R.id.right_icon_share)
    ImageView right_icon_share;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    LinearLayout titleBack;
    @BindView(R.id.ll_title)
    LinearLayout linTitle;
    @BindView(R.id.select)
    LinearLayout select;
    @BindView(R.id.lin_right)
    LinearLayout linRight;

    private ValueCallback<Uri> mUploadMsg;

    private String titletx;
    /**
     * Top-level page URLs, matched by exact string equality. A URL in this array hides the back
     * button; onReceivedTitle also picks each page's layout by index: 0 and 2 share one layout, 1
     * shows the select bar, and 5 uses the alternate background and resets shareUrl.
     */
    private String[] notitle = {
            "file:///android_asset/index.html#/",
            "file:///android_asset/index.html#/carList",
            "file:///android_asset/index.html#/homePage",
            "file:///android_asset/index.html#/carService",
            "file:///android_asset/index.html#/carRefund",
            "file:///android_asset/index.html#/me"};

    String url;             //页面地址
    String photoCallback;   //调用相册时的回调函数
    String shareUrl;        //分享的地址
    String appCachePath;    //缓存地址
    String payCallBackSuccess;
    String payCallBackFailed;

    /**
     * Navigation history appended in onReceivedTitle, with the current page as the last element.
     * Going back removes two entries because loading the previous page adds it again when its
     * title arrives. Example: [A,B,C] drops C, removes and loads B, leaving [A], and B's title
     * then makes it [A,B].
     */
    LinkedList<String> urlList = new LinkedList<>();

    private AlipayUtil mAlipayUtil = null;
    /**
     * mHandler also matches this value as the message code for Alipay results.
     */
    public static final int TAKE_PHOTO = 99;
    public static final int TAKE_CONTACT = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onInitView() {
        titleBack.setSelected(true);
        url = getIntent().getStringExtra("url");
        titletx = getIntent().getStringExtra("title");
        // A missing or empty "url" extra opens the first top-level page with a fixed title.
        if (StringUtils.isEmpty(url)) {
            url = notitle[0];
            titletx = "首页";
        }
        //无需显示标题

        for (String str : notitle) {
            if (str.equals(url)) {
                titleBack.setVisibility(View.GONE);
                break;
            }
        }

        title.setText(titletx);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);  //设置支持JavaScript
        ws.setDomStorageEnabled(true);  //开启缓存
        ws.setAllowFileAccess(true);    //是否支持文件访问
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache limit.
        ws.setAppCacheMaxSize(1024 * 1024 * 8);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        ws.setAppCachePath(appCachePath);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setNeedInitialFocus(true);
        //同WebView的webViewClient属性设置一起使用，接管WebView对消息的各种通知、请求事件。
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Asset URLs stay in this WebView, while anything else goes to an external
                // ACTION_VIEW activity; if no app handles it, the exception is printed and nothing
                // opens. Returning true in both branches means the WebView never loads a non-asset
                // URL on its own.
                if (url.startsWith("file:///android_asset/")) {
                    PLog.e(url);
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
        //处理弹出框、图片上传等支持，并可以获取到 页面加载进度等
        webView.setWebChromeClient(new CustomChromeClient("HostApp", HostJsScope.class) {
            // Title events can repeat for one URL; comparing against lastUrl makes the history and
            // layout update once per URL change.
            String lastUrl="";
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                PLog.e(webView.getUrl());
                if (lastUrl.equals(webView.getUrl())) return;
                lastUrl = webView.getUrl();
                // Appends only when the URL differs from the tail, so a reload of the current page
                // adds no duplicate entry.
                if (urlList.size() <= 0 || !urlList.get(urlList.size() - 1).equals(lastUrl)) urlList.add(lastUrl);
                // Each non-matching entry sets VISIBLE and a match sets GONE and stops, so the net
                // result is GONE for any listed URL and VISIBLE for every other URL.
                for (String str : notitle) {
                    if (str.equals(webView.getUrl())) {
                        titleBack.setVisibility(View.GONE);
                        break;
                    } else {
                        titleBack.setVisibility(View.VISIBLE);
                    }
                }
                // Layout is only reshaped when the page reports a non-empty title.
                if(!StringUtils.isEmpty(t)){
                    // The share icon appears for any URL that contains "carDetail" as a substring.
                    if(webView.getUrl().contains("carDetail")){
                        right_icon_share.setVisibility(View.VISIBLE);
                    }else{
                        right_icon_share.setVisibility(View.GONE);
                    }
                    if(notitle[5].equals(webView.getUrl())){
                        linTitle.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_home));
                    }else{
                        linTitle.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_theme));
                    }
                    if (notitle[0].equals(webView.getUrl()) || notitle[2].equals(webView.getUrl())){
                        select.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                        carListIcon.setVisibility(View.VISIBLE);
                        linRight.setVisibility(View.VISIBLE);
                    }else if(notitle[1].equals(webView.getUrl())){
                        select.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                        carListIcon.setVisibility(View.GONE);
                        linRight.setVisibility(View.VISIBLE);
                    }else if(notitle[3].equals(webView.getUrl())){
                        select.setVisibility(View.GONE);
                        carListIcon.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                        linRight.setVisibility(View.VISIBLE);
                    }else if(notitle[4].equals(webView.getUrl())){
                        select.setVisibility(View.GONE);
                        carListIcon.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                        linRight.setVisibility(View.VISIBLE);
                    }else if(notitle[5].equals(webView.getUrl())){
                        select.setVisibility(View.GONE);
                        carListIcon.setVisibility(View.GONE);
                        title.setVisibility(View.GONE);
                        // Reaching this page overwrites any shareUrl set earlier by the "shareUrl"
                        // message.
                        shareUrl = "http://share.example/share.html";
                        linRight.setVisibility(View.VISIBLE);
                    }else {
                        select.setVisibility(View.GONE);
                        linRight.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                    }
                    title.setText(t);
                }
            }
        });
        // The first load comes after both clients are installed, so its title also passes through
        // onReceivedTitle and seeds urlList.
        webView.loadUrl(url);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves all touch handling to the WebView.
                return false;
            }
        });

        query.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Acts only on the Enter key-down event; every other key event returns false and
                // passes on.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    result = true;
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(WebActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // An empty query only hides the keyboard. Otherwise JSONObject.quote turns the
                    // text into a JavaScript string literal, e.g. a"b becomes "a\"b", before
                    // getCondition is called.
                    if (TextUtils.isEmpty(query.getText())) {

                    } else {
                        //调用js方法
                        webView.loadUrl("javascript:getCondition(" + JSONObject.quote(query.getText().toString()) + ");");
                    }
                }
                return result;
            }
        });

        // The same dialog is shown by shareListener and closed again in onResume and the share
        // callbacks.
        dialog = new ProgressDialog(this);
    }


    @Override
    protected void onInitData() {
        JPushInterface.init(getApplicationContext());
        registerMessageReceiver();
    }

    /**
     * Static, so every instance shares it: set true in onResume and false in onPause.
     */
    public static boolean isForeground = true;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
        isShow = true;
        // Closes the share progress dialog when the user returns from the sharing app.
        SocializeUtils.safeCloseDialog(dialog);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    public void takePhoto() {
        // RxPermissions emits granted only when both storage and camera are granted;
        // PhotosActivity's result returns through onActivityResult under TAKE_PHOTO.
        RxPermissions.getInstance(mContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(mContext, PhotosActivity.class);
                        startActivityForResult(intent, TAKE_PHOTO);
                    } else {
                        ToastUtil.showShort(mContext, "缺少相应的权限");
                    }
                });
    }


    public void weChatPay(JSONObject json) {
        // Gson maps the page's JSON onto WxBaseBean, whose fields fill the PayReq; only
        // packageValue is fixed. Success or failure reaches the page through the "payresult"
        // subscriber.
        WxBaseBean baseBean = new Gson().fromJson(json.toString(), WxBaseBean.class);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();   //调起微信
        request.appId = baseBean.getAppId();
        request.partnerId = baseBean.getPartnerId();
        request.prepayId = baseBean.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = baseBean.getNonceStr();
        request.timeStamp = baseBean.getTimeStamp();
        request.sign = baseBean.getSign();
        api.sendReq(request);
    }


    /**
     * AlipayUtil is created on first use and reused afterwards; its result is posted to mHandler.
     * If pay throws, the exception is printed and the page receives no callback.
     */
    final void applyToAlipay(String s) {
        if (mAlipayUtil == null) {
            mAlipayUtil = new AlipayUtil(this);
        }
        try {
            mAlipayUtil.pay(s, mHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles Alipay result messages. Success is only toasted here and posted to "payresult", so
     * payCallBackSuccess is invoked by getWeChatPayResult. Failure both posts 2 to "payresult" and
     * calls payCallBackFailed directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAKE_PHOTO:   //支付宝支付回调
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(1, "payresult");
                        ToastUtil.showShort(mContext, mContext.getResources().getString(R.string.oper_pay_succ));
                    } else {
                        EventBus.getDefault().post(2, "payresult");
                        ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.oper_pay_error));
                        if (payCallBackFailed != null) {
                            webView.loadUrl("javascript:" + payCallBackFailed + "('" + HostJsScope.string2Json(mContext.getResources().getString(R.string.oper_pay_error)) + "');");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.right_icon, R.id.back, R.id.select_back, R.id.right_text, R.id.right_icon_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_icon:
                webView.loadUrl("javascript:toMsg();");
                msgIcon.setSelected(false);
                break;
            case R.id.back:
                // Uses the same two-entry pop as onKeyDown; with one entry or none the activity
                // finishes.
                if(urlList.size()>1){
                    urlList.remove(urlList.size()-1);
                    webView.loadUrl(urlList.remove(urlList.size()-1));
                }else{
                    finish();
                }
                break;
            case R.id.select_back:
                select.setVisibility(View.GONE);
                carListIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.right_text:
                webView.loadUrl("javascript:toList();");
                break;
            case R.id.right_icon_share:
                webView.loadUrl("javascript:callShare();");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while there is earlier history; otherwise default key handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && urlList.size()>1) {
            urlList.remove(urlList.size()-1);
            webView.loadUrl(urlList.remove(urlList.size()-1));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results reach the page, while UMShareAPI below receives every result so
        // its authorization and share flows can complete.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // PhotosActivity returns the chosen image's file path in the "path" extra.
                    String path = intent.getStringExtra("path");
                    upload(path);
                    break;
                case TAKE_CONTACT:
                    Uri contactData = intent.getData();
                    // Reads the first row of the picked phone entry. Name and number are quoted
                    // with JSONObject.quote and passed as two arguments, e.g. cb("Ann","123").
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    webView.loadUrl("javascript:" + photoCallback + "(" + JSONObject.quote(name) + "," + JSONObject.quote(number) + ");");
                    break;
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Exposes JsMessageHandler so bridge code can post event messages to it.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * ACTION_CALL dials directly; the "call" message path requests CALL_PHONE before reaching
     * this.
     */
    final void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 上传文件
     *
     * @param filePath 文件路径
     */
    protected void upload(final String filePath) {
        showProgressDialog("上传中");
        // Builds the object key from "image/", a random UUID and the source file's extension, e.g.
        // /sdcard/a.png gives image/<uuid>.png.
        final String uploadPath = "image/" + UUID.randomUUID().toString() + filePath.substring(filePath.lastIndexOf("."));
        // Uploads the compressed copy. Both upload callbacks post their work through handler so
        // the WebView and the dialog are touched on that handler's thread.
        new PutObjectSamples(MyApp.getOSS(), "cheyatou", uploadPath,
                compressPicture(filePath),
                new MyCallBack<Object>() {

                    @Override
                    public void callback(Object uploadpath) {
                        File f = new File(filePath);
                        // deleteOnExit only marks the original file for deletion when the VM
                        // exits.
                        f.deleteOnExit();
                        handler.post(() -> {
                            if (photoCallback != null) {
                                // The callback receives the local file URL and the remote address
                                // as two quoted arguments.
                                webView.loadUrl("javascript:" + photoCallback + "('file://" + filePath
                                        + "','http://oss.example/" + uploadPath + "');");
                            }
                            dismissProgressDialog();
                        });
                    }

                    @Override
                    public void failed() {
                        handler.post(() -> {
                            ToastUtil.showShort(mContext, "上传失败！");
                            dismissProgressDialog();
                        });
                    }
                }
        ).asyncPutObjectFromLocalFile();
    }

    /**
     * Created during construction, so JsMessageHandler uses the Looper of the thread that builds
     * the activity.
     */
    Handler handler = new JsMessageHandler(this);

    // 支付结果回调
    @Subscriber(tag = "payresult")
    public void getWeChatPayResult(int result) {
        // A result of 1 calls the success callback and every other value the failure callback;
        // each message text is escaped through string2Json.
        if (result == 1) {
            if (payCallBackSuccess != null) {
                webView.loadUrl("javascript:" + payCallBackSuccess + "('" + HostJsScope.string2Json(mContext.getResources().getString(R.string.oper_pay_succ)) + "');");
            }
        } else {
            if (payCallBackFailed != null) {
                webView.loadUrl("javascript:" + payCallBackFailed + "('" + HostJsScope.string2Json(mContext.getResources().getString(R.string.oper_pay_error)) + "');");
            }
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    //for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ID="id";

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent within this app's process
     * reach the receiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only the custom message action lights the icon, and any exception inside is
                // swallowed.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    msgIcon.setSelected(true);
                }
            } catch (Exception e) {
            }
        }
    }


    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /*新浪，微信，微信朋友圈，QQ，QQ空间*/
    SHARE_MEDIA[] smList = new SHARE_MEDIA[]{SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    /**
     * 分享.
     *
     * @param position 根据position获取平台.
     */
    final void share(int position) {
        // shareUrl must be set beforehand by the "shareUrl" message or the top-level page at
        // notitle[5]; a position outside smList throws ArrayIndexOutOfBoundsException inside the
        // subscriber.
        RxPermissions.getInstance(mContext).request(mPermissionList)
                .subscribe(granted -> {
                    if (granted) {
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle("车丫头");
                        web.setThumb(new UMImage(this, R.mipmap.app_icon));
                        web.setDescription("一款超低首付车贷app");
                        new ShareAction(mContext).withText("内容")
                                .withMedia(web)
                                .setPlatform(smList[position])
                                .setCallback(shareListener).share();
                    } else {
                        ToastUtil.showShort(mContext, "缺少相应的权限");
                    }
                });
    }

    private ProgressDialog dialog;
    /**
     * Every callback closes the progress dialog. Toasts appear only while isShow is true, which
     * onStop clears and onResume sets again, so results that arrive while the activity is hidden
     * only close the dialog.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (isShow) Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            if (isShow) Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            if (isShow) Toast.makeText(mContext, "分享被取消了", Toast.LENGTH_LONG).show();
        }
    };

    boolean isShow = true;

    @Override
    protected void onStop() {
        super.onStop();
        isShow = false;
    }

    /**
     * 压缩图片
     *
     * @param srcPath 文件路径
     * @return 保存压缩后的图片路径
     */
    public String compressPicture(String srcPath) {
        // Decodes the file, writes it as a JPEG at quality 50 into a new temp file, and returns
        // that file's path. If decoding fails, nothing is written, yet the temp file's path is
        // still returned. The stream is closed and the bitmap recycled in finally.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        File output = Utils.createTmpFile(mContext);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(output);
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) bitmap.recycle();
        }

        return output.getAbsolutePath();
    }
}
