/*
 * Attaches a FragmentAddSn to its inflated layout. The constructor looks up every bound id in
 * source, casts the view and writes it into the target's fields. For the three clickable views it
 * also keeps the View, so unbind can later remove the listener. unbind reverses this and may run
 * only once per binder: it nulls the target's fields, detaches the listeners and clears target,
 * which is what makes a second call throw.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivoza.ClearEditText;
import com.brivoza.app.MaiLiKe.R;

/**
 * Binds FragmentAddSn's views from source. Clicks on backArrow, tv_back and btn_next are all
 * routed to onViewClick.
 */
public class FragmentAddSn_ViewBinding<T extends FragmentAddSn> implements Unbinder {
  /**
   * The click listeners use this same target; setting it to null in unbind marks the binder as
   * used up.
   */
  protected T target;

  /**
   * The clickable views are kept here because unbind nulls the target's fields before it removes
   * the listeners.
   */
  private View backArrowView;

  private View tvBackView;

  private View btnNextView;

  @UiThread
  public FragmentAddSn_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming this field and method when source has no R.id.backArrow; castView
    // then requires the view to be an ImageButton.
    view = Utils.findRequiredView(source, R.id.backArrow, "field 'backArrow' and method 'onViewClick'");
    target.backArrow = Utils.castView(view, R.id.backArrow, "field 'backArrow'", ImageButton.class);
    backArrowView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap reaches onViewClick once.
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
    // Views without listeners use findRequiredViewAsType, which does the lookup and the cast in
    // one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.InputCleanerIDET = Utils.findRequiredViewAsType(source, R.id.InputCleanerIDET, "field 'InputCleanerIDET'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here, before it can touch the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.title = null;
    target.InputCleanerIDET = null;
    target.btnNext = null;
    target.orderLayout = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the fragment reachable.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
