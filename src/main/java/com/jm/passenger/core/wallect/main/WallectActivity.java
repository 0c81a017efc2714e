/*
 * Shows the current user's wallet summary and links to the balance, jindou and coupon screens.
 * init sets the title, takes the user held by AppManger and requests that user's amount details by
 * work number. When the response carries at least one entry, refreshView writes the first entry's
 * figures into the four text views. It also copies the money and kingtou values back into the
 * shared AppManger user as strings. Each tap on a row opens the matching screen, and the back
 * button finishes this activity.
 */
package com.jm.passenger.core.wallect.main;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.ApiAmount;
import com.jm.passenger.core.wallect.balance.BalaceActivity;
import com.jm.passenger.core.wallect.coupons.CouponsActivity;
import com.jm.passenger.core.wallect.jindou.JinDouActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.library.utils.LogUtil;

public class WallectActivity extends BaseActivity {

    @BindView(R.id.wallect_coupons_desc) TextView tv_coupons;
    @BindView(R.id.wallect_balance_desc) TextView tv_balance;
    @BindView(R.id.wallect_cardnum_desc) TextView tv_cardnum;
    @BindView(R.id.wallect_jindou_desc) TextView tv_jindou;
    @BindView(R.id.title) TextView tv_title;

    /**
     * Assigned in init before getWallectDetails runs, because the request reads this user's work
     * number.
     */
    private User currentUser;

    @Override
    public int getLayoutId() {
        return R.layout.aty_wallect_main;
    }

    @Override
    public void init() {
        tv_title.setText("钱包");
        currentUser = AppManger.getInstance().user;
        getWallectDetails();
    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.wallect_balance)
    public void clickBalance() {
        startActivity(new Intent(this, BalaceActivity.class));
    }

    @OnClick(R.id.wallect_myjindou)
    public void clickJd() {
        startActivity(new Intent(this, JinDouActivity.class));
    }

    @OnClick(R.id.wallect_coupons)
    public void clickCpupons() {
        // Uses the intent that CouponsActivity builds itself instead of a plain Intent, passing
        // the arguments 0, false and null.
        startActivity(CouponsActivity.getDiyIntent(this, 0, false, null));
    }

    /**
     * Besides the four text views, this updates the RMB money and credits on the AppManger user
     * itself. Every number becomes a string by concatenation with an empty string.
     */
    public void refreshView(ApiAmount.DataListEntity amount) {
        LogUtil.log("wallect", "账号信息：返回结果--刷新");
        AppManger.getInstance().user.setRMBMoney(amount.getMoney() + "");
        AppManger.getInstance().user.setCredits(amount.getKingtou() + "");
        tv_balance.setText(amount.getMoney() + "");
        tv_cardnum.setText(amount.getCardCounts() + "");
        tv_jindou.setText(amount.getKingtou() + "");
        tv_coupons.setText(amount.getCoupoCounts() + "");
    }

    private void getWallectDetails() {
        ApiWorks.getUserAmountDetails(currentUser.getWorkNo(), new ApiWorks.ResponseListener<ApiAmount>() {
            @Override
            public void onResponse(ApiAmount apiAmount) {
                // A null response, a null list and an empty list all skip refreshView, so the text
                // views keep whatever the layout showed. Only index 0 is used even when several
                // entries come back.
                if (apiAmount != null && apiAmount.getDataList() != null && apiAmount.getDataList().size() > 0) {
                    ApiAmount.DataListEntity amount = apiAmount.getDataList().get(0);
                    refreshView(amount);
                }
            }
        });
    }


}
