/*
 * RecyclerView adapter whose view type is the index of the matching binder. onCreateViewHolder
 * inflates that binder's layout, and onBindViewHolder looks the type up again and lets the binder
 * fill the holder. With the two-argument constructor, the caller's data object owns
 * notifyDataChange, so that object must tell this adapter about its changes.
 */
package com.galteno.baselib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * content: 用于RecyclerView的默认Adapter
 */

public class QUIRecyclerAdapter extends
        RecyclerView.Adapter<QUIRecyclerHolder>
{
    private QUIAdapterData          mDatas;
    private QUIBinderAttacher mAttacher;
    private Context mCtx;

    public QUIRecyclerAdapter(Context ctx)
    {
        mCtx = ctx;
        mDatas = new QUIAdapterData() {
            @Override
            public void notifyDataChange(Change change
                    , int start
                    , int end)
            {
                // Both branches run a full refresh, so the range given by ADD is not used.
                if (change == Change.SET)
                    QUIRecyclerAdapter.this.notifyDataSetChanged();
                else
                    QUIRecyclerAdapter.this.notifyDataSetChanged();
            }
        };
        mAttacher = new QUIBinderAttacher();
    }

    /**
     * The data object passed in is kept as-is; its own notifyDataChange decides whether this
     * adapter is refreshed.
     */
    public QUIRecyclerAdapter(Context ctx, QUIAdapterData datas) {
        this.mCtx = ctx;
        this.mDatas = datas;
        this.mAttacher = new QUIBinderAttacher();
    }


    public QUIAdapterData getAdapterDatas()
    {
        return mDatas;
    }

    public QUIBinderAttacher getAdapterAttacher()
    {
        return mAttacher;
    }

    @Override
    public int getItemViewType(int position) {
        // An unmatched item gets -1, and findBinder(-1) returns the fallback binder, so creation
        // and binding both use the fallback layout.
        return mAttacher.getBinderType(position
                , mDatas.getData(position));
    }

    @Override
    public QUIRecyclerHolder onCreateViewHolder(ViewGroup parent
            , int viewType)
    {
        QUIAdapterBinder b = mAttacher.findBinder(viewType);
        View temp = LayoutInflater.from(mCtx).
                inflate(b.getBinderContentView()
                        , parent
                        , false);
        return new QUIRecyclerHolder(temp);
    }

    @Override
    public void onBindViewHolder(QUIRecyclerHolder holder
            , int position)
    {
        // The type is recomputed from the current item, so the binder chosen here matches the one
        // whose layout was inflated for this type.
        int type = getItemViewType(position);
        QUIAdapterBinder b = mAttacher.findBinder(type);
        b.bindDataToView(mCtx
                , holder
                , position
                , mDatas.getData(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.getDataCount();
    }
}
