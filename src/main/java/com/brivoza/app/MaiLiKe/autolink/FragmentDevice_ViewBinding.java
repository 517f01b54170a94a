/*
 * Binds views for FragmentDevice. The constructor looks up four views by id, assigns them to the
 * fragment's fields and fails if any is missing or of the wrong type. It also routes clicks on
 * btn_binding to onViewClick. unbind clears those fields and the click listener, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.brivoza.app.MaiLiKe.autolink;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivoza.app.MaiLiKe.R;

public class FragmentDevice_ViewBinding<T extends FragmentDevice> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnBindingView;

  @UiThread
  public FragmentDevice_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSsid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'etSsid'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pasd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onViewClick'");
    target.btnBinding = Utils.castView(view, R.id.btn_binding, "field 'btnBinding'", Button.class);
    btnBindingView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that are already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSsid = null;
    target.etPwd = null;
    target.btnBinding = null;
    target.tvState = null;

    btnBindingView.setOnClickListener(null);
    btnBindingView = null;

    this.target = null;
  }
}
