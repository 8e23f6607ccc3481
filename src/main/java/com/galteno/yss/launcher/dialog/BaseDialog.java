/*
 * Builds and shows a one- or two-button alert whose title, body and buttons come from a Builder,
 * and records whether a dismissal followed a touch outside the dialog's root layout. The Builder
 * collects strings and click listeners; create() inflates the layout and fills it, then
 * createdDialog() makes the BaseDialog, sizes it from the display and installs a dismiss listener.
 * The mDismissByClicBg field ties these together: show() resets it to null, onTouchEvent sets it
 * to "1" for touches outside ll_root or to "" for touches inside, each button click sets it to "",
 * and the dismiss listener acts only on "1". updateView() re-applies changed Builder fields to the
 * views bound by create(), so create() must run first.
 */
package com.galteno.yss.launcher.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galteno.baselib.utils.DensityUtil;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.BaseNoDoubleClickListener;
import com.mpaas.mas.adapter.api.MPLogger;

public class BaseDialog extends Dialog {
    private static final String TAG = "BaseDialog";

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Marker compared with mDismissByClicBg here and with the Builder's mClickBgToHide; any other
     * value, including null and "", counts as false.
     */
    private static String FLAG_TRUE = "1";
    /**
     * Three states: null right after show(), "1" after a touch outside ll_root, "" after a touch
     * inside it or a handled button click. Only "1" makes the dismiss listener call the hide
     * listener.
     */
    private String mDismissByClicBg;

