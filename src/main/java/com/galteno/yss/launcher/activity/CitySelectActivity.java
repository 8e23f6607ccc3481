/*
 * Shows a two-level site picker and returns the chosen site to the caller. The left list shows
 * top-level categories (itembody); the right list shows that category's sites (itemTemp, copied
 * from category2 at the same index). reqLocation fetches the site list and fills itembody and
 * category2 in step, so index i in one matches index i in the other. If the SELECT_ONE_SITE extra
 * matches a category's serialNo, only that category is shown. Otherwise a default category built
 * from BaseConfig is put first and the last choice is restored from the "category" and "area"
 * preferences. Tapping a site saves it, returns it with result code 200 and finishes.
 */
package com.galteno.yss.launcher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.adapter.CityItemAdapter;
import com.galteno.yss.launcher.adapter.CitySelectAdapter;
import com.galteno.yss.launcher.adapter.OnRecyclerItemClickListener;
import com.galteno.yss.launcher.adapter.SelectedCityItem;
import com.galteno.yss.launcher.adapter.SelectedNavItem;
import com.galteno.yss.launcher.bean.response.CityListResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Desc：站点选择
 */
public class CitySelectActivity extends BaseActivity {
    private static final String TAG = "CitySelectActivity";
    ImageView iv_back;
    RecyclerView main_category, item_category;
    /**
     * Intent extra key whose value is compared with each top-level serialNo, so that only the
     * matching category is listed.
     */
    public static final String SELECT_ONE_SITE = "selectSite";
    private String areacode, seleced;
    /**
     * Overwritten in init by getStringExtra, which yields null when the extra is absent; every
     * later check goes through TextUtils.isEmpty, which treats null as empty.
     */
    private String selectSite = "";
    private Behavor behavor;
    /**
     * "category" preferences; key "categoryName" holds the name of the top-level category that was
     * shown when a site was last picked.
     */
    private APSharedPreferences categorySp;
    /**
     * "area" preferences; the last picked site's areaname, areaCode, serialNo and full name, where
     * "name" is what restores the right-hand selection.
     */
    APSharedPreferences areaSp;
    private static final String LOCATION_TEMP = "locationTemp";
    private boolean move;
    CitySelectAdapter adapter;
    /**
     * Site lists per top-level entry, kept index-aligned with itembody, so a left-hand position
     * selects its right-hand list directly.
     */
    ArrayList<ArrayList<CityListResponse.Sites>> category2;
    /**
     * Backs the right-hand list; it is only cleared and refilled, never reassigned, so it stays
     * the same object handed to CityItemAdapter.
     */
    ArrayList<CityListResponse.Sites> itemTemp;
    ArrayList<CityListResponse.Sites> item;
    /**
     * Backs the left-hand list; like itemTemp it is cleared and refilled, never reassigned.
     */
    ArrayList<CityListResponse.body> itembody;
    CityItemAdapter itemAdapter;
    Intent intent;
    /**
     * Name of the category whose sites are on the right; saved to categorySp only when a site is
     * picked.
     */
    private String categoryNameTemp = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void init() {
        main_category = findViewById(R.id.main_category);
        item_category = findViewById(R.id.item_category);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectSite = getIntent().getStringExtra(SELECT_ONE_SITE);
        // Runs after the views are looked up, because initData attaches adapters and listeners to
        // them.
        initData();
    }

