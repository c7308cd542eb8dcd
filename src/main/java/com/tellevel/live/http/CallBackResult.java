/*
 * Carries one request's outcome back to a UrlRequestCallBack. SipaiFragment reads request_action
 * to pick the request, reFresh to tell refresh from load-more, code as the success flag, and obj
 * as the parsed list.
 */
package com.tellevel.live.http;

/**
 * @Description:网络请求返回给ui 的实体类
 * 
 */
public class CallBackResult {
	public int tag;
	public String url;
	public boolean code;
	/**
	 * MarketSources copies its reFresh argument here unchanged before the request runs.
	 */
	public int reFresh;
	public Object obj;
	public int request_action;// 请求类型
	public String err_code;
	public String err_info;// 失败需要的信息
	public int result;
	public int currentPage = 0;// 当前的页数
	public String json;// 返回的json数据
	public int loginUserId;

	@Override
	public String toString() {
		return "CallBackResult{" +
				"tag=" + tag +
				", url='" + url + '\'' +
				", code=" + code +
				", reFresh=" + reFresh +
				", obj=" + obj +
				", request_action=" + request_action +
				", err_code='" + err_code + '\'' +
				", err_info='" + err_info + '\'' +
				", result=" + result +
				", currentPage=" + currentPage +
				", json='" + json + '\'' +
				", loginUserId=" + loginUserId +
				'}';
	}

}
