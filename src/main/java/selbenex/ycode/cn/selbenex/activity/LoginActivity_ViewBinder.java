/*
 * On each bind call, creates and returns a LoginActivity_ViewBinding, which binds the target
 * activity's views from the given source and serves as the Unbinder.
 */
package selbenex.ycode.cn.selbenex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 生产ViewBinding
 * @see LoginActivity_ViewBinding
 */
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
