/*
 * Relays JPush custom messages to WebActivity as a local broadcast carrying the message, extras,
 * title and id. Any other action, and any message arriving while WebActivity is not in the
 * foreground, is dropped.
 */
package selbenex.ycode.cn.selbenex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import selbenex.ycode.cn.selbenex.activity.WebActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收JPush自定义消息，首页在前台时转给WebActivity的MessageReceiver
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || !WebActivity.isForeground) return;
        Bundle bundle = intent.getExtras();
        Intent msgIntent = new Intent(WebActivity.MESSAGE_RECEIVED_ACTION);
        msgIntent.putExtra(WebActivity.KEY_MESSAGE, bundle.getString(JPushInterface.EXTRA_MESSAGE));
        msgIntent.putExtra(WebActivity.KEY_EXTRAS, bundle.getString(JPushInterface.EXTRA_EXTRA));
        msgIntent.putExtra(WebActivity.KEY_TITLE, bundle.getString(JPushInterface.EXTRA_TITLE));
        msgIntent.putExtra(WebActivity.KEY_ID, bundle.getString(JPushInterface.EXTRA_MSG_ID));
        // LocalBroadcastManager keeps the relay inside this process, reaching only receivers
        // registered with it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }
}
