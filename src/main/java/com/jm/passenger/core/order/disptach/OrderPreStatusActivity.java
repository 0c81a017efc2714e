/*
 * Shows the waiting screen after a ride order is sent, as a dimmed translucent window. The screen
 * switches between a dispatch panel with a spinning image and driver counts, and a filter panel
 * with the accept count. The presenter drives each change through the PreStatusView callbacks.
 * Passenger cancellation goes through a confirm dialog, and the back key opens the same dialog.
 * The spin is paused in onStop, resumed in onStart, and the presenter is detached in onDestroy.
 */
package com.jm.passenger.core.order.disptach;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseMvpActivity;
import com.jm.passenger.bean.Order;
import com.jm.passenger.core.order.status.OrderStatusActivity;
import com.jm.passenger.utils.UIHelper;
import com.library.weidget.CustomeDialog;

public class OrderPreStatusActivity extends BaseMvpActivity<PreStatusPresenter> implements PreStatusView {
    /**
     * Serializable Order to upload; its presence makes initM send the order at once.
     */
    public static final String EXTRACT_ORDER = "order";
    /**
     * Serial number of an order that already exists, given when nothing needs uploading.
     */
    public static final String EXTRACT_ORDERSERNO = "order_serno";

    private CustomeDialog cancleDialog;

    @BindView(R.id.order_pre_dispatch)
    LinearLayout rl_dispatch;

    @BindView(R.id.order_dispatch_notifynum)
    TextView tv_notfiy;

    @BindView(R.id.order_dispatch_acceptnum)
    TextView tv_accept;

    @BindView(R.id.order_pre_filter)
    LinearLayout ll_filter;

    @BindView(R.id.order_filter_acceptnum)
    TextView tv_accept_f;

    @BindView(R.id.iv_anim_rote)
    ImageView imageView;

    @BindView(R.id.iv_cancle_order)
    ImageView iv_cancle;

    @BindView(R.id.tv_order_cancle)
    TextView tv_order_cancle;

    /**
     * Null whenever no spin is running; onStop relies on this to decide whether onStart must
     * restart it.
     */
    private ObjectAnimator rotation;

    /**
     * Last angle reported by the running animator; startScan uses it as the spin's end point.
     */
    float currentValue = 0;

    /**
     * Set once the passenger confirms cancellation; after that, back presses are ignored.
     */
    private boolean isCancle = false;

    private boolean scanStoppedOnStop = false;

    @Override
    public int getLayoutId() {
        return R.layout.atydlg_order_pre;
    }

    @Override
    public PreStatusPresenter createPresenter() {
        return new PreStatusPresenterImpl(this);
    }

    @Override
    public void initM() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        // Must run before initOrder: it registers the presenter for reply events, and initOrder
        // sends the order straight away.
        presenter.init();
        if (getIntent().hasExtra(EXTRACT_ORDER)) {
            presenter.initOrder((Order) getIntent().getSerializableExtra(EXTRACT_ORDER));
        }

        // initOrder clears the presenter's serial number while resending, so when both extras are
        // present, this value set afterwards is the one kept.
        if (getIntent().hasExtra(EXTRACT_ORDERSERNO)) {
            presenter.initOrderID(getIntent().getStringExtra(EXTRACT_ORDERSERNO));
        }
    }

    @Override
    public void showOrderDispatchView() {
        // Hides every panel first, so only the dispatch panel is visible afterwards.
        clearViewStatus();
        rl_dispatch.setVisibility(View.VISIBLE);
        startScan();
    }

    @Override
    public void showOrderFilterView(int accepDriverNum) {
        clearViewStatus();
        ll_filter.setVisibility(View.VISIBLE);
        tv_accept_f.setText(accepDriverNum + "");
    }

    @Override
    public void refreshNotifCar(int count) {
        tv_notfiy.setText(count + "");
    }

    @Override
    public void refreshAcceptCar(int count) {
        tv_accept.setText(count + "");
    }

    @Override
    public void showWaitting(String desc) {
        showWaittingDialog(desc, true);
    }

    @Override
    public void dissWaitting() {
        dismissWaittingDialog();
    }

    @Override
    public void finshAty() {
        finish();
    }

    @Override
    public void startScan() {
        // Spins from currentValue - 360 to currentValue, so a restart continues from the last
        // recorded angle. For example, a stop at 90 gives -270 to 90. A spin still running is
        // ended first, so only one animator turns the image.
        stopScan();
        rotation = ObjectAnimator.ofFloat(imageView, "Rotation", currentValue - 360f, currentValue);
        rotation.setDuration(1500);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
            }
        });
        rotation.start();
    }

    @Override
    public void stopScan() {
        if (rotation != null) rotation.end();
        rotation = null;
    }

    @Override
    public void showTip(String desc) {
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jdFinish(String orderID) {
        // Plays a sound and vibrates, then opens the order status screen for this serial number
        // and closes the waiting screen.
        playDingDong();
        vibratorF();
        startActivity(OrderStatusActivity.getDiyIntent(this, orderID));
        finish();
    }

    /**
     * Hides all three status areas; each caller then shows the single area it needs.
     */
    private void clearViewStatus() {
        rl_dispatch.setVisibility(View.GONE);
        ll_filter.setVisibility(View.GONE);
        tv_order_cancle.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_cancle_order)
    public void clickCancle() {
        showCancleOrder();
    }

    private void showCancleOrder() {
        // On confirm, the cancel request is sent and the panels give way to the cancelling text.
        // The cancel icon is hidden so the dialog can't open again. The screen then stays until
        // the presenter finishes it.
        cancleDialog = UIHelper.getAlertDialog2(this, "您是否取消订单？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.cancleOrder();
                clearViewStatus();
                tv_order_cancle.setVisibility(View.VISIBLE);
                iv_cancle.setVisibility(View.GONE);
                dialog.dismiss();
                isCancle = true;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        cancleDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the animation that onStop ended while it was running.
        if (scanStoppedOnStop) {
            scanStoppedOnStop = false;
            startScan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records whether a spin was running before ending it, so only a spin that was live gets
        // restarted.
        scanStoppedOnStop = rotation != null;
        stopScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissWaittingDialog();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly: it asks to cancel, or does nothing once
        // cancellation is confirmed.
        if (!isCancle) {
            showCancleOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
        if (cancleDialog != null && cancleDialog.isShowing()) {
            cancleDialog.cancel();
        }
        cancleDialog = null;
        // Unregisters the presenter from reply events, so none reach this destroyed screen.
        presenter.destory();
    }
}
