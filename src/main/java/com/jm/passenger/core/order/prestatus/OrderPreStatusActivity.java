/*
 * Drives the passenger's waiting screen after an order is placed. It switches between three
 * panels: dispatching with a radar animation, filtering with the accepted-driver count, and a
 * finished panel that offers resend or a tip. PreStatusPresenterImpl decides the stage from
 * control-server responses and calls back through PreStatusView, while this activity toggles views
 * and forwards clicks to it. The radar is stopped on every onStop and restarted in onStart only if
 * the dispatch panel was showing when the screen stopped.
 */
package com.jm.passenger.core.order.prestatus;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseMvpActivity;
import com.jm.passenger.bean.Order;
import com.jm.passenger.core.order.status.OrderStatusActivity;
import com.jm.passenger.core.order.tip.OrderTipChooseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;
import com.library.weidget.RaderProcessViewCustome;

/**
 * 订单派发中，筛选中，派发完成展示阶段
 */
public class OrderPreStatusActivity extends BaseMvpActivity<PreStatusPresenter> implements PreStatusView {
    //注入布局
    @BindView(R.id.order_filter_acceptnum)
    TextView tv_accept_f;
    @BindView(R.id.order_pd_finish)
    LinearLayout ll_pd_finish;
    @BindView(R.id.title)
    TextView tv_tilte;
    @BindView(R.id.confim_layout)
    RelativeLayout rl_cancle;
    @BindView(R.id.order_pre_filter)
    LinearLayout ll_filter;
    @BindView(R.id.order_pre_dispatch)
    RelativeLayout rl_dispatch;
    @BindView(R.id.order_dispatch_acceptnum)
    TextView tv_accept;
    @BindView(R.id.order_dispatch_pg)
    RaderProcessViewCustome dispatch_pg;
    @BindView(R.id.order_dispatch_notifynum)
    TextView tv_notfiy;
    @BindView(R.id.order_dispatch_cancleorder)
    Button bt_cancle;
    @BindView(R.id.title_left)
    ImageView bt_back;

    /**
     * Intent extra keys. The first carries an Order object, which is sent at once; the second
     * carries an order serial string.
     */
    public static final String EXTRACT_ORDER="order";
    public static final String EXTRACT_ORDERSERNO="order_serno";

    //停止时处于派遣中阶段，回到前台时重启雷达
    private boolean resumeScan;


    @Override
    public int getLayoutId() {
        return R.layout.aty_order_pre;
    }

    @Override
    public PreStatusPresenter createPresenter() {
        return new PreStatusPresenterImpl(this);
    }

    @Override
    public void initM() {
        // Subscribes the presenter to the event bus before any order is sent, so responses to the
        // send issued by initOrder below are not missed.
        presenter.init();
        //如果有外传参数
        if(getIntent().hasExtra(EXTRACT_ORDER)){
            presenter.initOrder((Order)getIntent().getSerializableExtra(EXTRACT_ORDER));
        }
        // When both extras are present, the serial set here replaces the one that initOrder has
        // just cleared. With only the serial, nothing is sent and the presenter matches incoming
        // responses against this value.
        if(getIntent().hasExtra(EXTRACT_ORDERSERNO)){
            presenter.initOrderID(getIntent().getStringExtra(EXTRACT_ORDERSERNO));
        }
        //初始化时隐藏返回按钮
        bt_back.setVisibility(View.INVISIBLE);

        // When the radar's timer runs out, the dispatch panel is replaced by the finished panel,
        // which also reveals the back button.
        dispatch_pg.setTimeListener(new RaderProcessViewCustome.TimeListener() {
            @Override
            public void timeOver() {
                //超时后展示派发完成界面
                showOrderPdFinish();
            }
        });
    }




    /**
     * 派遣中阶段
     */
    @Override
    public void showOrderDispatchView() {
        clearViewStatus();
        rl_dispatch.setVisibility(View.VISIBLE);
        tv_tilte.setText(R.string.dingdanpaifazhogn);
        startScan();
    }

    /**
     * 筛选中阶段
     */
    @Override
    public void showOrderFilterView(int accepDriverNum) {
        clearViewStatus();
        ll_filter.setVisibility(View.VISIBLE);
        // The count is the value the presenter stored from the latest matching dispatch response,
        // or 0 if none arrived.
        tv_accept_f.setText(""+accepDriverNum);
        tv_tilte.setText(R.string.dingdanshaixuanzhogn);

    }

