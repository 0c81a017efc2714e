/* Stand-in for the maker's com.library module (not in the tree): progress spinner with a short text. */
package com.library.weidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomeWaittingDialog extends Dialog {
    private final TextView tvDesc;

    public CustomeWaittingDialog(Context context, String desc) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(new ProgressBar(context));
        tvDesc = new TextView(context);
        tvDesc.setPadding(pad, 0, 0, 0);
        tvDesc.setTextSize(16);
        root.addView(tvDesc);
        setContentView(root);
        setDesc(desc);
    }

    /** Shows desc next to the spinner; null or empty hides the text. */
    public void setDesc(String desc) {
        tvDesc.setText(desc);
        tvDesc.setVisibility(desc == null || desc.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
