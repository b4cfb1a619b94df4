/*
 * Stores the guide-seen flag in a private preferences file reached through MyApp's instance, so it
 * needs the Application to be created first.
 */
package selbenex.ycode.cn.selbenex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import selbenex.ycode.cn.selbenex.app.MyApp;

/**
 * 应用状态：是否已看过引导页
 */
public class SP_AppStatus {
    private static final String NAME = "app_status";
    private static final String KEY_GUIDED = "guided";

    private static SharedPreferences sp() {
        return MyApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setGuided(boolean guided) {
        sp().edit().putBoolean(KEY_GUIDED, guided).apply();
    }

    public static boolean isGuided() {
        // false when never written, so a first run shows the guide.
        return sp().getBoolean(KEY_GUIDED, false);
    }
}
