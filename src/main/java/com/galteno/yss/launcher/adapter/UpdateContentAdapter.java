/*
 * Shows each string of a list as one row of update_content_item_layout, with one TextView per row.
 * The list is kept as a reference, not copied, and must not be null, because getItemCount calls
 * size on it directly.
 */
package com.galteno.yss.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.yss.R;

import java.util.List;

public class UpdateContentAdapter extends RecyclerView.Adapter<UpdateContentAdapter.UpdateContentVH> {

    private Context context;

    private List<String> dataList;

    public UpdateContentAdapter(Context context, List<String> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public UpdateContentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself; the parent is still
        // passed so the layout's own LayoutParams apply.
        View rootView = LayoutInflater.from(context).inflate(R.layout.update_content_item_layout, parent, false);
        return new UpdateContentVH(rootView);
    }

    @Override
    public void onBindViewHolder(UpdateContentVH holder, int position) {
        // A null or empty entry clears the TextView so no earlier text remains.
        if (!TextUtils.isEmpty(dataList.get(position))){
            holder.tvContent.setText(dataList.get(position));
        } else {
            holder.tvContent.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static nested class, so holders keep no reference to the adapter instance.
     */
    public static class UpdateContentVH extends RecyclerView.ViewHolder{

        private TextView tvContent;

        public UpdateContentVH(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_update_content);
        }
    }

}
