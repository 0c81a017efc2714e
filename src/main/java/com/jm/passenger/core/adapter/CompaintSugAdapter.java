/*
 * RecyclerView adapter for a single-choice list of complaint reasons. Each row shows the entry's
 * value text and a CheckBox. The public selectItem holds the checked position. A row click stores
 * that row's adapter position and rebinds every row, so at most one box stays checked.
 */
package com.jm.passenger.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.api.Complaint;

public class CompaintSugAdapter extends BaseRcyAdapter<Complaint.DatalistEntity> {
    /**
     * -1 means nothing is selected, because no bound position equals -1.
     */
    public int selectItem=-1;
    public CompaintSugAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_compaint_list, parent, false);
        return new CompaintViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Complaint.DatalistEntity info = list.get(position);
        CompaintViewHolder cholder = (CompaintViewHolder) holder;
        cholder.tv_desc.setText(info.getValue());

        // Both states are set explicitly so a recycled holder never keeps a check from an earlier
        // row.
        if (selectItem==position){
            cholder.cb_choose.setChecked(true);
        }else {
            cholder.cb_choose.setChecked(false);
        }

    }

    public class CompaintViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_desc;
        private CheckBox cb_choose;

        public CompaintViewHolder(View itemView) {
            super(itemView);
            tv_desc = (TextView) itemView.findViewById(R.id.item_comlist_desc);
            cb_choose = (CheckBox) itemView.findViewById(R.id.item_comlist_cb);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
                    // no current position, and storing that clears the selection.
                    selectItem=getAdapterPosition();

                    // A full rebind is what unchecks the previously selected row. Without it, only
                    // rows bound later would reflect the new selectItem.
                    notifyDataSetChanged();
                }
            });

        }
    }

}
