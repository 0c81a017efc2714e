/*
 * Registration screen that reads the three input fields, hands them to the presenter on clicks,
 * and renders the presenter's callbacks as button state, countdown text and toasts. The
 * presenter's event subscription follows the screen's life: initM subscribes it and onDestroy
 * releases it.
 */
package com.jm.passenger.core.user.register;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseMvpActivity;

/**
 * 用户注册
 */
public class UserRegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterView {

    @BindView(R.id.register_getcode)
    TextView tv_getcode;
    @BindView(R.id.register_pwd)
    EditText et_pwd;
    @BindView(R.id.register_code_input)
    EditText et_code;
    @BindView(R.id.register_phone_no)
    EditText et_phone;
    @BindView(R.id.title)
    TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.aty_user_register;
    }

    @Override
    public void initM() {
        tv_title.setText("\u6ce8\u518c");
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the event subscription and the countdown so results arriving after the screen
        // closes are no longer delivered to it.
        presenter.destory();
    }

    @OnClick(R.id.title_left)
    public void clickBak() {
        finish();
    }

    @OnClick(R.id.register_getcode)
    public void getYzm() {
        String phoneno = et_phone.getText().toString().trim();
        presenter.sendYzm(phoneno);
    }

    /**
     * 提交注册
     */
    @OnClick(R.id.register_commit)
    public void commit() {
        String phone = et_phone.getText().toString().trim();
        String yzm = et_code.getText().toString().trim();
        // Trimming happens before validation, so surrounding spaces never count toward the 6 to 20
        // character password limit.
        String pwd = et_pwd.getText().toString().trim();
        presenter.register(phone, yzm, pwd);
    }

    @Override
    public void startCountDown() {
        tv_getcode.setEnabled(false);
    }

    @Override
    public void refreshCountDown(int second) {
        // The seconds value is placed in front of the afterrsend string resource, for example 29
        // followed by that text.
        tv_getcode.setText(second + getString(R.string.afterrsend));
    }

    @Override
    public void downFinish() {
        tv_getcode.setEnabled(true);
        tv_getcode.setText(getString(R.string.getCode));
    }

    @Override
    public void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishOk(boolean needfresh) {
        if (needfresh) {
            // RESULT_OK is set only when asked; otherwise the caller gets whatever result was set
            // before, by default cancelled.
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenterImpl(this);
    }
}
