/*
 * Turns a numeric request id into one HTTP POST call: doHttpUtil switches on the id and hands off
 * to a request method. Each request method builds its address with HttpUtil.getUrl(isBeta % 2,
 * path), logs it through Mlog.e, and passes it to MarketSources.getInstance(context).getUrlPost.
 * It forwards the same id its case matched, the caller's keys map and callback, and a cache mode.
 * The cache mode is either the caller's value or a fixed 0 or 1, depending on the method. The only
 * shared state is the lazily created singleton; no request data is stored between calls.
 */
package com.tellevel.live.http;

import android.content.Context;

import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;

import java.util.Map;

/**
 * Keeps no per-request fields, so one instance can serve every caller; all request data travels
 * through method arguments to MarketSources.
 */
public class HttpDispath {
	

	/**
	 * Null until the first getInstance call, then the one dispatcher that every getInstance caller
	 * receives.
	 */
	private static HttpDispath httpDisspath;

	/**
	 * Private, so getInstance is the only way to obtain an object of this class.
	 */
	private HttpDispath() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on later calls, since
	 * the field is only assigned while it is null.
	 */
	public static HttpDispath getInstance() {
		if (httpDisspath == null) {
			httpDisspath = new HttpDispath();
		}
		return httpDisspath;
	}

	/**
	 * Each case calls exactly one request method, and that method forwards the same id to
	 * getUrlPost. There is no default branch, so an id without a case, such as 10055 or 10058,
	 * sends nothing and never touches callBack. Methods with a fixed cache mode drop cacheMode.
	 * For example, id 10007 with cacheMode 2 reaches getUrlPost(10007, url, callBack, keys, 2),
	 * while id 10001 with cacheMode 2 reaches getUrlPost(10001, url, callBack, keys, 0).
	 */
	public void doHttpUtil(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int id, int isBeta, int cacheMode) {
		switch (id) {
		case 10001:// 登录接口请求
			doLogin(context, keys, callBack, isBeta);
			break;
		case 10002:// 获取标签地址
			doGetTag(context, callBack, keys, isBeta);
			break;
		case 10003:// 注册
			doRegister(context, keys, callBack, isBeta);
			break;
		case 10004:// 注册 短信请求
			doAuthPhone(context, keys, callBack, isBeta);
			break;
		case 10005:// 自动登录
			doAutoLogin(context, keys, callBack, isBeta);
			break;
		case 10006:// 请求心跳包
			doHeartbeat(context, keys, callBack, isBeta);
			break;
		case 10007:// 请求发现帖子
			doFind(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10008:// 短视频
			doSP(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10009:// 消息
			doMessage(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10010:// 忘记密码
			doFindPwd(context, keys, callBack, isBeta);
			break;
		case 10011:// 通话记录
			doCallLog(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10012:// 获取七牛云端token
			doQiNiuToken(context, keys, callBack, isBeta);
			break;
		case 10013:// 更新用户信息
			doUpdateUser(context, keys, callBack, isBeta);
			break;
		// Routed like the other registration cases, with a fixed cache mode of 0 inside doRegBase.
		case 10014:
			doRegBase(context, keys, callBack, isBeta);
			break;
		case 10015:// 播放记录
			doTokenLog(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10016:
			doMyToken(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10017:
			doTokenDetail(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10018:
			doGetOtherInfo(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10019:
			doGetPic(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10020:
			doGZ(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10021:
			doGetSettingPriceList(context, keys, callBack, isBeta);
			break;
		case 10022:
			doGetPayList(context, keys, callBack, isBeta);
			break;
		case 10023:
			doBindingBank(context, keys, callBack, isBeta);
			break;
		case 10024:
			doFeedback(context, keys, callBack, isBeta);
			break;
		case 10025:
			doMyIncome(context, keys, callBack, isBeta);
			break;
		case 10026:
			doAllEvaluate(context, keys, callBack, cacheMode, isBeta);
			break;
		case 10027:
			doCheckUpdate(context, keys, callBack, isBeta);
			break;
		case 10028:
			doPay(context, keys, callBack, isBeta);
			break;
		case 10029:
			doQureyOrder(context, keys, callBack, isBeta);
			break;
		case 10030:
			doGetLH(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10031:
			doRecommend(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10032:
			doGiftList(context, keys, callBack, isBeta);
			break;
		case 10033:
			doGetTip(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10034:
			doLoginAuth(context, keys, callBack, isBeta);
			break;
		case 10035:
			doVideoPay(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10036:
			doBuyGift(context, keys, callBack, isBeta);
			break;
		case 10037:
			doVideoWePay(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10038:
			doDeleteResourceOnServer(context, keys, callBack, isBeta);
			break;
		case 10039:
			doGetOtherInfobyIMId(context, callBack, keys, cacheMode, isBeta);
			break;
		case 10040:
			// Takes no cacheMode, so uploadZhiboState sends with cache mode 0 whatever the caller
			// passed.
			uploadZhiboState(context, callBack, keys, isBeta);
			break;
		case 10041:
			doInitUrl(context, callBack, keys, isBeta);
			break;

		case 10042:
			getVideoComment(context, keys, callBack, cacheMode, isBeta);
			break;

		case 10043:
			doVideoComment(context, keys, callBack, cacheMode, isBeta);
			break;
		case 10044:
			doWethWX(context, keys, callBack, cacheMode, isBeta);
			break;
		case 10045:
			doPayWX(context, keys, callBack, cacheMode, isBeta);
			break;
		case 10046:
			getVideoIdInfor(context, keys, callBack, cacheMode, isBeta);
			break;
		case 10047:
			doEvaluateUrl(context, keys, callBack, isBeta);
			break;
		case 10048:
			doTagListUrl(context, keys, callBack, isBeta);
			break;
		case 10049:
			getVideoDes(context, keys, callBack, cacheMode, isBeta);
			break;
		case 10050:
			doSensitiveDatabase(context, keys, callBack, isBeta);
			break;
		case 10051:
			doInviteFriendUrl(context, keys, callBack, isBeta);
			break;
		case 10052:
			doSearchUserUrl(context, keys, callBack, isBeta);
			break;
		case 10053:
			// The fan and attention lists take isBeta before the cache mode.
			doGetFans(context, keys, callBack, isBeta, cacheMode);
			break;
		case 10054:
			doGetAttention(context, keys, callBack, isBeta, cacheMode);
			break;

		// This case follows 10054 directly; id 10055 falls through the switch without a request.
		case 10056:
			getAboutUs(context, keys, callBack, cacheMode, isBeta);
			break;

		case 10057:
			getAuthState(context, keys, callBack, cacheMode, isBeta);
			break;
		// Follows 10057 directly; id 10058 has no case and sends nothing.
		case 10059:
			doCallCustomer(context, keys, callBack, cacheMode, isBeta);
			break;
			
		case 10060:
			// Reached with the caller's cacheMode available, but touriseLogin ignores it and
			// always uses 0.
			touriseLogin(context, keys, callBack, isBeta);
			break;
		}
	}

	/**
	 * Public, so callers may skip doHttpUtil and use this directly; it posts to the visitor login
	 * path under id 10060 with cache mode 0.
	 */
	public void touriseLogin(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Java's remainder keeps the sign of the dividend, so isBeta 3 gives 1, isBeta 4 gives 0
		// and isBeta -1 gives -1. Whatever getUrl does with its first argument, it only ever sees
		// one of these three values from this class.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/visitorLogin");
		Mlog.e("doAutoLogin", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10060,
				url, callBack, keys, 0);
	}


    /**
     * Private, so it runs only through case 10059. Unlike touriseLogin, it passes the caller's
     * cacheMode through unchanged.
     */
    private void doCallCustomer(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/askCustomer");
		Mlog.e("doCallCustomer", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10059, url, callBack, keys, cacheMode);
	}


	/**
	 * Private and reached only by id 10057. It forwards cacheMode, so a cached result can be
	 * chosen by the caller.
	 */
	private void getAuthState(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/auth/state");
		Mlog.e("getAuthState", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10057,
				url, callBack, keys, cacheMode);
	}


	/**
	 * Private; posts to the about-us path under id 10056 with the caller's cache mode.
	 */
	private void getAboutUs(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/sys/aboutUs");
		Mlog.e("getAboutUs", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10056,
				url, callBack, keys, cacheMode);
	}


	/**
	 * Private and reached only by id 10049. It posts to the video update path, and its log tag is
	 * shared with several other methods, so the logged URL is what tells the calls apart.
	 */
	private void getVideoDes(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/video/update");
		Mlog.e("doLogin", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10049,
				url, callBack, keys, cacheMode);
		
	}

	/**
	 * Private; reached by id 10046 and posts to the single-video fetch path with the caller's
	 * cache mode.
	 */
	private void getVideoIdInfor(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/video/get");
		Mlog.e("doLogin", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10046,
				url, callBack, keys, cacheMode);
		
	}
	

	/**
	 * Private; id 10042 reads the comment list and forwards cacheMode, whereas the sibling
	 * doVideoComment writes to a different path.
	 */
	private void getVideoComment(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/video/listComment");
		Mlog.e("doLogin", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10042,
				url, callBack, keys, cacheMode);
	}

	/**
	 * Private; id 10043 posts to the video comment path, forwarding cacheMode as given.
	 */
	private void doVideoComment(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/video/comment");
		Mlog.e("doLogin", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10043,
				url, callBack, keys, cacheMode);
		
	}

	/**
	 * Private; id 10044 posts to the state-check path, and cacheMode is forwarded rather than
	 * fixed.
	 */
	private void doWethWX(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/check/wx/state");
		Mlog.e("doLogin", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10044,
				url, callBack, keys, cacheMode);
	}
	
	/**
	 * Private; id 10045 posts to the deduct path next to doWethWX and also forwards the caller's
	 * cacheMode.
	 */
	private void doPayWX(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/check/wx/deduct");
		Mlog.e("doLogin", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10045,
				url, callBack, keys, cacheMode);
		
	}

	/**
	 * Public and callable directly; cache mode is fixed at 0, so a cacheMode given to doHttpUtil
	 * for id 10001 never reaches getUrlPost.
	 */
	public void doLogin(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/login");
		Mlog.e("doLogin", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(10001,
				url, callBack, keys, 0);
	}

	/**
	 * Posts to the registration path under id 10003; cache mode is fixed at 0.
	 */
	public void doRegister(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/reg");
		Mlog.e("doRegister", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10003, url, callBack, keys, 0);
	}

	/**
	 * Posts to the base registration path under id 10014, again with cache mode 0 regardless of
	 * caller input.
	 */
	public void doRegBase(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/regBase");
		Mlog.e("doRegBase", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10014, url, callBack, keys, 0);
	}

	/**
	 * Id 10004 posts to the phone authentication path with cache mode 0.
	 */
	public void doAuthPhone(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/authPhone");
		Mlog.e("doAuthPhone", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10004, url, callBack, keys, 0);
	}

	/**
	 * Id 10005 posts to the auto login path with cache mode 0; touriseLogin logs under the same
	 * tag but uses a different path.
	 */
	public void doAutoLogin(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/autoLogin");
		Mlog.e("doAutoLogin", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10005, url, callBack, keys, 0);
	}

	/**
	 * Takes callBack before keys, the reverse of doLogin, so direct callers must match this order.
	 * It uses cache mode 0.
	 */
	public void doGetTag(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int isBeta)// 获取标签
	{
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/showTag");
		Mlog.e("doGetTag", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10002, url, callBack, keys, 0);
	}

	/**
	 * Forwards the caller's cacheMode unchanged, so the same request can be sent with different
	 * cache modes by different callers.
	 */
	public void doFind(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta)
	{
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/find");

		Mlog.e("doFind", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10007, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Same shape as doFind but posts to the recommend path under id 10031; it also forwards
	 * cacheMode.
	 */
	public void doRecommend(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta)
	{
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/recommend");

		Mlog.e("doFind", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10031, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10009 posts to the chat list path, forwarding cacheMode.
	 */
	public void doMessage(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta)
	{
		String url = HttpUtil.getUrl(isBeta % 2, "/api/sns/chatList");

		Mlog.e("doMessage", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10009, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10008 posts to the video list path with the caller's cache mode.
	 */
	public void doSP(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta)
	{
		String url = HttpUtil.getUrl(isBeta % 2, "/api/video/list");

		Mlog.e("doSP", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10008, url, callBack, keys,
				cacheMode);
	}

    /**
     * Id 10035 posts to the balance deduction path. Unlike the pay methods further down, it passes
     * the caller's cacheMode instead of a fixed 1.
     */
    public void doVideoPay(Context context, UrlRequestCallBack callBack,
                      Map<String, String> keys, int cacheMode, int isBeta)
    {
        String url = HttpUtil.getUrl(isBeta % 2, "/api/video/deductBalance");

        Mlog.e("doSP", "请求访问url = " + url);

        MarketSources.getInstance(context).getUrlPost(
                10035, url, callBack, keys,
                cacheMode);
    }

	/**
	 * Id 10037 posts to the payment state path with the caller's cacheMode.
	 */
	public void doVideoWePay(Context context, UrlRequestCallBack callBack,
                      Map<String, String> keys, int cacheMode, int isBeta)
    {
        String url = HttpUtil.getUrl(isBeta % 2, "/api/video/payState");

        Mlog.e("doSP", "请求访问url = " + url);

        MarketSources.getInstance(context).getUrlPost(
                10037, url, callBack, keys,
                cacheMode);
    }

	/**
	 * Id 10011 posts to the call log path and forwards cacheMode.
	 */
	public void doCallLog(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {

		String url = HttpUtil.getUrl(isBeta % 2, "/api/sns/callLog");

		Mlog.e("doGetTag", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10011, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10015 posts to the play log path and forwards cacheMode.
	 */
	public void doTokenLog(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {

		String url = HttpUtil.getUrl(isBeta % 2, "/api/video/playLog");

		Mlog.e("doGetTag", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10015, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10017 posts to the person details path under the video prefix, forwarding cacheMode.
	 */
	public void doTokenDetail(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {

		String url = HttpUtil.getUrl(isBeta % 2, "/api/video/person/details");

		Mlog.e("doGetTag", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10017, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10018 posts to the user index path with the caller's cacheMode.
	 */
	public void doGetOtherInfo(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {

		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/index");

		Mlog.e("doGetTag", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10018, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10030 posts to the blacklist path with the caller's cacheMode.
	 */
	public void doGetLH(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {

		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/blacklist");

		Mlog.e("doGetTag", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10030, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10033 posts to the complaint path with the caller's cacheMode.
	 */
	public void doGetTip(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {

		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/complaint");

		Mlog.e("doGetTag", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10033, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10020 posts to the follow path with the caller's cacheMode.
	 */
	public void doGZ(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {

		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/follow");

		Mlog.e("doGetTag", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10020, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10019 posts to the photo and video list path with the caller's cacheMode.
	 */
	public void doGetPic(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {

		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/getPhotoVideoList");

		Mlog.e("doGetTag", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10019, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10016 posts to the person path under the video prefix; doTokenDetail appends details to
	 * this same path.
	 */
	public void doMyToken(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {

		String url = HttpUtil.getUrl(isBeta % 2, "/api/video/person");

		Mlog.e("doGetTag", "请求访问url = " + url);

		MarketSources.getInstance(context).getUrlPost(
				10016, url, callBack, keys,
				cacheMode);
	}

	/**
	 * Id 10006 posts to the heartbeat path with cache mode 0, so each call goes out under the same
	 * fixed mode.
	 */
	public void doHeartbeat(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/online/heartbeat");
		Mlog.e("doHeartbeat", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10006, url, callBack, keys, 0);
	}

	/**
	 * Reached by id 10010 and posts to the password update path with cache mode 0.
	 */
	public void doFindPwd(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/updatePwd");
		Mlog.e("doFindPwd", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10010, url, callBack, keys, 0);
	}

	/**
	 * 获取七牛云存储端的 token
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doQiNiuToken(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Sends under id 10012 with cache mode 0; the caller's keys map goes out exactly as
		// passed.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/sys/upload/token");
		Mlog.e("doQiNiuToken", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10012, url, callBack, keys, 0);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doUpdateUser(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Sends under id 10013 with cache mode 0.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/update");
		Mlog.e("doUpdateUser", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10013, url, callBack, keys, 0);
	}
	
	/**
	 * 获取价格设置列表
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doGetSettingPriceList(Context context,
			Map<String, String> keys, UrlRequestCallBack callBack, int isBeta) {
		// Sends under id 10021 with cache mode 0.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/setting/price/list");
		Mlog.e("doGetSettingPriceList", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10021, url, callBack, keys, 0);
	}


	/**
	 * 获取商品列表
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doGetPayList(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Sends under id 10022 with cache mode 0.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/pay/item/list");
		Mlog.e("doGetPayList", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10022, url, callBack, keys, 0);
	}

	/**
	 * 绑定银行卡
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doBindingBank(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Sends under id 10023 to the exchange cash path with cache mode 0.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/exchangeCash");
		Mlog.e("doBindingBank", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10023, url, callBack, keys, 0);
	}
	/**
	 * 反馈接口
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doFeedback(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Sends under id 10024 with cache mode 0.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/feedback/add");
		Mlog.e("doFeedback", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10024, url, callBack, keys, 0);
	}
	/**
	 * 我的收益
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doMyIncome(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Sends under id 10025 with cache mode 0.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/myIncome");
		Mlog.e("doMyIncome", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10025, url, callBack, keys, 0);
	}
	/**
	 * 查看全部评价
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doAllEvaluate(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int cacheMode,int isBeta) {
		// The only documented method in this group that forwards the caller's cacheMode instead of
		// a constant.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/userComments");
		Mlog.e("doAllEvaluate", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10026, url, callBack, keys, cacheMode);
	}
	/**
	 * 检测更新
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doCheckUpdate(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Sends under id 10027 with cache mode 0.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/sys/android/update");
		Mlog.e("doCheckUpdate", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10027, url, callBack, keys, 0);
	}

	/**
	 * 下单
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doPay(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// The path has no api prefix, unlike most in this class, and the cache mode is fixed at 1
		// rather than 0 or the caller's value.
		String url = HttpUtil.getUrl(isBeta % 2, "/pay/order");
		Mlog.e("doPay", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10028, url, callBack, keys, 1);
	}
	/**
	 * 查询订单
	 * 
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doQureyOrder(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Like doPay, it uses a path without the api prefix and a fixed cache mode of 1, under id
		// 10029.
		String url = HttpUtil.getUrl(isBeta % 2, "/pay/payResult");
		Mlog.e("doQureyOrder", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10029, url, callBack, keys, 1);
	}
	

	/**
	 * gift list
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doGiftList(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Uses a fixed cache mode of 1 under id 10032, matching the other gift and pay methods.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/gift/list");
		Mlog.e("doGiftList", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10032, url, callBack, keys, 1);
	}
	

	/**
	 * 购买礼物
	 * @param context
	 * @param keys
	 * @param callBack
	 * @param isBeta
	 */
	public void doBuyGift(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta) {
		// Sends under id 10036 with a fixed cache mode of 1.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/gift/buy");
		Mlog.e("doBuyGift", "请求访问url = " + url);
		MarketSources.getInstance(context).getUrlPost(
				10036, url, callBack, keys, 1);
	}
	

    /**
     * 第三方登录
     * @param context
     * @param keys
     * @param callBack
     * @param isBeta
     */
    public void doLoginAuth(Context context, Map<String, String> keys,
                          UrlRequestCallBack callBack, int isBeta) {
        // Sends under id 10034 with a fixed cache mode of 1, unlike doLogin, which uses 0.
        String url = HttpUtil.getUrl(isBeta % 2, "/api/user/auth/login");
        Mlog.e("doLoginAuth", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(
                10034, url, callBack, keys, 1);
    }
    /**
     * 删除云端资源
     * @param context
     * @param keys
     * @param callBack
     * @param isBeta
     */
    public void doDeleteResourceOnServer(Context context, Map<String, String> keys,
                          UrlRequestCallBack callBack, int isBeta) {
        // Sends under id 10038 with a fixed cache mode of 1.
        String url = HttpUtil.getUrl(isBeta % 2, "/api/user/delPhotoVideo");
        Mlog.e("doDeleteResourceOnServer", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(
				10038, url, callBack, keys, 1);
    }

    /**
     * Posts to the imInfo path under id 10039, forwarding the caller's cacheMode like
     * doGetOtherInfo.
     */
    public void doGetOtherInfobyIMId(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int cacheMode, int isBeta) {
		
		String url = HttpUtil.getUrl(isBeta % 2, "/api/user/imInfo");
		
		Mlog.e("doGetOtherInfobyIMId", "请求访问url = " + url);
		
		MarketSources.getInstance(context).getUrlPost(
				10039, url, callBack, keys, cacheMode);
	}
    
    
    /**
     * 直播状态上传
     * @param context
     * @param callBack
     * @param keys
     * @param isBeta
     */
    public void uploadZhiboState(Context context, UrlRequestCallBack callBack, Map<String, String> keys, int isBeta){
    	// Sends under id 10040 with cache mode 0; this method has no cacheMode parameter.
    	String url = HttpUtil.getUrl(isBeta % 2, "/api/liveVideo/upload");
		
		Mlog.e("uploadZhiboState", "请求访问url = " + url);
		
		MarketSources.getInstance(context).getUrlPost(
				10040, url, callBack, keys, 0);
    	
    }
    
    
    /**
     * 初始化url
     * @param context
     * @param callBack
     * @param keys
     * @param isBeta
     */
    public void doInitUrl(Context context, UrlRequestCallBack callBack,
			Map<String, String> keys, int isBeta)
	{
		// Sends under id 10041 to the init path with cache mode 0.
		String url = HttpUtil.getUrl(isBeta % 2, "/api/init");
		
		Mlog.e("doInitUrl", "请求访问url = " + url);
		
		MarketSources.getInstance(context).getUrlPost(
				10041, url, callBack, keys, 0);
	}
    /**
     * 评价链接
     * @param context
     * @param keys
     * @param callBack
     * @param isBeta
     */
    public void doEvaluateUrl(Context context, Map<String, String> keys, UrlRequestCallBack callBack, int isBeta) {
    	// Sends under id 10047 with cache mode 0.
    	String url = HttpUtil.getUrl(isBeta % 2, "/api/user/report/evaluate");
    	Mlog.e("doEvaluateUrl", "请求访问url = " + url);
    	MarketSources.getInstance(context).getUrlPost(10047, url, callBack, keys, 0);
	}
    /**
     * 项目标签
     * @param context
     * @param keys
     * @param callBack
     * @param isBeta
     */
    public void doTagListUrl(Context context,Map<String, String> keys, UrlRequestCallBack callBack, int isBeta){
    	// Sends under id 10048 with cache mode 0.
    	String url = HttpUtil.getUrl(isBeta % 2, "/api/user/tag/list");
    	Mlog.e("doTagListUrl", "请求访问url = " + url);
    	MarketSources.getInstance(context).getUrlPost(10048, url, callBack, keys, 0);
    	
    }
    /**
     * 敏感词数据库
     * @param context
     * @param keys
     * @param callBack
     * @param isBeta
     */
    public void doSensitiveDatabase(Context context, Map<String, String> keys, UrlRequestCallBack callBack, int isBeta){
    	// The path has no api prefix; it sends under id 10050 with cache mode 0.
    	String url = HttpUtil.getUrl(isBeta % 2, "/keyWord/update");
    	Mlog.e("doSensitiveDatabase", "请求访问url = " + url);
    	MarketSources.getInstance(context).getUrlPost(10050, url, callBack, keys, 0);
    }
   
    /**
     * Public without documentation; it sends under id 10051 to the invite path with cache mode 0.
     */
    public void doInviteFriendUrl(Context context, Map<String, String> keys,  UrlRequestCallBack callBack, int isBeta){
    	String url = HttpUtil.getUrl(isBeta % 2, "/api/sys/invite");
    	Mlog.e("doInviteFriendUrl", "请求访问url = " + url);
    	MarketSources.getInstance(context).getUrlPost(10051, url, callBack, keys, 0);
    }
    /**
     * 搜索用户
     * @param context
     * @param keys
     * @param callBack
     * @param isBeta
     */
    private void doSearchUserUrl(Context context, Map<String, String> keys, UrlRequestCallBack callBack, int isBeta){
    	// Private, so only id 10052 reaches it; cache mode is fixed at 0.
    	String url = HttpUtil.getUrl(isBeta % 2, "/api/user/search");
    	Mlog.e("doSearchUserUrl", "请求访问url = " + url);
    	MarketSources.getInstance(context).getUrlPost(10052, url, callBack, keys, 0);
		
    }
    /**
     * 获取粉丝列表
     * @param context
     * @param keys
     * @param callBack
     * @param isBeta
     * @param cacheMode
     */
    private void doGetFans(Context context, Map<String, String> keys,
			UrlRequestCallBack callBack, int isBeta, int cacheMode){
    	// Builds the URL from isBeta and forwards cacheMode as the last argument. For example,
    	// doHttpUtil(…, 10053, 3, 1) leads to getUrl(1, "/api/user/fans/list") and then
    	// getUrlPost(10053, url, callBack, keys, 1).
    	String url = HttpUtil.getUrl(isBeta % 2, "/api/user/fans/list");
    	Mlog.e("doSearchUserUrl", "请求访问url = " + url);
    	MarketSources.getInstance(context).getUrlPost(10053, url, callBack, keys, cacheMode);
		
	}
    private void doGetAttention(Context context, Map<String, String> keys,
    		UrlRequestCallBack callBack, int isBeta, int cacheMode){
    	// Same flow as doGetFans but on the attention list path under id 10054, with the caller's
    	// cacheMode forwarded.
    	String url = HttpUtil.getUrl(isBeta % 2, "/api/user/attention/list");
    	Mlog.e("doSearchUserUrl", "请求访问url = " + url);
    	MarketSources.getInstance(context).getUrlPost(10054, url, callBack, keys, cacheMode);
    	
    }
}
