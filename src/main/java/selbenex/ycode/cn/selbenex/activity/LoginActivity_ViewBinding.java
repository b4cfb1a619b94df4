/*
 * Injects LoginActivity's views: the constructor fills the target's two EditText fields and sends
 * clicks on five views to target.onClick, which receives the clicked view. Each clicked view is
 * kept so that unbind can detach its listener. unbind clears the fields and listeners and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package selbenex.ycode.cn.selbenex.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import selbenex.ycode.cn.selbenex.R;

/**
 * view注入
 * @param <T> 目标activity
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks this to refuse a second call.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener; the four view fields below serve the same
   * purpose.
   */
  private View sendBtnView;

  private View weixingView;

  private View weiboView;

  private View zhifubaoView;

  private View btnLoginView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.editUsername = finder.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    // findRequiredView throws when the layout lacks the id, so every listed view must exist; the
    // string names the binding in that error.
    view = finder.findRequiredView(source, R.id.send_btn, "method 'onClick'");
    sendBtnView = view;
    // ButterKnife's debouncing listener ignores a second click until the main thread has run its
    // re-enable post, so repeated taps in one frame reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixing, "method 'onClick'");
    weixingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weibo, "method 'onClick'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhifubao, "method 'onClick'");
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUsername = null;
    target.editPassword = null;

    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    weixingView.setOnClickListener(null);
    weixingView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    this.target = null;
  }
}