    /**
     * The platform passes touches here that no view in the dialog consumed. This only records
     * where the touch fell and always hands the event to the base class, which cancels the dialog
     * on an outside touch when that is enabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != getWindow() && null != getWindow().getDecorView()) {
            // Without a window, decor view or ll_root view, the flag keeps its previous value.
            View view = getWindow().getDecorView().findViewById(R.id.ll_root);
            if (null != view) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Bounds are inclusive and measured from ll_root's position in the window. With
                // ll_root at (40, 300) and size 600x400, a touch at y=250 lies above it and sets
                // "1", while (100, 500) lies inside and sets "".
                if (y < location[1] || y > location[1] + view.getHeight() || x < location[0]
                        || x > location[0] + view.getWidth()) {
                    mDismissByClicBg = FLAG_TRUE;
                } else {
                    mDismissByClicBg = "";
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 仅在所属Activity未结束时显示弹窗，显示异常时只记录日志
     */
    @Override
    public void show() {
        // Clearing the flag first means a dismissal before any new touch is not treated as a
        // background click.
        mDismissByClicBg = null;
        // Only two context shapes are handled: an Activity, or a ContextWrapper whose direct base
        // context is an Activity. For any other context, or a finishing Activity, the dialog is
        // silently not shown.
        if (getContext() instanceof Activity) {
            //Activity仍存在
            if (!((Activity) getContext()).isFinishing()) {
                // Exceptions from showing are logged and swallowed, so callers cannot tell whether
                // the dialog appeared.
                try {
                    super.show();
                } catch (Exception e) {
                    MPLogger.error(TAG, e.toString());
                }
            }

        } else if (getContext() instanceof ContextWrapper && ((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {//Activity仍存在
            if (!((Activity) ((ContextWrapper) getContext()).getBaseContext()).isFinishing()) {
                try {
                    super.show();
                } catch (Exception e) {
                    MPLogger.error(TAG, e.toString());
                }
            }

        }
    }

    /**
     * Called from the dismiss listener, in place of a second dismiss() call, when the dialog
     * closed after a background touch.
     */
    public interface OnClickBgToHideListener {
        void onClickToHide();
    }

    /**
     * Holds the settings and views of one dialog. Setters return the Builder for chaining. The int
     * overloads resolve the string from the context's resources at call time, and a later setter
     * of either form overwrites the value.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String type;
        private String buttonLeftText;
        private String buttonRightText;

        private DialogInterface.OnClickListener leftlistener;
        private DialogInterface.OnClickListener rightlistener;

        /**
         * Assigned only in createdDialog(). The button listeners read this field when clicked, not
         * when built, which is why they see the dialog that is created after them.
         */
        private BaseDialog dialog;

        /**
         * 点击背景关闭弹窗 "":表示不关闭弹窗
         */
        private String mClickBgToHide;
        /**
         * 点击关闭弹窗监听
         */
        private OnClickBgToHideListener mHideListener;

        // =================dialog的控件=================================//
        private TextView tvTitleName;
        /**
         * Bound by create() and reused by updateView(); they stay null until create() has inflated
         * the layout.
         */
        private TextView tvContent;
        private TextView tvLeft;
        private TextView tvRight;
        private View vDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.title = (String) context.getResources().getString(titleId);
            return this;
        }

        /**
         * Only the exact value "1" enables closing on an outside touch; null, "" or anything else
         * keeps the dialog open. The value is read once in createdDialog(), so it must be set
         * before create().
         */
        public Builder setClickBgToHide(String clickBgToHide) {
            this.mClickBgToHide = clickBgToHide;
            return this;
        }

        /**
         * Without a listener, a background dismissal falls back to calling dismiss() on the dialog
         * again.
         */
        public Builder setClicBgToHideListener(OnClickBgToHideListener listener) {
            this.mHideListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(int mContent) {
            this.content = (String) context.getResources().getString(mContent);
            return this;
        }

        public Builder setContent(String mContent) {
            this.content = mContent;
            return this;
        }

        /**
         * Only "1" gives the title and content vertical-only centering; null, "" or any other
         * value centers them fully.
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * The text decides visibility: empty text hides the left button and no listener is
         * attached. A null listener leaves the button shown but makes its click do nothing.
         */
        public Builder setLeftButton(String leftString,
                                     DialogInterface.OnClickListener onlistener) {
            this.buttonLeftText = leftString;
            this.leftlistener = onlistener;
            return this;
        }

        public Builder setLeftButton(int leftString,
                                     DialogInterface.OnClickListener onlistener) {
            this.buttonLeftText = (String) context.getResources().getString(leftString);
            this.leftlistener = onlistener;
            return this;
        }

        /**
         * Empty text hides this button, unless the left button borrows its slot. A click reports
         * BUTTON_NEGATIVE.
         */
        public Builder setRightButton(String rightString,
                                      DialogInterface.OnClickListener onlistener) {
            this.buttonRightText = rightString;
            this.rightlistener = onlistener;
            return this;
        }

        public Builder setRightButton(int rightString,
                                      DialogInterface.OnClickListener onlistener) {
            this.buttonRightText = (String) context.getResources().getString(rightString);
            this.rightlistener = onlistener;
            return this;
        }

        /**
         * Fills the inflated view first, then calls createdDialog(), which makes the dialog and
         * attaches the view. Each call builds a new dialog and rebinds the view fields. If no
         * inflater service is available, it returns the dialog field as it stands: the dialog from
         * an earlier create(), or null.
         */
        public BaseDialog create() {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (null == mInflater) {
                return dialog;
            }
            // 根据创建对象对应的布局生成dialog的Layout布局
            View view = mInflater.inflate(R.layout.dialog_base_layout, null);

            // ====================控件布局============================//
            tvTitleName = (TextView) view.findViewById(R.id.tv_title_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvLeft = (TextView) view.findViewById(R.id.tv_left);
            tvRight = (TextView) view.findViewById(R.id.tv_right);
            vDivider = (View) view.findViewById(R.id.v_divider);

            if (TextUtils.isEmpty(title)) {
                tvTitleName.setVisibility(View.GONE);
            } else {
                tvTitleName.setVisibility(View.VISIBLE);
                // The literal two characters backslash and n, not a newline, become <br/>. The
                // result is parsed as HTML, so tags in the title are rendered and a bare "<" or
                // "&" is read as markup.
                tvTitleName.setText(Html.fromHtml(title.replace("\\n", "<br/>")));
                if (TextUtils.isEmpty(type)) {
                    tvTitleName.setGravity(Gravity.CENTER);
                } else {
                    if (type.equals("1")) {
                        tvTitleName.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        tvTitleName.setGravity(Gravity.CENTER);
                    }
                }
            }

            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                // Same conversion as the title, with the same type-based gravity.
                tvContent.setText(Html.fromHtml(content.replace("\\n", "<br/>")));
                if (TextUtils.isEmpty(type)) {
                    tvContent.setGravity(Gravity.CENTER);
                } else {
                    if (type.equals("1")) {
                        tvContent.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        tvContent.setGravity(Gravity.CENTER);
                    }
                }
            }

            // 左右按钮都存在时才显示分割线
            if (TextUtils.isEmpty(buttonLeftText)
                    || TextUtils.isEmpty(buttonRightText)) {
                vDivider.setVisibility(View.GONE);
            } else {
                vDivider.setVisibility(View.VISIBLE);
            }

            // 没有左边按钮 不显示左边按钮
            if (TextUtils.isEmpty(buttonLeftText)) {
                tvLeft.setVisibility(View.GONE);
            } else {
                // 没有右边按钮时用右边控件显示左边按钮
                if (TextUtils.isEmpty(buttonRightText)) {
                    // A left label on its own is drawn in the right slot. Labels ("OK", null) put
                    // "OK" on tvRight, hide tvLeft and report BUTTON_NEGATIVE, while ("Cancel",
                    // "OK") use tvLeft and report BUTTON_POSITIVE.
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(buttonLeftText);
                    tvRight.setOnClickListener(new BaseNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // With a null listener the click does nothing and leaves the flag as
                            // it was. Otherwise the flag is cleared first, so a dismiss() made
                            // inside the listener is not reported to the hide listener. Nothing
                            // here dismisses the dialog; the listener must do that.
                            if (leftlistener != null) {
                                //获取到右键按钮事件取消关闭弹窗
                                dialog.mDismissByClicBg = "";
                                leftlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
                    tvLeft.setVisibility(View.GONE);
                } else {
                    tvLeft.setVisibility(View.VISIBLE);
                    tvLeft.setText(buttonLeftText);
                    tvLeft.setOnClickListener(new BaseNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (leftlistener != null) {
                                //获取到左键按钮事件取消关闭弹窗
                                dialog.mDismissByClicBg = "";
                                leftlistener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });
                }
            }

            // 有右边按钮时显示右边按钮
            if (!TextUtils.isEmpty(buttonRightText)) {
                // This runs after the left branch, so when both labels exist, the right text and
                // listener are the ones left on tvRight.
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(buttonRightText);
                tvRight.setOnClickListener(new BaseNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (rightlistener != null) {
                            //获取到右键按钮事件取消关闭弹窗
                            dialog.mDismissByClicBg = "";
                            rightlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }

            // Must come after the views are filled, because it builds the dialog around this
            // already populated view.
            createdDialog(view);

            return dialog;
        }


        /**
         * 创建Dialog并根据屏幕尺寸设置内容布局
         *
         * @param view
         */
        private void createdDialog(View view) {
            // 创建Dialog并设置样式主题
            dialog = new BaseDialog(context, R.style.dialog);

            // These stay 0 if the window or window manager is missing. The portrait branch is then
            // taken (0 < 0 is false), and the width falls back to the 250 dp floor.
            int screenWidth = 0;
            int screenHeight = 0;
            int mDialogWidthMax = 0;
            if (null != dialog.getWindow() && null != dialog.getWindow().getWindowManager()) {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point size = new Point();    // 创建一个Point点
                display.getSize(size);  //将屏幕分辨率的长和宽保存到Point中
                screenWidth = size.x;
                // Only three quarters of the height is compared with the width. For 1080x1920 this
                // gives 1440, which is not below 1080, so the fixed width is used; 1920x1080 gives
                // 810 < 1920, so the content wraps.
                screenHeight = (int) (size.y * 0.75f);
                // Leaves a 105 dp margin, with a 250 dp floor. If dp2px gives 315 and 750 for 105
                // and 250, a 1080-pixel width yields 765, which the floor keeps (max(765, 750)). A
                // 900-pixel width yields 585, which is raised to 750.
                mDialogWidthMax = screenWidth - DensityUtil.dp2px(context, 105);
            }
            mDialogWidthMax = Math.max(mDialogWidthMax, DensityUtil.dp2px(context, 250));

            // =================设置Dialog的相关属性====================//
            dialog.setCancelable(false);//点击返回按钮不被关闭弹
            // With "1", the platform's setCanceledOnTouchOutside(true) also turns cancelable back
            // on, so the back key can close the dialog too. An outside touch reaches onTouchEvent,
            // which sets the flag to "1" before the base class cancels, so the dismiss listener
            // then sees "1".
            if (FLAG_TRUE.equals(mClickBgToHide)) {
                dialog.setCanceledOnTouchOutside(true);//点击非对话框区域（即窗口外区域）关闭对话框
            } else {
                dialog.setCanceledOnTouchOutside(false);//点击非对话框区域（即窗口外区域）不关闭对话框
            }
            // 设置对话框的布局
            if (screenHeight < screenWidth) {
                dialog.addContentView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                dialog.addContentView(view, new ViewGroup.LayoutParams(
                        mDialogWidthMax,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // =================监听事件====================//
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 取消
                    if (FLAG_TRUE.equals(Builder.this.dialog.mDismissByClicBg)) {
                        if (mHideListener != null) {
                            mHideListener.onClickToHide();
                        } else {
                            Builder.this.dialog.dismiss();
                        }
                    }
                }
            });

        }

        /**
         * Repeats create()'s view filling on the existing views, so setters called after create()
         * take effect on the current dialog. Each call replaces the click listeners set before. It
         * does not recreate the dialog or revisit its size or outside-touch setting.
         */
        public void updateView() {
            try {
                if (TextUtils.isEmpty(title)) {
                    tvTitleName.setVisibility(View.GONE);
                } else {
                    tvTitleName.setVisibility(View.VISIBLE);
                    tvTitleName.setText(Html.fromHtml(title.replace("\\n", "<br/>")));
                    if (TextUtils.isEmpty(type)) {
                        tvTitleName.setGravity(Gravity.CENTER);
                    } else {
                        if (type.equals("1")) {
                            tvTitleName.setGravity(Gravity.CENTER_VERTICAL);
                        } else {
                            tvTitleName.setGravity(Gravity.CENTER);
                        }
                    }
                }

                if (TextUtils.isEmpty(content)) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(Html.fromHtml(content.replace("\\n", "<br/>")));
                    if (TextUtils.isEmpty(type)) {
                        tvContent.setGravity(Gravity.CENTER);
                    } else {
                        if (type.equals("1")) {
                            tvContent.setGravity(Gravity.CENTER_VERTICAL);
                        } else {
                            tvContent.setGravity(Gravity.CENTER);
                        }
                    }
                }

                // 左右按钮都存在时才显示分割线
                if (TextUtils.isEmpty(buttonLeftText)
                        || TextUtils.isEmpty(buttonRightText)) {
                    vDivider.setVisibility(View.GONE);
                } else {
                    vDivider.setVisibility(View.VISIBLE);
                }

                // 没有左边按钮 不显示左边按钮
                if (TextUtils.isEmpty(buttonLeftText)) {
                    tvLeft.setVisibility(View.GONE);
                } else {
                    // 没有右边按钮时用右边控件显示左边按钮
                    if (TextUtils.isEmpty(buttonRightText)) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(buttonLeftText);
                        tvRight.setOnClickListener(new BaseNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (leftlistener != null) {
                                    //获取到右键按钮事件取消关闭弹窗
                                    dialog.mDismissByClicBg = "";
                                    leftlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            }
                        });
                        tvLeft.setVisibility(View.GONE);
                    } else {
                        tvLeft.setVisibility(View.VISIBLE);
                        tvLeft.setText(buttonLeftText);
                        tvLeft.setOnClickListener(new BaseNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (leftlistener != null) {
                                    //获取到左键按钮事件取消关闭弹窗
                                    dialog.mDismissByClicBg = "";
                                    leftlistener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        });
                    }
                }

                // 有右边按钮时显示右边按钮
                if (!TextUtils.isEmpty(buttonRightText)) {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(buttonRightText);
                    tvRight.setOnClickListener(new BaseNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (rightlistener != null) {
                                //获取到右键按钮事件取消关闭弹窗
                                dialog.mDismissByClicBg = "";
                                rightlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure, including null view fields when create() has not run, is only
                // logged, and the views may be left partly updated.
                MPLogger.error(TAG, e.toString());
            }
        }
    }
}
