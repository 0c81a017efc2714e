/*
 * RecyclerView adapter for a driver's evaluations. Each DriverEvaluation becomes a row with the
 * user's phone number, time, comment text and a CustomFiveStars rating. The rating comes from the
 * entry's star string.
 */
package com.jm.passenger.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.api.DriverEvaluation;
import com.library.utils.StringUtils;
import com.library.weidget.CustomFiveStars;

public class DriverEvaluaAdapter extends BaseRcyAdapter<DriverEvaluation> {

    public DriverEvaluaAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_driver_eva, parent, false);
        return new EvaViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DriverEvaluation info = list.get(position);
        EvaViewHolder evaViewHolder = (EvaViewHolder) holder;
        evaViewHolder.tv_phone.setText(info.getUserTel());
        evaViewHolder.tv_date.setText(info.getTimes());
        evaViewHolder.tv_content.setText(info.getContents());
        // When StringUtils.isEmpty reports the stars string as empty, "0" is used instead, so
        // show(0) is called. For example, "4" calls show(4). A value that is not empty but is not
        // an integer throws NumberFormatException from Integer.parseInt.
        evaViewHolder.stats.show(Integer.parseInt(StringUtils.isEmpty(info.getStars())?"0":info.getStars()));

    }

    public class EvaViewHolder extends RecyclerView.ViewHolder {
        TextView tv_phone;
        TextView tv_date;
        TextView tv_content;
        CustomFiveStars stats;

        /**
         * Looks up the three text views and the star widget once per holder, so rebinding a
         * recycled row only sets values.
         */
        public EvaViewHolder(View itemView) {
            super(itemView);
            tv_phone = (TextView) itemView.findViewById(R.id.item_driver_eva_phone);
            tv_date = (TextView) itemView.findViewById(R.id.item_driver_eva_date);
            tv_content = (TextView) itemView.findViewById(R.id.item_driver_eva_content);
            stats = (CustomFiveStars) itemView.findViewById(R.id.item_driver_eva_level);
        }
    }

}
