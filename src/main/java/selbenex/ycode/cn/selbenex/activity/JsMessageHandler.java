/*
 * Routes requests posted from the page's JavaScript bridge to native actions on the owning
 * WebActivity. Each Message carries an "EventType" string and usually a "jsCallBack" function name
 * in its data Bundle, with the argument in msg.obj. The handler switches on the event type and
 * then does one of two things: it stores callback names into the activity's fields for results
 * that arrive later (photo, payment, contact pick), or it answers the page directly by loading a
 * "javascript:" URL. Login, calling and contact picking first request a runtime permission through
 * RxPermissions and only proceed when it is granted; empty or unmatched event types do nothing.
 */
package selbenex.ycode.cn.selbenex.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.widget.Toast;

import selbenex.ycode.cn.selbenex.R;
import selbenex.ycode.cn.selbenex.js.HostJsScope;

import cn.jpush.android.api.JPushInterface;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import wss.www.ycode.cn.rxandroidlib.nodes.PLog;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.utils.ToastUtil;

/**
 * Bound to a single WebActivity whose package-visible fields (webView, mContext, callback names)
 * it reads and writes, which is why it lives in the same package.
 */
class JsMessageHandler extends Handler {

    private final WebActivity activity;

    JsMessageHandler(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // dispatchMessage is overridden rather than handleMessage, so posted Runnables still run
        // through super first. For those messages getData() returns an empty Bundle, eventType is
        // null, and the switch is skipped.
        super.dispatchMessage(msg);

        // May be null when the sender put no callback; it is final so the auth listener and
        // permission lambdas can use it after this method returns.
        final String jsCallback = msg.getData().getString("jsCallBack");

        String eventType = msg.getData().getString("EventType");
        if (!StringUtils.isEmpty(eventType)) {
            switch (eventType) {
                case "login":
                    // msg.obj must be non-null here; its string form selects the login platform
                    // below.
                    final String loginType = msg.obj.toString();
                    UMAuthListener authListener = new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {}
                        @Override
                        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                            JSONObject json = new JSONObject();
                            Set<String> keys = map.keySet();
                            for (String key : keys) {
                                String value = map.get(key);
                                try {
                                    json.put(key, StringUtils.isEmpty(value) ? "" : value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            activity.webView.loadUrl("javascript:" + jsCallback + "('" + HostJsScope.string2Json(json.toString()) + "');");
                            UMShareAPI.get(activity.mContext).deleteOauth(activity.mContext, platform, null);
                        }
                        @Override
                        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                            Toast.makeText(activity.mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        @Override
                        public void onCancel(SHARE_MEDIA platform, int i) {}

                    };
                    // Storage permission is requested before authorization starts; on denial only
                    // a toast appears and the page callback is never invoked.
                    RxPermissions.getInstance(activity.mContext)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    // Any loginType other than "1" or "2", including an empty
                                    // string, falls through to the last branch.
                                    if ("1".equals(loginType)) { //新浪授权
                                        UMShareAPI.get(activity.mContext).doOauthVerify(activity.mContext, SHARE_MEDIA.SINA, authListener);
                                    } else if ("2".equals(loginType)) { //微信授权
                                        UMShareAPI.get(activity.mContext).doOauthVerify(activity.mContext, SHARE_MEDIA.WEIXIN, authListener);
                                    } else { // QQ授权
                                        UMShareAPI.get(activity.mContext).doOauthVerify(activity.mContext, SHARE_MEDIA.QQ, authListener);
                                    }
                                } else {
                                    ToastUtil.showShort(activity.mContext, "缺少相应的权限");
                                }
                            });
                    break;
                case "takePhoto":
                    // photoCallback is shared with the callRelatives case, so whichever request
                    // came last owns the field when onActivityResult delivers a result.
                    activity.photoCallback = jsCallback;
                    activity.takePhoto();
                    break;
                case "alipay":
                    activity.payCallBackSuccess = jsCallback;
                    // The failure callback comes from a separate "failed" bundle entry and may be
                    // null; WebActivity checks each callback for null before calling it.
                    activity.payCallBackFailed = msg.getData().getString("failed");
                    activity.applyToAlipay(msg.obj.toString());
                    break;
                case "wechat":
                    activity.payCallBackSuccess = jsCallback;
                    activity.payCallBackFailed = msg.getData().getString("failed");
                    activity.weChatPay((JSONObject) msg.obj);
                    break;
                case "call":
                    // Dashes are stripped before the tel: URI is built, e.g. "010-1234-5678"
                    // becomes "01012345678".
                    final String phone = (String) msg.obj;
                    RxPermissions.getInstance(activity.mContext).request(Manifest.permission.CALL_PHONE)
                            .subscribe(granted -> {
                                if (granted) {
                                    activity.callPhone(phone.replace("-", ""));
                                } else {
                                    ToastUtil.showShort(activity.mContext, "缺少相应的权限");
                                }
                            });
                    break;
                case "info":
                    // Unboxing into setSelected means msg.obj must be a non-null Boolean.
                    Boolean checked = (Boolean) msg.obj;
                    activity.msgIcon.setSelected(checked);
                    break;
                case "share":
                    // position indexes WebActivity.smList, so it must be in the range 0 to 4.
                    int position = (int) msg.obj;
                    activity.share(position);
                    break;
                case "shareUrl":
                    PLog.e("shareUrl ======== " + msg.obj);
                    // Only stored here; the next share() call builds its UMWeb from this address.
                    activity.shareUrl = (String) msg.obj;
                    break;
                case "callRelatives":
                    // Unlike takePhoto, the callback name comes from msg.obj rather than the
                    // bundle; onActivityResult reads it for TAKE_CONTACT.
                    activity.photoCallback = (String) msg.obj;
                    RxPermissions.getInstance(activity.mContext).request(Manifest.permission.READ_CONTACTS)
                            .subscribe(granted -> {
                                if (granted) {
                                    Intent intentNum = new Intent(Intent.ACTION_PICK,
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                                    activity.startActivityForResult(intentNum, WebActivity.TAKE_CONTACT);
                                } else {
                                    ToastUtil.showShort(activity.mContext, R.string.no_permission);

                                }
                            });
                    break;
                case "pushMsg":
                    final String id = JPushInterface.getRegistrationID(activity.getApplicationContext());
                    PLog.e(id);
                    // The registration ID is inserted inside single quotes without escaping.
                    activity.webView.loadUrl("javascript:" + jsCallback + "('" + id + "');");
                    break;
            }
        }
    }
}
