/*
 * Bridges page script to Java through prompt(). The constructor scans a class once, building a
 * signature-to-method map and a script with one stub per method; onReceivedTitle injects that
 * script, and onJsPrompt decodes each prompt message, looks up its signature and invokes the
 * static method. Calls match on name plus the JavaScript typeof of each argument.
 */
package selbenex.ycode.cn.selbenex.js;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wss.www.ycode.cn.rxandroidlib.nodes.PLog;

/**
 * 把injectedCls中第一个参数为WebView的public static方法以window.injectedName暴露给页面脚本。
 * 页面调用经prompt()传来{method, types, args}，在onJsPrompt中按方法名和参数类型调用，返回值作为prompt的结果。
 */
public class CustomChromeClient extends WebChromeClient {

    /**
     * Keyed by name plus '_' and a type word for each parameter after the WebView; foo(WebView,
     * String, int) is stored as foo_string_number.
     */
    private final Map<String, Method> mMethods = new HashMap<>();
    private final String mInjectJs;

    public CustomChromeClient(String injectedName, Class injectedCls) {
        // The guard returns early when window already has the object, so injecting again on later
        // titles does not redefine it.
        StringBuilder js = new StringBuilder("javascript:(function(b){if(b." + injectedName + ")return;var n=b."
                + injectedName + "={};");
        for (Method method : injectedCls.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            int modifiers = method.getModifiers();
            if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)
                    || params.length == 0 || params[0] != WebView.class) continue;
            StringBuilder sign = new StringBuilder(method.getName());
            for (int i = 1; i < params.length; i++) sign.append('_').append(typeName(params[i]));
            mMethods.put(sign.toString(), method);
            // Same-named methods emit identical stubs, so a repeated definition is harmless;
            // overloads are told apart in Java by argument types.
            js.append("n.").append(method.getName()).append("=function(){return c('")
                    .append(method.getName()).append("',arguments)};");
        }
        js.append("function c(m,a){var t=[],v=[];for(var i=0;i<a.length;i++){t.push(typeof a[i]);v.push(a[i])}"
                + "return prompt(JSON.stringify({method:m,types:t,args:v}))}})(window);");
        mInjectJs = js.toString();
    }

    /**
     * Maps a Java parameter type to the word that JavaScript typeof gives for such a value; every
     * other type becomes "object".
     */
    private static String typeName(Class<?> type) {
        if (type == String.class) return "string";
        if (type == int.class || type == Integer.class) return "number";
        if (type == boolean.class || type == Boolean.class) return "boolean";
        return "object";
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Posted, so whoever handles this title reads the page's own url first.
        view.post(() -> view.loadUrl(mInjectJs));
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Object[] values;
        Method method;
        try {
            JSONObject call = new JSONObject(message);
            JSONArray types = call.getJSONArray("types");
            JSONArray args = call.getJSONArray("args");
            StringBuilder sign = new StringBuilder(call.getString("method"));
            values = new Object[types.length() + 1];
            values[0] = view;
            for (int i = 0; i < types.length(); i++) {
                sign.append('_').append(types.getString(i));
                // Numbers go through getInt, so int parameters receive ints; a page value of 2.5
                // arrives as 2.
                values[i + 1] = "number".equals(types.getString(i)) ? args.getInt(i) : args.get(i);
            }
            method = mMethods.get(sign.toString());
        } catch (JSONException e) {
            // Not a bridge call: the page's own prompt.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        Object ret = null;
        if (method == null) {
            PLog.e("no bridge method for " + message);
        } else {
            try {
                // The receiver is null because only static methods were collected; values holds
                // the WebView first, then the decoded arguments.
                ret = method.invoke(null, values);
            } catch (Exception e) {
                PLog.e("bridge call failed: " + message + " " + e);
            }
        }
        // The prompt always resolves, with "" for a missing method, a failed invoke or a null
        // return; returning true keeps the WebView from showing its own dialog.
        result.confirm(ret == null ? "" : ret.toString());
        return true;
    }
}
