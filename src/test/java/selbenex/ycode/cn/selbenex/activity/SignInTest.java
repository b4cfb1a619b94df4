/*
 * Robolectric tests for sign-in, sharing and the login screen. WebActivity is driven through the
 * Page helpers call, grant and lastUrl, and LoginActivity through clicks. Each action is first
 * refused with a permission toast, then completes once the runtime permission is granted. The last
 * test checks that TitleLayout builds its title, back button and right caption from XML
 * attributes.
 */
package selbenex.ycode.cn.selbenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selbenex.ycode.cn.selbenex.activity.Page.call;
import static selbenex.ycode.cn.selbenex.activity.Page.click;
import static selbenex.ycode.cn.selbenex.activity.Page.grant;
import static selbenex.ycode.cn.selbenex.activity.Page.lastUrl;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selbenex.ycode.cn.selbenex.R;
import selbenex.ycode.cn.selbenex.base.view.TitleLayout;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void pageLoginSignsInOnThePlatformItNames() throws Exception {
        WebActivity web = Page.open(new Intent());
        // Storage is not granted yet, so the stub RxPermissions answers false and login stops at
        // the toast.
        call(web, "login", "1", "onLogin");
        assertEquals("缺少相应的权限", ShadowToast.getTextOfLatestToast());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each pair maps the page's platform code to the SHARE_MEDIA name that the stub sign-in
        // puts in its result map: "2" gives WEIXIN.
        String[][] cases = {{"1", "SINA"}, {"2", "WEIXIN"}, {"3", "QQ"}};
        for (String[] c : cases) {
            call(web, "login", c[0], "onLogin");
            // The JSON reaches onLogin inside a single-quoted JS string with its double quotes
            // backslash-escaped, so code "1" expects onLogin('{\"platform\":\"SINA\"}').
            assertEquals("javascript:onLogin('{\\\"platform\\\":\\\"" + c[1] + "\\\"}');", lastUrl(web));
        }
    }

    @Test
    public void pageShareSharesWithPermission() throws Exception {
        WebActivity web = Page.open(new Intent());
        call(web, "share", 1);
        assertEquals("缺少相应的权限", ShadowToast.getTextOfLatestToast());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call(web, "share", 1);
        // The stub ShareAction reports its result at once inside share(), so the success toast
        // already exists when this line runs.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginScreenSignsInAndTakesPhotos() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.weixing, R.id.weibo, R.id.zhifubao}) {
            // The toast is reset on each pass so that each button's toast is checked on its own
            // and none is left over from the one before.
            ShadowToast.reset();
            click(login, id);
            assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        }
        click(login, R.id.send_btn);
        // Without storage and camera permission, no activity is started.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(login, R.id.send_btn);
        // PhotosActivity must be started for a result, not with a plain start, or
        // getNextStartedActivityForResult would not find it.
        assertEquals(PhotosActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void titleLayoutFollowsItsAttributes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.back).getVisibility());
        click(login, R.id.back);
        assertTrue(login.isFinishing());

        // Only rightCaption is set, with no title or back attributes, so back stays GONE and the
        // title stays empty.
        TitleLayout plain = new TitleLayout(login, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rightCaption, "保存").build());
        assertEquals(View.GONE, plain.findViewById(R.id.back).getVisibility());
        assertEquals("保存", ((TextView) plain.findViewById(R.id.right_title)).getText().toString());
        assertFalse(((TextView) plain.findViewById(R.id.title)).getText().length() > 0);
    }
}
