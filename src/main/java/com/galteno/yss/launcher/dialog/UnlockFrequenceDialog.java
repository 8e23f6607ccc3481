package com.galteno.yss.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galteno.yss.R;

public class UnlockFrequenceDialog extends Dialog {

    public UnlockFrequenceDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public static class Builder{

        private Context context;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener tenMinuteListener;
        private DialogInterface.OnClickListener fiveMinuteListener;
        private DialogInterface.OnClickListener thirtyMinuteListener;
        private DialogInterface.OnClickListener oneHourListener;
        private DialogInterface.OnClickListener alwaysListener;
        private DialogInterface.OnClickListener everyTimeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
        }

        public void setTenMinuteListener(DialogInterface.OnClickListener tenMinuteListener) {
            this.tenMinuteListener = tenMinuteListener;
        }

        public void setFiveMinuteListener(DialogInterface.OnClickListener fiveMinuteListener) {
            this.fiveMinuteListener = fiveMinuteListener;
        }

        public void setThirtyMinuteListener(DialogInterface.OnClickListener thirtyMinuteListener) {
            this.thirtyMinuteListener = thirtyMinuteListener;
        }

        public void setAlwaysListener(DialogInterface.OnClickListener alwaysListener) {
            this.alwaysListener = alwaysListener;
        }

        public void setOneHourListener(DialogInterface.OnClickListener oneHourListener) {
            this.oneHourListener = oneHourListener;
        }

        public void setEveryTimeListener(DialogInterface.OnClickListener everyTimeListener) {
            this.everyTimeListener = everyTimeListener;
        }

        public UnlockFrequenceDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_unlock_frequence_layout, null);

            Button btnEveryTime = layout.findViewById(R.id.btn_every_time);
            Button btnFiveMinute = layout.findViewById(R.id.btn_five_minute);
            Button btnTenMinute = layout.findViewById(R.id.btn_ten_minute);
            Button btnThirtyMinute = layout.findViewById(R.id.btn_thirty_minute);
            Button btnOneHour = layout.findViewById(R.id.btn_one_hour);
            Button btnAlways = layout.findViewById(R.id.btn_always);
            Button btnCancel = layout.findViewById(R.id.btn_cancel);
            final UnlockFrequenceDialog unlockFrequenceDialog = new UnlockFrequenceDialog(context);
            unlockFrequenceDialog.setCanceledOnTouchOutside(false);
            unlockFrequenceDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            unlockFrequenceDialog.setContentView(layout);
            Window window = unlockFrequenceDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.animation_dialog);
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.y = 0;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            btnEveryTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    everyTimeListener.onClick(unlockFrequenceDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            btnFiveMinute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fiveMinuteListener.onClick(unlockFrequenceDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            btnTenMinute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tenMinuteListener.onClick(unlockFrequenceDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            btnThirtyMinute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thirtyMinuteListener.onClick(unlockFrequenceDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            btnOneHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneHourListener.onClick(unlockFrequenceDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            btnAlways.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alwaysListener.onClick(unlockFrequenceDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(unlockFrequenceDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            return unlockFrequenceDialog;
        }
    }
}
