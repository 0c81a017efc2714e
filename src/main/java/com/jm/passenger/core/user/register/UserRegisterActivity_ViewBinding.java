/*
 * Connects UserRegisterActivity's fields and click handlers to views in its layout, and undoes
 * that wiring in unbind. The constructor looks up each view by id, failing if one is missing or of
 * the wrong type, and installs debouncing click listeners that call getYzm, clickBak and commit.
 * The three clickable views are kept so unbind can later detach their listeners.
 */
package com.jm.passenger.core.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class UserRegisterActivity_ViewBinding<T extends UserRegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the register_getcode view so unbind can remove its click listener; the next two fields
     * do the same for title_left and register_commit.
     */
    private View view2131624132;

    private View view2131624299;

    private View view2131624135;

    @UiThread
    public UserRegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // register_getcode serves both as a field and as a click target, so it is looked up once
        // and used for both.
        view = Utils.findRequiredView(source, R.id.register_getcode, "field 'tv_getcode' and method 'getYzm'");
        target.tv_getcode = Utils.castView(view, R.id.register_getcode, "field 'tv_getcode'", TextView.class);
        view2131624132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getYzm();
            }
        });
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'et_pwd'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.register_code_input, "field 'et_code'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.register_phone_no, "field 'et_phone'", EditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBak'");
        view2131624299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBak();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_commit, "method 'commit'");
        view2131624135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_getcode = null;
        target.et_pwd = null;
        target.et_code = null;
        target.et_phone = null;
        target.tv_title = null;

        // Detaching the listeners drops their references to the activity, together with the fields
        // cleared above.
        view2131624132.setOnClickListener(null);
        view2131624132 = null;
        view2131624299.setOnClickListener(null);
        view2131624299 = null;
        view2131624135.setOnClickListener(null);
        view2131624135 = null;

        this.target = null;
    }
}
