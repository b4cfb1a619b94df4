/*
 * Callback that receives an activity result as request code, result code and Intent.
 */
package selbenex.ycode.cn.selbenex.js;

import android.content.Intent;

public interface JsUpLoadCallBack {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
