/*
 * Screen where a passenger rates a driver for one order. init reads the order and driver ids from
 * the launching intent, and the rating widget's change listener keeps a text description in step
 * with the chosen level. A commit click checks the ids and the comment length, converts the
 * widget's level to the server's scale, and sends it through ApiWorks.evaluationAdd under the
 * current user's work number. On success it returns the comment and level to the caller as an
 * activity result and closes.
 */
package com.jm.passenger.core.order.evalution;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.api.ApiResultCommonStr;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ModuleAdapter;
import com.library.utils.StringUtils;
import com.library.weidget.CustomeEvaluation;

/**
 * 评价司机Activity
 */
public class DriverEvaluationActivity extends BaseActivity {
    /**
     * Intent extra keys the caller must set; if either id is missing, commit does nothing.
     */
    public static final String EXTRAS_DRIVERID = "driverid";

    public static final String EXTRAS_ORDERID = "orderid";

    /**
     * Result extra keys the caller reads after a RESULT_OK finish; the level is on the server's
     * scale.
     */
    public static final String RESULT_PJ_LEVEL = "pj_level";

    public static final String RESULT_PJ = "pj_content";

    private String order_id;

    private String driver_id;

    @BindView(R.id.evaluation_level)
    CustomeEvaluation eva;

    @BindView(R.id.evaluation_level_desc)
    TextView tv_leveldesc;

    @BindView(R.id.evaluation_content)
    EditText et_content;

    @BindView(R.id.title)
    TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.aty_driver_evaluation;
    }

    @Override
    public void init() {
        driver_id = getIntent().getStringExtra(EXTRAS_DRIVERID);
        order_id = getIntent().getStringExtra(EXTRAS_ORDERID);
        tv_title.setText(R.string.pingjia);
        setListeners();
        eva.setDefault();
    }

    /**
     * Each level change is mapped to display text by ModuleAdapter.getLevelDesc and shown next to
     * the rating widget.
     */
    private void setListeners() {
        eva.setChangeListener(new CustomeEvaluation.ChangeListener() {
            @Override
            public void changed(int level) {
                String leveldesc = ModuleAdapter.getLevelDesc(level);
                tv_leveldesc.setText(leveldesc);
            }
        });
    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.evaluation_commit)
    public void clickCommit() {
        commitEvaluation();
    }

    private void commitEvaluation() {
        // A missing order or driver id ends the commit silently, with no message and no request.
        if (StringUtils.isEmpty(order_id) || StringUtils.isEmpty(driver_id)) return;
        int level = eva.level;
        // The widget's level is converted to the server's scale before sending, and the same
        // conversion is applied again for the result extra.
        level = ModuleAdapter.changeLocLevToServiceLevel(level);

        String contents = et_content.getText().toString().trim();
        // Comments longer than 100 characters after trimming are refused with a message and
        // nothing is sent; exactly 100 characters passes.
        if (contents != null && contents.length() > 100) {
            displayShort(getString(R.string.neirongbunengchaoguo100zifu));
            return;
        }
        // The wait dialog is dismissed first thing in the response callback, whatever the outcome.
        showWaittingDialog(getString(R.string.shujutijiaozhongqingshaohou),true);
        ApiWorks.evaluationAdd(order_id, AppManger.getInstance().user.getWorkNo(), driver_id,
                level, contents, new ApiWorks.ResponseListener<ApiResultCommonStr>() {
                    @Override
                    public void onResponse(ApiResultCommonStr apiResultCommonStr) {
                        dismissWaittingDialog();
                        if (apiResultCommonStr != null) {
                            // Code 1 shows success, hands the comment and level back and closes;
                            // code 0 or a null response shows a failure message and leaves the
                            // screen open for another try.
                            if (apiResultCommonStr.getCode() == 1) {
                                displayShort(getString(R.string.pingjiachenggong));
                                Intent data = new Intent();
                                data.putExtra(RESULT_PJ, et_content.getText().toString().trim());
                                data.putExtra(RESULT_PJ_LEVEL, ModuleAdapter.changeLocLevToServiceLevel(eva.level));
                                setResult(RESULT_OK, data);
                                finish();
                            } else if (apiResultCommonStr.getCode() == 0) {
                                displayShort(getString(R.string.pingjiashibai));
                            } else {
                                displayShort(getString(R.string.pingjiachenggong));
                                Intent data = new Intent();
                                data.putExtra(RESULT_PJ, et_content.getText().toString().trim());
                                data.putExtra(RESULT_PJ_LEVEL, ModuleAdapter.changeLocLevToServiceLevel(eva.level));
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        } else {
                            displayShort(getString(R.string.pingjiashibai));
                        }
                    }
                });
    }
}
