/*
 * Connects ActivitySet's fields to views found under a source view. The constructor looks up each
 * required id, casts it and stores it on the target. It also routes clicks on both time labels to
 * target.onClick. unbind reverses all of this, and a second call throws.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivoza.app.MaiLiKe.R;
import com.zcw.togglebutton.ToggleButton;

public class ActivitySet_ViewBinding<T extends ActivitySet> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View tvPowerOnView;
  private View tvPowerOffView;

  @UiThread
  public ActivitySet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_power_on, "field 'tvPowerOn' and method 'onClick'");
    target.tvPowerOn = Utils.castView(view, R.id.tv_power_on, "field 'tvPowerOn'", TextView.class);
    tvPowerOnView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled, so one tap cannot open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_power_off, "field 'tvPowerOff' and method 'onClick'");
    target.tvPowerOff = Utils.castView(view, R.id.tv_power_off, "field 'tvPowerOff'", TextView.class);
    tvPowerOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tb1 = Utils.findRequiredViewAsType(source, R.id.tb_1, "field 'tb1'", ToggleButton.class);
    target.tb2 = Utils.findRequiredViewAsType(source, R.id.tb_2, "field 'tb2'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so a second unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPowerOn = null;
    target.tvPowerOff = null;
    target.tb1 = null;
    target.tb2 = null;

    tvPowerOnView.setOnClickListener(null);
    tvPowerOnView = null;
    tvPowerOffView.setOnClickListener(null);
    tvPowerOffView = null;

    this.target = null;
  }
}
