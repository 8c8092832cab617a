/*
 * Declares six remote operations: upgrade, withdrawal, registration, ad event and task event
 * reporting, and login. Each takes one ApiRequestPostReq and returns the reply as an unparsed
 * String, leaving any decoding to the caller.
 */
package com.my.app.sdk.api;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.my.app.sdk.api.request.ApiRequestPostReq;

public interface ApiClient
{

    //升级接口
    @SignCheck
    @OperationType("com.yuchi.upgrade")
    String apiUpgradePost(ApiRequestPostReq request);

    //提现接口
    @SignCheck
    @OperationType("com.yuchi.withdraw")
    String apiWithdrawPost(ApiRequestPostReq request);

    //注册接口
    @SignCheck
    @OperationType("com.yuchi.register")
    String apiRegisterPost(ApiRequestPostReq request);

    //广告上报接口
    @SignCheck
    @OperationType("com.yuchi.adevent")
    String apiAdeventPost(ApiRequestPostReq request);

    //任务事件接口
    @SignCheck
    @OperationType("com.yuchi.taskevent")
    String apiTaskeventPost(ApiRequestPostReq request);

    //微信登录接口
    @SignCheck
    @OperationType("com.yuchi.wxlogin")
    String apiWxloginPost(ApiRequestPostReq request);

}
