/*
 * RecyclerView adapter for coupons. It works in two modes, set at construction. In choose mode
 * each row shows a CheckBox, the base adapter's mode is switched, and a header row lets the user
 * pick no coupon. Clicks on rows and on the header update selectedCoupons, and in choose mode they
 * also call ItemClickListener.itemClick. Binding derives each row's look from the coupon's status
 * and its check state from a comparison with selectedCoupons by ID. Callers read the result with
 * getSelectedCoupons, or preset it before showing the list.
 */
package com.jm.passenger.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.api.ApiCouList;

public class CouponsListAdapter extends BaseRcyAdapter<ApiCouList.DataListBean> {
    /**
     * Called only in choose mode, and only when it is non-null.
     */
    private ItemClickListener itemClickListener;
    /**
     * Fixed at construction. It drives CheckBox visibility and whether clicks reach the listener.
     */
    private boolean isChoose;
    /**
     * The coupon currently chosen. Null means none, which is the state the header click sets.
     */
    private ApiCouList.DataListBean selectedCoupons;

    public CouponsListAdapter(Context context, boolean isChoose) {
        super(context);
        this.isChoose = isChoose;
        // Changes the inherited mode field to 2 only for choose mode. Otherwise the base adapter's
        // default stays.
        if (isChoose) {
            mode = 2;
        }
    }

    /**
     * The value is only used when rows are bound, so rows already on screen show it once they are
     * rebound.
     */
    public void setSelectedCoupons(ApiCouList.DataListBean selectedCoupons) {
        this.selectedCoupons = selectedCoupons;
    }

    public ApiCouList.DataListBean getSelectedCoupons() {
        return selectedCoupons;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupons_list, parent, false);
        return new CouponsViewHolder(view);
    }

    /**
     * The header layout's only behaviour here is its click handler, which clears the selection.
     */
    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.header_coupon_nouse, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponsViewHolder couponsViewHolder = (CouponsViewHolder) holder;
        // Set on every bind because holders are recycled between adapters' rows.
        if (isChoose) {
            couponsViewHolder.cb_choose.setVisibility(View.VISIBLE);
        } else {
            couponsViewHolder.cb_choose.setVisibility(View.GONE);
        }
        ApiCouList.DataListBean info = list.get(position);
        couponsViewHolder.commentTv.setText(info.getComment());
        couponsViewHolder.validityDateTv.setText(info.getValidityDate());
        couponsViewHolder.titleTv.setText(info.getTitle());
        couponsViewHolder.couponsPriceTv.setText(info.getDenomination() + "");
        // Resets to the normal background first. Statuses 3 and 4, and any value without a case,
        // then keep this background instead of one left over from a recycled row.
        couponsViewHolder.ll_bg.setBackgroundResource(R.mipmap.def_coupons_use_normal);
        int status = info.getStatus();
        // Status 0 gets green text and the use background. Status 1 gets gray text and the used
        // background, and status 2 gets gray text and the overdate background. Statuses 3 and 4
        // get gray text on the normal background set just above.
        switch (status) {
            case 0:
                setCommon(couponsViewHolder, true);
                couponsViewHolder.ll_bg.setBackgroundResource(R.mipmap.def_coupons_use);
                break;
            case 1:
                setCommon(couponsViewHolder, false);
                couponsViewHolder.ll_bg.setBackgroundResource(R.mipmap.def_coupons_used);
                break;
            case 2:
                setCommon(couponsViewHolder, false);
                couponsViewHolder.ll_bg.setBackgroundResource(R.mipmap.def_coupons_overdate);
                break;
            case 3:
                setCommon(couponsViewHolder, false);
                break;
            case 4:
                setCommon(couponsViewHolder, false);
                break;
        }

        // Matching by ID rather than by reference or position still marks the right row when the
        // list is reloaded with new objects for the same coupon.
        if (selectedCoupons != null && info.getID().equals(selectedCoupons.getID())) {
            couponsViewHolder.cb_choose.setChecked(true);
        } else {
            couponsViewHolder.cb_choose.setChecked(false);
        }
    }

    /**
     * emp true selects label_green and false selects gray_white. The one colour is applied to all
     * five text views of the row.
     */
    private void setCommon(CouponsViewHolder holder, boolean emp) {
        int colorId = R.color.gray_white;
        if (emp) colorId = R.color.label_green;
        holder.priceUnitTv.setTextColor(context.getResources().getColor(colorId));
        holder.validityDateTv.setTextColor(context.getResources().getColor(colorId));
        holder.commentTv.setTextColor(context.getResources().getColor(colorId));
        holder.couponsPriceTv.setTextColor(context.getResources().getColor(colorId));
        holder.titleTv.setTextColor(context.getResources().getColor(colorId));
    }

    public class CouponsViewHolder extends RecyclerView.ViewHolder {
        TextView commentTv;
        TextView validityDateTv;
        TextView titleTv;
        TextView couponsPriceTv;
        TextView priceUnitTv;
        LinearLayout ll_bg;
        CheckBox cb_choose;

        public CouponsViewHolder(View itemView) {
            super(itemView);
            initViews();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position goes through the base adapter's getItemPosition before
                    // indexing list.
                    int position = getItemPosition(getAdapterPosition());
                    // Only this row's box is checked here. No notify call follows, so other rows
                    // change their check state when they are next bound.
                    cb_choose.setChecked(true);
                    // Recorded in both modes, even though the listener is only told in choose
                    // mode.
                    selectedCoupons = list.get(position);
                    // false tells the listener that a coupon row, not the header, was clicked.
                    if (isChoose && itemClickListener != null) {
                        itemClickListener.itemClick(false);
                    }
                }
            });
        }

        private void initViews() {
            commentTv = (TextView) itemView.findViewById(R.id.item_coupons_comment);
            validityDateTv = (TextView) itemView.findViewById(R.id.item_coupons_date);
            titleTv = (TextView) itemView.findViewById(R.id.item_coupons_title);
            couponsPriceTv = (TextView) itemView.findViewById(R.id.item_coupons_price);
            priceUnitTv = (TextView) itemView.findViewById(R.id.item_coupons_unit);
            ll_bg = (LinearLayout) itemView.findViewById(R.id.item_coupons_bg);
            cb_choose = (CheckBox) itemView.findViewById(R.id.item_coupons_choose);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the selection means no coupon is chosen, and true tells the
                    // listener the click came from the header.
                    selectedCoupons = null;
                    if (isChoose && itemClickListener != null) {
                        itemClickListener.itemClick(true);
                    }
                }
            });
        }
    }

    /**
     * isHeader is true for a header click, which leaves no coupon selected, and false for a coupon
     * row click, which leaves that coupon selected.
     */
    public interface ItemClickListener {
        void itemClick(boolean isHeader);
    }

}
