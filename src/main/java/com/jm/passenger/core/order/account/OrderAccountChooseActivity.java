/*
 * Lets the user choose which phone number an order is placed for: either a typed or prefilled
 * number, or the signed-in account's own number. A caller builds the launch intent with
 * getDiyIntent. The choice comes back through setResult with RESULT_OK, stored under RETURN_VALUE.
 * Cancelling finishes without setting any result.
 */
package com.jm.passenger.core.order.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.manger.AppManger;
import com.library.utils.RegexUtils;
import com.library.utils.StringUtils;

public class OrderAccountChooseActivity extends BaseActivity {
    public static String RETURN_VALUE = "value";

    @BindView(R.id.choose_account_phone)
    EditText et_phone;
    @BindView(R.id.choose_account_myphone)
    TextView tv_myPhone;

    public static Intent getDiyIntent(Activity context, String phone) {
        Intent dlgIntent = new Intent(context, OrderAccountChooseActivity.class);
        dlgIntent.putExtra("phone", phone);
        return dlgIntent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.atydlg_choose_account;
    }

    @Override
    public void init() {
        // The prefill is optional: a missing or empty "phone" extra leaves the input box as the
        // layout defines it.
        if (getIntent().hasExtra("phone")) {
            String phone = getIntent().getStringExtra("phone");
            if (!StringUtils.isEmpty(phone)) {
                et_phone.setText(phone);
            }
        }
        // 显示主账号
        tv_myPhone.setText(AppManger.getInstance().user.getPhone());
    }

    @OnClick(R.id.choose_account_ok)
    public void commit() {
        String phone = et_phone.getText().toString().trim();
        // Both an empty entry and one that RegexUtils rejects show the same hint, and the screen
        // stays open.
        if (StringUtils.isEmpty(phone)
                || !RegexUtils.isPhoneNo(phone)) {
            displayShort(getString(R.string.phonedesc));
            return;
        }
        setResultBak(phone);
    }

    @OnClick(R.id.choose_account_cancle)
    public void cancle() {
        finish();
    }

    @OnClick(R.id.choose_account_myphone)
    public void useMinePhone() {
        // Returns an empty string instead of the displayed main-account number, so for this choice
        // the caller gets "" under RETURN_VALUE.
        setResultBak("");
    }

    private void setResultBak(String phone) {
        final Intent data = new Intent();
        data.putExtra(OrderAccountChooseActivity.RETURN_VALUE, phone);
        setResult(RESULT_OK, data);
        finish();
    }
}
