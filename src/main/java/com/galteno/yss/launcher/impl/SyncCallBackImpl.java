/*
 * Handles messages pushed over the mPaaS sync long link. The JSON array in msgData is parsed into
 * SyncMsg entries, the payload of the last entry is taken, and the message's biz value picks the
 * action. The action is one of three: an authorization id is stored and success signalled, a
 * relogin is signalled, or a scan-code link config is passed on. Each of these three branches
 * reports the message as received through MPSync. The SyncSuccess listener must be set with
 * setSyncSuccess before the first two kinds arrive, because both call it without a null check.
 */
package com.galteno.yss.launcher.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.yss.launcher.bean.Auth;
import com.galteno.yss.launcher.bean.SyncMsg;
import com.galteno.yss.launcher.util.AppAgentConstant;
import com.mpaas.mss.adapter.api.MPSync;

import java.util.List;

public class SyncCallBackImpl implements ISyncCallback {
    /**
     * Listener for handled messages. It is public, and it can also be set through setSyncSuccess.
     */
    public SyncSuccess syncSuccess;
    public interface SyncSuccess{
        void success();

        void relogin();

        void scancodenotify(LinkConfig config);
    }

    @Override
    public void onReceiveMessage(SyncMessage syncMessage) {
        LoggerFactory.getTraceLogger().debug("MSS", "onReceiveMessage ");
        String contentData = syncMessage.msgData;
        LoggerFactory.getTraceLogger().debug("MSS", "contentData " + contentData);
        // If parsing gives a null or empty list, handling ends before any report or listener call.
        List<SyncMsg> syncMsgList = JSONObject.parseArray(contentData, SyncMsg.class);
        String pl = "";
        if (syncMsgList == null || syncMsgList.isEmpty()) {
            LoggerFactory.getTraceLogger().debug("MSS", "syncMsgList is empty");
            return;
        }
        // Only the last entry counts: with three entries, only the third one's pl is used. A null
        // last entry leaves pl as the empty string.
        SyncMsg lastMsg = syncMsgList.get(syncMsgList.size() - 1);
        if (lastMsg != null) {
            pl = lastMsg.pl;
        }
        LoggerFactory.getTraceLogger().debug("MSS", "pl " + pl);
        String biz = syncMessage.biz;
        // Biz values other than the three below are only logged, and the message is not reported
        // as received.
        if (biz.equals("szhn-ymt")) {

            // Try several ways of reading the authorization id from the payload
            String authorizationId = "";
            try {
                Auth auth = JSON.parseObject(pl, Auth.class);
                authorizationId = auth.authorizationId;
            } catch (Exception e) {
                e.getMessage();
            }
            // Each fallback runs only while the id is still empty, so the first attempt that
            // yields a non-empty id wins. Parse failures are swallowed.
            if (TextUtils.isEmpty(authorizationId)) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(pl);
                    authorizationId = jsonObject.getString("authorizationId");
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (TextUtils.isEmpty(authorizationId)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(pl);
                    authorizationId = jsonObject.getString("authorizationId");
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (TextUtils.isEmpty(authorizationId)) {
                try {
                    // Last attempt: pl is serialized back into a JSON string literal, and that
                    // text is parsed as Auth.
                    Auth auth = JSON.parseObject(JSON.toJSONString(pl), Auth.class);
                    authorizationId = auth.authorizationId;
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            LoggerFactory.getTraceLogger().debug("MSS", "authorizationId " + (!TextUtils.isEmpty(authorizationId) ? authorizationId : " is null"));
            // The id is passed on even when every attempt left it empty.
            AppAgentConstant.getInstance().setAuthorizationId(authorizationId);
            LoggerFactory.getTraceLogger().debug("testSyncData_authorizationId", authorizationId);
            // Here the message is reported before the listener runs. The relogin branch does the
            // reverse.
            MPSync.reportMsgReceived(syncMessage);
            syncSuccess.success();
        } else if (biz.equals("yss-relogin")) {
            syncSuccess.relogin();
            MPSync.reportMsgReceived(syncMessage);
        } else if (biz.equals("scan-code-notify")) {
            // If parsing or the listener throws, the failure is logged and the message is still reported as received.
            try {
                LinkConfig linkConfig = JSON.parseObject(pl, LinkConfig.class);
                syncSuccess.scancodenotify(linkConfig);
                MPSync.reportMsgReceived(syncMessage);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error("MSS", e);
                MPSync.reportMsgReceived(syncMessage);
            }

        }
        // These trace lines run for every biz value that gets past the empty-list check.
        LoggerFactory.getTraceLogger().debug("testSyncData", contentData);
        LoggerFactory.getTraceLogger().debug("testSyncData_toString", syncMessage.toString());

    }

    /**
     * Replaces any earlier listener, so later messages reach only this one.
     */
    public void setSyncSuccess(SyncSuccess syncSuccess) {
        this.syncSuccess = syncSuccess;
    }
}
