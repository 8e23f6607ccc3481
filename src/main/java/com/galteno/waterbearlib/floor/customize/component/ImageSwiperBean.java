/*
 * Holds the settings for an image banner: padding plus width and height, and a list of image
 * items. getAdapter builds an ImageBannerAdatper from the first Context and this bean, then
 * returns that same instance on every later call. getView returns null.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.image.adapter.ImageBannerAdatper;

import java.io.Serializable;
import java.util.List;

public class ImageSwiperBean extends BaseComponentBean {

    /**
     * config : {"paddingLeft":12,"paddingRight":12,"paddingTop":12,"paddingBottom":12,"width":110,"height":120}
     * items : [{"imgSrc":"aaa","actionType":"link","linkPage":"aaa","linkUrl":"aaa"}]
     */

    public ConfigBean config;
    public List<ImageSwiperItem> items;

    /**
     * Transient cache, left out of Java serialization and rebuilt on the next getAdapter call.
     */
    private transient ImageBannerAdatper imageBannerAdatper;
    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        if (imageBannerAdatper != null) {
            return imageBannerAdatper;
        }
        // Only the first caller's Context reaches the adapter; it is reused for the rest of this
        // bean's life.
        imageBannerAdatper = new ImageBannerAdatper(context, this);
        return imageBannerAdatper;
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean implements Serializable {
        /**
         * paddingLeft : 12
         * paddingRight : 12
         * paddingTop : 12
         * paddingBottom : 12
         * width : 110
         * height : 120
         */

        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;
        /**
         * Banner dimensions are plain ints, so an absent value stays 0.
         */
        public int width;
        public int height;

    }

    /**
     * imgSrc : aaa
     * actionType : link
     * linkPage : aaa
     * linkUrl : aaa
     */

    public class ImageSwiperItem extends BaseItem {

    }
}
