/*
 * Shows a wheel picker for choosing a date and time, and hands the picked value back to the
 * calling screen. init reads an optional "date" extra in yyMMddHHmmss form and presets the picker
 * with it. It then records every pick as a string. OK returns that string under the same extra key
 * with RESULT_OK, and cancel closes with no result.
 */
package com.jm.passenger.core.order.date;

import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.library.utils.StringUtils;
import com.library.weidget.wheel.timepicker.TimePickerCustome;

import datetime.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDateSelectDialogActivity extends BaseActivity {
    public static final String EXTRAS_DATE = "date";

    @BindView(R.id.choose_date_timepicker)
    TimePickerCustome timePicker;

    private String chooseDate;

    private Date sdate;

    @Override
    public int getLayoutId() {
        return R.layout.atydlg_choose_date;
    }

    @Override
    public void init() {
        if (getIntent().hasExtra(EXTRAS_DATE)) {
            String date = getIntent().getStringExtra(EXTRAS_DATE);
            if (!StringUtils.isEmpty(date)) {
                // Set to now before parsing, so a string that fails to parse still presets the
                // picker to the current time rather than leaving it unset.
                sdate = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
                try {
                    sdate = format.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        timePicker.setTimePickerListener(new TimePickerCustome.TimePickerListener() {
            @Override
            public void onPick(DateTime date) {
                if (date != null) {
                    // The picker reports null when nothing valid is chosen; that becomes an empty
                    // string instead.
                    chooseDate = date.toString();
                } else {
                    chooseDate = "";
                }
            }
        });

        if (sdate != null) {
            timePicker.setDate(sdate);
        }

    }

    @OnClick(R.id.choose_date_ok)
    public void clickOk() {
        Intent data = new Intent();
        // chooseDate stays null until the picker fires onPick, so OK before any pick puts a null
        // extra in the result.
        data.putExtra(EXTRAS_DATE, chooseDate);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.choose_date_cancle)
    public void clickCancle() {
        finish();
    }


}
