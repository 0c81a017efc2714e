/*
 * Lists address choices in a RecyclerView, each row showing a name and an address, and passes the
 * tapped AddressInfo to an ItemClickListener. getItemViewHolder inflates rows,
 * onBindItemViewHolder fills them from the inherited list, and the holder's single click listener
 * looks up the item by its current adapter position when tapped.
 */
package com.jm.passenger.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.AddressInfo;

public class PlaceListAdapter extends BaseRcyAdapter<AddressInfo> {

    /**
     * Stays null until setListener is called; taps are ignored until then.
     */
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public PlaceListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_place_choose, parent, false);
        return new PlaceViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
        final AddressInfo info = list.get(position);
        placeViewHolder.tv_name.setText(info.getName());
        placeViewHolder.tv_addr.setText(info.getAddr());
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_addr;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_place_name);
            tv_addr = (TextView) itemView.findViewById(R.id.item_place_addr);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at tap time, not bind time, keeps the right item after
                    // inserts or removals. NO_POSITION means the row is leaving the layout, so the
                    // tap is dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION){
                        listener.onItemClick(list.get(position));
                    }

                }
            });
        }
    }

    /**
     * Implemented by the caller to receive the AddressInfo of the tapped row.
     */
    public interface ItemClickListener {

        void onItemClick(AddressInfo info);
    }
}
