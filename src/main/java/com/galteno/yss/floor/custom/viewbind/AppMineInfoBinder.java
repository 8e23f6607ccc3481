/*
 * Binds the header floor of the "mine" page. The floor config type picks one of two panels. One is
 * a legal-person panel showing the stored company name and code, with switch and QR actions. The
 * other is a personal panel showing the stored user name and phone, plus housing-fund and
 * social-security figures behind a show/hide toggle; message and settings icons are bound in every
 * case. bindDataToView reads cached strings from the "userInfoSave" preferences, wires the click
 * listeners and registers the binder on EventBus. Fund figures come from BaseConfig statics when
 * both are cached, otherwise from a GET request that fills that cache, and setPersonInfo
 * RSA-decrypts them for display. Revealing the fund balance runs a face-check request; on a pass
 * it sets FloorConfig.isShowDetaile and posts event 52, which the subscriber below turns into a
 * re-render.
 */
package com.galteno.yss.floor.custom.viewbind;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.Base64;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.RsaUtils;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.yss.R;
import com.galteno.yss.common.api.base.IBaseModel;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.floor.constant.FloorConfig;
import com.galteno.yss.floor.custom.model.AppMineInfoBean;
import com.galteno.yss.floor.utils.FloorClickUtil;
import com.galteno.yss.launcher.activity.IdentityFaceActivity;
import com.galteno.yss.launcher.application.TopActivityManager;
import com.galteno.yss.launcher.bean.request.FaceRequestInfoReq;
import com.galteno.yss.launcher.bean.response.FaceRequestInfoResponse;
import com.galteno.yss.launcher.bean.response.GongjijinAndShebaoResponse;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.DialogUitl;
import com.galteno.yss.launcher.util.H5Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stateful binder: the view and bean fields hold whatever the latest bindDataToView call stored,
 * so listeners, network callbacks and event handlers all act on the most recently bound holder.
 */
public class AppMineInfoBinder implements QUIAdapterBinder {
    /**
     * tvGongJijinBalance, tvSheBaoBalance and ivMedicalBalance are only assigned in the personal
     * branch, and tvUnread stays null until the first bind.
     */
    private TextView tvName, tvLegalName, tvLegalNumber, tvGongJijinBalance, tvSheBaoBalance, tvUnread;
    private IBaseModel model;
    private AppMineInfoBean parentBean;
    private Context mContext;
    private APSharedPreferences userInfoSharePreference;
    private ImageView ivMedicalBalance;
    /**
     * Static, so one loading dialog is shared by every instance; showLoadingDialog keeps reusing
     * it while it is still showing.
     */
    private static Dialog loadingAlertDialog;


