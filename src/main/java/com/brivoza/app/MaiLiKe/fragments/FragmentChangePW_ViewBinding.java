/*
 * Attaches a FragmentChangePW to its layout. The three EditTexts, userPassword2 and tvTitle are
 * only looked up and cast. btn_fragment_change, backArrow and tv_back are also kept in private
 * fields and given debouncing listeners; each listener is set right after that view's lookup.
 * unbind undoes all of this once and leaves target null.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivoza.app.MaiLiKe.R;

/**
 * Binds FragmentChangePW's views from source. Only btn_fragment_change, backArrow and tv_back get
 * click listeners, each calling onViewClick.
 */
public class FragmentChangePW_ViewBinding<T extends FragmentChangePW> implements Unbinder {
  /**
   * The listeners and unbind use this reference; null means the binding is already cleared.
   */
  protected T target;

  /**
   * Held so unbind can still remove the listener after target.btnFragmentChange has been set to
   * null.
   */
  private View btnFragmentChangeView;

  private View backArrowView;

  private View tvBackView;

  @UiThread
  public FragmentChangePW_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing from source
    // or the view is not of the given class.
    target.etFragmentPassword = Utils.findRequiredViewAsType(source, R.id.et_fragment_password, "field 'etFragmentPassword'", EditText.class);
    target.etFragmentChangePassword = Utils.findRequiredViewAsType(source, R.id.et_fragment_change_password, "field 'etFragmentChangePassword'", EditText.class);
    target.etFragmentRenewPassword = Utils.findRequiredViewAsType(source, R.id.et_fragment_renew_password, "field 'etFragmentRenewPassword'", EditText.class);
    target.userPassword2 = Utils.findRequiredViewAsType(source, R.id.userPassword2, "field 'userPassword2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_fragment_change, "field 'btnFragmentChange' and method 'onViewClick'");
    target.btnFragmentChange = Utils.castView(view, R.id.btn_fragment_change, "field 'btnFragmentChange'", Button.class);
    btnFragmentChangeView = view;
    // DebouncingOnClickListener drops a click that comes in before the previous one is handled, so
    // a quick double tap on the change button starts one verification request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backArrow, "field 'backArrow' and method 'onViewClick'");
    target.backArrow = Utils.castView(view, R.id.backArrow, "field 'backArrow'", ImageButton.class);
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes a second unbind throw instead of dereferencing the view fields already
    // cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFragmentPassword = null;
    target.etFragmentChangePassword = null;
    target.etFragmentRenewPassword = null;
    target.userPassword2 = null;
    target.btnFragmentChange = null;
    target.backArrow = null;
    target.tvBack = null;
    target.tvTitle = null;

    // Clearing each listener releases the listener's reference to target, so the button no longer
    // keeps the fragment alive.
    btnFragmentChangeView.setOnClickListener(null);
    btnFragmentChangeView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}
