/*
 * Binds a WebActivity by building a WebActivity_ViewBinding for it; the returned Unbinder later
 * clears those bindings.
 */
package selbenex.ycode.cn.selbenex.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 生产ViewBinding
 * @see WebActivity_ViewBinding
 */
public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
  @Override
  public Unbinder bind(Finder finder, WebActivity target, Object source) {
    return new WebActivity_ViewBinding<>(target, finder, source);
  }
}
