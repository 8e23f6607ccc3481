/*
 * A checkbox row for accepting the real-person protocol, plus a link that opens the protocol text.
 * The box starts from the stored choice read through ProtocolUtil. Each toggle writes the new
 * state back to the same preferences key, so the two classes share protocol_selected in
 * txy_huiyan_share_data.
 */
package com.tencent.could.huiyansdk.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.api.HuiYanSdk;
import com.tencent.could.huiyansdk.fragments.ProtocolFragment;
import com.tencent.could.huiyansdk.manager.AuthFragmentManager;
import com.tencent.could.huiyansdk.utils.ProtocolUtil;

public class ProtocolCheckView extends LinearLayout {

    public AppCompatCheckBox checkBox;

    public ProtocolCheckView(Context context) {
        this(context, null);
    }

    public ProtocolCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtocolCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static void onProtocolTextClick(View view) {
        // Opens the protocol page by pushing a new ProtocolFragment onto the shared
        // AuthFragmentManager.
        AuthFragmentManager.Holder.INSTANCE.pushFragment(new ProtocolFragment());
    }

    public final void initView(Context context) {
        // Inflating with this as the root attaches the layout directly to this LinearLayout.
        View targetView = LayoutInflater.from(context)
                .inflate(R.layout.txy_view_user_protocol_check, this);
        targetView.findViewById(R.id.txy_goto_real_protocol_txt).setOnClickListener(ProtocolCheckView::onProtocolTextClick);
        checkBox = (AppCompatCheckBox) targetView.findViewById(R.id.txy_protocol_select_checkbox);

        // The saved state is applied before the listener is attached, so initializing does not
        // write the preference again.
        checkBox.setChecked(ProtocolUtil.ProtocolUtilHolder.instance.isProtocolSelected());
        checkBox.setOnCheckedChangeListener(ProtocolCheckView::onProtocolCheckedChange);
    }

    /**
     * 协议checkBox选择变化时保存选择状态
     *
     * @param buttonView buttonView
     * @param isChecked  isChecked
     */
    public static void onProtocolCheckedChange(CompoundButton buttonView, boolean isChecked) {
        Context context = HuiYanSdk.getInstance().getContext();
        // Without an SDK context the toggle is not saved, so the box and the stored value can
        // differ.
        if (context != null) {
            SharedPreferences sp =
                    context.getSharedPreferences("txy_huiyan_share_data", Context.MODE_PRIVATE);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later isProtocolSelected call already sees the new value.
            sp.edit().putBoolean("protocol_selected", isChecked).apply();
        }
    }

    public boolean getCheckBoxIsSelected() {
        // Reports the on-screen box, not the stored preference.
        if (checkBox == null) {
            return false;
        }
        return checkBox.isChecked();
    }


}
