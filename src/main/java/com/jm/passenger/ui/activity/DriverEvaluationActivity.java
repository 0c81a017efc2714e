/*
 * Lets the passenger rate the driver of one order and add an optional comment. The rating widget
 * reports level changes to a listener that shows a description of that level. Submitting converts
 * the widget's level with EngineAdapter.changeLocLevToServiceLevel and posts it with the comment.
 * Result codes EL0001 and EL0002 both return RESULT_OK with the comment and converted level in
 * RESULT_PJ and RESULT_PJ_LEVEL; only EL0001 also calls updateJinDou.
 */
package com.jm.passenger.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.R;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.api.Result;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.weidget.CustomeEvaluation;
import com.jm.passenger.utils.EngineAdapter;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

public class DriverEvaluationActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRAS_DRIVERID = "driverid";
    public static final String EXTRAS_ORDERID = "orderid";

    /**
     * Result extra keys read by the caller after RESULT_OK; the level is the converted service
     * value, not the widget value.
     */
    public static final String RESULT_PJ = "pj_content";
    public static final String RESULT_PJ_LEVEL = "pj_level";

    private String driver_id;
    private String order_id;

    private CustomeEvaluation eva;
    private TextView tv_leveldesc;
    private EditText et_content;
    private Button bt_commit;

    @Override
    public int getLayoutId() {
        return R.layout.aty_driver_evaluation;
    }

    @Override
    public void init() {
        driver_id = getIntent().getStringExtra(EXTRAS_DRIVERID);
        order_id = getIntent().getStringExtra(EXTRAS_ORDERID);
        ((TextView) findViewById(R.id.title)).setText(R.string.pingjia);
        findViewById(R.id.title_left).setOnClickListener(this);
        eva = (CustomeEvaluation) findViewById(R.id.evaluation_level);
        tv_leveldesc = (TextView) findViewById(R.id.evaluation_level_desc);
        et_content = (EditText) findViewById(R.id.evaluation_content);
        bt_commit = (Button) findViewById(R.id.evaluation_commit);

        setListeners();
        // Called after setListeners so a level change reported while setting the default reaches
        // the description label.
        eva.setDefault();
    }

    private void setListeners() {
        bt_commit.setOnClickListener(this);
        eva.setChangeListener(new CustomeEvaluation.ChangeListener() {
            @Override
            public void changed(int level) {
                String levelDesc = EngineAdapter.getLevelDesc(level);
                tv_leveldesc.setText(levelDesc);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluation_commit:
                commitEvaluation();
                break;

            case R.id.title_left:
                finish();
                break;
        }
    }

    private void commitEvaluation() {
        // A missing order or driver id makes the button do nothing, with no message.
        if (!StringUtils.isEmpty(order_id) && !StringUtils.isEmpty(driver_id)) {
            int level = eva.level;
            level = EngineAdapter.changeLocLevToServiceLevel(level);
            String contents = et_content.getText().toString().trim();
            // Trimmed comments up to 100 characters are accepted; 101 or more only show a warning
            // and nothing is sent.
            if (contents != null && contents.length() > 100) {
                displayShort(getString(R.string.neirongbunengchaoguo100zifu));
                return;
            }

            // Dismissed in parseEvaResult on both the success and the error path.
            showWaittingDialog(getString(R.string.shujutijiaozhongqingshaohou), true);
            PlatformApi.evaluationAdd(order_id, BaseApplication.getInstance().user.getWorkNo(), driver_id,
                    level, contents, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            parseEvaResult(response.toString());
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            parseEvaResult(null);
                        }
                    });
        }
    }

    /**
     * A null or empty response, as passed on a network error, shows the failure message and keeps
     * the screen open. A parsed result with any code other than EL0001 or EL0002 closes the
     * waiting dialog without a message.
     */
    private void parseEvaResult(String jsonStr) {
        dismissWaittingDialog();
        if (StringUtils.isEmpty(jsonStr)) {
            displayShort(getString(R.string.pingjiashibai));
        } else {
            Result result = GsonUtils.getObj(jsonStr, Result.class);
            if (result != null && "EL0001".equals(result.getResult())) {
                // Called with no listeners, so its outcome does not affect the result returned
                // below.
                PlatformApi.updateJinDou(BaseApplication.getInstance().user.getWorkNo(), 50, "1", null, null);
                displayShort(getString(R.string.pingjiachenggong));
                Intent data = new Intent();
                data.putExtra(RESULT_PJ, et_content.getText().toString().trim());
                // Converted again with the same method used when submitting, so the caller
                // receives the level value that was sent.
                data.putExtra(RESULT_PJ_LEVEL, EngineAdapter.changeLocLevToServiceLevel(eva.level));
                setResult(RESULT_OK, data);
                finish();
            } else if (result != null && "EL0002".equals(result.getResult())) {
                displayShort(getString(R.string.pingjiachenggong));
                Intent data = new Intent();
                data.putExtra(RESULT_PJ, et_content.getText().toString().trim());
                data.putExtra(RESULT_PJ_LEVEL, EngineAdapter.changeLocLevToServiceLevel(eva.level));
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
