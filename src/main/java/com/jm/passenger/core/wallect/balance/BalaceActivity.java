/*
 * Shows the logged-in user's cached balance and collects a top-up amount, then hands it to the
 * payment screen. The three radio handlers and the two text-change handlers on the custom field
 * all write the shared `money` field. The radio handlers also remember their choice in
 * `checkedMoney`. Typed text replaces the amount, and clearing the field restores the last radio
 * choice. The top-up button wraps whatever `money` holds in a PayInfo and starts PayActivity for a
 * result.
 */
package com.jm.passenger.core.wallect.balance;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.core.pay.main.PayActivity;
import com.jm.passenger.core.wallect.recharge.RechargeHistoryActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.utils.ActivityIntentUtils;
import com.library.utils.StringUtils;
import com.library.weidget.ClearEditText;

/**
 * Balance page. It shows the logged-in user's cached RMB balance and opens PayActivity with the
 * chosen top-up amount.
 */
public class BalaceActivity extends BaseActivity {

    @BindView(R.id.wallect_balance_money) TextView tv_money;
    @BindView(R.id.title) TextView tv_title;
    @BindView(R.id.wallect_balance_otherprice) ClearEditText editText;

    /**
     * Both fields start null. `money` is the amount the top-up button sends, and `checkedMoney` is
     * only set by a radio choice.
     */
    private String money, checkedMoney;

    @Override
    public int getLayoutId() {
        return R.layout.aty_wallect_balance;
    }

    @Override
    public void init() {
        tv_title.setText("余额");
        // The balance is read once, when the page is set up, from the user held by AppManger.
        tv_money.setText("¥" + AppManger.getInstance().user.getRMBMoney());
    }

    @OnClick(R.id.title_left)
    void back() {
        finish();
    }

    @OnCheckedChanged(R.id.wallect_balance_price30)
    void onChecked30(boolean checked) {
        if (checked) choose("30");
    }

    @OnCheckedChanged(R.id.wallect_balance_price50)
    void onChecked40(boolean checked) {
        if (checked) choose("40");
    }

    @OnCheckedChanged(R.id.wallect_balance_price100)
    void onChecked50(boolean checked) {
        if (checked) choose("50");
    }

    /**
     * checkedMoney keeps the radio choice so clearing the custom field can fall back to it.
     */
    private void choose(String price) {
        money = price;
        checkedMoney = price;
    }

    /**
     * Typed text overrides the radio choice.
     */
    @OnTextChanged(R.id.wallect_balance_otherprice)
    void onTextChanged(CharSequence text) {
        String tmp = text.toString().trim();
        // Input is trimmed first, so whitespace alone leaves `money` unchanged, while typing " 25
        // " sets it to "25".
        if (!StringUtils.isEmpty(tmp)) {
            money = tmp;
        }
    }

    /**
     * Clearing the field restores the radio choice, which is null if none was picked yet.
     */
    @OnTextChanged(R.id.wallect_balance_otherprice)
    void onTextChangedd(CharSequence text) {
        // Because the text is trimmed, a field left with only spaces also counts as cleared.
        if (StringUtils.isEmpty(text.toString().trim())) {
            money = checkedMoney;
        }
    }

    @OnClick(R.id.wallect_balance_usedesc)
    void clickDesc() {
        ActivityIntentUtils.showHtmlActivity(this, Constants.CONFIG_URL_BALANCEUSE_DESC, getString(R.string.yueshiyongshuoming), true);
    }

    @OnClick(R.id.wallect_balance_chognzhimingxi)
    void clickCzMx() {
        startActivity(new Intent(this, RechargeHistoryActivity.class));
    }

    @OnClick(R.id.wallect_balance_quchognzhi)
    void clickQCz() {
        PayInfo payInfo = new PayInfo(1);
        // `money` is passed as it is. It is null if no radio was checked and nothing was typed,
        // and typed text is not checked to be a number.
        payInfo.setPay_price(money);
        // 503 is the request code under which PayActivity's result comes back to this activity.
        startActivityForResult(PayActivity.getDiyIntent(this, payInfo), 503);
    }
}