    void initData() {
        areaSp = SharedPreferencesManager.getInstance(this, "area");
        categorySp = SharedPreferencesManager.getInstance(this, "category");
        behavor = new Behavor();
        itembody = new ArrayList<>();
        category2 = new ArrayList<>();
        itemTemp = new ArrayList<>();

        //二级站点数据
        itemAdapter = new CityItemAdapter(this, itemTemp);
        item_category.setLayoutManager(new LinearLayoutManager(this));
        item_category.setAdapter(itemAdapter);

        //一级站点数据
        adapter = new CitySelectAdapter(this, itembody);
        main_category.setLayoutManager(new LinearLayoutManager(this));
        main_category.setAdapter(adapter);

        main_category.addOnItemTouchListener(new OnRecyclerItemClickListener(main_category) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                // A tap on a disabled category changes nothing, not even the highlight.
                if (itembody.get(position).disable) {
                    return;
                }
                adapter.notifyDataSetChanged();
                categoryNameTemp = itembody.get(position).name;
                //数据变换
                itemTemp.clear();
                // E.g. tapping position 2 puts the contents of category2.get(2) on the right; the
                // left and right lists stay aligned because both were built in the same order.
                itemTemp.addAll(category2.get(position));
                //二级站点改变
                itemAdapter.notifyDataSetChanged();
                // The right-hand selection is reset to 0 for the new list, and the tapped position
                // is passed on as the selected category.
                SelectedNavItem.setSelectedNavItem(0);
                SelectedCityItem.setSelectedCityItem(position);
            }
        });

        item_category.addOnItemTouchListener(new OnRecyclerItemClickListener(item_category) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                if (itemTemp.get(position).disable) {
                    return;
                }
                TextView category_name = vh.itemView.findViewById(R.id.tiny_category_title);
                // 高亮颜色
                category_name.setTextColor(Color.parseColor("#155CFE"));
                SelectedNavItem.setSelectedNavItem(position);
                itemAdapter.notifyDataSetChanged();
                String areaName;
                // The short name is preferred for display; when it is null or empty, the full name
                // is used instead.
                if (!TextUtils.isEmpty(itemTemp.get(position).shortName)) {
                    areaName = itemTemp.get(position).shortName;
                } else {
                    areaName = itemTemp.get(position).name;
                }
                String serialNo = itemTemp.get(position).serialNo;
                String areaCode = itemTemp.get(position).areaCode;

                intent = new Intent();
                intent.putExtra("areaname", areaName);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("serialNo", serialNo);
                // The full name is stored separately under "name" because reqLocation matches on
                // the full name when restoring, even when the short name is what was displayed.
                areaSp.putString("areaname", areaName);
                areaSp.putString("areaCode", areaCode);
                areaSp.putString("serialNo", serialNo);
                areaSp.putString("name", itemTemp.get(position).name);
                areaSp.commit();
                // Saving the shown category lets the next reqLocation look it up by name and
                // reopen it.
                categorySp.putString("categoryName", categoryNameTemp);
                categorySp.commit();
                // The caller receives result code 200 with extras areaname, areaCode and serialNo,
                // the same values just written to areaSp.
                setResult(200, intent);
                HashMap<String, String> params = new HashMap<>();
                finish();
            }
        });
        // Requested last, once both lists and both click listeners are in place.
        reqLocation();
    }


    /**
     * 网络请求站点数据
     */
    private void reqLocation() {
        OkHttpManage.getInstance().sendByGet(false, this, ConstantApi.getSiteListV2, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                LoggerFactory.getTraceLogger().debug("Grugsum", response.toString());
                CityListResponse listInfo;
                try {
                    // If fastjson cannot parse the body, the handler returns, and the lists stay
                    // as they were (empty on first load) while the screen stays open.
                    listInfo = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), CityListResponse.class);
                } catch (JSONException e) {
                    return;
                }
                // Single-site mode. If no entry's serialNo matches, nothing is cleared or added,
                // but both adapters are still refreshed.
                if (listInfo.success && !TextUtils.isEmpty(selectSite)) {//单一站点
                    for (int i = 0; i < listInfo.getBody().size(); i++) {
                        if (selectSite.equals(listInfo.getBody().get(i).serialNo)) {
                            //一级
                            itembody.clear();
                            // The match goes at index 0 in both itembody and category2, so left
                            // position 0 maps to its own sites.
                            itembody.add(0, listInfo.getBody().get(i));
                            //二级
                            itemTemp.clear();
                            item = new ArrayList<>();
                            item.addAll(listInfo.getBody().get(i).sites);
                            category2.clear();
                            category2.add(0, item);
                            itemTemp.addAll(category2.get(0));
                            // Set here because the user may pick a site without tapping a
                            // category, and this name must still be saved.
                            categoryNameTemp = listInfo.getBody().get(i).name;
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    itemAdapter.notifyDataSetChanged();
                    moveToPosition(main_category, 0);
                    moveToPosition(item_category, 0);
                } else if (listInfo.success) {//全部站点
                    // The default category and its one site are built from the same BaseConfig
                    // values and put first. Every server entry therefore shifts by one: server
                    // entry j sits at index j+1 in both lists.
                    ArrayList<CityListResponse.Sites> item1 = new ArrayList<>();
                    CityListResponse.Sites s = new CityListResponse.Sites();
                    s.areaCode = BaseConfig.AREA_CODE;
                    s.serialNo = BaseConfig.SERIAL_NO;
                    s.name = BaseConfig.AREA_NAME;
                    s.shortName = BaseConfig.SHORT_NAME;
                    item1.add(s);

                    CityListResponse.body bean = new CityListResponse.body();
                    bean.areaCode = BaseConfig.AREA_CODE;
                    bean.serialNo = BaseConfig.SERIAL_NO;
                    bean.hasChildren = true;
                    bean.name = BaseConfig.AREA_NAME;
                    bean.shortName = BaseConfig.SHORT_NAME;
                    bean.sites = item1;
                    //一级
                    itembody.clear();
                    itembody.add(0, bean);
                    itembody.addAll(listInfo.getBody());
                    //二级
                    category2.clear();
                    category2.add(0, item1);
                    // category2 gets one list per server entry, in body order, matching the addAll
                    // into itembody above.
                    for (int i = 0; i < listInfo.getBody().size(); i++) {
                        item = new ArrayList<>();
                        item.addAll(listInfo.getBody().get(i).sites);
                        category2.add(item);
                    }
                    // The first category unless the saved one is found below (k's default).
                    SelectedCityItem.setSelectedCityItem(0);
                    itemTemp.addAll(category2.get(0));
                    //恢复上次选择的一级站点
                    categoryNameTemp = categorySp.getString("categoryName", "");
                    int k = 0;
                    if (!TextUtils.isEmpty(categoryNameTemp)) {
                        for (int i = 0; i < itembody.size(); i++) {
                            if (categoryNameTemp.equals(itembody.get(i).name)) {
                                SelectedCityItem.setSelectedCityItem(i);
                                k = i;
                                // 设置原始数据
                                itemTemp.clear();
                                itemTemp.addAll(category2.get(i));
                                break;
                            }
                        }
                    }
                    int d = 0;
                    // Searches only the list restored above, for the first site whose full name
                    // equals the saved one. If none matches, d stays 0 and SelectedNavItem is left
                    // untouched.
                    if (!TextUtils.isEmpty(areaSp.getString("name", ""))) {
                        for (int i = 0; i < itemTemp.size(); i++) {
                            if (areaSp.getString("name", "").equals(itemTemp.get(i).name)) {
                                SelectedNavItem.setSelectedNavItem(i);
                                d = i;
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    itemAdapter.notifyDataSetChanged();
                    // Refreshes first, then scrolls each list so the restored category (k) and
                    // site (d) are brought to the top.
                    moveToPosition(main_category, k);
                    moveToPosition(item_category, d);

                } else {//无站点
                    // A parsed response with success false closes the screen.
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                super.onFailure(statusCode, responseString);
                LoggerFactory.getTraceLogger().debug("Grugsum", responseString);
                // 网络请求失败站点
                ToastUtils.showShort(CitySelectActivity.this, getString(R.string.get_site_falied) + responseString);
                finish();
            }
        });
    }


    //左右联动
    private void moveToPosition(RecyclerView recyclerView, int index) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // When nothing is laid out yet, both positions are NO_POSITION (-1), so any index of 0 or
        // more reaches the last branch below.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (index <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(index);
        } else if (index <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(index - firstItem).getTop();
            // The visible child at index minus firstItem is scrolled up by its top offset. E.g.
            // with firstItem 4 and index 6, child 2 is moved to the top edge.
            recyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            layoutManager.scrollToPositionWithOffset(index, 0);
            // scrollToPositionWithOffset with offset 0 puts the target at the top; stack-from-end
            // is turned off so layout starts from the top edge.
            layoutManager.setStackFromEnd(false);
            move = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, so a transparent bar with dark text holds after returning
        // from another screen.
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }
}
