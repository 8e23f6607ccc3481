/*
 * Lists city site names and colours each row by its state, reading the selected position from the
 * static SelectedNavItem. The selection lives in that shared static, not in the adapter, so code
 * that calls setSelectedNavItem also has to notify this adapter before rows rebind with the new
 * colours.
 */
package com.galteno.yss.launcher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.yss.R;
import com.galteno.yss.launcher.bean.response.CityListResponse;

import java.util.ArrayList;

public class CityItemAdapter extends RecyclerView.Adapter<CityItemAdapter.ViewHolderTiny> {
    private ArrayList<CityListResponse.Sites> category;
    private Context context;


    public CityItemAdapter(Context context, ArrayList<CityListResponse.Sites> category) {
        this.context = context;
        this.category = category;
    }

    @Override
    public ViewHolderTiny onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_item, parent, false);
        return new ViewHolderTiny(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderTiny holder, int position) {
        // A disabled site gets the disabled colour whether or not it is selected, so disable wins
        // over selection. Otherwise the selected position gets the highlight colour and every
        // other position gets the normal colour. The last condition always holds when it is
        // reached, so every row sets a colour, which matters because recycled holders keep their
        // previous colour.
        if (category.get(position).disable){
            holder.tinyCategoryTitle.setTextColor(Color.parseColor("#949499"));
        }else if(position != SelectedNavItem.getSelectedNavItem()) {
            holder.tinyCategoryTitle.setTextColor(Color.parseColor("#1A1A1A"));
        } else if(position == SelectedNavItem.getSelectedNavItem()) {
            holder.tinyCategoryTitle.setTextColor(Color.parseColor("#155CFE"));
        }

        // Spaces around the name are trimmed before it is shown.
        holder.tinyCategoryTitle.setText(category.get(position).name.trim());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return category == null ? 0 : category.size();
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        TextView tinyCategoryTitle;

        ViewHolderTiny(View itemView) {
            super(itemView);
            tinyCategoryTitle = itemView.findViewById(R.id.tiny_category_title);

        }
    }

}
