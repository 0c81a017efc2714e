/*
 * Shows material entries in a RecyclerView. getItemViewHolder inflates one row layout and caches
 * its views in MaterialViewHolder. onBindItemViewHolder then fills the name, amount and photo from
 * the entity at that position in the inherited list.
 */
package com.jm.passenger.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.api.ApiMaList;
import com.jm.passenger.utils.InitView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MaterialListAdapter extends BaseRcyAdapter<ApiMaList.MaterialListEntity> {

    public MaterialListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it, since the RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.item_material_list, parent, false);
        return new MaterialViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MaterialViewHolder mHolder = (MaterialViewHolder) holder;
        final ApiMaList.MaterialListEntity info = list.get(position);
        mHolder.tv_name.setText(info.getMaterialName());
        mHolder.tv_count.setText(info.getKingtouAmount());
        // ImageLoader loads the photo from the entity's address into iv_icon, using the shared
        // display options from InitView.
        ImageLoader.getInstance().displayImage(info.getMaterialPhoto(), mHolder.iv_icon, InitView.getDisplayOptions());

    }


    /**
     * Views are found once per holder, so binding a recycled row only calls setters and does no
     * lookups.
     */
    public  class MaterialViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_count;
        ImageView iv_icon;
        Button bt_details;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_material_name);
            tv_count = (TextView) itemView.findViewById(R.id.item_material_jdcount);
            iv_icon = (ImageView) itemView.findViewById(R.id.item_material_icon);
            // bt_details is looked up, but no text or listener is set on it anywhere in this
            // adapter.
            bt_details = (Button) itemView.findViewById(R.id.item_material_xq);


        }
    }
}
