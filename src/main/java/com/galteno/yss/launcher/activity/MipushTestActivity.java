/*
 * Handles push notification clicks delivered through the base activity. The body extra is parsed
 * as JSON into a push bean with Gson. If MainActivity already roots a running task, the bean goes
 * to the notification helper; otherwise the splash screen starts in a new task with the bean
 * attached, and this activity finishes.
 */
package com.galteno.yss.launcher.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.SplashActivity;
import com.galteno.yss.launcher.bean.UmengPushBean;
import com.galteno.yss.launcher.push.DefaultProgressNotification;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.List;

public class MipushTestActivity extends UmengNotifyClickActivity {
    private DefaultProgressNotification defaultProgressNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultProgressNotification = createDefaultProgressNotification();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String dataString = intent.getStringExtra("body");
        Gson gson = new Gson();
        UmengPushBean umengPushBean = gson.fromJson(dataString, UmengPushBean.class);
        if(isExistMainActivity(MainActivity.class)){
            defaultProgressNotification.after_open(this,umengPushBean);
        }else{
               Intent intent1=new Intent(this, SplashActivity.class);
            intent1.putExtra("umengPushBean",umengPushBean);
            // NEW_TASK lets the splash screen start its own task, and the bean travels in the
            // umengPushBean extra.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            finish();
        }
    }

    // 判断指定activity是否为某个运行中task的根activity
    private boolean isExistMainActivity(Class<?> activity) {
        // Resolves the class to a component first; if nothing resolves, the result is false. It
        // then compares the base activity of up to 10 running tasks, stopping at the first match.
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            ActivityManager.RunningTaskInfo info = taskInfoList.get(0);
            int size = taskInfoList.get(0).numActivities;
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break; //跳出循环，优化效率
                }
            }
        }
        return flag;
    }

    private DefaultProgressNotification createDefaultProgressNotification(){
        return new DefaultProgressNotification(this);
    }
}
