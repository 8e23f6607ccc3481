/*
 * Holds the ordered items behind an adapter and reports each change through the abstract
 * notifyDataChange hook, which each adapter implements as a refresh. setDatas replaces the
 * contents and always notifies. addDatas appends and notifies only when something was added. The
 * backing list is created on first set or add, so getDataCount returns 0 before then.
 */
package com.galteno.baselib.widget.adapter;

import java.util.ArrayList;
import java.util.List;

public abstract class QUIAdapterData
{
    private List<Object> mDatas;
    public enum Change {
        SET,
        ADD
    }

    // 安全地set数据集
    public <T> void setDatas(List<T> DatasArS)
    {
        ensureNotNull();
        mDatas.clear();

        // 仅在List实现不是空集合时才添加
        if (hasContent(DatasArS))
            mDatas.addAll(DatasArS);

        // The range is 0..size-1, so three items report SET 0..2. A null or empty input still
        // notifies, with 0..0, so the views get cleared.
        notifyDataChange(Change.SET
                , 0
                , mDatas.size() <= 0 ? 0 : mDatas.size() - 1);
    }

    // 添加数据
    public <T> void addDatas(List<T> DatasArS)
    {
        ensureNotNull();
        // Capturing the old size makes the ADD range cover only the new items: 4 items plus 2
        // report ADD 4..5.
        int start = mDatas.size();
        if (hasContent(DatasArS))
        {
            mDatas.addAll(DatasArS);
            notifyDataChange(Change.ADD
                    , start
                    , mDatas.size() - 1);
        }
    }

    public int getDataCount()
    {
        return mDatas == null ? 0 : mDatas.size();
    }

    public Object getData(int position)
    {
        if (position < 0
            || position >= mDatas.size())
        {
            throw new IllegalStateException(String.format("非法postion[%d], dataSize[%d]"
                    , position
                    , mDatas.size()));
        }
        return mDatas.get(position);
    }

    // -------- TOOLs
    private void ensureNotNull()
    {
        if (mDatas == null)
            mDatas = new ArrayList<>(20);
    }

    private boolean hasContent(List<?> DatasArS)
    {
        return DatasArS != null && !DatasArS.isEmpty();
    }

    // 当数据发生变化的回调
    public abstract void notifyDataChange(Change change
            , int start
            , int end);
}
