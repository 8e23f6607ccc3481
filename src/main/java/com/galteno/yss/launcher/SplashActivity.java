/*
 * Runs the launch screen and picks the first real screen based on connectivity. When the network
 * is available, it waits two seconds on a Handler and loads the cached site selection into
 * BaseConfig. It then starts MainActivity with any push payload from the launch intent, finishes,
 * and registers the H5 app-center preset provider. Without a network it opens PhoneLoginActivity
 * right away and marks the app as first-in.
 */
package com.galteno.yss.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.launcher.activity.BaseActivity;
import com.galteno.yss.launcher.activity.login.PhoneLoginActivity;
import com.galteno.yss.launcher.bean.DefaultCityBean;
import com.galteno.yss.launcher.bean.UmengPushBean;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.impl.H5AppCenterPresetProviderImpl;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;
import com.galteno.yss.launcher.util.ConfigServiceHelp;
import com.galteno.yss.launcher.util.CrashReporterUtils;
import com.galteno.yss.launcher.util.NetworkUtil;

import java.util.concurrent.TimeUnit;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

	public static Context context;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_splash;
	}

	@Override
	protected void init() {
		CrashReporterUtils.initialize(Utils.getApplication());
		CrashReporterUtils.setCleanLogTime(30);
		setNavigationBarStatusBarTranslucent(this);
		if (NetworkUtil.isNetworkAvailable(this)) {
			// The no-argument Handler posts to the looper of the thread running init(), so the
			// delayed block runs on that same thread two seconds later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					initZhandianInfo();
					SharedPreferencesManager spManager = SharedPreferencesManager.getInstance(SplashActivity.this, "loginStatus");
					//判断是否处于登录状态
					boolean isLogin = spManager.getBoolean("isLogin", false);
					// The login flag is only logged here; MainActivity is started whatever its
					// value.
					LoggerFactory.getTraceLogger().debug("isLogin",String.valueOf(isLogin));
					Intent intent = new Intent();
					intent.setClass(SplashActivity.this, MainActivity.class);
					// Forwards the push payload unchanged; when the launch intent carries none, a
					// null extra is passed on.
					intent.putExtra("umengPushBean",(UmengPushBean)getIntent().getSerializableExtra("umengPushBean"));

					startActivity(intent);
					finish();

					// This still runs after finish(), because finish() does not cancel the rest of
					// this Runnable.
					H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(), new H5AppCenterPresetProviderImpl());
				}

			}, TimeUnit.SECONDS.toMillis(2));

		} else {
			Intent intent = new Intent();
			intent.setClass(this, PhoneLoginActivity.class);
			startActivity(intent);
			ApSharePreferenceManager.setFirstInApp(true);
			finish();

		}

	}

	/**
	 * 缓存中有站点信息去ConfigServiceHelp设置到BaseConfig中
	 */
	public void initZhandianInfo() {
		// Reads the cached "citySeleted" JSON; when it is empty or missing, BaseConfig keeps its
		// current site values. The parsed object must contain a non-null site, otherwise the field
		// reads below throw.
		String citySeleted = ConfigServiceHelp.getConfig("citySeleted");
		if(TextUtils.isEmpty(citySeleted)){
			return;
		}
		DefaultCityBean defaultCityBean = JSONObject.parseObject(citySeleted, DefaultCityBean.class);
		BaseConfig.AREA_CODE=defaultCityBean.site.areaCode;
		BaseConfig.AREA_NAME=defaultCityBean.site.name;
		BaseConfig.SHORT_NAME=defaultCityBean.site.shortName;
		BaseConfig.SERIAL_NO=defaultCityBean.site.serialNo;
	}
}
