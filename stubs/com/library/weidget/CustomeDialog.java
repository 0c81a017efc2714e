/* Stand-in for the maker's com.library module (not in the tree): two-button message dialog built in code. */
package com.library.weidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title (hidden when empty), content, and cancel/ok buttons. A click calls the listener with this dialog and
 * BUTTON_NEGATIVE / BUTTON_POSITIVE and does not dismiss: the listener decides (a forced update stays open).
 * A button whose text is null or empty is hidden; a button without a listener just dismisses.
 */
public class CustomeDialog extends Dialog {

    public CustomeDialog(Context context, String title, String content, String okText, String cancelText,
                         DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        root.addView(tvTitle);

        TextView tvContent = new TextView(context);
        tvContent.setTextSize(16);
        tvContent.setPadding(0, pad / 2, 0, pad);
        tvContent.setText(content);
        root.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(context, cancelText, cancel, DialogInterface.BUTTON_NEGATIVE));
        buttons.addView(button(context, okText, ok, DialogInterface.BUTTON_POSITIVE));
        root.addView(buttons);

        setContentView(root);
    }

    private Button button(Context context, String text, final DialogInterface.OnClickListener listener, final int which) {
        Button b = new Button(context);
        b.setText(text);
        b.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        b.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomeDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
        return b;
    }
}
