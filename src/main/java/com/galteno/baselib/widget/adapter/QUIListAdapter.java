/*
 * Connects QUIAdapterData and the binders to a ListView through BaseAdapter. getView picks the
 * binder for the item and inflates its layout only when no recycled view is given. It then reuses
 * or creates the QUIListHolder kept in the view's tag and lets the binder fill the row. Every data
 * change, whatever its kind or range, becomes a full notifyDataSetChanged.
 */
package com.galteno.baselib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * content: 普遍Adapter
 */

public class QUIListAdapter extends BaseAdapter
{
    private QUIAdapterData          mDatas;
    private QUIBinderAttacher mAttacher;
    private Context mCtx;

    public QUIListAdapter(Context ctx)
    {
        mCtx = ctx;
        // Both SET and ADD are mapped to one full refresh; start and end are not used.
        mDatas = new QUIAdapterData() {
            @Override
            public void notifyDataChange(Change change, int start, int end) {
                QUIListAdapter.this.notifyDataSetChanged();
            }
        };
        mAttacher = new QUIBinderAttacher();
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
    public int getItemViewType(int position)
    {
        // -1 for an unmatched item equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not
        // recycle those rows.
        int typePos = mAttacher.getBinderType(position
                , mDatas.getData(position));

        return typePos;
    }

    @Override
    public int getViewTypeCount()
    {
        // One slot more than the binder count; the real types 0..n-1 always stay below it.
        return mAttacher.getBinderCount();
    }

    @Override
    public int getCount()
    {
        return mDatas.getDataCount();
    }

    @Override
    public Object getItem(int position)
    {
        return mDatas.getData(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position
                        , View ctView
                        , ViewGroup parent)
    {
        View temp;
        Object at = getItem(position);
        QUIAdapterBinder b = mAttacher.findBinder(position
                , at);

        // ListView hands back only views of the same type, so a recycled view already has this
        // binder's layout.
        if (ctView == null)
        {
            temp = LayoutInflater.from(mCtx).
                    inflate(b.getBinderContentView()
                            , parent
                            , false);
        }
        else
            temp = ctView;
        // Reusing the tagged holder keeps its findView cache across recycling; a new holder tags
        // itself in its constructor.
        QUIListHolder holder = (QUIListHolder) temp.getTag();
        if (holder == null)
            holder = new QUIListHolder(temp);
        b.bindDataToView(mCtx, holder, position, at);
        return temp;
    }
}
