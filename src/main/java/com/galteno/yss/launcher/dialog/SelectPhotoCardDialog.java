package com.galteno.yss.launcher.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galteno.yss.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SelectPhotoCardDialog extends BottomSheetDialogFragment {

    private static final String KEY_TEXT_1  = "key_text_1";
    private static final String KEY_TEXT_2  = "key_text_2";
    private OnItemClick onItemClick;

    public interface OnItemClick {

        void selectedPic();

        void takePhone();
    }

    public static SelectPhotoCardDialog newInstance(String text1, String text2) {
        Bundle args = new Bundle();
        SelectPhotoCardDialog fragment = new SelectPhotoCardDialog();
        args.putString(KEY_TEXT_1, text1);
        args.putString(KEY_TEXT_2, text2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String text1 = getArguments().getString(KEY_TEXT_1);
        String text2 = getArguments().getString(KEY_TEXT_2);
        View contentView = inflater.inflate(R.layout.dialog_my_pictypeselect, container, false);
        TextView camera = contentView.findViewById(R.id.camera);
        TextView album = contentView.findViewById(R.id.album);
        TextView btnCancel = contentView.findViewById(R.id.btn_cancel);
        camera.setText(text1);
        album.setText(text2);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick != null) {
                    onItemClick.takePhone();
                }
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick != null) {
                    onItemClick.selectedPic();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return contentView;
    }
}
