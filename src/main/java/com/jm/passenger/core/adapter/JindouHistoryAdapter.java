/*
 * RecyclerView adapter for the Jindou points history. Each RecordListEntity shows a material name,
 * an exchange time and an amount. The amount's text decides its colour and sign: an amount
 * containing a minus sign is drawn red as given, and any other amount is drawn green with a
 * leading plus.
 */
package com.jm.passenger.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.api.ApiJdList;

public class JindouHistoryAdapter extends BaseRcyAdapter<ApiJdList.RecordListEntity> {

    public JindouHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_jindouhistory, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        ApiJdList.RecordListEntity info = list.get(position);
        viewHolder.tv_desc.setText(info.getMaterialName());
        viewHolder.tv_date.setText(info.getExchangeTime());

        // Tests for a minus anywhere in the text, not only at the start. For example, "-30" shows
        // red as "-30" and "30" shows green as "+30". The string is read as text and is never
        // parsed as a number.
        if (info.getKingtouAmount().indexOf("-") > -1) {
            // The colour is set in both branches because a recycled row may still carry the other
            // colour.
            viewHolder.tv_count.setTextColor(context.getResources().getColor(R.color.app_red));
            viewHolder.tv_count.setText(info.getKingtouAmount());
        } else {
            viewHolder.tv_count.setTextColor(context.getResources().getColor(R.color.label_green));
            // The plus is added only for display, so the entity's stored value is unchanged.
            viewHolder.tv_count.setText("+" + info.getKingtouAmount());
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView tv_desc;
        TextView tv_count;
        TextView tv_date;

        /**
         * Binds the three text views once per holder for reuse across binds.
         */
        public RecordViewHolder(View itemView) {
            super(itemView);
            tv_desc = (TextView) itemView.findViewById(R.id.item_jindouhistory_desc);
            tv_count = (TextView) itemView.findViewById(R.id.item_jindouhistory_count);
            tv_date = (TextView) itemView.findViewById(R.id.item_jindouhistory_date);
        }
    }
}
