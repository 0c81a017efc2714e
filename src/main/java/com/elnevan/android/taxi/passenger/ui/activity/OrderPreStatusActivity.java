/*
 * Shows the dispatch progress of a just-submitted order and reacts to command responses delivered
 * over EventBus. Started with an Order, it uploads the order itself and takes the serial number
 * from the first 8F00 common response; started with a serial, it only listens. Accept, filter and
 * dispatch responses are matched against that serial. They move the screen between three panels
 * (dispatching with a radar scan, filtering, dispatch finished), open the order status screen when
 * a driver takes the order, or close the screen after a matching 8F09 result. When the radar timer
 * ends, the finished panel appears, where the passenger can choose a tip and resend the order.
 */
package com.elnevan.android.taxi.passenger.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.engine.EngineUtils;
import com.elnevan.android.taxi.passenger.engine.control.cmd.ControlCmd;
import com.elnevan.android.taxi.passenger.entity.Order;
import com.elnevan.android.taxi.passenger.entity.event.CmdEvent;
import com.elnevan.android.taxi.passenger.entity.protocl.CommonResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderAcceptResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderDispatchResponse;
import com.elnevan.android.taxi.passenger.entity.protocl.OrderFilterResponse;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;
import com.elnevan.android.taxi.passenger.ui.weidget.RaderProcessViewCustome;
import com.wdl.utils.data.StringUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc： 订单提交成功，派单的界面
 */

