/*
 * Payment tests through the page bridge. An Alipay order that cannot be paid ends in the page's
 * failure function and a toast, and AlipayResult extracts resultStatus wherever it appears. A
 * WeChat pay response delivered to WXPayEntryActivity calls the page's success or failure function
 * by its errCode.
 */
package selbenex.ycode.cn.selbenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selbenex.ycode.cn.selbenex.activity.Page.call;
import static selbenex.ycode.cn.selbenex.activity.Page.lastUrl;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selbenex.ycode.cn.selbenex.utils.AlipayResult;
import selbenex.ycode.cn.selbenex.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void unpaidAlipayOrderReachesTheFailureCallback() throws Exception {
        WebActivity web = Page.open(new Intent());
        // Arguments are the order, then the failure function name, then the success function name.
        call(web, "callAlipay", "order", "onFail", "onPaid");
        // The payment runs on its own thread, so the test polls up to 100 times at 50 ms, about
        // five seconds.
        Page.await(100, () -> lastUrl(web).startsWith("javascript:onFail"));
        assertEquals("javascript:onFail('支付失败');", lastUrl(web));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayResultReadsTheStatus() {
        assertEquals("9000", new AlipayResult("resultStatus={9000};memo={};result={a=1;b=2}").getResultStatus());
        // The status need not come first; the memo and result parts are skipped.
        assertEquals("6001", new AlipayResult("memo={取消};resultStatus={6001};result={}").getResultStatus());
        assertNull(new AlipayResult("").getResultStatus());
    }

    @Test
    public void weChatPayResultAnswersThePage() throws Exception {
        WebActivity web = Page.open(new Intent());
        JSONObject order = new JSONObject().put("appId", "app").put("partnerId", "p").put("prepayId", "pp")
                .put("nonceStr", "n").put("timeStamp", "1").put("sign", "s");
        call(web, "callWXpay", order, "onFail", "onPaid");
        // Starting a WeChat payment records the success function; no activity inside the app is
        // launched.
        assertEquals("onPaid", web.payCallBackSuccess);
        assertNull(shadowOf(web).getNextStartedActivity());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // PayResp reports the pay type, so onResp posts on "payresult" and the open WebActivity
        // calls onPaid; errCode -2 below calls onFail.
        entry.onResp(resp);
        assertEquals("javascript:onPaid('支付成功');", lastUrl(web));
        resp.errCode = -2;
        entry.onResp(resp);
        assertEquals("javascript:onFail('支付失败');", lastUrl(web));
    }
}
