/*
 * Serializable request payload pairing a timestamp, which starts at 0, with a raw body string.
 */
package com.my.app.sdk.api.request;

import java.io.Serializable;

public class ApiRequestPostReq implements Serializable
{
    //请求时间戳
    public Long ts = 0L;
    //请求体
    public String _requestBody;

    public ApiRequestPostReq()
    {
    }
}
