/*
 * Shows the user's certificates as a swipe banner, in the floor_img_banner layout, for an
 * AppWorkMyIdCardBean row. Each bind sets up the title, creates new lists, shows a progress frame
 * and posts a request through getHnCard. The answer turns status "0" and "1" entries into cards
 * and counts status "10" entries. If every returned entry is status "10", three fixed placeholder
 * cards are shown instead. The click listener, both inner holders and getHnCard share the binder's
 * fields (lists, mStatus and views), so a late answer writes into the latest bind's views.
 */
package com.galteno.yss.floor.custom.viewbind;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.waterbearlib.floor.image.holder.MZHolderCreator;
import com.galteno.waterbearlib.floor.image.holder.MZViewHolder;
import com.galteno.widget.banner.BannerView;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.floor.bean.DefaultCertsInfo;
import com.galteno.yss.floor.bean.GetCertsInfoResponse;
import com.galteno.yss.floor.bean.HaveUserCertsInfo;
import com.galteno.yss.floor.bean.request.GetCertsInfoReq;
import com.galteno.yss.floor.custom.model.AppWorkMyIdCardBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppWorkMyIdCardBinder implements QUIAdapterBinder {
    private Context mContext;
    private BannerView bannerView;
    private LinearLayout parent;
    private LinearLayout ll_title;
    private TextView tv_title;
    private TextView tv_template_title_num;
    /**
     * These four parallel arrays each hold three entries, and index i of every array describes the
     * i-th placeholder card built in getHnCard.
     */
    private String[] issuingUnit;
    private String[] certTypeName;
    private String[] backIconRes;
    private String[] logoIconRes;
    /**
     * Placeholder cards, refilled only when every returned certificate has status "10".
     */
    private List<DefaultCertsInfo> noUserCertsList;
    /**
     * Cards for status "0" or "1" entries, in server order; the page click listener indexes it by
     * banner position.
     */
    private List<HaveUserCertsInfo> haveUserCertsInfoList;
    /**
     * The "userInfoSave" preferences, read for "uscc" when a legal person request is built.
     */
    private APSharedPreferences userInfoSharePreference;
    /**
     * The raw certificate list from the last answer whose errorCode was "0".
     */
    protected List<GetCertsInfoResponse.UserCerts> userCertsList;
    private AppWorkMyIdCardBean mAppWorkMyIdCardBean;
    /**
     * Status of the clicked page, set by the page click listener (the holders' onBind also write
     * it, but the banner binds the neighbouring pages ahead of a click).
     */
    private String mStatus;
    /**
     * Counts status "10" entries of the last getHnCard answer. It is compared with the returned
     * list size to decide on placeholders.
     */
    private int statusTenNum = 0;

    @Override
    public boolean accept(final int type, final Object item) {
        return item.getClass() == AppWorkMyIdCardBean.class;
    }


    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, final int position, final Object item) {
        // mContext and the preferences must be set before getHnCard runs, because the request
        // builder and the response handler both read them.
        mContext = context;
        mAppWorkMyIdCardBean = (AppWorkMyIdCardBean) item;
        userInfoSharePreference = SharedPreferencesManager
                .getInstance(Utils.getContext(), "userInfoSave");

        // When the bean is null, the method returns with bannerView cleared and without showing
        // anything or sending a request.
        bannerView = null;
        if (mAppWorkMyIdCardBean == null) {
            return;
        }
        AppWorkMyIdCardBean.ConfigBean config = mAppWorkMyIdCardBean.config;
        bannerView = (BannerView) holder.findView(R.id.template_banner);
        parent = (LinearLayout) holder.findView(R.id.template_banner_parent);
        bannerView.setBannerHeight(140);
        bannerView.setPadding(0, DensityUtil.dp2px(mContext, 10), 0, DensityUtil.dp2px(mContext, 10));
//        水平模板标题
        ll_title = (LinearLayout) holder.findView(R.id.ll_title);
        ll_title.setVisibility(View.VISIBLE);
        tv_title = (TextView) holder.findView(R.id.tv_template_title);
        tv_template_title_num = (TextView) holder.findView(R.id.tv_template_title_num);
        tv_title.setText(mContext.getResources().getString(R.string.bussiness_my_zhengzhao));

        bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
        FrameLayout progressBar = (FrameLayout) holder.findView(R.id.pb);
        // The progress frame stays visible and the banner stays hidden until onSuccess swaps them.
        progressBar.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.GONE);

        // New lists are created on each bind; getHnCard and the listener read the fields, so they
        // always use the lists of the latest bind.
        noUserCertsList = new ArrayList<>();
        haveUserCertsInfoList = new ArrayList<>();
        issuingUnit = new String[]{"海南省公安厅治安管理局", "海南省人力资源和社会保障厅", "海南省医疗保障局"};
        certTypeName = new String[]{"居民身份电子凭证", "社会保障卡", "医保电子凭证"};
        backIconRes = new String[]{"https://assets.example/app/identity-bg.png", "https://assets.example/app/shebao-bg.png",
                "https://assets.example/app/medicare-bg.png"};
        logoIconRes = new String[]{"https://assets.example/app/icon-identity.png", "https://assets.example/app/icon-shebao.png",
                "https://assets.example/app/icon-medicare.png"};
        // The request is sent before the click listener is attached, and the listener only acts on
        // pages that onSuccess has added.
        getHnCard(progressBar);
        bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                                                  @Override
                                                  public void onPageClick(final View v, final int position) {
                                                      // Click handling by mStatus. "0" saves the clicked
                                                      // page's detail URL, name and type to "certsInfo"
                                                      // and then still falls through to the broadcast. "1"
                                                      // refetches and returns. "10" only shows a toast.
                                                      // Any other value sends the broadcast.
                                                      // Placeholder pages exist only while no certificate is held.
                                                      mStatus = haveUserCertsInfoList.isEmpty() ? "10" : haveUserCertsInfoList.get(position).status;
                                                      APSharedPreferences certsInfoSharedPreference = SharedPreferencesManager
                                                              .getInstance(mContext, "certsInfo");
                                                      // 有证可查看的 证件
                                                      if (mStatus.equals("0")){
                                                          // The click position indexes haveUserCertsInfoList
                                                          // directly, because the held-certificate pages were
                                                          // set from that list in the same order.
                                                          certsInfoSharedPreference.putString("detailPageUrl", haveUserCertsInfoList.get(position).detailPageUrl);
                                                          certsInfoSharedPreference.putString("certTypeName", haveUserCertsInfoList.get(position).certTypeName);
                                                          certsInfoSharedPreference.putString("btype", haveUserCertsInfoList.get(position).certType);
                                                          certsInfoSharedPreference.apply();
                                                      }
                                                      // 有证未激活的补领 重新加载
                                                      if (mStatus.equals("1")){
                                                          // The reload reuses this bind's holder, showing its
                                                          // progress frame again until the new answer swaps it
                                                          // back.
                                                          FrameLayout progressBarClick = (FrameLayout) holder.findView(R.id.pb);
                                                          progressBarClick.setVisibility(View.VISIBLE);
                                                          bannerView.setVisibility(View.GONE);
                                                          getHnCard(progressBarClick);
                                                          return;
                                                      }
                                                      // 无证状态是10 点击提示
                                                      if(mStatus.equals("10")){
                                                          Toast.makeText(mContext , ResourceUtil.getString(R.string.you_have_no_certificates), Toast.LENGTH_SHORT).show();
                                                      }else{
                                                          // The broadcast carries no extras; a receiver can
                                                          // only get card details from the saved "certsInfo"
                                                          // values, and only status "0" writes them.
                                                          Intent intent = new Intent("supperApptoFaceIdentification");
                                                          mContext.sendBroadcast(intent);
                                                      }
                                                  }
                                              }
        );
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_img_banner;
    }

    /**
     * Builds a GetCertsInfoReq and posts it as JSON to ConstantApi.getCertsInfo, passing this
     * binder as the second argument; only the handler below consumes the answer.
     */
    private void getHnCard(final FrameLayout progressBar) {
        GetCertsInfoReq getCertsInfoReq = new GetCertsInfoReq();
        // config.type must be non-null. "legalPerson" sends userType "2" with the stored uscc,
        // which is an empty string if none was saved; any other type sends userType "1" with no
        // uscc.
        if (mAppWorkMyIdCardBean.config.type.equals("legalPerson")){
            String uscc = userInfoSharePreference.getString("uscc", "");
            getCertsInfoReq.userType = "2";
            getCertsInfoReq.uscc  = uscc;
        }else{
            getCertsInfoReq.userType = "1";
        }
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.getCertsInfo,getCertsInfoReq,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(final int statusCode, final JSONObject jsonObject) {
                        super.onSuccess(statusCode, jsonObject);
                        // The progress frame is hidden and the banner shown as soon as any answer
                        // arrives, even one whose header errorCode is not "0".
                        progressBar.setVisibility(View.GONE);
                        bannerView.setVisibility(View.VISIBLE);
                        LoggerFactory.getTraceLogger().debug("authToken", jsonObject.toString());
                        // The org.json object is turned back into text and parsed again with
                        // fastjson into GetCertsInfoResponse.
                        GetCertsInfoResponse res = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), GetCertsInfoResponse.class);
                        // When errorCode is not "0", the lists, the count text and the banner
                        // pages keep their previous contents.
                        if (TextUtils.equals(res.getHeader().errorCode, "0")) {
                            userCertsList = res.getBody().userCerts;
                            // Resetting the list and the counter here matters for reloads from a
                            // status "1" click, which call getHnCard again on the same fields.
                            haveUserCertsInfoList.clear();
                            statusTenNum = 0;
                            // Every entry needs a non-null status. "0" and "1" become cards, "10"
                            // is counted, and any other value is skipped.
                            for (int i  = 0 ;  i< userCertsList.size();i++){
                                // 有证
                                if (userCertsList.get(i).status.equals("0") || userCertsList.get(i).status.equals("1")){
                                    HaveUserCertsInfo haveUserCertsInfo = new HaveUserCertsInfo();
                                    haveUserCertsInfo.backIconUrl = userCertsList.get(i).backIconUrl;
                                    haveUserCertsInfo.certNo = userCertsList.get(i).certNo;
                                    haveUserCertsInfo.certType = userCertsList.get(i).certType;
                                    haveUserCertsInfo.certTypeName = userCertsList.get(i).certTypeName;
                                    haveUserCertsInfo.issuingUnit = userCertsList.get(i).issuingUnit;
                                    haveUserCertsInfo.logoIconUrl = userCertsList.get(i).logoIconUrl;
                                    haveUserCertsInfo.status = userCertsList.get(i).status;
                                    haveUserCertsInfo.fontColor = userCertsList.get(i).fontColor;
                                    // An empty or null detail URL is normalised to the empty
                                    // string before it is stored in the card.
                                    if (TextUtils.isEmpty(userCertsList.get(i).detailPageUrl)){
                                        haveUserCertsInfo.detailPageUrl = "";
                                    }else {
                                        haveUserCertsInfo.detailPageUrl = userCertsList.get(i).detailPageUrl;
                                    }
                                    haveUserCertsInfoList.add(haveUserCertsInfo);
                                    // The count text and the banner pages are set again after
                                    // every added card, so after the loop they reflect the full
                                    // list; for example, two held cards give a count of 2 and two
                                    // pages.
                                    tv_template_title_num.setVisibility(View.VISIBLE);
                                    tv_template_title_num.setText(String.format(mContext.getResources().getString(R.string.my_certs_card_num), haveUserCertsInfoList.size()));

                                    bannerView.setPages(haveUserCertsInfoList, new MZHolderCreator<BannerHnCardViewHolder>() {
                                        @Override
                                        public BannerHnCardViewHolder createViewHolder() {
                                            return new BannerHnCardViewHolder();
                                        }
                                    });
                                }else {
                                    // 无证
                                    if (userCertsList.get(i).status.equals("10")){
                                        statusTenNum ++;
                                    }
                                }
                            }

                            // 返回的集合全是无证的情况
                            if (statusTenNum == userCertsList.size()){
                                noUserCertsList.clear();
                                // Exactly three placeholders are built by index from the four
                                // parallel arrays, and setPages runs after each add, so the banner
                                // ends up with all three.
                                for (int i = 0 ; i < 3 ; i++){
                                    DefaultCertsInfo defaultCertsInfo = new DefaultCertsInfo();
                                    defaultCertsInfo.issuingUnit = issuingUnit[i];
                                    defaultCertsInfo.certTypeName = certTypeName[i];
                                    defaultCertsInfo.backIconRes = backIconRes[i];
                                    defaultCertsInfo.logoIconRes = logoIconRes[i];
                                    noUserCertsList.add(defaultCertsInfo);

                                    bannerView.setPages(noUserCertsList, new MZHolderCreator<BannerDefaultHnCardViewHolder>() {
                                        @Override
                                        public BannerDefaultHnCardViewHolder createViewHolder() {
                                            return new BannerDefaultHnCardViewHolder();
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, final String s) {
                        super.onFailure(statusCode, s);
                        LoggerFactory.getTraceLogger().debug("authToken", s);
                    }
                });
    }


    /**
     * Page holder for placeholder cards; it uses the same item layout as held cards and marks the
     * shared mStatus as "10" when bound.
     */
    public class BannerDefaultHnCardViewHolder implements MZViewHolder<DefaultCertsInfo> {

        private RelativeLayout root;
        private ImageView ivIcon;
        private ImageView ivBg;
        private TextView tvTitle;
        private TextView tvMsg;
        private TextView tvNumber;
        private TextView tvError;
        private RelativeLayout rlReGet;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.floor_banner_appworkmyidcard_item, null);
            root = (RelativeLayout) view.findViewById(R.id.rl_template_grid_item_02_2_parent);
            ivBg = (ImageView) view.findViewById(R.id.iv_bg);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            tvNumber = (TextView) view.findViewById(R.id.tv_number);
            tvError = (TextView) view.findViewById(R.id.tv_error);
            rlReGet = (RelativeLayout) view.findViewById(R.id.rl_re_get);

            return view;
        }

        @Override
        public void onBind(Context context, int position, final DefaultCertsInfo data) {
            // This writes the binder-wide mStatus, but the click listener recomputes it from
            // haveUserCertsInfoList before reading it.
            mStatus = "10";
            // 数据绑定
            ImageUtil.loadImage(ivBg, data.backIconRes);
            ImageUtil.loadImage(ivIcon, data.logoIconRes);
            // Empty fields leave whatever text the view already had.
            if (!TextUtils.isEmpty(data.issuingUnit)) {
                tvTitle.setText(data.issuingUnit);
            }
            if (!TextUtils.isEmpty(data.certTypeName)) {
                tvMsg.setText(data.certTypeName);
            }
        }
    }


    /**
     * Page holder for held certificates; it colours, fills and flags one card from a
     * HaveUserCertsInfo.
     */
    public class BannerHnCardViewHolder implements MZViewHolder<HaveUserCertsInfo> {

        private RelativeLayout root;
        private ImageView ivIcon;
        private ImageView ivBg;
        private TextView tvTitle;
        private TextView tvMsg;
        private TextView tvNumber;
        private TextView tvError;
        private RelativeLayout rlReGet;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.floor_banner_appworkmyidcard_item, null);
            root = (RelativeLayout) view.findViewById(R.id.rl_template_grid_item_02_2_parent);
            ivBg = (ImageView) view.findViewById(R.id.iv_bg);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            tvNumber = (TextView) view.findViewById(R.id.tv_number);
            tvError = (TextView) view.findViewById(R.id.tv_error);
            rlReGet = (RelativeLayout) view.findViewById(R.id.rl_re_get);
            return view;
        }


        @Override
        public void onBind(Context context, int position, final HaveUserCertsInfo data) {
            // Entries reaching this holder come only from haveUserCertsInfoList, which holds just
            // status "0" or "1", so this branch runs for every bound page.
            if (!data.status.equals("10")){
                // 特殊证件 设置字体颜色
                String specialFontColor = data.fontColor;
                if (!TextUtils.isEmpty(specialFontColor)) {
                    // Only certType "sff" with a non-empty fontColor changes the three text
                    // colours, and Color.parseColor throws IllegalArgumentException on a malformed
                    // value.
                    if (data.certType.equals("sff")){
                        tvTitle.setTextColor(Color.parseColor(specialFontColor));
                        tvMsg.setTextColor(Color.parseColor(specialFontColor));
                        tvNumber.setTextColor(Color.parseColor(specialFontColor));
                    }
                }
                // 数据绑定
                mStatus = data.status;
                ImageUtil.loadImage(ivBg, data.backIconUrl);
                ImageUtil.loadImage(ivIcon, data.logoIconUrl);
                if (!TextUtils.isEmpty(data.issuingUnit)) {
                    tvTitle.setText(data.issuingUnit);
                }
                if (!TextUtils.isEmpty(data.certTypeName)) {
                    tvMsg.setText(data.certTypeName);
                }
                if (!TextUtils.isEmpty(data.certNo) && !data.status.equals("10")) {
                    tvNumber.setText(data.certNo);
                }
                // The reget area is made visible for status "1" and never hidden here, so it stays
                // visible for as long as this holder's view exists.
                if (data.status.equals("1")) {
                    rlReGet.setVisibility(View.VISIBLE);
                }
            }
        }
    }}
