/*
 * Connects PlaceChooseActivity's annotated fields and handlers to views found under the given
 * source view, and undoes that in unbind. The constructor looks up each view and casts it to its
 * field's type. It then adds a text watcher to the search box and click listeners to the saved
 * rows, their edit buttons and the back button. It keeps every view it listens on, so unbind can
 * detach those listeners. unbind clears the activity's fields and listeners, and may run only
 * once.
 */
package com.jm.passenger.core.order.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.ClearEditText;

public class PlaceChooseActivity_ViewBinding<T extends PlaceChooseActivity> implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * These views are kept only so unbind can remove the listeners attached here.
     */
    private View etKeyView;
    private TextWatcher etKeyTextWatcher;
    private View homeView;
    private View companyView;
    private View otherView;
    private View backView;
    private View homeEditView;
    private View companyEditView;
    private View otherEditView;

    @UiThread
    public PlaceChooseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Butter Knife's required lookups throw when an id is missing or the view has the wrong
        // type, naming the field or method in the message.
        target.rcy_suglist = Utils.findRequiredViewAsType(source, R.id.place_choose_list, "field 'rcy_suglist'", RecyclerView.class);
        View view;
        // One lookup serves both the et_key field and the onTextChanged handler.
        view = Utils.findRequiredView(source, R.id.place_choose_key, "field 'et_key' and method 'onTextChanged'");
        target.et_key = Utils.castView(view, R.id.place_choose_key, "field 'et_key'", ClearEditText.class);
        etKeyView = view;
        // Only onTextChanged forwards to the activity; the handler needs just the current text, so
        // the other two callbacks stay empty.
        etKeyTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etKeyTextWatcher);
        view = Utils.findRequiredView(source, R.id.addr_used_home, "field 'll_home' and method 'clickHome'");
        target.ll_home = Utils.castView(view, R.id.addr_used_home, "field 'll_home'", LinearLayout.class);
        homeView = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks, so a quick double tap on
        // a row runs clickHome only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.addr_used_company, "field 'll_company' and method 'clickCompany'");
        target.ll_company = Utils.castView(view, R.id.addr_used_company, "field 'll_company'", LinearLayout.class);
        companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCompany();
            }
        });
        view = Utils.findRequiredView(source, R.id.addr_used_other, "field 'll_other' and method 'clickOther'");
        target.ll_other = Utils.castView(view, R.id.addr_used_other, "field 'll_other'", LinearLayout.class);
        otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOther();
            }
        });
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.addr_used_home_desc, "field 'tv_home'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.addr_used_company_desc, "field 'tv_company'", TextView.class);
        target.tv_other = Utils.findRequiredViewAsType(source, R.id.addr_used_other_desc, "field 'tv_other'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
        // The back and edit buttons have no fields; they are looked up only to attach click
        // handlers.
        view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.addr_used_home_edit, "method 'clickHomeE'");
        homeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHomeE();
            }
        });
        view = Utils.findRequiredView(source, R.id.addr_used_company_edit, "method 'clickComE'");
        companyEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComE();
            }
        });
        view = Utils.findRequiredView(source, R.id.addr_used_other_edit, "method 'clickOtherE'");
        otherEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOtherE();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from holding on to views after unbinding.
        target.rcy_suglist = null;
        target.et_key = null;
        target.ll_home = null;
        target.ll_company = null;
        target.ll_other = null;
        target.tv_home = null;
        target.tv_company = null;
        target.tv_other = null;
        target.tv_title = null;

        ((TextView) etKeyView).removeTextChangedListener(etKeyTextWatcher);
        etKeyTextWatcher = null;
        etKeyView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        companyView.setOnClickListener(null);
        companyView = null;
        otherView.setOnClickListener(null);
        otherView = null;
        backView.setOnClickListener(null);
        backView = null;
        homeEditView.setOnClickListener(null);
        homeEditView = null;
        companyEditView.setOnClickListener(null);
        companyEditView = null;
        otherEditView.setOnClickListener(null);
        otherEditView = null;

        // Cleared last, so a repeated call hits the check above.
        this.target = null;
    }
}
