/*
 * Shows a full-screen, three-image guide in a ViewPager that moves forward by itself every 3000 ms
 * and can also be swiped. When an ImageHandler message fires, the activity's listener advances the
 * pager one page from currentPosition, which onPageSelected keeps current. The listener returns
 * false, so the handler does not re-send the message itself. The pager's scroll-state callback
 * restarts the timer at idle and stops it while the user drags. Tapping the last image records the
 * guide as done, opens WebActivity and finishes this screen.
 */
package selbenex.ycode.cn.selbenex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import selbenex.ycode.cn.selbenex.R;
import selbenex.ycode.cn.selbenex.base.BaseActivity;
import selbenex.ycode.cn.selbenex.base.BaseFragment;
import selbenex.ycode.cn.selbenex.utils.NoDoubleClickListener;
import selbenex.ycode.cn.selbenex.utils.SP_AppStatus;

import wss.www.ycode.cn.rxandroidlib.nodes.PLog;

/**
 * description：引导页
 */

public class GuidanceTutorialsActivity extends BaseActivity {
    private ViewPager view_pager;
    private ImageHandler handler;
    /**
     * Index of the selected page, written by onPageSelected and read by the timer callback to pick
     * the next page.
     */
    private int currentPosition;
    /**
     * Guide images in page order; its length sets the page count and its last index marks the
     * final page.
     */
    private static int[] drawables = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected int getLayoutId() {
        // Android honours requestWindowFeature only before content is added to the window, so the
        // flags are set here while the layout id is being requested.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.guidance_tutorials;
    }

    @Override
    protected void onInitView() {
        handler = new ImageHandler();
        currentPosition = 0;

        view_pager = (ViewPager) this.findViewById(R.id.view_pager);
        view_pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Idle restarts the 3000 ms countdown, also after a timer-driven page change
                    // settles, which keeps the slideshow going.
                    case ViewPager.SCROLL_STATE_IDLE:
                        PLog.i("SCROLL_STATE_IDLE");
                        handler.startPoll();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        handler.stopPoll();
                        break;
                    default:
                        break;
                }
            }
        });

        handler.setOnUpdateUIListener(new ImageHandler.OnUpdateUIListener() {
            @Override
            public boolean onUpdateUI() {
                // Advances only while a next page exists: with 3 images, at position 2 the check 3
                // < 3 fails and the pager stays on the last page.
                if (currentPosition + 1 < drawables.length) {
                    view_pager.setCurrentItem(currentPosition + 1);
                }
                // Returning false makes the handler stop instead of re-sending; the next tick
                // comes from startPoll once the pager is idle again.
                return false;
            }
        });
        handler.startPoll();
    }

    @Override
    protected void onInitData() {

    }

    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new fragment that carries only its index; the fragment looks up its
            // image in drawables.
            return MyFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return drawables.length;
        }
    }

    public static class MyFragment extends BaseFragment {
        private int num;

        public static MyFragment newInstance(int num) {
            MyFragment f = new MyFragment();

            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);

            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (savedInstanceState == null) {
                num = getArguments().getInt("num");
            } else {
                num = savedInstanceState.getInt("num");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("num", num);
        }

        @Override
        protected void onInitView(View v) {
            ImageView img_guidance = (ImageView) v.findViewById(R.id.img_guidance);
            img_guidance.setImageDrawable(getResources().getDrawable(drawables[num]));

            // Only the last page reacts to taps; earlier pages are left by swiping or by the
            // timer.
            if (num == drawables.length - 1) {
                img_guidance.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Records the guide as completed before the next screen opens.
                        SP_AppStatus.setGuided(true);

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebActivity.class);
                        startActivity(intent);
                        // Finishing removes the guide from the back stack, so Back from
                        // WebActivity does not return here.
                        getActivity().finish();
                    }
                });
            } else {
                img_guidance.setOnClickListener(null);
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.guidance_tutorials_item;
        }

        @Override
        protected void onInitData() {

        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the listener cannot touch the pager after destruction.
        handler.stopPoll();
        super.onDestroy();
    }


    /**
     * Timer on the message queue of the thread that creates it, here the UI thread; each tick is
     * an MSG_UPDATE_UI message delivered after MSG_DELAY milliseconds.
     */
    private static class ImageHandler extends Handler {

        /**
         * 请求更新显示的View。
         */
        private static final int MSG_UPDATE_UI = 100;
        private static final int MSG_DELAY = 3000;
        /**
         * 更新UI
         */
        private OnUpdateUIListener onUpdateUIListener;

        /**
         * 开始轮播图切换
         */
        void startPoll() {
            // Clearing first keeps at most one tick queued, so repeated idle events restart the
            // countdown rather than stacking ticks.
            this.removeMessages(MSG_UPDATE_UI);
            this.sendEmptyMessageDelayed(MSG_UPDATE_UI, MSG_DELAY);
        }

        /**
         * 停止轮播图切换
         */
        void stopPoll() {
            this.removeMessages(MSG_UPDATE_UI);
        }

        void setOnUpdateUIListener(OnUpdateUIListener listener) {
            onUpdateUIListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_UI:
                    // With no listener set, the message is simply re-sent every 3000 ms; with a
                    // listener, its return value decides between stopping and repeating.
                    if (onUpdateUIListener != null && !onUpdateUIListener.onUpdateUI())
                        stopPoll();
                    else
                        sendEmptyMessageDelayed(MSG_UPDATE_UI, MSG_DELAY);

                    break;
                default:
                    break;
            }
        }

        /**
         * 每隔一段时间更新UI，返回true循环调用，false停止
         */
        interface OnUpdateUIListener {
            boolean onUpdateUI();
        }
    }
}
