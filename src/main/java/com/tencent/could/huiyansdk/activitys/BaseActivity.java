package com.tencent.could.huiyansdk.activitys;

import androidx.fragment.app.FragmentActivity;

/**
 * 核身页面的基类
 */
public class BaseActivity extends FragmentActivity {
}
