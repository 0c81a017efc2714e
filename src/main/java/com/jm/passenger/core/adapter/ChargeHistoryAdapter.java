/*
 * RecyclerView adapter that shows recharge history. Each ApiRechargList.RechargeListEntity in the
 * inherited list becomes one row showing its trade amount and trade time, and the row's two
 * TextViews are looked up once in the holder.
 */
package com.jm.passenger.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.api.ApiRechargList;

public class ChargeHistoryAdapter extends BaseRcyAdapter<ApiRechargList.RechargeListEntity> {

    public ChargeHistoryAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false keeps the parent's layout params while
        // leaving RecyclerView to attach the row itself.
        View view = inflater.inflate(R.layout.item_recharge_history, parent, false);
        return new ChargeItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Indexes the inherited list directly with the position the base adapter passes in.
        ApiRechargList.RechargeListEntity info = list.get(position);
        ChargeItemViewHolder itemViewHolder = (ChargeItemViewHolder) holder;
        itemViewHolder.tv_money.setText(info.getTradeFair());
        itemViewHolder.tv_date.setText(info.getTradeTime());
    }

    public class ChargeItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money;
        TextView tv_date;

        /**
         * Does the findViewById lookups once per holder, so a recycled row skips them on later
         * binds.
         */
        public ChargeItemViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.item_recharge_money);
            tv_date = (TextView) itemView.findViewById(R.id.item_recharge_date);
        }
    }

}
