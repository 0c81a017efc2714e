/*
 * RecyclerView adapter that renders a complaint's reply thread as chat rows. Each reply shows its
 * time, and its replyFrom value decides which side it appears on. A reply with replyFrom 0 fills
 * the left text view and hides the right-hand container. Any other value shows the right container
 * and toggles an icon according to isMainReplay.
 */
package com.jm.passenger.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.api.ComplaintList;

public class CompaintReplayAdapter extends BaseRcyAdapter<ComplaintList.ComplaintListEntity.ReplyListEntity> {

    public CompaintReplayAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chat_complaint, parent, false);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComplaintList.ComplaintListEntity.ReplyListEntity info = list.get(position);
        ReplyViewHolder rholder = (ReplyViewHolder) holder;
        rholder.tv_date.setText(info.getReplyTime());
        // The replyFrom string is parsed as an int, so a null or non-numeric value throws
        // NumberFormatException. For example, "0" goes to the left branch and "1" to the right.
        if (Integer.parseInt(info.getReplyFrom())==0) {
            // Visibility is set in both branches because holders are recycled. A row that last
            // showed a right-side reply must have that side hidden again.
            rholder.tv_left.setVisibility(View.VISIBLE);
            rholder.ll_right.setVisibility(View.GONE);
            rholder.tv_left.setText(info.getReplyContent());
        } else {
            rholder.tv_left.setVisibility(View.GONE);
            rholder.ll_right.setVisibility(View.VISIBLE);
            rholder.tv_right.setText(info.getReplyContent());
            // The icon sits inside ll_right, so it is only set on this branch. In the left branch
            // the whole container is already GONE.
            if (info.isMainReplay()) {
                rholder.iv_frie.setVisibility(View.VISIBLE);
            } else {
                rholder.iv_frie.setVisibility(View.GONE);
            }
        }
    }

    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_left;
        TextView tv_right;
        ImageView iv_frie;
        LinearLayout ll_right;

        /**
         * Caches the five child views, including the right-side LinearLayout that wraps the right
         * text and its icon.
         */
        public ReplyViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.item_chat_complaint_time);
            tv_left = (TextView) itemView.findViewById(R.id.item_chat_complaint_platform);
            tv_right = (TextView) itemView.findViewById(R.id.item_chat_complaint_self);
            ll_right = (LinearLayout) itemView.findViewById(R.id.item_chat_complaint_self_con);
            iv_frie = (ImageView) itemView.findViewById(R.id.item_chat_complaint_self_frie);
        }
    }


}
