package selbenex.ycode.cn.selbenex.activity;

import selbenex.ycode.cn.selbenex.R;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;


/** Drives WebActivity as its page would: title changes and HostApp calls through prompt(). */
final class Page {
    static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grant(String... permissions) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Runs the main looper every 50 ms, at most tries times, until done says so. */
    static void await(int tries, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static WebView webView(WebActivity activity) {
        return activity.webView;
    }

    /** A tap; the idle lets ButterKnife's debounce take the next one. */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String lastUrl(WebActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** The page at url has loaded and reports its title. */
    static void visit(WebActivity activity, String url, String title) {
        WebView webView = webView(activity);
        webView.loadUrl(url);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        idle();
    }

    /** Page script calling HostApp.method(args...), in the message form of the injected script. */
    static String call(WebActivity activity, String method, Object... args) throws Exception {
        JSONArray types = new JSONArray();
        for (Object arg : args) {
            types.put(arg instanceof String ? "string" : arg instanceof Integer ? "number"
                    : arg instanceof Boolean ? "boolean" : "object");
        }
        String message = new JSONObject().put("method", method).put("types", types)
                .put("args", new JSONArray(java.util.Arrays.asList(args))).toString();
        JsPromptResult result = new JsPromptResult(r -> { });
        WebView webView = webView(activity);
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", result);
        idle();
        return result.getStringResult();
    }
}
