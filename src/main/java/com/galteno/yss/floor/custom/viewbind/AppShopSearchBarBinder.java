/*
 * Binds an AppShopSearchBarBean row in the floor_layout_app_search layout, filling a title and
 * optional left and right icons from the bean's config. Each icon that is present is shown, gets
 * its image through ImageUtil, and on click passes its own linkConfig to FloorClickUtil.Click. A
 * missing icon is hidden. Views are looked up and reset on every bind, so each branch sets the
 * state explicitly rather than relying on earlier values.
 */
package com.galteno.yss.floor.custom.viewbind;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.yss.R;
import com.galteno.yss.floor.custom.model.AppShopSearchBarBean;
import com.galteno.yss.floor.utils.FloorClickUtil;

public class AppShopSearchBarBinder implements QUIAdapterBinder {
    private AppShopSearchBarBean mAppSearchBean;
    private Context mContext;

    @Override
    public boolean accept(final int type, final Object item) {
        // Only items whose runtime class is exactly AppShopSearchBarBean match, and a null item
        // throws NullPointerException.
        return item.getClass() == AppShopSearchBarBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, final int position, final Object item) {
        // The bean is also kept in a field, but only this bind reads it.
        mAppSearchBean = (AppShopSearchBarBean) item;
        final TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
        final ImageView ivLeft = (ImageView) holder.findView(R.id.iv_left_title_img);
        final ImageView ivRight = (ImageView) holder.findView(R.id.iv_right_title_img);
        final AppShopSearchBarBean.ConfigBean config = mAppSearchBean.config;
        // With a null config the title is cleared and both icons are hidden.
        if(config != null){
            // An empty or null title clears the text in the view.
            if(!TextUtils.isEmpty(config.title)){
                tvTitle.setText(config.title);
            } else{
                tvTitle.setText("");
            }
            if(config.leftIcon != null){
                ivLeft.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(ivLeft, config.leftIcon.image);
                // The listener captures this bind's config, so a later bind of the same view
                // replaces it with the new row's links.
                ivLeft.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(final View v) {
                        FloorClickUtil.Click(config.leftIcon.linkConfig);
                    }
                });
            } else{
                // Hiding the icon explicitly matters because a reused holder may still show an
                // icon from an earlier bind.
                ivLeft.setVisibility(View.GONE);
            }
            if(config.rightIcon != null){
                ivRight.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(ivRight, config.rightIcon.image);
                ivRight.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(final View v) {
                        FloorClickUtil.Click(config.rightIcon.linkConfig);
                    }
                });
            } else{
                // Handled the same way as the left icon: it is set to GONE so a previously shown
                // icon does not linger.
                ivRight.setVisibility(View.GONE);
            }
        } else{
            tvTitle.setText("");
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_layout_app_search;
    }
}
