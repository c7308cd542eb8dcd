/*
 * Callbacks for the stages of a network request; the end and exception stages receive a
 * CallBackResult, the others a plain object.
 */
package com.tellevel.live.in;

import com.tellevel.live.http.CallBackResult;

/**
 * 网络请求各阶段的回调
 */
public interface UrlRequestCallBack {
    void urlRequestStart(Object obj);

    void urlRequest(Object obj);

    void urlRequestEnd(CallBackResult result);

    void urlRequestAbort(Object obj);

    void urlRequestException(CallBackResult result);
}
