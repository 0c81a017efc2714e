/*
 * Connects a UserDetailActivity to its layout: the constructor stores six views in the activity's
 * fields, routes clicks on the sex row, back button and commit button to clickSex, clickBack and
 * clickCommit, and forwards text changes of the name, age and address fields to the matching
 * onTextChanged methods. Every view that receives a listener is kept in a field so that unbind can
 * detach that exact listener later. unbind runs once after the constructor; it clears the
 * activity's fields, removes all listeners and throws on any further call.
 */
package com.jm.passenger.core.user.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
    protected T target;

    private View view2131624103;
    /**
     * Each TextWatcher is stored next to its view because removeTextChangedListener needs the same
     * instance that was added.
     */
    private TextWatcher view2131624102TextWatcher;
    private View view2131624102;
    private TextWatcher view2131624105TextWatcher;
    private View view2131624105;
    private TextWatcher view2131624106TextWatcher;
    private View view2131624106;
    private View view2131624299;
    private View view2131624107;

    @UiThread
    public UserDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.user_details_phone, "field 'tv_phone'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.user_details_sex_desc, "field 'tv_sex'", TextView.class);
        // One lookup serves both the ll_sex field and the clickSex handler; castView then checks
        // that the found view is a LinearLayout and uses the description in the error if it is
        // not.
        view = Utils.findRequiredView(source, R.id.user_details_sex, "field 'll_sex' and method 'clickSex'");
        target.ll_sex = Utils.castView(view, R.id.user_details_sex, "field 'll_sex'", LinearLayout.class);
        view2131624103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSex();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_details_name, "field 'et_name' and method 'onTextChangedName'");
        target.et_name = Utils.castView(view, R.id.user_details_name, "field 'et_name'", EditText.class);
        view2131624102 = view;
        // Only onTextChanged is forwarded, passing the full current text; the before and after
        // callbacks stay empty, so every keystroke, paste or setText call reaches
        // onTextChangedName.
        view2131624102TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedName(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131624102TextWatcher);
        view = Utils.findRequiredView(source, R.id.user_details_age, "field 'et_age' and method 'onTextChangedAget'");
        target.et_age = Utils.castView(view, R.id.user_details_age, "field 'et_age'", EditText.class);
        view2131624105 = view;
        // Same pattern for the age field, forwarding to onTextChangedAget.
        view2131624105TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedAget(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131624105TextWatcher);
        view = Utils.findRequiredView(source, R.id.user_details_addrdetails, "field 'et_addr' and method 'onTextChangedAddr'");
        target.et_addr = Utils.castView(view, R.id.user_details_addrdetails, "field 'et_addr'", EditText.class);
        view2131624106 = view;
        view2131624106TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedAddr(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131624106TextWatcher);
        view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
        view2131624299 = view;
        // Debounced click: a repeat tap that comes in before the current click has been dispatched
        // is ignored, so one quick double tap runs clickBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_details_commit, "method 'clickCommit'");
        view2131624107 = view;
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
        // this.target is nulled only at the end, so this check turns a second unbind into an
        // exception rather than a null dereference on the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_phone = null;
        target.tv_sex = null;
        target.ll_sex = null;
        target.et_name = null;
        target.et_age = null;
        target.et_addr = null;

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the activity even if they outlive it.
        view2131624103.setOnClickListener(null);
        view2131624103 = null;
        ((TextView) view2131624102).removeTextChangedListener(view2131624102TextWatcher);
        view2131624102TextWatcher = null;
        view2131624102 = null;
        ((TextView) view2131624105).removeTextChangedListener(view2131624105TextWatcher);
        view2131624105TextWatcher = null;
        view2131624105 = null;
        ((TextView) view2131624106).removeTextChangedListener(view2131624106TextWatcher);
        view2131624106TextWatcher = null;
        view2131624106 = null;
        view2131624299.setOnClickListener(null);
        view2131624299 = null;
        view2131624107.setOnClickListener(null);
        view2131624107 = null;

        this.target = null;
    }
}
