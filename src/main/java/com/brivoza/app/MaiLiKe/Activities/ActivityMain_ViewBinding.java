/*
 * Binds the views of an ActivityMain layout to the activity's fields, sends their clicks, and one
 * stream of touches, to the activity's handlers, and undoes all of it in unbind. The constructor
 * finds each view under the given source view by its id. The Utils lookups raise an error when an
 * id is absent or the view has the wrong class, so any layout mismatch stops construction. Each
 * view that gets a listener is also kept in a private field, which unbind uses later to clear that
 * listener. unbind can run only once: a second call finds target already cleared and throws.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivoza.CircleImageView;
import com.brivoza.CustomRingView;
import com.brivoza.app.MaiLiKe.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.gelitenight.waveview.library.WaveView;

/**
 * Generic over T, so one binder serves ActivityMain or any subclass of it; target is its only link
 * back to the activity.
 */
public class ActivityMain_ViewBinding<T extends ActivityMain> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which checks it to reject a second call.
   * The listener closures capture the constructor's final parameter, not this field.
   */
  protected T target;

  /**
   * Each of these view fields holds one view that received a listener, and only unbind reads them,
   * to detach that listener; the same views are also stored on the target under their own names.
   */
  private View view2131624126;

  private View view2131624133;

  private View view2131624120;

  private View view2131624121;

  private View view2131624124;

  private View view2131624125;

  private View view2131624127;

  private View view2131624117;

  private View view2131624114;

  private View view2131624115;

  private View view2131624118;

  private View view2131624119;

  private View view2131624116;

  private View view2131624099;

  private View view2131624104;

  private View view2131624131;

  private View view2131624129;

  private View view2131624107;

  private View view2131624113;

  /**
   * Annotated to run on the UI thread. If a lookup fails partway, the fields assigned up to that
   * point stay set, and since no binder object is returned, nothing can unbind them through this
   * class.
   */
  @UiThread
  public ActivityMain_ViewBinding(final T target, View source) {
    this.target = target;

    // view is a scratch slot that is reused for each clickable view: it is found once, cast into
    // the target field, kept in its own view field and given a listener, all through the same
    // reference.
    View view;
    // Views that get no handler use findRequiredViewAsType, which does the lookup and the class
    // check in one call; the quoted text only names the field in an error message.
    target.LLContainer = Utils.findRequiredViewAsType(source, R.id.LL_container, "field 'LLContainer'", LinearLayout.class);
    target.FLContainer = Utils.findRequiredViewAsType(source, R.id.FL_container, "field 'FLContainer'", FrameLayout.class);
    // The description names both the field and onClick, so a failed lookup reports which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.tv_refresh_wind, "field 'tvRefreshWind' and method 'onClick'");
    target.tvRefreshWind = Utils.castView(view, R.id.tv_refresh_wind, "field 'tvRefreshWind'", TextView.class);
    view2131624126 = view;
    // DebouncingOnClickListener forwards a click to doClick only while its enabled state, shared
    // by all such listeners, allows it. A burst of taps across these views is therefore collapsed
    // rather than delivered several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same target.onClick, so that method has to tell them
        // apart by the View argument it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exhaust, "field 'tvExhaust' and method 'onClick'");
    target.tvExhaust = Utils.castView(view, R.id.tv_exhaust, "field 'tvExhaust'", TextView.class);
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purifier, "field 'tvPurifier' and method 'onClick'");
    target.tvPurifier = Utils.castView(view, R.id.tv_purifier, "field 'tvPurifier'", TextView.class);
    view2131624120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auxiliary_heating, "field 'tvAuxiliaryHeating' and method 'onClick'");
    target.tvAuxiliaryHeating = Utils.castView(view, R.id.tv_auxiliary_heating, "field 'tvAuxiliaryHeating'", TextView.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oxygen_enrich, "field 'tvOxygenEnrich' and method 'onClick'");
    target.tvOxygenEnrich = Utils.castView(view, R.id.tv_oxygen_enrich, "field 'tvOxygenEnrich'", TextView.class);
    view2131624124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bacteriostasis, "field 'tvBacteriostasis' and method 'onClick'");
    target.tvBacteriostasis = Utils.castView(view, R.id.tv_bacteriostasis, "field 'tvBacteriostasis'", TextView.class);
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.IB_switch, "field 'IBSwitch' and method 'onClick'");
    target.IBSwitch = Utils.castView(view, R.id.IB_switch, "field 'IBSwitch'", ImageButton.class);
    view2131624127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.IB_location, "field 'IBLocation' and method 'onClick'");
    // IBLocation is bound and type-checked as a TextView, so the view under IB_location must be a
    // TextView or a subclass of it.
    target.IBLocation = Utils.castView(view, R.id.IB_location, "field 'IBLocation'", TextView.class);
    view2131624117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view2131624114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onClick'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    view2131624115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tvMode' and method 'onClick'");
    target.tvMode = Utils.castView(view, R.id.tv_mode, "field 'tvMode'", TextView.class);
    view2131624118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'tvTimer' and method 'onClick'");
    target.tvTimer = Utils.castView(view, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    view2131624119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // msgPoint is only looked up and typed; it gets no listener and so has no view field to clear
    // later.
    target.msgPoint = Utils.findRequiredViewAsType(source, R.id.msg_point, "field 'msgPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.IB_set, "field 'IBSet' and method 'onClick'");
    target.IBSet = Utils.castView(view, R.id.IB_set, "field 'IBSet'", ImageButton.class);
    view2131624116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The field RItopPhoto is filled from id iv_user_head, and the view must be a CircleImageView
    // or the cast fails.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'RItopPhoto' and method 'onClick'");
    target.RItopPhoto = Utils.castView(view, R.id.iv_user_head, "field 'RItopPhoto'", CircleImageView.class);
    view2131624099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // waveView is clickable as well, and its taps go through the same debounced onClick as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.wave_view, "field 'waveView' and method 'onClick'");
    target.waveView = Utils.castView(view, R.id.wave_view, "field 'waveView'", WaveView.class);
    view2131624104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These containers are only looked up and typed. No listener is attached, so unbind only nulls
    // their target fields.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.RLSet = Utils.findRequiredViewAsType(source, R.id.RL_set, "field 'RLSet'", RelativeLayout.class);
    target.RLSetContainer = Utils.findRequiredViewAsType(source, R.id.RL_set_container, "field 'RLSetContainer'", RelativeLayout.class);
    target.RLSetMore = Utils.findRequiredViewAsType(source, R.id.RL_set_more, "field 'RLSetMore'", RelativeLayout.class);
    target.LLButton = Utils.findRequiredViewAsType(source, R.id.LL_button, "field 'LLButton'", LinearLayout.class);
    target.RLSwitchBottom = Utils.findRequiredViewAsType(source, R.id.RL_switch_bottom, "field 'RLSwitchBottom'", RelativeLayout.class);
    // LL_top is wired to onTopTouch through a touch listener, not a click listener.
    view = Utils.findRequiredView(source, R.id.LL_top, "field 'LLTop' and method 'onTopTouch'");
    // LLTop is type-checked as a LinearLayout before the touch listener is attached, so a wrong
    // view type fails before any listener exists.
    target.LLTop = Utils.castView(view, R.id.LL_top, "field 'LLTop'", LinearLayout.class);
    view2131624131 = view;
    // No debouncing here: onTopTouch sees every MotionEvent, and returning true consumes it, so the
    // view's own touch and click handling then do not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTopTouch(p0, p1);
      }
    });
    // LLBottom is a plain lookup, unlike LLTop above, which also receives touch events.
    target.LLBottom = Utils.findRequiredViewAsType(source, R.id.LL_bottom, "field 'LLBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.IB_arrow_down, "field 'IBArrowDown' and method 'onClick'");
    // IBArrowDown must be an ImageView or a subclass of it, such as ImageButton, to pass castView.
    target.IBArrowDown = Utils.castView(view, R.id.IB_arrow_down, "field 'IBArrowDown'", ImageView.class);
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // customRingView is typed as CustomRingView and gets no handler here.
    target.customRingView = Utils.findRequiredViewAsType(source, R.id.custom_ring_view, "field 'customRingView'", CustomRingView.class);
    view = Utils.findRequiredView(source, R.id.btn_xiu, "field 'mBtnXiu' and method 'onClick'");
    // mBtnXiu is checked as an ImageView and, like the other clickable views, reports to onClick.
    target.mBtnXiu = Utils.castView(view, R.id.btn_xiu, "field 'mBtnXiu'", ImageView.class);
    view2131624107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four SegmentTabLayout fields map to ids tl_1 to tl_4 in order; no tab listener is
    // attached in this class.
    target.mTabLayout_1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mTabLayout_1'", SegmentTabLayout.class);
    target.mTabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'mTabLayout_2'", SegmentTabLayout.class);
    target.mTabLayout_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'mTabLayout_3'", SegmentTabLayout.class);
    target.mTabLayout_4 = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'mTabLayout_4'", SegmentTabLayout.class);
    // These text views are plain lookups with no listener, so unbind only nulls them on the
    // target.
    target.tvPm = Utils.findRequiredViewAsType(source, R.id.tv_pm, "field 'tvPm'", TextView.class);
    target.tvCo2 = Utils.findRequiredViewAsType(source, R.id.tv_co2, "field 'tvCo2'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.tvFormaldehyde = Utils.findRequiredViewAsType(source, R.id.tv_formaldehyde, "field 'tvFormaldehyde'", TextView.class);
    target.tvTvoc = Utils.findRequiredViewAsType(source, R.id.tv_tvoc, "field 'tvTvoc'", TextView.class);
    target.tvPmMiddle = Utils.findRequiredViewAsType(source, R.id.tv_pm_middle, "field 'tvPmMiddle'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_notice, "field 'ibNotice' and method 'onClick'");
    // ibNotice is the last clickable view bound, and its view field is the last one cleared in
    // unbind.
    target.ibNotice = Utils.castView(view, R.id.ib_notice, "field 'ibNotice'", ImageButton.class);
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    // RlsetTop, RlsetMiddle and RlsetBottom come from ids with an LL_ prefix, but the cast
    // requires each view to be a RelativeLayout.
    target.RlsetTop = Utils.findRequiredViewAsType(source, R.id.LL_set_top, "field 'RlsetTop'", RelativeLayout.class);
    target.RlsetMiddle = Utils.findRequiredViewAsType(source, R.id.LL_set_middle, "field 'RlsetMiddle'", RelativeLayout.class);
    target.RlsetBottom = Utils.findRequiredViewAsType(source, R.id.LL_set_bottom, "field 'RlsetBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here. That also stops the code below from
    // calling setOnClickListener on view fields that were nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these drops the activity's references to its views; the view fields below still hold
    // the listened views until their own steps.
    target.LLContainer = null;
    target.FLContainer = null;
    target.tvRefreshWind = null;
    target.tvExhaust = null;
    target.tvPurifier = null;
    target.tvAuxiliaryHeating = null;
    target.tvOxygenEnrich = null;
    target.tvBacteriostasis = null;
    target.IBSwitch = null;
    target.IBLocation = null;
    target.tvCity = null;
    target.tvHome = null;
    target.tvMode = null;
    target.tvTimer = null;
    target.msgPoint = null;
    target.IBSet = null;
    target.tvUserName = null;
    target.RItopPhoto = null;
    target.waveView = null;
    target.relativeLayout = null;
    target.RLSet = null;
    target.RLSetContainer = null;
    target.RLSetMore = null;
    target.LLButton = null;
    target.RLSwitchBottom = null;
    target.LLTop = null;
    target.LLBottom = null;
    target.IBArrowDown = null;
    target.customRingView = null;
    target.mBtnXiu = null;
    target.mTabLayout_1 = null;
    target.mTabLayout_2 = null;
    target.mTabLayout_3 = null;
    target.mTabLayout_4 = null;
    target.tvPm = null;
    target.tvCo2 = null;
    target.tvTemperature = null;
    target.tvHumidity = null;
    target.tvFormaldehyde = null;
    target.tvTvoc = null;
    target.tvPmMiddle = null;
    target.tvQuality = null;
    target.ibNotice = null;
    target.tvTime = null;
    target.rlAdd = null;
    target.RlsetTop = null;
    target.RlsetMiddle = null;
    target.RlsetBottom = null;

    // Each listener is removed before its field is nulled, because the field is this class's only
    // reference to that view.
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624124.setOnClickListener(null);
    view2131624124 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624127.setOnClickListener(null);
    view2131624127 = null;
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624114.setOnClickListener(null);
    view2131624114 = null;
    view2131624115.setOnClickListener(null);
    view2131624115 = null;
    view2131624118.setOnClickListener(null);
    view2131624118 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
    view2131624116.setOnClickListener(null);
    view2131624116 = null;
    view2131624099.setOnClickListener(null);
    view2131624099 = null;
    view2131624104.setOnClickListener(null);
    view2131624104 = null;
    // LL_top received a touch listener rather than a click listener, so setOnTouchListener is the
    // call cleared here; clearing its click listener would leave onTopTouch attached.
    view2131624131.setOnTouchListener(null);
    view2131624131 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624107.setOnClickListener(null);
    view2131624107 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;

    // Clearing target last marks the bindings as released, and the check at the top then rejects
    // any later call.
    this.target = null;
  }
}
