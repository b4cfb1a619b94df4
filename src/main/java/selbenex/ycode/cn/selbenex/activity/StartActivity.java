/*
 * Routes launch to the guide pages until SP_AppStatus records that they were seen, then to
 * WebActivity, and finishes itself so that it leaves nothing on the back stack.
 */
package selbenex.ycode.cn.selbenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import selbenex.ycode.cn.selbenex.utils.SP_AppStatus;

/**
 * 启动页：未看过引导页时打开引导页，否则打开首页
 */
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SP_AppStatus.isGuided() ? WebActivity.class : GuidanceTutorialsActivity.class));
        finish();
    }
}
