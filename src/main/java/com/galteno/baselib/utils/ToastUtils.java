/*
 * Shows toasts through ToastCompat, mostly via one shared toast built lazily from the context
 * stored by init, so each new message replaces the previous one instead of queueing behind it.
 * Text messages go through getInstance or the private show, which reuse and retext that toast; the
 * resource-id, long and custom-duration variants build a new toast on every call. Gravity set on
 * the shared toast persists, so a later show with gravity -1 keeps whatever showShort last
 * applied. init must run before the shared toast is first built.
 */
package com.galteno.baselib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.galteno.baselib.myokhttp.util.LogUtils;

import me.drakeet.support.toast.BadTokenListener;
import me.drakeet.support.toast.ToastCompat;

public class ToastUtils {
    private static Context sContext;
    private static ToastCompat sToast = null;

    public static void init() {
        sContext = ContextHolder.getContext();
    }

    /**
     * The context argument is ignored; the toast is built once from sContext with empty text and
     * then reused.
     */
    public static ToastCompat getInstance(Context context) {
        if (sToast == null) {
            synchronized (ToastUtils.class) {
                if (sToast == null) {
                    sToast = makeText(sContext, "");
                }
            }
        }
        return sToast;
    }

    private static BadTokenListener badTokenListener = new BadTokenListener() {
        @Override public void onBadTokenCaught(Toast toast) {
            LogUtils.e("failed toast","hello");
        }
    };

    // targetSdk 30 起文字 Toast 没有 View, 由系统绘制, 没有 BadToken 的问题, 也挂不上监听
    private static ToastCompat makeText(Context context, CharSequence msg) {
        ToastCompat toast = ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT);
        return toast.getView() == null ? toast : toast.setBadTokenListener(badTokenListener);
    }

    private static void show(CharSequence msg, int gravity) {
        // Empty or null text shows nothing and leaves the shared toast untouched.
        if (TextUtils.isEmpty(msg)){
            return;
        }
        if (sToast == null) {
            sToast = makeText(sContext, msg);
        } else {
            sToast.setText(msg);
        }
        // Any negative gravity, such as -1, skips setGravity and keeps the previous setting.
        if (gravity>-1) {
            sToast.setGravity(gravity, 0, 0);
        }
        sToast.show();
    }


    public static void showShort(String msg){
        showShort(sContext,msg);

    }
    /**
     * Always recenters the shared toast, so later calls through show inherit centered gravity
     * unless they pass their own.
     */
    public static void showShort(Context context, CharSequence message) {
        ToastCompat toast = ToastUtils.getInstance(context);

        toast.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShort(Context context, int message) {
        // Builds a separate toast on each call, independent of the shared one.
        ToastCompat.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    public static void showShortCenter(Context context, int message) {
        Toast toast = ToastCompat.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLong(Context context, CharSequence message) {
        ToastCompat.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int message) {
        ToastCompat.makeText(context, context.getResources().getText(message), Toast.LENGTH_LONG)
                .show();
    }

    public static void show(Context context, CharSequence message, int duration) {
        ToastCompat.makeText(context, message, duration).show();
    }

    public static void show(Context context, int message, int duration) {
        ToastCompat.makeText(context, context.getResources().getText(message), duration).show();
    }

    public static void showShort(CharSequence msg, int gravity) {
        show(msg, gravity);

    }

    public static void showCenter(CharSequence msg) {
        showShort(msg, Gravity.CENTER);
    }
}
