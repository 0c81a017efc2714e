/*
 * Wires PayActivity's annotated fields and handlers to its layout, and undoes that wiring on
 * unbind. The constructor looks up each required view in source, casts it into the matching target
 * field and attaches a listener that calls the target's handler. Rows and buttons get debounced
 * click listeners, the four payment boxes get checked-change listeners, and the amount field gets
 * a TextWatcher. Every view that receives a listener is also kept in a private field, because
 * unbind needs that exact view to detach it. unbind nulls all target fields, removes every
 * listener and then clears target, so it can succeed only once.
 */
package com.jm.passenger.core.pay.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each private View field holds one view that got a listener, so unbind can remove it; views
   * bound only as fields are not kept.
   */
  private View view2131624077;

  private View view2131624084;

  private View view2131624079;

  private View view2131624080;

  private View view2131624081;

  private View view2131624082;

  private View view2131624083;

  private View view2131624085;

  private View view2131624364;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher view2131624364TextWatcher;

  private View view2131624299;

  private View view2131624367;

  private View view2131624086;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. findRequiredView throws if the id is
    // missing, and castView throws if the view is not a LinearLayout; both name the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.pay_main_qianbaozhifu, "field 'll_qb' and method 'clickQB'");
    target.ll_qb = Utils.castView(view, R.id.pay_main_qianbaozhifu, "field 'll_qb'", LinearLayout.class);
    view2131624077 = view;
    // ButterKnife's debouncing listener drops clicks made while an earlier debounced click is
    // still pending, so a fast double tap on the row runs clickQB once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQB();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_main_xianjinzhifu, "field 'll_crash' and method 'clickCrash'");
    target.ll_crash = Utils.castView(view, R.id.pay_main_xianjinzhifu, "field 'll_crash'", LinearLayout.class);
    view2131624084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_main_qianbaozhifu_cb, "field 'cb_qb' and method 'onCheckedQB'");
    target.cb_qb = Utils.castView(view, R.id.pay_main_qianbaozhifu_cb, "field 'cb_qb'", CheckBox.class);
    view2131624079 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state and is passed on unchanged, including false; PayActivity's
        // handlers do the filtering.
        target.onCheckedQB(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_main_alizhifu, "field 'll_ali' and method 'clickALI'");
    target.ll_ali = Utils.castView(view, R.id.pay_main_alizhifu, "field 'll_ali'", LinearLayout.class);
    view2131624080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickALI();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_main_alizhifu_cb, "field 'cb_ali' and method 'onCheckedAL'");
    target.cb_ali = Utils.castView(view, R.id.pay_main_alizhifu_cb, "field 'cb_ali'", CheckBox.class);
    view2131624081 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedAL(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_main_weixinzhifu, "field 'll_wx' and method 'clickWX'");
    target.ll_wx = Utils.castView(view, R.id.pay_main_weixinzhifu, "field 'll_wx'", LinearLayout.class);
    view2131624082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_main_weixinzhifu_cb, "field 'cb_weixin' and method 'onCheckedWx'");
    target.cb_weixin = Utils.castView(view, R.id.pay_main_weixinzhifu_cb, "field 'cb_weixin'", CheckBox.class);
    view2131624083 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedWx(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_main_xianjinzhifu_cb, "field 'cb_crash' and method 'onCheckedCrash'");
    target.cb_crash = Utils.castView(view, R.id.pay_main_xianjinzhifu_cb, "field 'cb_crash'", CheckBox.class);
    view2131624085 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedCrash(p1);
      }
    });
    // These views only fill fields and get no listener, so they are not stored for unbind.
    target.ll_rcharge = Utils.findRequiredViewAsType(source, R.id.pay_charge, "field 'll_rcharge'", LinearLayout.class);
    target.tv_rcharge_count = Utils.findRequiredViewAsType(source, R.id.pay_charge_amount, "field 'tv_rcharge_count'", TextView.class);
    target.ll_orderpay = Utils.findRequiredViewAsType(source, R.id.pay_orderpay, "field 'll_orderpay'", LinearLayout.class);
    target.tv_orderpay_couponscount = Utils.findRequiredViewAsType(source, R.id.pay_orderpay_coupons_count, "field 'tv_orderpay_couponscount'", TextView.class);
    target.tv_orderpay_dealcount = Utils.findRequiredViewAsType(source, R.id.pay_orderpay_dealcount, "field 'tv_orderpay_dealcount'", TextView.class);
    target.tv_qbye = Utils.findRequiredViewAsType(source, R.id.pay_main_qianbaozhifu_ye, "field 'tv_qbye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_orderpay_count, "field 'tv_orderpay_count' and method 'onAfterMoneyChanged'");
    target.tv_orderpay_count = Utils.castView(view, R.id.pay_orderpay_count, "field 'tv_orderpay_count'", EditText.class);
    view2131624364 = view;
    // Only afterTextChanged forwards anything, matching the AFTER_TEXT_CHANGED callback the
    // activity asked for; the other two methods are required by TextWatcher and stay empty.
    view2131624364TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // castParam hands the Editable over as the CharSequence parameter of onAfterMoneyChanged.
        target.onAfterMoneyChanged(Utils.castParam(p0, "afterTextChanged", 0, "onAfterMoneyChanged", 0));
      }
    };
    ((TextView) view).addTextChangedListener(view2131624364TextWatcher);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.pay_orderpay_tip_con, "field 'll_tip'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.pay_orderpay_tip, "field 'tv_tip'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // title_left is used only for its click, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_orderpay_coupons, "method 'clickCoupns'");
    view2131624367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoupns();
      }
    });
    // clickCommit opens the confirmation dialog, and debouncing keeps a fast double tap from
    // opening it twice.
    view = Utils.findRequiredView(source, R.id.pay_main_commit, "method 'clickCommit'");
    view2131624086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references to the views of this layout.
    target.ll_qb = null;
    target.ll_crash = null;
    target.cb_qb = null;
    target.ll_ali = null;
    target.cb_ali = null;
    target.ll_wx = null;
    target.cb_weixin = null;
    target.cb_crash = null;
    target.ll_rcharge = null;
    target.tv_rcharge_count = null;
    target.ll_orderpay = null;
    target.tv_orderpay_couponscount = null;
    target.tv_orderpay_dealcount = null;
    target.tv_qbye = null;
    target.tv_orderpay_count = null;
    target.ll_tip = null;
    target.tv_tip = null;
    target.tv_title = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the target.
    view2131624077.setOnClickListener(null);
    view2131624077 = null;
    view2131624084.setOnClickListener(null);
    view2131624084 = null;
    ((CompoundButton) view2131624079).setOnCheckedChangeListener(null);
    view2131624079 = null;
    view2131624080.setOnClickListener(null);
    view2131624080 = null;
    ((CompoundButton) view2131624081).setOnCheckedChangeListener(null);
    view2131624081 = null;
    view2131624082.setOnClickListener(null);
    view2131624082 = null;
    ((CompoundButton) view2131624083).setOnCheckedChangeListener(null);
    view2131624083 = null;
    ((CompoundButton) view2131624085).setOnCheckedChangeListener(null);
    view2131624085 = null;
    ((TextView) view2131624364).removeTextChangedListener(view2131624364TextWatcher);
    // The watcher reference is cleared only after it has been used to remove the listener.
    view2131624364TextWatcher = null;
    view2131624364 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624367.setOnClickListener(null);
    view2131624367 = null;
    view2131624086.setOnClickListener(null);
    view2131624086 = null;

    // Nulling target last makes any later unbind call throw.
    this.target = null;
  }
}
