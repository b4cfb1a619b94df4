/*
 * Robolectric tests for WebActivity, the screen that hosts the app's asset web pages. They cover
 * which URL it loads from the intent, how its WebViewClient routes links, how the title bar
 * changes per route, and how back steps through visited pages. They also cover how the search box,
 * toolbar buttons, page-to-host bridge calls and push broadcasts reach the page or the bar. Most
 * checks compare Page.lastUrl with an expected address or javascript: call, because the activity
 * answers the page by loading such URLs. The escaping done by HostJsScope.string2Json is checked
 * on its own at the end.
 */
package selbenex.ycode.cn.selbenex.activity;

import selbenex.ycode.cn.selbenex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selbenex.ycode.cn.selbenex.activity.Page.call;
import static selbenex.ycode.cn.selbenex.activity.Page.click;
import static selbenex.ycode.cn.selbenex.activity.Page.lastUrl;
import static selbenex.ycode.cn.selbenex.activity.Page.open;
import static selbenex.ycode.cn.selbenex.activity.Page.visit;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import selbenex.ycode.cn.selbenex.js.HostJsScope;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The bundled asset page with a hash route. Routes are appended after "#/", so HOME +
     * "carList" is the car list.
     */
    private static final String HOME = "file:///android_asset/index.html#/";

    private static String title(WebActivity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    private static int visibility(WebActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void loadsDefaultPageOrTheIntentsUrl() {
        // An intent without url or title gives HOME, the title 首页 and a hidden back button. One
        // with both extras shows them and makes back visible.
        WebActivity home = open(new Intent());
        assertEquals(HOME, lastUrl(home));
        assertEquals("首页", title(home));
        assertEquals(View.GONE, visibility(home, R.id.back));
        WebActivity other = open(new Intent().putExtra("url", HOME + "carDetail").putExtra("title", "详情"));
        assertEquals(HOME + "carDetail", lastUrl(other));
        assertEquals("详情", title(other));
        assertEquals(View.VISIBLE, visibility(other, R.id.back));
    }

    @Test
    public void appLinksStayInThePageAndOtherSitesOpenOutsideIt() {
        WebActivity a = open(new Intent());
        // The client the activity installed is fetched through the shadow so that its link routing
        // can be called directly.
        android.webkit.WebViewClient client = shadowOf(Page.webView(a)).getWebViewClient();
        // A link under HOME is reported handled and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(Page.webView(a), HOME + "carList"));
        assertEquals(HOME + "carList", lastUrl(a));
        // An outside site is also reported handled, but it leaves lastUrl unchanged and goes out
        // as an ACTION_VIEW intent carrying the same address.
        assertTrue(client.shouldOverrideUrlLoading(Page.webView(a), "http://other.example/"));
        assertEquals(HOME + "carList", lastUrl(a));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://other.example/", view.getDataString());
    }

    @Test
    public void titleBarFollowsTheRouteAndTheBridgeIsInjected() {
        WebActivity a = open(new Intent());
        visit(a, HOME + "carList", "车辆");
        // After a visit, the bridge script is loaded as a javascript: URL. Finding its toast
        // function proves that the injection happened.
        assertTrue(lastUrl(a).startsWith("javascript:") && lastUrl(a).contains("n.toast=function"));
        assertEquals(View.VISIBLE, visibility(a, R.id.select));
        assertEquals(View.GONE, visibility(a, R.id.right_text));
        assertEquals("车辆", title(a));
        visit(a, HOME + "me", "我的");
        // The 我的 route switches the bar to the bg_home background and hides title and back. The
        // detail route below restores bg_theme and shows share and back.
        assertEquals(R.mipmap.bg_home, shadowOf(a.findViewById(R.id.ll_title).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, visibility(a, R.id.title));
        assertEquals(View.GONE, visibility(a, R.id.back));
        visit(a, HOME + "carDetail?id=1", "详情");
        assertEquals(View.VISIBLE, visibility(a, R.id.right_icon_share));
        assertEquals(View.VISIBLE, visibility(a, R.id.back));
        assertEquals(R.mipmap.bg_theme, shadowOf(a.findViewById(R.id.ll_title).getBackground()).getCreatedFromResId());
    }

    @Test
    public void backStepsThroughVisitedPagesAndFinishesAtTheFirst() {
        WebActivity a = open(new Intent());
        visit(a, HOME, "首页");
        visit(a, HOME + "carList", "车辆");
        visit(a, HOME + "carDetail", "详情");
        // The back button steps to the page visited before the current one: carDetail goes back to
        // carList.
        click(a, R.id.back);
        assertEquals(HOME + "carList", lastUrl(a));
        visit(a, HOME + "carList", "车辆");
        Page.idle();
        // The hardware back key is consumed (true) and steps back one more page, to HOME.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(HOME, lastUrl(a));
        visit(a, HOME, "首页");
        assertFalse(a.isFinishing());
        // At the first visited page there is nothing to step back to, so back finishes the
        // activity.
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void enterInSearchBoxCallsGetCondition() {
        WebActivity a = open(new Intent());
        visit(a, HOME + "carList", "车辆");
        EditText query = a.findViewById(R.id.query);
        assertTrue(query.requestFocus());
        shadowOf(a).setCurrentFocus(query);
        String before = lastUrl(a);
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        query.dispatchKeyEvent(enter);
        // Enter with an empty box loads nothing.
        assertEquals(before, lastUrl(a));
        query.setText("宝马 \"X5\"");
        query.dispatchKeyEvent(enter);
        // The text is passed to getCondition as a double-quoted JS string with its inner quotes
        // backslash-escaped: 宝马 "X5" becomes "宝马 \"X5\"".
        assertEquals("javascript:getCondition(\"宝马 \\\"X5\\\"\");", lastUrl(a));
    }

    @Test
    public void toolbarClicksCallThePage() {
        WebActivity a = open(new Intent());
        // right_icon is preselected to show that a click both calls toMsg and clears the selected
        // state that info(true) or a push message sets.
        a.findViewById(R.id.right_icon).setSelected(true);
        click(a, R.id.right_icon);
        assertEquals("javascript:toMsg();", lastUrl(a));
        assertFalse(a.findViewById(R.id.right_icon).isSelected());
        click(a, R.id.right_text);
        assertEquals("javascript:toList();", lastUrl(a));
        click(a, R.id.right_icon_share);
        assertEquals("javascript:callShare();", lastUrl(a));
    }

    @Test
    public void pageCallsReachHostJsScope() throws Exception {
        WebActivity a = open(new Intent());
        // toast returns an empty string to the page and shows its text as a real toast.
        assertEquals("", call(a, "toast", "你好"));
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        call(a, "info", true);
        assertTrue(a.findViewById(R.id.right_icon).isSelected());
        // getUrl keeps the page's address in the activity's shareUrl field.
        call(a, "getUrl", "http://share.example/car/1");
        assertEquals("http://share.example/car/1", a.shareUrl);
        // pushMsg loads the named callback with the JPush registration id in single quotes. In the
        // stub, that id is empty until init runs, so a non-empty id shows init was called.
        call(a, "pushMsg", "onPushId");
        String id = JPushInterface.getRegistrationID(a);
        assertFalse(id.isEmpty());
        assertEquals("javascript:onPushId('" + id + "');", lastUrl(a));
    }

    @Test
    public void pushMessageLightsTheMessageIconOnlyInFront() {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
        // The broadcast is limited to the app's own package.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "新消息");
        // While paused, the push is ignored and the icon stays unselected. After resume, the same
        // broadcast selects it.
        controller.pause();
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        Page.idle();
        assertFalse(controller.get().findViewById(R.id.right_icon).isSelected());
        controller.resume();
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        Page.idle();
        assertTrue(controller.get().findViewById(R.id.right_icon).isSelected());
    }

    @Test
    public void string2JsonEscapes() {
        // Each of ", /, ' and \ gains a backslash, and a newline becomes \n. For example, a"b
        // becomes a\"b. Null comes back as null.
        assertEquals("a\\\"b\\/c\\'d\\\\e\\n", HostJsScope.string2Json("a\"b/c'd\\e\n"));
        assertEquals(null, HostJsScope.string2Json(null));
    }
}
