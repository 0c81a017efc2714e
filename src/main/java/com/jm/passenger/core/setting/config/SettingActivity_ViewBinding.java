/*
 * Connects a SettingActivity to its layout: the constructor looks up the four annotated views in
 * source and stores them in the activity's fields, then wires the back and address-book views to
 * clickBack and clickDzb through debouncing click listeners. unbind undoes this once by nulling
 * the fields and detaching both listeners, and a second call throws.
 */
package com.jm.passenger.core.setting.config;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * The two clicked views are kept so that unbind can remove their listeners after the target
     * fields are cleared.
     */
    private View view2131624299;
    private View view2131624095;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Required lookups: when a view is absent or is not a ToggleButton or TextView, the quoted
        // field description goes into the exception that is thrown.
        target.tg_sound = Utils.findRequiredViewAsType(source, R.id.setting_sound_toggle, "field 'tg_sound'", ToggleButton.class);
        target.tg_gps = Utils.findRequiredViewAsType(source, R.id.setting_gps_toggle, "field 'tg_gps'", ToggleButton.class);
        target.tg_ordernotfinish = Utils.findRequiredViewAsType(source, R.id.setting_orderfinish_toggle, "field 'tg_ordernotfinish'", ToggleButton.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
        view2131624299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_dizhibu, "method 'clickDzb'");
        view2131624095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDzb();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this guard makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tg_sound = null;
        target.tg_gps = null;
        target.tg_ordernotfinish = null;
        target.tv_title = null;

        view2131624299.setOnClickListener(null);
        view2131624299 = null;
        view2131624095.setOnClickListener(null);
        view2131624095 = null;

        this.target = null;
    }
}
