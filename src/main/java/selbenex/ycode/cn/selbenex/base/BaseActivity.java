/*
 * Base for screens built on RxFragmentActivity: subclasses supply a layout id and two init hooks,
 * and onDestroy undoes the ButterKnife binding and the EventBus registration that onCreate made.
 * Progress dialogs go through HostJsScope's static methods.
 */
package selbenex.ycode.cn.selbenex.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import selbenex.ycode.cn.selbenex.js.HostJsScope;

import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import org.simple.eventbus.EventBus;

/**
 * 所有页面的基类：设置布局、注入view、注册EventBus，再依次调用onInitView和onInitData
 */
public abstract class BaseActivity extends RxFragmentActivity {

    public Activity mContext;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void onInitView();

    protected abstract void onInitData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getLayoutId runs before setContentView, so it may still request window features.
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the inflated layout.
        unbinder = ButterKnife.bind(this);
        // Registered before the init hooks, so subscriber methods already receive events posted
        // during onInitView or onInitData.
        EventBus.getDefault().register(this);
        onInitView();
        onInitData();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showProgressDialog(String title) {
        HostJsScope.showProgressDialog(title, this);
    }

    public void dismissProgressDialog() {
        HostJsScope.dismissProgressDialog();
    }
}
