/*
 * Lets the user pick a home, company and other address and shows the stored name for each. init
 * calls refreshAddrsView, which reads AddressDao by type (1 home, 2 company, 3 other) and shows
 * the first entry of each. A row tap opens PlaceChooseActivity with that row's request code.
 * onActivityResult maps the code back to a type, updates the row text and saves the chosen
 * AddressInfo through addNewAddress.
 */
package com.jm.passenger.core.setting.address;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.core.order.place.PlaceChooseActivity;
import com.jm.passenger.db.dao.AddressDao;

import java.util.List;

/**
 * 设置常用地址页面
 */
public class SetAddressActivity extends BaseActivity {

    @BindView(R.id.addr_used_home_desc)
    TextView tv_home_desc;

    @BindView(R.id.addr_used_company_desc)
    TextView tv_company_desc;

    @BindView(R.id.addr_used_other_desc)
    TextView tv_other_desc;

    @BindView(R.id.title)
    TextView tv_title;

    /**
     * The three codes tell the result handler which row the chooser was opened for; any other code
     * is ignored there.
     */
    private static final int REQUEST_CODE_HOME = 400; //请求码, 设置为家的地址
    private static final int REQUEST_CODE_COMPANY = 401; //请求码, 设置为公司的地址
    private static final int REQUEST_CODE_OTHER = 402; //请求码, 设置为其他的地址

    /**
     * Set just before the chooser opens. onActivityResult picks the type from the requestCode it
     * receives, not from this field.
     */
    private int currentRequeCode; // 对当前RequestCode的缓存

    @Override
    public int getLayoutId() {
        return R.layout.aty_setting_setaddr;
    }

    @Override
    public void init() {
        tv_title.setText("设置地址");
        refreshAddrsView();
    }

    /**
     * 刷新地址显示 (类型: 1 家, 2 公司, 3 其他)
     */
    private void refreshAddrsView() {
        // Company is read first, then home, then other; each lookup uses its own type number and
        // updates only its own row.
        AddressDao addressDao = new AddressDao(this);
        List<AddressInfo> addrs = addressDao.getAddrListByType(2); // 获取到公司的地址
        // Only the first address of a type is shown. An empty list leaves that row's text as the
        // layout set it.
        if (addrs.size() > 0) {
            AddressInfo addr = addrs.get(0);
            tv_company_desc.setText(addr.getName());
            addrs.clear();
        }
        addrs = addressDao.getAddrListByType(1);
        if (addrs.size() > 0) {
            tv_home_desc.setText(addrs.get(0).getName());
            addrs.clear();
        }
        addrs = addressDao.getAddrListByType(3);
        if (addrs.size() > 0) {
            tv_other_desc.setText(addrs.get(0).getName());
            addrs.clear();
        }
    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        // return
        finish();
    }

    @OnClick(R.id.addr_used_home)
    public void clickHome() {
        // 设置家的地址
        goChooseAddrPage(REQUEST_CODE_HOME);
    }

    @OnClick(R.id.addr_used_company)
    public void clickCompany() {
        // 设置公司的地址
        goChooseAddrPage(REQUEST_CODE_COMPANY);
    }

    @OnClick(R.id.addr_used_other)
    public void clickOther() {
        // 设置其他的地址
        goChooseAddrPage(REQUEST_CODE_OTHER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes other than these three fall through without action.
        switch (requestCode) {
            case REQUEST_CODE_HOME:
            case REQUEST_CODE_COMPANY:
            case REQUEST_CODE_OTHER:
                // A result other than RESULT_OK, for example after leaving the chooser, changes
                // neither the screen nor the database.
                if (resultCode == RESULT_OK) {
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra(PlaceChooseActivity.INTENT_DATA_ADDR);
                    // Starts at 3, so a result for REQUEST_CODE_OTHER keeps type 3 while home sets
                    // 1 and company sets 2. These match the numbers refreshAddrsView reads.
                    int publicType = 3;
                    if (requestCode == REQUEST_CODE_HOME) {
                        publicType = 1;
                        tv_home_desc.setText(addressInfo.getName());
                    } else if (requestCode == REQUEST_CODE_COMPANY) {
                        publicType = 2;
                        tv_company_desc.setText(addressInfo.getName());
                    } else {
                        tv_other_desc.setText(addressInfo.getName());
                    }
                    // The type is set on the chosen address before saving, so a later
                    // refreshAddrsView finds it under the right row.
                    addressInfo.setType(publicType);
                    AddressDao addressDao = new AddressDao(this);
                    addressDao.addNewAddress(addressInfo);
                }
                break;
        }
    }

    /**
     * 跳转到地址选择页面
     */
    private void goChooseAddrPage(int requestCode) {
        // Assigned before startActivityForResult as a cache of the current request code.
        this.currentRequeCode = requestCode;
        Intent intent = new Intent(this, PlaceChooseActivity.class);
        // The request code passed here is the one onActivityResult later receives and switches on.
        startActivityForResult(intent, requestCode);
    }
}
