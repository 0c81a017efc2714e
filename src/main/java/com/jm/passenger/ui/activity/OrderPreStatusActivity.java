/*
 * Shows an order while it is being dispatched to drivers and reacts to command replies posted on
 * EventBus. init registers for events, sends the upload-order command when a full Order extra is
 * given (or only keeps a serial number when that is given), and shows the dispatch panel with its
 * radar scan. receiveCmdEvent matches each reply against orderserno, which the first 8F00 common
 * reply fills in, and switches between the dispatching, filtering and dispatch-finished panels
 * through clearViewStatus. A driver acceptance opens the order status screen; a timed-out scan
 * offers a tip and a resend.
 */
package com.jm.passenger.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.engine.EngineUtils;
import com.jm.passenger.engine.control.cmd.ControlCmd;
import com.jm.passenger.entity.Order;
import com.jm.passenger.entity.event.CmdEvent;
import com.jm.passenger.entity.protocl.CommonResponse;
import com.jm.passenger.entity.protocl.OrderAcceptResponse;
import com.jm.passenger.entity.protocl.OrderDispatchResponse;
import com.jm.passenger.entity.protocl.OrderFilterResponse;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.weidget.RaderProcessViewCustome;
import com.wdl.utils.data.StringUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPreStatusActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra for a serial number alone; it is read only when EXTRACT_ORDER is absent.
	 */
	public static final String EXTRACT_ORDERSERNO = "order_serno";
	/**
	 * Intent extra for a full Order; it takes precedence and triggers the upload command at once.
	 */
	public static final String EXTRACT_ORDER = "order";

	private TextView tv_tilte;
	private ImageView bt_back;

	private RelativeLayout rl_dispatch;
	private RaderProcessViewCustome dispatch_pg;
	private TextView tv_notfiy, tv_accept, tv_accept_f;
	private Button bt_cancle, bt_ok, bt_no;
	private RelativeLayout rl_cancle;
	private LinearLayout ll_filter;
	private Order order;
	private String orderserno;
	/**
	 * Latest getNotifyDriverNum value from a dispatch reply; shown on the filter panel when it
	 * opens.
	 */
	private int accepDriverNum = 0;
	private LinearLayout ll_pd_finish;
	private TextView tv_pd_tip;
	private Button bt_rsend;

	@Override
	public int getLayoutId() {
		return R.layout.aty_order_pre;
	}

	@Override
	public void init() {
		// Registered before sendUpOrderCmd runs, so the replies to that command reach
		// receiveCmdEvent.
		EventBus.getDefault().register(this);

		if (getIntent().hasExtra(EXTRACT_ORDER)) {
			order = (Order) getIntent().getSerializableExtra(EXTRACT_ORDER);
			sendUpOrderCmd();
		} else if (getIntent().hasExtra(EXTRACT_ORDERSERNO)) {
			orderserno = getIntent().getStringExtra(EXTRACT_ORDERSERNO);
		}

		initViews();
		setListeners();

		// The dispatch panel and scan start in both entry cases.
		showOrderDispatchView();
	}

	/**
	 * 接收命令反馈
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveCmdEvent(CmdEvent event) {
		String action = event.getAction();
		if ("response_accept".equals(action)) {
			OrderAcceptResponse acceptResponse = (OrderAcceptResponse) event
					.getResponse();
			orderAccept(acceptResponse);
		} else if ("response_filter".equals(action)) {
			OrderFilterResponse filterResponse = (OrderFilterResponse) event
					.getResponse();
			if (orderserno != null
					&& orderserno.equals(filterResponse.getOrderSeriNo())) {
				showOrderFilterView();
			}
		} else if ("response_dispatch".equals(action)) {
			OrderDispatchResponse response = (OrderDispatchResponse) event
					.getResponse();
			if (orderserno != null
					&& orderserno.equals(response.getOrderSerilNo())) {
				tv_notfiy.setText("" + response.getDispatchDriverNum());
				tv_accept.setText("" + response.getNotifyDriverNum());
				accepDriverNum = response.getNotifyDriverNum();
			}
		} else if ("response_common".equals(action)) {
			CommonResponse commonResponse = (CommonResponse) event
					.getResponse();
			// The first 8F00 common reply that arrives while no serial is known supplies it; later
			// 8F00 replies are ignored until a resend clears orderserno again.
			if (orderserno == null
					&& "8F00".equals(commonResponse
							.getCmdId())) {
				orderserno = commonResponse.getOrderSerialID();
			} else if ("8F09".equals(commonResponse
					.getCmdId())
					&& orderserno != null
					&& orderserno.equals(commonResponse.getOrderSerialID())) {
				// Both "0" and "00" count as success for an 8F09 reply on this order; any other
				// result leaves the screen and its waiting dialog as they are.
				if (commonResponse.getResult().equals("0")
						|| commonResponse.getResult().equals("00")) {
					this.dismissWaittingDialog();
					finish();
				}
			}
		}
	}

	private void orderAccept(OrderAcceptResponse acceptResponse) {
		if (orderserno != null
				&& orderserno.equals(acceptResponse.getOrderSerialNo())) {
			// An empty driver info string means no driver took the order: a toast appears, back is
			// shown and the scan stops, while the screen stays open.
			if (StringUtils.isEmpty(acceptResponse.getDriverInfo())) {
				// no driver accepted the order
				displayShort(getString(R.string.meiyousijijiedan));
				bt_back.setVisibility(View.VISIBLE);
				dispatch_pg.stopScan();
			} else {
				// to order accept activity
				Intent intent = new Intent(this, OrderStatusActivity.class);
				intent.putExtra("orderserno", orderserno);
				playDingDong();
				vibratorF();
				startActivity(intent);
				finish();
			}
		}
	}

	private void sendUpOrderCmd() {
		// Builds the command from the order field, so order must be set before this runs.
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

		// Back stays hidden while dispatching; it is shown again when no driver accepts or
		// dispatch finishes.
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

	private void clearViewStatus() {
		// Hides all three state panels so that each show method leaves only its own visible; the
		// cancel confirm layout is not touched here.
		rl_dispatch.setVisibility(View.GONE);
		ll_filter.setVisibility(View.GONE);
		ll_pd_finish.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confim_ok:
			// With no serial number yet the cancel command cannot name the order, so the screen
			// just closes.
			if (StringUtils.isEmpty(orderserno)) {
				finish();
				return;
			}
			showWaittingDialog(getString(R.string.zhengzaiquxiaodingdanqingshouhou),
					true);
			// The screen stays open after sending cancel; a successful 8F09 reply for this serial
			// then closes it.
			String cmd = ControlCmd.getCancleOrderCmd(orderserno, 0);
			EngineUtils.getInstance().sendControlCmd(cmd);

			dispatch_pg.stopScan();
			rl_cancle.setVisibility(View.GONE);
			bt_cancle.setVisibility(View.VISIBLE);
			break;
		case R.id.confim_no:
			rl_cancle.setVisibility(View.GONE);
			bt_cancle.setVisibility(View.VISIBLE);
			break;
		// 左上角返回
		case R.id.title_left:
			finish();
			break;
		case R.id.order_pd_finish_tip:
			Intent intent = new Intent(this, OrderTipChooseActivity.class);
			// Request code 100 is matched in onActivityResult to read the chosen tip.
			startActivityForResult(intent, 100);
			break;
		case R.id.order_pd_finish_rsend:
			// A resend needs the full Order, so a screen opened with only a serial number ignores
			// this button.
			if (order == null) {
				break;
			}
			showOrderDispatchView();

			// Clearing the serial makes the 8F00 reply for the new upload set it again and stops
			// replies for the old serial from matching; the creation date is refreshed before
			// sending.
			orderserno = null;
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
		if (requestCode == 100 && resultCode == RESULT_OK) {
			String tip = data.getStringExtra(OrderTipChooseActivity.RETURN_VALUE);
			// An empty tip or a missing Order is ignored; otherwise the tip goes into the order
			// and so into the next resend's command.
			if (!StringUtils.isEmpty(tip) && order != null) {
				// sub order tip
				order.setOrderTip(tip);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (dispatch_pg != null) {
			// The scan stops whenever the screen is no longer visible; onDestroy stops it again
			// before unregistering from EventBus.
			dispatch_pg.stopScan();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any waiting dialog is dismissed when the screen pauses.
		dismissWaittingDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (dispatch_pg != null) {
			dispatch_pg.stopScan();
		}

		EventBus.getDefault().unregister(this);
	}

}