    /**
     * 派发完成展示阶段
     */
    @Override
    public void showOrderPdFinish() {
        clearViewStatus();
        ll_pd_finish.setVisibility(View.VISIBLE);
        bt_back.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新通知了多少台拉司机
     */
    @Override
    public void refreshNotifCar(int count) {
        // Concatenating with an empty string passes text to setText, so the int is not taken as a
        // string resource id.
        tv_notfiy.setText(""+count);
    }

    /**
     * 刷新多少台司机已接受
     */
    @Override
    public void refreshAcceptCar(int count) {
        tv_accept.setText(""+count);
    }

    /**
     * 展示或隐藏取消订单区域
     * @param isShow
     */
    @Override
    public void showCancleView(boolean isShow) {
        // The confirm area and the cancel button always swap visibility, so only one of the two is
        // shown.
        if(isShow){
            rl_cancle.setVisibility(View.VISIBLE);
            bt_cancle.setVisibility(View.GONE);
        }else{
            rl_cancle.setVisibility(View.GONE);
            bt_cancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWaitting(String desc) {
        showWaittingDialog(desc,true);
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
        if(dispatch_pg!=null)
            dispatch_pg.startScan();
    }

    @Override
    public void stopScan() {
        LogUtil.log("order","停止雷达刷新");
        if(dispatch_pg!=null)
            dispatch_pg.stopScan();
    }

    @Override
    public void refreshBack(boolean isShow) {
        if(isShow){
            bt_back.setVisibility(View.VISIBLE);
        }else{
            bt_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTip(String desc) {
       Toast.makeText(this,desc,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jdFinish(String orderID) {
        playDingDong();
        vibratorF();
        // Opens the status screen for the accepted order and finishes this one, so it is not left
        // underneath in the back stack.
        startActivity(OrderStatusActivity.getDiyIntent(this,orderID));
        finish();
    }

    /**
     * Every stage method calls this first, so at most one of the three stage panels is visible at
     * a time.
     */
    private void clearViewStatus(){
        rl_dispatch.setVisibility(View.GONE);
        ll_filter.setVisibility(View.GONE);
        ll_pd_finish.setVisibility(View.GONE);
    }


    @OnClick(R.id.order_dispatch_cancleorder)
    public void clickCancle(){
        showCancleView(true);
    }

    @OnClick(R.id.title_left)
    public void clickBack(){
        finish();
    }

    @OnClick(R.id.confim_ok)
    public void clickOK(){
        // Sends the cancel command and stops the radar at once. The screen closes only when the
        // presenter receives a successful cancel response.
        presenter.cancleOrder();
        stopScan();
        showCancleView(false);
    }

    @OnClick(R.id.confim_no)
    public void clickNO(){
        rl_cancle.setVisibility(View.GONE);
        bt_cancle.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.order_pd_finish_rsend)
    public void clickRsend(){
        presenter.rsendOrder();
    }

    @OnClick(R.id.order_pd_finish_tip)
    public void clickTip(){
        Intent i=new Intent(this,OrderTipChooseActivity.class);
        // Request code 100 is the value that onActivityResult checks for.
        startActivityForResult(i,100);
    }
    /**
     * 小费选取后回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed, non-empty tip reaches the presenter; a cancelled pick or an empty
        // value leaves the order's tip unchanged.
        if(requestCode==100&&resultCode==RESULT_OK){
            String tip=data.getStringExtra(OrderTipChooseActivity.RETURN_VALUE);
            if(!StringUtils.isEmpty(tip)){
                presenter.refreshTip(tip);
            }
        }
    }
    /**
     * Left empty so the system back key does nothing. The screen is left through the title back
     * button, a successful cancel, an acceptance or the no-driver result.
     */
    @Override
    public void onBackPressed() {
        //禁用返回
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before restarting, so a later onStart does not restart the radar
        // unless onStop sets the flag again.
        if(resumeScan){
            resumeScan=false;
            startScan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recorded before stopScan, so the radar resumes on the next onStart only if the dispatch
        // panel was visible when the screen stopped.
        resumeScan = rl_dispatch!=null && rl_dispatch.getVisibility()==View.VISIBLE;
        stopScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps a waiting dialog from staying up after the screen leaves the
        // foreground.
        dismissWaittingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
        // The radar reference is cleared after stopping it, which is why startScan and stopScan
        // check for null; the presenter then leaves the event bus.
        dispatch_pg = null;
        presenter.destory();
    }
}
