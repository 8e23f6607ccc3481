/*
 * Adapts a list of ad items to a banner, with one full-size, center-cropped ImageView per item,
 * loaded from the item's image field. updateData swaps the list's contents in place and redraws
 * every page, so the adapter keeps the same list object.
 */
package com.galteno.waterbearlib.adv.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.waterbearlib.adv.model.AdvBean;
import com.galteno.waterbearlib.adv.viewholder.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<AdvBean.ContentBean.ItemsBean, ImageHolder> {

    public ImageAdapter(List<AdvBean.ContentBean.ItemsBean> mDatas) {
        super(mDatas);
    }

    public void updateData(List<AdvBean.ContentBean.ItemsBean> itemsBean) {
        //更新数据
        mDatas.clear();
        // A null itemsBean makes addAll throw after the list has already been cleared.
        mDatas.addAll(itemsBean);
        notifyDataSetChanged();
    }


    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, AdvBean.ContentBean.ItemsBean data, int position, int size) {
        ImageUtil.loadImage(holder.imageView, data.image);
    }

}
