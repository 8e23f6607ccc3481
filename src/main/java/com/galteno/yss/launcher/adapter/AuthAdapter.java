/*
 * Shows the name of each QueryInfoResource as one RecyclerView row inflated from
 * dialog_bottom_layout_item. The adapter keeps the list it is given as a reference, not a copy, so
 * the caller's changes to that list appear only after the RecyclerView is told to refresh.
 */
package com.galteno.yss.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.yss.R;
import com.galteno.yss.launcher.bean.response.QueryInfoResponse;

import java.util.List;

public class AuthAdapter extends RecyclerView.Adapter<AuthAdapter.AuthViewHolder> {
    private Context mContext;
    private List<QueryInfoResponse.QueryInfoResource> mQueryInfoResourceList;

    public AuthAdapter(Context context, List<QueryInfoResponse.QueryInfoResource> queryInfoResourceList) {
        this.mContext = context;
        this.mQueryInfoResourceList = queryInfoResourceList;
    }

    @Override
    public AuthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_layout_item, parent, false);
        AuthViewHolder authViewHolder = new AuthViewHolder(rootView);
        return authViewHolder;
    }

    @Override
    public void onBindViewHolder(AuthViewHolder holder, int position) {
        // Only the name is bound per position; the point image held by the holder keeps whatever
        // the layout gives it.
        holder.auth_dialog_permission_item_text.setText(mQueryInfoResourceList.get(position).name);
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list, since size is called on it directly.
        return mQueryInfoResourceList.size();
    }

    class AuthViewHolder extends RecyclerView.ViewHolder {
        TextView auth_dialog_permission_item_text;
        ImageView auth_dialog_permission_item_point;

        public AuthViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once when the holder is created and reused each time the
            // holder is rebound.
            auth_dialog_permission_item_text = itemView.findViewById(R.id.auth_dialog_permission_item_text);
            auth_dialog_permission_item_point = itemView.findViewById(R.id.auth_dialog_permission_item_point);
        }
    }
}
