/*
 * Runs PayTask.pay on a new thread, because it blocks until the payment ends, and hands the raw
 * result string to the caller's handler as msg.obj.
 */
package selbenex.ycode.cn.selbenex.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在子线程调起支付，结果以what为SDK_PAY_FLAG的消息交给handler
 */
public class AlipayUtil {
    /**
     * WebActivity's handler reads the Alipay result under this value (its TAKE_PHOTO case).
     */
    public static final int SDK_PAY_FLAG = 99;
    private final Activity activity;

    public AlipayUtil(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String orderInfo, final Handler handler) {
        new Thread(() -> {
            String result = new PayTask(activity).pay(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The handler's own thread processes the result, so a main-thread handler can touch
            // views.
            handler.sendMessage(msg);
        }).start();
    }
}
