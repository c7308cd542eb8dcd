/*
 * Runs HTTP requests for the UI and reports results through a UrlRequestCallBack. getInstance
 * keeps one instance behind a SoftReference and builds a new one if it was collected. getUrlPost
 * ignores empty urls; otherwise an HttpRequestAsyncTask prepares a CallBackResult with the action,
 * reFresh tag and url. It then hands that result to an HttpUtil call chosen by the request's
 * shape. getRun calls HttpUtil directly and starts no thread of its own.
 */
package com.tellevel.live.http;

import android.content.Context;
import android.text.TextUtils;

import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求管理数据
 * 
 */
public class MarketSources {
	private static SoftReference<MarketSources> sInstance;
	private Context mContext;

	/**
	 * synchronized stops two first calls from creating two instances. While an instance survives,
	 * later context arguments are ignored.
	 */
	public static synchronized MarketSources getInstance(Context context) {
		MarketSources inst = sInstance == null ? null : sInstance.get();
		if (inst == null) {
			inst = new MarketSources(context);
			sInstance = new SoftReference<MarketSources>(inst);
		}
		return inst;
	}

	private MarketSources(Context context) {
		mContext = context;
	}

	public void getUrlPost(int request_action, String url,
			UrlRequestCallBack callBack, Map<String, String> post, int reFresh) {
		// A null or empty url starts no request, so no callback method fires for it.
		if (!TextUtils.isEmpty(url)) {
			new HttpRequestAsyncTask(request_action, callBack, post, reFresh)
					.getRun(url);
		}
	}

	/**
	 * 判断是否是一个Json字符串
	 * 
	 * @param info
	 *            需要校验的字符串
	 * @return 是返回true 不是返回false
	 */
	private boolean isJson(String info) {
		// Returns true only for text that starts with "{", parses as a JSON object and has an "ok"
		// key. Anything else, including a parse error, gives false.
		JSONObject json;
		boolean isJson = true;
		try {
			if (info.startsWith("{")) {
				json = new JSONObject(info);
				if (json != null) {
					if (json.has("ok")) {
						return true;
					} else {
						isJson = false;
					}
				} else {
					isJson = false;
				}
			} else {
				isJson = false;
			}
		} catch (JSONException e) {
			isJson = false;
			e.printStackTrace();
		}

		return isJson;
	}

	class HttpRequestAsyncTask {

		String url = null;
		int request_action;
		String postString;
		int refrehs;
		UrlRequestCallBack callBack;
		Map<String, String> post;

		public HttpRequestAsyncTask(int request_action,
				UrlRequestCallBack callBack, Map<String, String> post,
				int reFresh) {
			this.callBack = callBack;
			this.refrehs = reFresh;
			this.request_action = request_action;
			this.post = post;
		}

		/**
		 * Only the first url passed is used.
		 */
		public void getRun(String... urlStrings) {

			if (urlStrings != null && urlStrings.length > 0) {
				url = urlStrings[0];
			}
			CallBackResult crr = new CallBackResult();
			crr.request_action = request_action;
			crr.reFresh = refrehs;
			crr.url = url;
			String result = null;
			Mlog.e("MarketSourse", "head:");
			// Selection order: a non-empty post map, such as one holding page=1, sends a POST. A
			// null or empty map falls through to the asset read for ".txt" urls, or a GET
			// otherwise.
			if (post != null && post.size() > 0) {
				Mlog.e("MarketSourse", "post:" + post);
				result = HttpUtil.post(mContext, url, post, callBack, crr);
				Mlog.e("MarketSourse", "postresult:" + result);
			} else if (postString != null && "".equals(postString)) {
				HttpUtil.postByString(url, postString, callBack, crr);
			} else {
				// url 为文件路径
				if (url.endsWith(".txt")) {
					result = HttpUtil.readAssert(url, callBack, crr);
					Mlog.e("MarketSourse", "xml:" + result);
				} else {
					result = HttpUtil.get(url, callBack, crr);
					Mlog.e("MarketSourse", "getresult:" + result);
				}
			}

			Mlog.e("MarketSourse", "result:"+ crr.obj);
			Mlog.e("MarketSourse", "url:" + url);
		}

	}

}
