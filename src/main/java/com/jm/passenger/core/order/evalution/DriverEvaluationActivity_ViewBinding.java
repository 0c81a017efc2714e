/*
 * Connects DriverEvaluationActivity to its layout. The constructor fills the activity's four view
 * fields by resource id and routes the back and commit buttons to clickBack and clickCommit, and
 * unbind undoes all of it. The two button views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.jm.passenger.core.order.evalution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.CustomeEvaluation;

public class DriverEvaluationActivity_ViewBinding<T extends DriverEvaluationActivity> implements Unbinder {
    protected T target;
    private View titleLeftView;

    private View commitView;

    @UiThread
    public DriverEvaluationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so the layout and these fields must change together.
        target.eva = Utils.findRequiredViewAsType(source, R.id.evaluation_level, "field 'eva'", CustomeEvaluation.class);
        target.tv_leveldesc = Utils.findRequiredViewAsType(source, R.id.evaluation_level_desc, "field 'tv_leveldesc'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.evaluation_content, "field 'et_content'", EditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
        titleLeftView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread has run, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.evaluation_commit, "method 'clickCommit'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCommit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws because target is already null. Clearing
        // the fields and listeners drops the references held between binding, views and activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.eva = null;
        target.tv_leveldesc = null;
        target.et_content = null;
        target.tv_title = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;

        commitView.setOnClickListener(null);
        commitView = null;

        this.target = null;
    }
}
