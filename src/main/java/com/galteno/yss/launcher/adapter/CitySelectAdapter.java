/*
 * Lists the name of each city body and marks the row at the position held in the static
 * SelectedCityItem. That row gets the fully opaque text colour, and the others get the same colour
 * with a lower alpha. The selection is shared static state, so once it changes the adapter has to
 * be refreshed to recolour its rows.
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

public class CitySelectAdapter extends RecyclerView.Adapter<CitySelectAdapter.ViewHolder> {

    private ArrayList<CityListResponse.body> categoryList;
    private Context context;


    public CitySelectAdapter(Context context, ArrayList<CityListResponse.body> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_category_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read on every bind; it is position 0 until setSelectedCityItem changes it.
        int item = SelectedCityItem.getSelectedCityItem();
        holder.categoryName.setText(categoryList.get(position).name);
          // Both branches set a colour, so a recycled holder never keeps the selected look from
          // another position.
          if (position == item){
              holder.categoryName.setTextColor(Color.parseColor("#FF1A1A1A"));
          }else {
              holder.categoryName.setTextColor(Color.parseColor("#991A1A1A"));
          }
    }



    @Override
    public int getItemCount() {
        // Expects a non-null list, since size is called on it directly.
        return categoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;

        ViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name);

        }
    }

}
