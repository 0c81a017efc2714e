/*
 * Shows three on/off settings restored from values kept through SpUtils, and writes each one back
 * under its key when its toggle changes; it also has a back button and a link to the address book
 * screen. init sets the title, then initData restores the toggles before setListeners attaches the
 * change listeners, so restoring the saved states never triggers a write. The three boolean fields
 * hold the last stored value of each toggle, and every change callback compares against them.
 */
package com.jm.passenger.core.setting.config;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.core.setting.address.SetAddressActivity;
import com.library.utils.SpUtils;

/**
 * 程序设置页面
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.setting_sound_toggle)
    ToggleButton tg_sound;
    @BindView(R.id.setting_gps_toggle)
    ToggleButton tg_gps;
    @BindView(R.id.setting_orderfinish_toggle)
    ToggleButton tg_ordernotfinish;

    private boolean voiceSwitch, gpsCheckSwitch, orderNotFinishSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.aty_settting_main;
    }

    @Override
    public void init() {
        tv_title.setText("设置");
        initData();
        setListeners();
    }

    /**
     * 读取本地状态数据
     */
    private void initData() {
        // Defaults when nothing is stored yet are sound off, GPS check on and unfinished-order
        // check on; the cast expects a Boolean back for each key.
        voiceSwitch = (boolean) SpUtils.getParam(this, "voice_switch", false);
        tg_sound.setChecked(voiceSwitch);
        gpsCheckSwitch = (boolean) SpUtils.getParam(this, "gps_switch", true);
        tg_gps.setChecked(gpsCheckSwitch);
        orderNotFinishSwitch = (boolean) SpUtils.getParam(this, "order_check", true);
        tg_ordernotfinish.setChecked(orderNotFinishSwitch);

    }

    /**
     * 设置按钮的状态改变监听
     */
    private void setListeners() {
        tg_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // !isChecked == voiceSwitch is true exactly when isChecked differs from the cached
                // value; e.g. cache false and the user turns it on, so isChecked is true, !true is
                // false and equals the cache, so true is stored and cached.
                if (!isChecked == voiceSwitch) {
                    SpUtils.setParam(SettingActivity.this, "voice_switch", isChecked);
                    voiceSwitch = isChecked;
                }
            }
        });

        tg_gps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same test for the GPS key: a callback that carries an unchanged state writes
                // nothing.
                if (!isChecked == gpsCheckSwitch) {
                    SpUtils.setParam(SettingActivity.this, "gps_switch", isChecked);
                    gpsCheckSwitch = isChecked;
                }
            }
        });
        tg_ordernotfinish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked == orderNotFinishSwitch) {
                    SpUtils.setParam(SettingActivity.this, "order_check", isChecked);
                    orderNotFinishSwitch = isChecked;
                }
            }
        });
    }

    @OnClick(R.id.title_left)
    public void clickBack() {//退出当前页面
        finish();
    }

    @OnClick(R.id.setting_dizhibu)
    public void clickDzb() {//跳转到地址簿页面

        Intent intent = new Intent(this, SetAddressActivity.class);
        startActivity(intent);
    }
}
