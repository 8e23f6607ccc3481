/*
 * Pager adapter that builds pages through binders. In infinite mode it reports Integer.MAX_VALUE
 * pages and maps each one to a real item by modulo. Page views are pooled in a two-level cache:
 * level number, then binder type, then view. instantiateItem walks the levels until it finds a
 * detached view of the right type, or an empty slot where it inflates a new one. destroyItem only
 * detaches a view, so it stays pooled. Returning POSITION_NONE makes every data change rebuild all
 * pages.
 */
package com.galteno.baselib.widget.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class QUIViewPagerAdapter extends PagerAdapter {

    private Context               mActivity;
    private QUIAdapterData        mDatas;
    private QUIBinderAttacher     mAttacher;
    /**
     * Each level holds at most one view per binder type, so pages of one type shown at the same
     * time take successive levels.
     */
    private SparseArray<SparseArray<View>> mViewCaches;
    private int mViewCacheSize    = 5;
    private int mViewChacheArrSize = 5;

    private boolean isInfinite = false;

    public QUIViewPagerAdapter(Context ctx,boolean isInfinite) {
        this.mActivity = ctx;
        this.isInfinite = isInfinite;
        mViewCaches = new SparseArray<>(mViewCacheSize);
        mAttacher = new QUIBinderAttacher();
        mDatas = new VPData();

    }

    public QUIAdapterData getAdapterDatas() {
        return mDatas;
    }

    public QUIBinderAttacher getAdapterAttacher() {
        return mAttacher;
    }

    private class VPData extends QUIAdapterData {
        @Override
        public void notifyDataChange(Change change
                , int start
                , int end) {
            QUIViewPagerAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Infinite mode with data reports Integer.MAX_VALUE pages and maps each one to a real
        // item by modulo.
        return isInfinite && mDatas.getDataCount() > 0 ? Integer.MAX_VALUE : mDatas.getDataCount();
    }

    public Object getItemData(int position){
        return mDatas.getData(getRealPosition(position));
    }

    private int getRealPosition(int position) {
        // With 3 items, page 7 maps to 7 % 3 = 1.
        return isInfinite ? ((position) % mDatas.getDataCount()):position;
    }

    @Override
    public boolean isViewFromObject(View view
            , Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container
            , int position) {
        View temp = null;
        Object at = getItemData(position);
        // The real index is passed, so binders see positions 0..n-1 even in infinite mode.
        int binderType = mAttacher.getBinderType(getRealPosition(position)
                ,at);
        QUIAdapterBinder b = mAttacher.findBinder(binderType);
        // 逐层查找未被使用的缓存view, 找不到则在该层新建
        for (int index = 0; ; index++) {
            SparseArray<View> vpCache = findLevelCache(index);
            temp = vpCache.get(binderType);
            if (temp == null) {
                temp = createView(container, b);
                vpCache.put(binderType, temp);
                Log.i("vpadapter", String.format("在第%d层, 创建view", index));
                break;
            } else {
                // A view with no parent is not attached to the pager and can be rebound.
                if (temp.getParent() == null) {
                    Log.i("vpadapter", String.format("在第%d层, 查找到合适的复用view", index));
                    break;
                }
            }
        }
        // createView puts a holder in the tag of every pooled view, so this cast finds one.
        QUIListHolder holder = (QUIListHolder) temp.getTag();
        b.bindDataToView(mActivity, holder, getRealPosition(position), at);

            // The view itself is the page key that isViewFromObject compares against.
            container.addView(temp);
            return temp;
        }

    @Override
    public void destroyItem(ViewGroup container
            , int position
            , Object object) {
        // The view leaves the container but stays in mViewCaches, so its null parent marks it as
        // free.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are not tracked by item, so each notifyDataSetChanged destroys and re-instantiates
        // every page.
        return POSITION_NONE;
    }

    /**
     * A level is created empty the first time it is reached.
     */
    private SparseArray<View> findLevelCache(int level) {
        SparseArray<View> temp = mViewCaches.get(level);
        if (temp == null) {
            temp = new SparseArray<>(mViewChacheArrSize);
            mViewCaches.put(level, temp);
        }
        return temp;
    }

    private View createView(ViewGroup container, QUIAdapterBinder b) {
        View temp = LayoutInflater.from(mActivity).
                inflate(b.getBinderContentView()
                        , container
                        , false);
        // QUIListHolder already tags the view in its constructor; this sets the same holder again.
        temp.setTag(new QUIListHolder(temp));
        return temp;
    }
}
