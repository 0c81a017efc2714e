/*
 * Connects a BalaceActivity to the views under a source view and forwards their events to it. The
 * constructor looks up each required view, assigns the three widget fields, and attaches one text
 * watcher, three checked-change listeners and four debounced click listeners, each calling a
 * single target method. Every view that receives a listener is also kept in a private field, so
 * unbind can later detach that exact listener. unbind may only run after the constructor, and only
 * once: it clears the target's fields, detaches every listener, drops the held views and finally
 * the target.
 */
package com.jm.passenger.core.wallect.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.ClearEditText;

public class BalaceActivity_ViewBinding<T extends BalaceActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value here means the bindings were already
   * cleared.
   */
  protected T target;

  private View view2131624384;

  private View view2131624312;

  /**
   * The same watcher instance is kept because removeTextChangedListener only removes the object
   * that was added, so a new watcher would leave the old one attached.
   */
  private TextWatcher view2131624312TextWatcher;

  private View view2131624311;

  private View view2131624310;

  private View view2131624309;

  private View view2131624299;

  private View view2131624314;

  private View view2131624313;

  @UiThread
  public BalaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the source lacks this id, so a layout
    // missing any bound view stops construction at that point.
    view = Utils.findRequiredView(source, R.id.wallect_balance_money, "field 'tv_money'");
    target.tv_money = Utils.castView(view, R.id.wallect_balance_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'tv_title'");
    target.tv_title = Utils.castView(view, R.id.title, "field 'tv_title'", TextView.class);
    // One lookup serves both the editText field and the watcher, which is why the description
    // names the field and both methods.
    view = Utils.findRequiredView(source, R.id.wallect_balance_otherprice, "field 'editText', method 'onTextChanged', and method 'onTextChangedd'");
    target.editText = Utils.castView(view, R.id.wallect_balance_otherprice, "field 'editText'", ClearEditText.class);
    // The raw view is kept for unbind, because the target's editText field is cleared before the
    // watcher is removed.
    view2131624312 = view;
    view2131624312TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Every text change calls onTextChanged and then onTextChangedd with the new text; the
        // start, before and count arguments are dropped.
        target.onTextChanged(p0);
        target.onTextChangedd(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131624312TextWatcher);
    // The cast to CompoundButton assumes this view is a checkable widget; any other type throws
    // ClassCastException here.
    view = Utils.findRequiredView(source, R.id.wallect_balance_price30, "method 'onChecked30'");
    view2131624311 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on, so the target is called with false on uncheck
        // as well as with true on check.
        target.onChecked30(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_balance_price50, "method 'onChecked40'");
    view2131624310 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked40(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_balance_price100, "method 'onChecked50'");
    view2131624309 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked50(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'back'");
    view2131624299 = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on any debounced
    // listener until the main thread's next pass, so a quick double tap on back calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_balance_usedesc, "method 'clickDesc'");
    view2131624314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_balance_chognzhimingxi, "method 'clickCzMx'");
    view2131624313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCzMx();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_balance_quchognzhi, "method 'clickQCz'");
    view2131624384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQCz();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call, or one on a binding that was already cleared, throws here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields leaves the activity holding no reference to these views after
    // unbind.
    target.tv_money = null;
    target.tv_title = null;
    target.editText = null;

    ((TextView) view2131624312).removeTextChangedListener(view2131624312TextWatcher);
    // The watcher is cleared only after removeTextChangedListener has used it, since removal needs
    // the same reference.
    view2131624312TextWatcher = null;
    view2131624312 = null;
    ((CompoundButton) view2131624311).setOnCheckedChangeListener(null);
    view2131624311 = null;
    ((CompoundButton) view2131624310).setOnCheckedChangeListener(null);
    view2131624310 = null;
    ((CompoundButton) view2131624309).setOnCheckedChangeListener(null);
    view2131624309 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624314.setOnClickListener(null);
    view2131624314 = null;
    view2131624313.setOnClickListener(null);
    view2131624313 = null;
    view2131624384.setOnClickListener(null);
    view2131624384 = null;

    // Cleared last, so the guard at the top rejects any later unbind.
    this.target = null;
  }
}
