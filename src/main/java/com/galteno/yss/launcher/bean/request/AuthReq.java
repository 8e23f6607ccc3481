/*
 * Describes an authorization request as public fields: an id, an operation string, one nested
 * TransInfo and a list of ExtInfo code/name pairs. Both nested classes are static, so they can be
 * created without an AuthReq instance, and extInfo starts null rather than as an empty list.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

import java.util.List;

/**
 * 授权请求参数
 */
public class AuthReq extends BaseParams {

    /**
     *授权申请唯一号
     */
    public String authorizationId;

    /**
     *	操作类型 SEND 发起授权请求 CANCEL 撤销授权请求
     */
    public String operation;

    /**
     *	授权基本信息
     */
    public TransInfo transInfo;

    /**
     *	授权方扩展信息
     */
    public List<ExtInfo> extInfo;


    /**
     * A static holder for the scene, action and follow-up operation codes, and its fields start
     * null.
     */
    public static class TransInfo{
        /**
         *场景编码
         */
        public String sceneCode;

        /**
         *动作编码
         */
        public String actionCode;

        /**
         *授权后操作
         */
        public String operationTo;

    }

    /**
     * One code/name pair, and extInfo may hold any number of these, including none or duplicates.
     */
    public static class ExtInfo{
        /**
         *	扩展信息 编号
         */
        public String code;

        /**
         *	扩展信息 名称
         */
        public String name;
    }
}
