package com.galteno.yss.launcher.impl;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

/**
 * Preset offline packages of the H5 app center; SplashActivity installs it. The app ships none.
 */
public class H5AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {
}
