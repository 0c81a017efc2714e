/*
 * Connects AboutActivity's title and version text fields, and five of its click handlers, to views
 * in the inflated layout. The constructor looks up each id under source. Each clickable view is
 * stored in its own field so that unbind can detach its listener. Each listener forwards to the
 * matching method on target: clickBack, clickCheck, clickVersion, clickAdvice or clickGuide.
 * unbind clears the two fields, the five listeners, and finally target.
 */
package com.jm.passenger.core.setting.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View view2131624299;

  private View view2131624024;

  private View view2131624021;

  private View view2131624023;

  private View view2131624022;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type stops binding with an error that names the quoted
    // field.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.appabout_versioncode, "field 'tv_version'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // The local view is reused for each lookup; only the per-view fields keep the references that
    // unbind needs.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // Each tap on the check button starts a new version request through clickCheck; the debouncing
    // listener filters only rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.appabout_check, "method 'clickCheck'");
    view2131624024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.appabout_version, "method 'clickVersion'");
    view2131624021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.appabout_advice, "method 'clickAdvice'");
    view2131624023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdvice();
      }
    });
    view = Utils.findRequiredView(source, R.id.appabout_guide, "method 'clickGuide'");
    view2131624022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGuide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a repeat call fails here instead of
    // dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;
    target.tv_title = null;

    // Each listener is removed before its field is cleared; clearing first would leave no
    // reference through which to remove the listener.
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624024.setOnClickListener(null);
    view2131624024 = null;
    view2131624021.setOnClickListener(null);
    view2131624021 = null;
    view2131624023.setOnClickListener(null);
    view2131624023 = null;
    view2131624022.setOnClickListener(null);
    view2131624022 = null;

    this.target = null;
  }
}
