/*
 * RecyclerView adapter that shows a list of driver images. Each row holds one ImageView, filled
 * from the entry's link through the shared Universal Image Loader singleton.
 */
package com.jm.passenger.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseRcyAdapter;
import com.jm.passenger.bean.api.DriverImgs;
import com.jm.passenger.utils.InitView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DriverImgAdapter extends BaseRcyAdapter<DriverImgs.ResultEntity> {

    public DriverImgAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_driver_imgs, parent, false);
        return new DriverImgViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DriverImgs.ResultEntity info = list.get(position);
        DriverImgViewHolder iHolder = (DriverImgViewHolder) holder;
        // ImageLoader loads the image at getPlink asynchronously and sets it on iv_img. The shared
        // options from InitView.getDisplayOptions control placeholders and caching.
        ImageLoader.getInstance().displayImage(info.getPlink(), iHolder.iv_img, InitView.getDisplayOptions());
    }


    public class DriverImgViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        /**
         * The holder keeps only the image view, because the row displays nothing else.
         */
        public DriverImgViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.item_driver_imgs_img);
        }
    }


}
