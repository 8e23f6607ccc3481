/*
 * Single-row adapter that hosts a tabs container by adding a TabsContainerFragment to the row's
 * FrameLayout through the hosting activity's fragment manager. Before the fragment is added, the
 * tabs bean is saved in SPUtils under a key built from the same id the fragment receives.
 */
package com.galteno.waterbearlib.floor.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.base.BaseSupportDelegateActivity;
import com.galteno.baselib.utils.SPUtils;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.fragment.TabsContainerFragment;
import com.galteno.waterbearlib.floor.customize.container.TabsBean;

public class FloorTabsAdapter extends RecyclerView.Adapter<FloorTabsAdapter.TabsHolder> {

    private Context mContext;
    private TabsBean parentBean;
    private int mContainerID;

    public FloorTabsAdapter(Context context, TabsBean containerBean) {
        mContext = context;
        parentBean = containerBean;
    }


    @Override
    public void onBindViewHolder(@NonNull TabsHolder holder, int position) {

        // Only a BaseSupportDelegateActivity context can supply the fragment manager; with any
        // other context the row stays empty.
        if (mContext instanceof BaseSupportDelegateActivity) {
            FragmentTransaction ft = ((BaseSupportDelegateActivity) mContext).getSupportFragmentManager().beginTransaction();

            // The current time cut to an int, taken once, serves as the container view id, the
            // fragment's argument and the suffix of the saved key, so all three stay equal.
            if (mContainerID == 0) {
                mContainerID = (int) System.currentTimeMillis();
            }
            int containerID = mContainerID;
            // A container that carries the id already holds the fragment; a rebind keeps it.
            if (holder.container.getId() == containerID) {
                return;
            }
            TabsContainerFragment containerFragment = TabsContainerFragment.instance(containerID);
            // The bean is saved before the transaction commits, under a key suffix equal to the id
            // the fragment is created with.
            SPUtils.saveObject("sp_tab_name", "key_tab_bean" + containerID, parentBean);

            holder.container.setId(containerID);

            // commit() schedules the add rather than running it at once; the container must
            // already carry the id, which is why setId comes first.
            ft.add(containerID, containerFragment).commit();
        }


    }

    @Override
    public TabsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.floor_item_tabs_container, parent, false);
        return new TabsHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Always one row, holding the whole tabs container.
        return 1;
    }

    public class TabsHolder extends RecyclerView.ViewHolder {
        private FrameLayout container;

        public TabsHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
        }
    }


}
