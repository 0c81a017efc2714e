/*
 * Shows a passenger's past orders as RecyclerView rows and sends taps back to a caller.
 * onBindItemViewHolder builds the car-type badge, booking row, status text, pay button and trip
 * summary from the order's type, attribute and status codes. OrderHistoryItemHolder sets its click
 * handlers once, when it is created, and finds the current item with getAdapterPosition at tap
 * time, so the handlers stay correct after rows move. Whole-row taps and non-taxi payments go to
 * the itemClickListener given through setListener, while taxi payments and driver calls are
 * handled inside the adapter.
 */
package com.jm.passenger.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.api.ApiHistoryItem;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ModuleUtils;
import com.jm.passenger.utils.UIHelper;
import com.library.utils.AppUtils;
import com.library.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderHistoryAdapter extends BaseRcyAdapter<ApiHistoryItem.DataEntity> {

    /**
     * Stays null until setListener is called, and every use checks for null, so row taps and
     * non-taxi pay taps are ignored without a listener.
     */
    private itemClickListener listener;

    public void setListener(itemClickListener listener) {
        this.listener = listener;
    }

    public OrderHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_history, parent, false);
        return new OrderHistoryItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        OrderHistoryItemHolder historyItemHolder = (OrderHistoryItemHolder) holder;
        ApiHistoryItem.DataEntity info = list.get(position);
        historyItemHolder.tv_drivername.setText(info.getDriverName());
        historyItemHolder.tv_carcode.setText(info.getCarNum());
        historyItemHolder.tv_date.setText(info.getCreateDate());
        historyItemHolder.tv_start.setText(info.getStartAddr());

        historyItemHolder.tv_end.setText(info.getEndAddr());

        // getOrderType must hold an integer string. CARTYPE_SPECAR gets the highlighted badge and
        // the pay-now button text; any other value is shown as a taxi with the cash-paid text.
        int orderCar = Integer.parseInt(info.getOrderType());
        if (orderCar == Constants.CARTYPE_SPECAR) {
            historyItemHolder.tv_cartype.setBackgroundResource(R.drawable.shape_corner_emphasizemid_emphasizemid);
            historyItemHolder.tv_cartype.setText(context.getString(R.string.yuezuche));
            historyItemHolder.tv_cartype.setTextColor(context.getResources().getColor(R.color.label_white));
            historyItemHolder.bt_paynow.setText("立即支付");
        } else {
            historyItemHolder.tv_cartype.setBackgroundResource(R.drawable.shape_corner_emphasizemid_trans);
            historyItemHolder.tv_cartype.setText(context.getString(R.string.taxi));
            historyItemHolder.tv_cartype.setTextColor(context.getResources().getColor(R.color.label_normal));
            historyItemHolder.bt_paynow.setText("已现金支付");
        }


        // Attribute 2 marks a booked order: only then is the booking-time row shown, filled from
        // getBookingTime. Any other value hides that row.
        int resourcType = Integer.parseInt(info.getOrderAttritute());
        if (resourcType == 2) {
            historyItemHolder.ll_record.setVisibility(View.VISIBLE);
            historyItemHolder.tv_record.setText(info.getBookingTime());
        } else {
            historyItemHolder.ll_record.setVisibility(View.GONE);
        }

        // An empty status is replaced with 100, which matches no case below, so the switch changes
        // neither the status text, the summary nor the pay button for that row.
        int status = Integer.parseInt(StringUtils.isEmpty(info.getStatus()) ? "100" : info.getStatus());

        // Status codes map to four labels: 0, 1, 2, 9 and 10 are unfinished; 3, 7 and 11 are
        // finished, with payment shown; 4, 5 and 6 are cancelled; 8 and 12 are closed.
        switch (status) {

            case 0:
            case 1:
            case 2:
            case 9:
            case 10:
                historyItemHolder.tv_status.setText("未完成");
                // a booked order whose time has passed is shown as expired
                if (resourcType == 2 && !StringUtils.isEmpty(info.getBookingTime())) {
                    Date date;
                    // The booking time must match yyyy/MM/dd HH:mm:ss. If parsing fails, the stack
                    // trace is printed and the unfinished label stays.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    try {
                        date = format.parse(info.getBookingTime());
                        Date now = new Date();

                        if (date != null && date.before(now)) {
                            historyItemHolder.tv_status.setText("已过期");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                historyItemHolder.finish_con.setVisibility(View.GONE);
                historyItemHolder.bt_paynow.setVisibility(View.GONE);
                break;
            case 3:
            case 7:
            case 11:
                // ModuleUtils turns the raw pay status into an int. Only 1 (paid, button hidden),
                // 0 (unpaid, button shown) and -1 (unfinished, button hidden) change the row here.
                int payStatus = ModuleUtils.getPayStatus(info.getPayStatus());
                // Status 11 forces the paid state into both the local value and the list entity,
                // so later binds and the click handlers see this order as paid.
                if (status == 11) {
                    //判断订单出租车一完成就是现金 支付完成
                    list.get(position).setPayStatus("1");
                    payStatus = 1;
                }
                if (payStatus == 1) {
                    historyItemHolder.bt_paynow.setVisibility(View.GONE);
                    historyItemHolder.tv_status.setText("已支付");
                } else if (payStatus == 0) {
                    historyItemHolder.bt_paynow.setVisibility(View.VISIBLE);
                    historyItemHolder.tv_status.setText("未支付");
                } else if (payStatus == -1) {
                    historyItemHolder.bt_paynow.setVisibility(View.GONE);
                    historyItemHolder.tv_status.setText("未完成");
                }
                // The trip summary shows only when the actual distance parses to more than zero.
                // Empty, "0" or "-2.5" hide it, while "3.5" shows it; a non-numeric string makes
                // parseDouble throw NumberFormatException.
                if (StringUtils.isEmpty(info.getActualDistance()) || Double.parseDouble(info.getActualDistance()) <= 0) {
                    historyItemHolder.finish_con.setVisibility(View.GONE);
                } else {
                    historyItemHolder.finish_con.setVisibility(View.VISIBLE);
                }
                // Distance and fare text are set even when the summary container is hidden.
                historyItemHolder.tv_millege.setText(info.getActualDistance());
                historyItemHolder.tv_pay.setText(info.getCustomerPay());

                break;

            case 4:
            case 5:
            case 6:

                historyItemHolder.tv_status.setText("已取消");
                historyItemHolder.finish_con.setVisibility(View.GONE);
                historyItemHolder.bt_paynow.setVisibility(View.GONE);
                break;
            case 8:
            case 12:
                historyItemHolder.tv_status.setText("已关闭");
                historyItemHolder.finish_con.setVisibility(View.GONE);
                historyItemHolder.bt_paynow.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }


    /**
     * Holds one row's views. Because every handler resolves its item through getAdapterPosition
     * when tapped, one set of listeners serves whatever order the holder is later bound to.
     */
    public  class OrderHistoryItemHolder extends RecyclerView.ViewHolder {

        TextView tv_drivername, tv_carcode, tv_date, tv_start, tv_end, tv_pay, tv_millege, tv_record, tv_cancelrecord,
                tv_status, tv_cartype;
        Button bt_calldriver, bt_paynow;
        LinearLayout finish_con, ll_record;

        public OrderHistoryItemHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            tv_drivername = (TextView) itemView.findViewById(R.id.order_history_item_drivername);
            tv_carcode = (TextView) itemView.findViewById(R.id.order_history_item_carcode);
            tv_date = (TextView) itemView.findViewById(R.id.order_history_item_date);
            tv_start = (TextView) itemView.findViewById(R.id.order_history_item_start);
            tv_end = (TextView) itemView.findViewById(R.id.order_history_item_end);
            tv_record = (TextView) itemView.findViewById(R.id.order_history_item_record);
            tv_millege = (TextView) itemView.findViewById(R.id.order_history_item_milege);
            tv_pay = (TextView) itemView.findViewById(R.id.order_history_item_pay);
            tv_cancelrecord = (TextView) itemView.findViewById(R.id.order_history_item_canclerecord);
            tv_status = (TextView) itemView.findViewById(R.id.order_history_item_orderstutus);

            tv_cartype = (TextView) itemView.findViewById(R.id.order_history_item_cartype);

            bt_calldriver = (Button) itemView.findViewById(R.id.order_history_item_calldriver);
            bt_paynow = (Button) itemView.findViewById(R.id.order_history_item_paynow);
            finish_con = (LinearLayout) itemView.findViewById(R.id.order_history_item_orderfinishcon);
            ll_record= (LinearLayout) itemView.findViewById(R.id.order_history_item_record_con);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed or before the layout
                    // has updated, so the tap is dropped instead of indexing the list with -1.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.itemClick(list.get(getAdapterPosition()));
                    }
                }
            });
            bt_calldriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Nothing happens when the order has no contact number; otherwise a confirm
                    // dialog offers to call the driver.
                    final String phoneNo = list.get(getAdapterPosition()).getContactMobile();
                    if (!StringUtils.isEmpty(phoneNo)) {
                        UIHelper.getCustomeDialog(context, null, "是否呼叫司机?", "呼叫", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The cast requires the adapter's context to be an
                                        // Activity; any other Context type throws
                                        // ClassCastException here.
                                        AppUtils.callPhone((Activity) context, phoneNo);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
            bt_paynow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ApiHistoryItem.DataEntity dataEntity=list.get(getAdapterPosition());
                    // Taxi orders are settled on the spot. The order is sent as status 11 with
                    // null as the last argument, then the entity and this row are marked paid
                    // without waiting for a reply. Other car types go to listener.payNow.
                    int orderCar = Integer.parseInt(dataEntity.getOrderType());
                    if (orderCar==Constants.CARTYPE_TAXI){
                        ApiWorks.upOrderStatus(dataEntity.getID(), 11, null);
                        dataEntity.setPayStatus("1");
                        bt_paynow.setVisibility(View.GONE);
                        tv_status.setText("已支付");
                    }else{
                        if (listener != null) {
                            listener.payNow(dataEntity);
                        }

                    }
                }
            });
        }
    }

    /**
     * itemClick receives the entity of the tapped row; payNow receives it for non-taxi orders
     * whose pay button is pressed.
     */
    public interface itemClickListener {
        void itemClick(ApiHistoryItem.DataEntity item);

        void payNow(ApiHistoryItem.DataEntity item);
    }

}
