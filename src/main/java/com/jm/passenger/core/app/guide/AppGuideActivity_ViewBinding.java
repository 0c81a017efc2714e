/*
 * Connects AppGuideActivity's fields and page callback to the views of its layout, and later
 * undoes that. The constructor looks up each required view and fails if one is missing or of the
 * wrong type. It also registers a pager listener that forwards only page selection. unbind clears
 * the fields, removes that listener, and may run only once.
 */
package com.jm.passenger.core.app.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class AppGuideActivity_ViewBinding<T extends AppGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the same listener instance from the same pager.
   */
  private View guideVpView;

  private ViewPager.OnPageChangeListener guideVpPageListener;

  @UiThread
  public AppGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.guide_vp_show, "field 'vp_guide' and method 'onPageSelected'");
    target.vp_guide = Utils.castView(view, R.id.guide_vp_show, "field 'vp_guide'", ViewPager.class);
    guideVpView = view;
    // Only onPageSelected is forwarded to the activity; scroll callbacks are ignored.
    guideVpPageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(guideVpPageListener);
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.guid_point_1, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.guid_point_2, "field 'rb_2'", RadioButton.class);
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.guid_point_3, "field 'rb_3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_guide = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.rb_3 = null;

    ((ViewPager) guideVpView).removeOnPageChangeListener(guideVpPageListener);
    guideVpPageListener = null;
    guideVpView = null;

    this.target = null;
  }
}