    @Override
    public boolean accept(int position, Object obj) {
        // Exact class comparison, so a subclass of AppMineInfoBean is rejected; a null obj throws
        // NullPointerException here.
        if (obj.getClass() == AppMineInfoBean.class) {
            return true;
        }
        return false;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, final Object obj) {
        mContext = context;
        parentBean = (AppMineInfoBean) obj;
        // Missing keys read back as "", which the TextUtils.isEmpty checks below treat as "nothing
        // stored".
        userInfoSharePreference = SharedPreferencesManager.getInstance(Utils.getContext(), "userInfoSave");
        // Registration happens on every bind so that unredMessagereloginEventBean receives events
        // 52 and 513.
        EventBusUtil.register(this);
        String userStr = userInfoSharePreference.getString("userInfo", "");
        String usccname = userInfoSharePreference.getString("usccname", "");
        String uscc = userInfoSharePreference.getString("uscc", "");
        //名字文字
        tvName = (TextView) holder.findView(R.id.tv_name);
        //法人姓名文字
        tvLegalName = (TextView) holder.findView(R.id.tv_legal_name);
        //法人编号文字
        tvLegalNumber = (TextView) holder.findView(R.id.tv_legal_number);
        //电话号文字
        TextView tvTelephoneNumber = (TextView) holder.findView(R.id.tv_telephone_number);
        //切换法人文字
        TextView tvSign = (TextView) holder.findView(R.id.tv_sign);
        //法人资质切换
        LinearLayout llChooseusccName = (LinearLayout) holder.findView(R.id.ll_chooseuscc);
        //个人信息布局
        RelativeLayout layoutMyInfo = (RelativeLayout) holder.findView(R.id.layout_mine_my_info);
        //法人信息布局
        RelativeLayout layoutLegalInfo = (RelativeLayout) holder.findView(R.id.layout_mine_legal_info);
        //社保信息
        LinearLayout layoutSocialSecurity = (LinearLayout) holder.findView(R.id.layout_mine_social_security);
        // With no config, neither panel's visibility is changed and only the shared message and
        // settings icons further down are bound.
        if (parentBean.config != null) {
            // Any type other than "legalPerson" takes the personal branch; a null type would throw
            // here.
            if (parentBean.config.type.equals("legalPerson")) {
                //法人二维码
                ImageView ivLegalQrcode = (ImageView) holder.findView(R.id.iv_legal_qrcode);
                layoutMyInfo.setVisibility(View.GONE);
                layoutLegalInfo.setVisibility(View.VISIBLE);
                layoutSocialSecurity.setVisibility(View.GONE);
                //法人切换
                TextView tvExchangePerson = (TextView) holder.findView(R.id.tv_exchange_person);
                Drawable exchangeDrawable = Utils.getApplication().getResources().getDrawable(R.mipmap.icon_userexchange);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the icon does not appear; 28 by 25 are converted through
                // FloorScreenUtil.spx2Lpx.
                exchangeDrawable.setBounds(0, 0,
                        FloorScreenUtil.spx2Lpx(Utils.getApplication(), 28f),
                        FloorScreenUtil.spx2Lpx(Utils.getApplication(), 25f));
                tvExchangePerson.setCompoundDrawables(exchangeDrawable, null, null, null);
                tvExchangePerson.setText(ResourceUtil.getString(R.string.exchage_person));
                tvExchangePerson.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Event 770 is only posted here; this class does not subscribe to it, so
                        // another EventBus subscriber must act on it.
                        EventBusUtil.post(Event.create(770));
                    }
                });
                //法人二维码
                ivLegalQrcode.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {

                        if (parentBean.config.linkConfig != null) {
                            if (parentBean.config != null) {
                                FloorClickUtil.Click(parentBean.config.linkConfig);
                            }
                        }
                    }
                });

                llChooseusccName.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Opens the H5 page registered under the key "appLegalLogin" through
                        // H5Util.
                        H5Util.getH5UrlInfo(Utils.getContext(), "appLegalLogin");
                    }
                });

                // Empty stored values leave whatever text the layout already shows.
                if (!TextUtils.isEmpty(usccname)) {
                    tvLegalName.setText(usccname);
                }

                if (!TextUtils.isEmpty(uscc)) {
                    tvLegalNumber.setText(uscc);
                }
            } else {
                //个人二维码点击事件
                ImageView ivQrcode = (ImageView) holder.findView(R.id.iv_qrcode);
                //公积金
                LinearLayout LlayoutAccumulationFunds = (LinearLayout) holder.findView(R.id.ll_accumulation_fund);
                //社保
                LinearLayout LlayoutSocialSecurity = (LinearLayout) holder.findView(R.id.ll_social_security);
                //公积金余额
                tvGongJijinBalance = (TextView) holder.findView(R.id.tv_medical_balance);
                //社保余额
                tvSheBaoBalance = (TextView) holder.findView(R.id.tv_social_insurance_person_balance);
                //查看公积金和社保的显示置为隐藏和关闭
                ivMedicalBalance = (ImageView) holder.findView(R.id.iv_medical_balance);
                layoutMyInfo.setVisibility(View.VISIBLE);
                layoutLegalInfo.setVisibility(View.GONE);
                layoutSocialSecurity.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userStr)) {
                    // The stored user info is a JSON string parsed with fastjson; only the first
                    // contact's phone is shown, and an empty contact list leaves the phone text
                    // untouched.
                    UserInfoResponse userinforesponse = JSONObject.parseObject(userStr.toString(), UserInfoResponse.class);
                    if (userinforesponse.getBody() != null) {
                        tvName.setText(userinforesponse.getBody().name);
                        if (userinforesponse.getBody().contactInfos != null && !userinforesponse.getBody().contactInfos.isEmpty()) {
                            tvTelephoneNumber.setText(userinforesponse.getBody().contactInfos.get(0).phone);
                        }
                    }
                }
                //法人切换
                Drawable exchangeDrawable = Utils.getApplication().getResources().getDrawable(R.mipmap.icon_userexchange);
                exchangeDrawable.setBounds(0, 0,
                        FloorScreenUtil.spx2Lpx(Utils.getApplication(), 28f),
                        FloorScreenUtil.spx2Lpx(Utils.getApplication(), 25f));
                tvSign.setCompoundDrawables(exchangeDrawable, null, null, null);
                tvSign.setText(ResourceUtil.getString(R.string.exchage_legal));
                tvSign.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The static is set before the event is posted, so whoever handles event
                        // 769 can already read it.
                        BaseConfig.FROMWHERE_LEGAL = "minefragment";
                        EventBusUtil.post(Event.create(769));
                    }
                });
                ivQrcode.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (parentBean.config.linkConfig != null) {
                            if (parentBean.config != null) {
                                FloorClickUtil.Click(parentBean.config.linkConfig);
                            }
                        }
                    }
                });

                //点击公积金显示开关
                LlayoutAccumulationFunds.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // When details are showing, a tap hides them at once and re-renders from
                        // the cache. When hidden, a tap does not flip the flag itself:
                        // checkPaasedFace must succeed first, and the flag then changes via event
                        // 52.
                        if (FloorConfig.isShowDetaile) {
                            ivMedicalBalance.setBackgroundResource(R.mipmap.icon_eyes_close);
                            FloorConfig.isShowDetaile = false;
                            if (!TextUtils.isEmpty(BaseConfig.GONGJIJIN) && !TextUtils.isEmpty(BaseConfig.SHEBAO)) {
                                // With both cached, setPersonInfo now takes its hidden branch:
                                // "***" for the fund, but social security still decrypted.
                                setPersonInfo(BaseConfig.GONGJIJIN, BaseConfig.SHEBAO);
                            } else {
                                // Without a complete cache, fixed placeholders are shown and
                                // nothing is decrypted.
                                tvGongJijinBalance.setText("***");
                                tvSheBaoBalance.setText("-");
                            }

                        } else {
                            checkPaasedFace();
                        }
                    }
                });
                // Runs at the end of every personal bind, using the cache or, if either value is
                // missing, the network.
                updateShebaoAndGongjijin();
            }
        }
        //公共的消息和设置按钮
        ImageView IvRightImg = (ImageView) holder.findView(R.id.iv_right_title_img);
        ImageView IvRightInofImg = (ImageView) holder.findView(R.id.iv_right_info_img);
        // Everything from here on runs regardless of config, including the config == null case.
        IvRightInofImg.setVisibility(View.VISIBLE);
        IvRightInofImg.setImageResource(R.drawable.icon_mine_message);
        tvUnread = (TextView) holder.findView(R.id.tv_unread);
        //消息中心的未读红点
        setRedDot();
        //设置按钮设置为展示
        IvRightImg.setVisibility(View.VISIBLE);
        IvRightImg.setImageResource(R.drawable.icon_settings_white);
        IvRightImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Settings is opened only by sending this application-wide broadcast action; this
                // class registers no receiver for it.
                Intent openCameraIntent = new Intent("supperApptoSetting");
                Utils.getApplication().sendBroadcast(openCameraIntent);
            }
        });
        IvRightInofImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The message center is an H5 page resolved by the key "newsCenter".
                H5Util.getH5UrlInfo(mContext, "newsCenter");
            }
        });
    }


    private void setRedDot() {
        // Also guarantees mContext was set, since both are assigned in the same bindDataToView
        // call.
        if (tvUnread == null) {
            return;
        }
        APSharedPreferences sharedPreferencesManager = SharedPreferencesManager.getInstance(mContext, "messageUnread");
        // Count comes from the "messageUnread" preferences, defaulting to 0. Example: 5 shows "5",
        // 98 shows "98", while 99 or more shows "..." because the test is strictly less than 99;
        // zero or negative hides the badge.
        int count = sharedPreferencesManager.getInt("count", 0);
        if (count > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            if (count < 99) {
                tvUnread.setText(count + "");
            } else {
                tvUnread.setText("...");
            }
        } else {
            tvUnread.setVisibility(View.GONE);

        }
    }

    @Override
    public int getBinderContentView() {
        // This layout must contain every id that bindDataToView looks up, in both panels.
        return R.layout.floor_index_mine_info;
    }


    /**
     * 请求公积金和社保数据
     */


    private void updateShebaoAndGongjijin() {
        // Both cached values are required; if either is empty, both are fetched again.
        if ((!TextUtils.isEmpty(BaseConfig.GONGJIJIN) && !TextUtils.isEmpty(BaseConfig.SHEBAO))) {
            setPersonInfo(BaseConfig.GONGJIJIN, BaseConfig.SHEBAO);
        } else {
            // The dialog is shown before the request, and each callback hides it before rendering.
            showLoadingDialog(TopActivityManager.getTopActivity());
            OkHttpManage.getInstance().sendByGet(false, mContext, ConstantApi.getShebaokaGongJiJin, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, org.json.JSONObject response) {
                    super.onSuccess(statusCode, response);
                    hideLoadingDialog();
                    // On success the still-encrypted strings are cached in BaseConfig, so later
                    // binds and event-52 refreshes skip the network. serialMonths fills the
                    // social-security field.
                    GongjijinAndShebaoResponse incomeResponse = JSONObject.parseObject(response.toString(), GongjijinAndShebaoResponse.class);
                    if (incomeResponse.success) {
                        BaseConfig.GONGJIJIN = incomeResponse.body.balance;
                        BaseConfig.SHEBAO = incomeResponse.body.serialMonths;
                        setPersonInfo(incomeResponse.body.balance, incomeResponse.body.serialMonths);
                    } else {
                        // An unsuccessful body passes "-" for both fields and leaves the cache
                        // empty, so the next bind requests again.
                        setPersonInfo("-", "-");

                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    super.onFailure(statusCode, responseString);
                    Exception exception = new Exception(responseString);
                    hideLoadingDialog();
                    setPersonInfo("-", "-");
                }
            });
        }

    }

    /**
     * 解密公积金数据
     */
    private void setPersonInfo(String gongjijin, String shebao) {
        // Each input is Base64 ciphertext, decrypted with the private key held in a string
        // resource and read as UTF-8. Revealed: both balances are decrypted and the eye icon shows
        // open. Hidden: the fund shows "***", yet social security is still decrypted. Any
        // exception, such as input that does not decode or decrypt, is caught and printed, and
        // views not yet set stay as they were.
        try {
            if (FloorConfig.isShowDetaile) {
                ivMedicalBalance.setBackgroundResource(R.mipmap.icon_eyes_open);
                tvGongJijinBalance.setText(new String(RsaUtils.decryptByPrivateKey(Base64.decodeToBytes(gongjijin),
                        Base64.decodeToBytes(ResourceUtil.getString(R.string.rsa_private_key))),
                        "utf-8"));

                tvSheBaoBalance.setText(new String(RsaUtils.decryptByPrivateKey(Base64.decodeToBytes(shebao),
                        Base64.decodeToBytes(ResourceUtil.getString(R.string.rsa_private_key))),
                        "utf-8"));

            } else {
                ivMedicalBalance.setBackgroundResource(R.mipmap.icon_eyes_close);
                tvGongJijinBalance.setText("***");
                tvSheBaoBalance.setText(new String(RsaUtils.decryptByPrivateKey(Base64.decodeToBytes(shebao),
                        Base64.decodeToBytes(ResourceUtil.getString(R.string.rsa_private_key))),
                        "utf-8"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread because both branches touch views. Event 52 re-renders the
     * funds with the current isShowDetaile, and event 513 re-reads the unread count; other codes
     * and null are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unredMessagereloginEventBean(Event event) {
        if (event != null && event.getCode() == 52) {
            updateShebaoAndGongjijin();
        } else if (event != null && event.getCode() == 513) {
            setRedDot();
        }
    }

//----------------------------------------------扫脸--------------------------------------

    /**
     * 开始扫脸流程
     */
    private void checkPaasedFace() {
        // Requests face-verification status for the fund scene with fixed channel and bizCode and
        // an empty bizId, passing this binder to the HTTP manager.
        showLoadingDialog(TopActivityManager.getTopActivity());
        FaceRequestInfoReq faceRequestInfoReq = new FaceRequestInfoReq();
        faceRequestInfoReq.channel = "yss";
        faceRequestInfoReq.scene = IdentityFaceActivity.MINE_SHEBAO_GONGJIJIN;
        faceRequestInfoReq.bizId = "";
        faceRequestInfoReq.bizCode = "FACE_SDK";
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.faceRequest, faceRequestInfoReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
                hideLoadingDialog();
                // A null body only hides the dialog, with no toast.
                if (response == null) {
                    return;
                }
                FaceRequestInfoResponse responseInfoFace = JSONObject.parseObject(response.toString(), FaceRequestInfoResponse.class);
                if (responseInfoFace != null) {
                    if (responseInfoFace.success) {
                        // certifyId is written to the "faceInfo" preferences with apply, an
                        // asynchronous write, before either branch runs, so it is stored whether
                        // or not the face has already passed.
                        String certifyId = responseInfoFace.body.certifyId;
                        APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(mContext, "faceInfo");
                        sharedPreferences.putString("certifyId", certifyId);
                        sharedPreferences.apply();

                        // Not yet passed: IdentityFaceActivity is started with the SHEBAO code.
                        // Passed: the flag is set and event 52 is posted, which makes
                        // unredMessagereloginEventBean re-render with both balances revealed.
                        if (!responseInfoFace.body.passed) {
                            Intent loanBuyIntent = new Intent(mContext, IdentityFaceActivity.class);
                            loanBuyIntent.putExtra(IdentityFaceActivity.KEY_CODE, IdentityFaceActivity.SHEBAO);
                            mContext.startActivity(loanBuyIntent);
                        } else {
                            FloorConfig.isShowDetaile = true;
                            EventBusUtil.post(Event.create(52));
                        }
                    } else {
                        // An unsuccessful body shows the server's own message.
                        ToastUtils.showShort(responseInfoFace.message);
                    }
                } else {
                    ToastUtils.showShort(ResourceUtil.getString(R.string.return_null));
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                super.onFailure(statusCode, responseString);
                hideLoadingDialog();
                // On transport failure the raw response string is shown as the toast text.
                ToastUtils.showShort(responseString);
            }
        });

    }

    public static void showLoadingDialog(Context context) {
        // 个人页、法人页各有一个 binder 注册在 EventBus（重新加载时旧的注销），事件 52 时可能各自请求一次：
        // 只留一个对话框，否则先前的那个没有引用、关不掉
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            return;
        }
        // Creation always uses the current top activity; a failure is printed and leaves no dialog
        // showing, and a later hideLoadingDialog then has nothing to dismiss.
        try {
            loadingAlertDialog = DialogUitl.loadingDialog(TopActivityManager.getTopActivity(), ResourceUtil.getString(R.string.loading_text));
            loadingAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideLoadingDialog() {
        // Dismisses only a showing dialog, and dismiss errors are swallowed. The reference is
        // kept, so the next showLoadingDialog sees isShowing() false and creates a fresh dialog.
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception e) {

            }
        }

    }


}
