/*
 * Looks up WebActivity's views by id through the Finder and stores them in the activity's fields.
 * Five of these views get debounced click listeners that all forward to target.onClick. The
 * clickable views are also kept in this object, so unbind can later detach their listeners and
 * clear every field. unbind works only once: it nulls target last, so a second call throws.
 */
package selbenex.ycode.cn.selbenex.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import selbenex.ycode.cn.selbenex.R;

/**
 * view注入
 * @param <T> 目标activity
 */
public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  protected T target;

  private View rightTextView;

  public WebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is not in the source, so a missing view fails at bind
    // time rather than later.
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = finder.findRequiredView(source, R.id.right_text, "field 'carListIcon' and method 'onClick'");
    target.carListIcon = finder.castView(view, R.id.right_text, "field 'carListIcon'", ImageView.class);
    // Kept so unbind can remove the listener, since the target's field is nulled before the
    // listeners are detached.
    rightTextView = view;
    // The debouncing listener suppresses rapid repeat taps and passes the clicked view on, so
    // target.onClick must tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'linTitle'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.right_icon_share, "field 'right_icon_share' and method 'onClick'");
    target.right_icon_share = finder.castView(view, R.id.right_icon_share, "field 'right_icon_share'", ImageView.class);
    rightIconShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_icon, "field 'msgIcon' and method 'onClick'");
    target.msgIcon = finder.castView(view, R.id.right_icon, "field 'msgIcon'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.back, "field 'titleBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.select = finder.findRequiredViewAsType(source, R.id.select, "field 'select'", LinearLayout.class);
    target.linRight = finder.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    target.query = finder.findRequiredViewAsType(source, R.id.query, "field 'query'", EditText.class);
    // select_back has no field on the target and is reachable only through selectBackView.
    view = finder.findRequiredView(source, R.id.select_back, "method 'onClick'");
    selectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  private View rightIconShareView;

  private View rightIconView;

  private View backView;

  private View selectBackView;

  @Override
  public void unbind() {
    // Works on a local copy so the remaining steps use one instance while this.target is cleared
    // at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.title = null;
    target.webView = null;
    target.carListIcon = null;
    target.linTitle = null;
    target.right_icon_share = null;
    target.msgIcon = null;
    target.titleBack = null;
    target.select = null;
    target.linRight = null;
    target.query = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    rightIconShareView.setOnClickListener(null);
    rightIconShareView = null;

    rightIconView.setOnClickListener(null);
    rightIconView = null;

    backView.setOnClickListener(null);
    backView = null;

    selectBackView.setOnClickListener(null);
    selectBackView = null;

    this.target = null;
  }
}
