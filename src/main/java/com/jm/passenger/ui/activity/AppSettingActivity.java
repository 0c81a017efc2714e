/*
 * Hosts the settings screens inside one container, starting with the main settings fragment and
 * switching to the address-book fragment when the base class delivers message 400 to handMsg. Each
 * fragment is registered with the base class's fragment listener and kept on a FragmentStackManger
 * stack. The title bar text is changed to match the fragment being shown.
 */
package com.jm.passenger.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.fragment.SettingMainFragment;
import com.jm.passenger.ui.fragment.SettingSetAddressFragment;
import com.wdl.utils.system.FragmentStackManger;

/**
 * 设置中心主页面
 */

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_title;


    @Override
    public int getLayoutId() {
        return R.layout.aty_app_setting;
    }

    @Override
    public void init() {
        // The stack manager must exist before showMainFragment, which adds the first fragment to
        // it.
        fragmentStackManger = new FragmentStackManger(R.id.setting_content, getFragmentManager());
        initViews();
        showMainFragment();
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.title);
        findViewById(R.id.title_left).setOnClickListener(this);
        // Passes the title view to the base class through its title_tv field.
        title_tv = tv_title;
    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            //打开地址簿
            case 400:
                showDizhibuFragment();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // The back arrow goes through the base class's onBack rather than finish.
                onBack();
                break;
        }
    }

    private void showMainFragment() {
        tv_title.setText(getString(R.string.setting));
        SettingMainFragment settingMainFragment = new SettingMainFragment();
        registerFragementListener(settingMainFragment);
        fragmentStackManger.addFragment(settingMainFragment);
        // The main fragment is shown by replace, while the address book is shown with showFragment
        // on top of it.
        fragmentStackManger.showFragmentByReplace(settingMainFragment);

    }

    /**
     * 设置地址簿界面
     */
    private void showDizhibuFragment() {
        tv_title.setText(getString(R.string.dizhibu));
        SettingSetAddressFragment settingSetAddressFragment = new SettingSetAddressFragment();
        registerFragementListener(settingSetAddressFragment);
        fragmentStackManger.addFragment(settingSetAddressFragment);
        fragmentStackManger.showFragment(settingSetAddressFragment);
    }
}