public class OrderPreStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: EXTRACT_ORDER carries a serializable Order to upload, EXTRACT_ORDERSERNO
     * the serial of an order already sent.
     */
    public static final String EXTRACT_ORDER = "order";
    public static final String EXTRACT_ORDERSERNO = "order_serno";

    private ImageView bt_back;
    private TextView tv_tilte;


    private RelativeLayout rl_dispatch;
    private RaderProcessViewCustome dispatch_pg;         //扫描动画
    private TextView tv_notfiy;         //通知司机
    private TextView tv_accept;         //司机接单
    private Button bt_cancle;           //取消订单

    private RelativeLayout rl_cancle;   //取消订单提示layout
    private Button bt_ok;               //取消订单提示 确定按钮
    private Button bt_no;               //取消订单提示 取消按钮

    private LinearLayout ll_filter;     //派单完成，筛选司机view
    private TextView tv_accept_f;       // 筛选阶段，司机接单数量

    private LinearLayout ll_pd_finish;  //派单结束view
    private TextView tv_pd_tip;         //添加小费按钮
    private Button bt_rsend;            //重新派单按钮

    /**
     * Present only when started with EXTRACT_ORDER; needed for resending and for storing a chosen
     * tip.
     */
    private Order order;
    /**
     * Serial of the order being watched; null until an 8F00 response supplies it, and set back to
     * null on resend so the next one supplies the new serial. Responses for other serials are
     * ignored.
     */
    private String orderserno;


    /**
     * Last notify count from a dispatch response, shown on the filter panel.
     */
    private int accepDriverNum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.aty_order_pre;
    }

    @Override
    public void init() {
        // Registered before the upload command is sent, so responses to it can reach
        // receiveCmdEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra(EXTRACT_ORDER)) {
            order = (Order) getIntent().getSerializableExtra(EXTRACT_ORDER);
            sendUpOrderCmd();
        } else if (getIntent().hasExtra(EXTRACT_ORDERSERNO)) {
            orderserno = getIntent().getStringExtra(EXTRACT_ORDERSERNO);
        }
        initViews();
        setListeners();

        // Starts in the dispatching panel with the radar scan running, whichever extra was given.
        showOrderDispatchView();
    }


    /**
     * Runs on the main thread because it updates views. Branches on the event's action string and
     * casts the response to the matching type; unknown actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCmdEvent(final CmdEvent cmdEvent) {
        String action = cmdEvent.getAction();
        if ("response_accept".equals(action)) {
            //订单接受指令
            OrderAcceptResponse acceptResponse = (OrderAcceptResponse) cmdEvent.getResponse();
            orderAccept(acceptResponse);
        } else if ("response_filter".equals(action)) {
            //筛选完成指令
            OrderFilterResponse filterResponse = (OrderFilterResponse) cmdEvent.getResponse();
            // Filter results for other orders, or results that arrive before the serial is known,
            // are ignored.
            if (!(null == orderserno) && orderserno.equals(filterResponse.getOrderSeriNo())) {
                showOrderFilterView();
            }
        } else if ("response_dispatch".equals(action)) {
            //派单数量
            OrderDispatchResponse dispatchResponse = (OrderDispatchResponse) cmdEvent.getResponse();
            if (null != orderserno && orderserno.equals(dispatchResponse.getOrderSerilNo())) {
                // The dispatch count goes to tv_notfiy, and the notify count goes to tv_accept and
                // to accepDriverNum, which keeps it for the filter panel.
                tv_notfiy.setText("" + dispatchResponse.getDispatchDriverNum());
                tv_accept.setText("" + dispatchResponse.getNotifyDriverNum());
                accepDriverNum = dispatchResponse.getNotifyDriverNum();
            }
        } else if ("response_common".equals(action)) {
            CommonResponse cr = (CommonResponse) cmdEvent.getResponse();
            // An 8F00 common response while no serial is known supplies the serial, so the first
            // one after an upload or a resend decides which order this screen follows.
            if (null == orderserno && "8F00".equals(cr.getCmdId())) {
                orderserno = cr.getOrderSerialID();
            } else if ("8F09".equals(cr.getCmdId()) && null != orderserno && orderserno.equals(cr.getOrderSerialID())) {
                if (cr.getResult().equals("0") || cr.getResult().equals("00")) {
                    dismissWaittingDialog();
                    finish();
                }
            }
        }
    }

    /**
     * 订单被司机接走了
     *
     * @param acceptResponse
     */
    private void orderAccept(OrderAcceptResponse acceptResponse) {
        // Until the serial is known, no accept can be matched.
        if (null == orderserno) {
            return;
        }
        if (orderserno.equals(acceptResponse.getOrderSerialNo())) {
            // An accept with empty driver info shows a short message, stops the scan and reveals
            // the back button. With driver info, the status screen opens with sound and vibration
            // and this screen closes.
            if (StringUtils.isEmpty(acceptResponse.getDriverInfo())) {
                displayShort(getString(R.string.meiyousijijiedan));
                bt_back.setVisibility(View.VISIBLE);
                dispatch_pg.stopScan();
            } else {
                Intent intent = new Intent(this, OrderStatusActivity.class);
                intent.putExtra("orderserno", orderserno);
                playDingDong();
                vibratorF();
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 发送上报订单指令
     */
    private void sendUpOrderCmd() {
        // Builds the upload command from the current order, so a tip or create date set beforehand
        // goes into it.
        String cmd = ControlCmd.getUploadOrderCmd(order);
        EngineUtils.getInstance().sendControlCmd(cmd);
    }

    private void setListeners() {
        bt_cancle.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
        bt_no.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        bt_rsend.setOnClickListener(this);
        tv_pd_tip.setOnClickListener(this);
        // When the radar timer runs out, the finished panel replaces whichever panel is showing.
        dispatch_pg.setTimeListener(new RaderProcessViewCustome.TimeListener() {
            @Override
            public void timeOver() {
                showOrderPdFinish();
            }
        });
    }


    private void initViews() {
        tv_tilte = (TextView) findViewById(R.id.title);
        bt_back = (ImageView) findViewById(R.id.title_left);
        rl_dispatch = (RelativeLayout) findViewById(R.id.order_pre_dispatch);
        dispatch_pg = (RaderProcessViewCustome) findViewById(R.id.order_dispatch_pg);
        tv_notfiy = (TextView) findViewById(R.id.order_dispatch_notifynum);
        tv_accept = (TextView) findViewById(R.id.order_dispatch_acceptnum);
        bt_cancle = (Button) findViewById(R.id.order_dispatch_cancleorder);

        rl_cancle = (RelativeLayout) findViewById(R.id.confim_layout);
        bt_ok = (Button) findViewById(R.id.confim_ok);
        bt_no = (Button) findViewById(R.id.confim_no);

        ll_filter = (LinearLayout) findViewById(R.id.order_pre_filter);
        tv_accept_f = (TextView) findViewById(R.id.order_filter_acceptnum);

        ll_pd_finish = (LinearLayout) findViewById(R.id.order_pd_finish);
        tv_pd_tip = (TextView) findViewById(R.id.order_pd_finish_tip);
        bt_rsend = (Button) findViewById(R.id.order_pd_finish_rsend);

        // Back is hidden while dispatching and shown again by the finished panel or by an accept
        // without driver info.
        bt_back.setVisibility(View.INVISIBLE);
    }

    private void showOrderDispatchView() {
        clearViewStatus();
        rl_dispatch.setVisibility(View.VISIBLE);
        tv_tilte.setText(R.string.dingdanpaifazhogn);
        dispatch_pg.startScan();
    }

    private void showOrderFilterView() {
        clearViewStatus();
        ll_filter.setVisibility(View.VISIBLE);
        tv_accept_f.setText("" + accepDriverNum);
        tv_tilte.setText(R.string.dingdanshaixuanzhogn);
    }

    private void showOrderPdFinish() {
        clearViewStatus();
        ll_pd_finish.setVisibility(View.VISIBLE);
        bt_back.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three panels so each show method leaves only its own panel visible.
     */
    private void clearViewStatus() {
        rl_dispatch.setVisibility(View.GONE);
        ll_filter.setVisibility(View.GONE);
        ll_pd_finish.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confim_ok:
                // Without a serial there is nothing to cancel by serial, so the screen just
                // closes. Otherwise a cancel command with the serial and 0 is sent, and the screen
                // stays open until the matching 8F09 response.
                if (StringUtils.isEmpty(orderserno)) {
                    finish();
                } else {
                    showWaittingDialog(getString(R.string.zhengzaiquxiaodingdanqingshouhou), true);
                    String cmd = ControlCmd.getCancleOrderCmd(orderserno, 0);
                    EngineUtils.getInstance().sendControlCmd(cmd);
                    dispatch_pg.stopScan();
                    rl_cancle.setVisibility(View.GONE);
                    bt_cancle.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.confim_no:
                rl_cancle.setVisibility(View.GONE);
                bt_cancle.setVisibility(View.VISIBLE);
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.order_pd_finish_tip:
                Intent intent = new Intent(this, OrderTipChooseActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen tip.
                startActivityForResult(intent, 100);
                break;
            case R.id.order_pd_finish_rsend:
                // Resending needs the Order, so a screen opened with only a serial ignores this
                // button.
                if (order == null) {
                    break;
                }
                showOrderDispatchView();
                orderserno = null;//重新派单，会生成新的订单号
                // A fresh create date is set before the upload command is rebuilt from the order.
                order.setCreateDate(new Date());
                sendUpOrderCmd();
                dispatch_pg.startScan();
                break;
            case R.id.order_dispatch_cancleorder:
                rl_cancle.setVisibility(View.VISIBLE);
                bt_cancle.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen tip is stored on the order and goes out with the next resend; it is dropped
        // when no Order is held.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String tip = data.getStringExtra(OrderTipChooseActivity.RETURN_VALUE);
            if (!StringUtils.isEmpty(tip) && order != null) {
                order.setOrderTip(tip);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the radar animation once the screen is no longer visible.
        if (dispatch_pg != null) {
            dispatch_pg.stopScan();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any waiting dialog when the screen is paused.
        dismissWaittingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dispatch_pg != null) {
            dispatch_pg.stopScan();
        }
        // Pairs with the registration in init so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
