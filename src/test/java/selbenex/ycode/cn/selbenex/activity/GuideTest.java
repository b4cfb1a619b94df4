/*
 * Robolectric tests for first-launch routing and the guide pager. StartActivity picks the guide or
 * WebActivity from the stored flag, and the pager advances every three seconds and stays on its
 * last page. Only a tap on the last page stores the flag and opens WebActivity, and page images
 * survive recreation. settle ends a page scroll, and pageImage finds a page's ImageView among the
 * fragment manager's fragments.
 */
package selbenex.ycode.cn.selbenex.activity;

import selbenex.ycode.cn.selbenex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import selbenex.ycode.cn.selbenex.utils.SP_AppStatus;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /** The launcher, as the manifest names it. */
    private Intent start() {
        // setup runs create through resume, so the routing and finish in StartActivity.onCreate
        // have happened by the time get returns.
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void startOpensGuideOnFirstRunAndWebPageAfter() {
        // A fresh test application has no stored flag, so the first launch goes to the guide.
        assertEquals(GuidanceTutorialsActivity.class.getName(), start().getComponent().getClassName());
        SP_AppStatus.setGuided(true);
        assertEquals(WebActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void guideAdvancesEveryThreeSecondsAndStopsOnLastPage() {
        GuidanceTutorialsActivity guide = Robolectric.buildActivity(GuidanceTutorialsActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // 2900 ms and then 200 more bracket the three-second step: still page 0 at 2.9 s, page 1
        // by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager.getCurrentItem());
        // Finishes the scroll to page 1 before timing the step to page 2.
        settle(pager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, pager.getCurrentItem());
        settle(pager);
        // Ten more seconds leave it on page 2, the last page, so the timer neither wraps nor runs
        // past the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tappingLastPageStoresGuidedAndOpensWebPage() {
        GuidanceTutorialsActivity guide = Robolectric.buildActivity(GuidanceTutorialsActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // A tap on a page other than the last starts nothing.
        pageImage(pager, 0).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        pager.setCurrentItem(2, false);
        // Lets the pager attach the fragment for page 2 before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        pageImage(pager, 2).performClick();
        assertTrue(SP_AppStatus.isGuided());
        assertEquals(WebActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void pagesKeepTheirImagesAfterRecreation() {
        ActivityController<GuidanceTutorialsActivity> controller = Robolectric.buildActivity(GuidanceTutorialsActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        pager = controller.get().findViewById(R.id.view_pager);
        shadowOf(Looper.getMainLooper()).idle();
        // The restored fragments must still show guide_3 and guide_2 for pages 2 and 1, and the
        // last page must still respond to a tap.
        assertEquals(R.mipmap.guide_3, shadowOf(pageImage(pager, 2).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.guide_2, shadowOf(pageImage(pager, 1).getDrawable()).getCreatedFromResId());
        pageImage(pager, 2).performClick();
        assertTrue(SP_AppStatus.isGuided());
    }

    /** Ends the page's scroll animation, as the frames a device draws would. */
    static void settle(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two calls stand in for two drawn frames, after a second of looper time has let the
        // scroll's duration pass.
        pager.computeScroll();
        pager.computeScroll();
    }

    /** The image of the page at position, among the pages the pager holds. */
    static ImageView pageImage(ViewPager pager, int position) {
        GuidanceTutorialsActivity activity = (GuidanceTutorialsActivity) pager.getContext();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Skips fragments without a view; the page's view is itself the ImageView, and a page
            // the manager no longer holds ends in the AssertionError.
            if (f != null && f.getView() != null && f.getArguments().getInt("num") == position) {
                return (ImageView) f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }
}
