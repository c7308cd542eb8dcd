/*
 * Runs a web-page payment for an Order passed in the "pay_order" extra, and hands the outcome back
 * to the caller. On create or new intent it asks the server for the pay string (action 10028). The
 * reply is shown in the WebView: a URL for type "1" (WeChat per the code's comments) or HTML for
 * type "2" (Alipay). The WebView clients send pay links to the external app or the Alipay SDK.
 * Coming back to the screen, pressing back or the page's payEnd call sends a result query (action
 * 10029). A pending answer starts timer polling. A final answer calls setResult and finish. The
 * callbacks share mOrder, mPayType, the retry budget and the timer state.
 */
package com.tellevel.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PayActivity extends BaseActivity{
	private static final String TAG = "PayActivity";
	@Bind(R.id.progressBar)
	ProgressBar progressBar;// 页面loading的进度条
	@Bind(R.id.webView)
	 WebView mWebView;
	@Bind(R.id.visit)
	Button visit;//检测支付结果
	@Bind(R.id.back)
	ImageView back;//返回
	@Bind(R.id.title_name)
	TextView title;//标题
	private boolean isFirstStartHeart = true;//是否是第一次开启轮寻
	private Order mOrder;
	private String mPayType ;
	/**
	 * Retries left when a result query fails with an exception; reset to 3 for each new order.
	 */
	private int reQueryCountForException = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mlog.e(TAG, "----------------onCreate");
		setContentView(R.layout.activity_pay);
		ButterKnife.bind(this);
		init();
		showProgressDialog(this);
		visit();//获取订单支付串号
	}
	
	// 初始化
	private void init() {
		title.setText(getResources().getString(R.string.pay_title));
		Intent intent = getIntent();
		if (null != intent) {
			mOrder = (Order) intent.getSerializableExtra("pay_order");
			if (mOrder != null) {
				mPayType = mOrder.getType();
			}else {
				finish();
			}
		}

		WebSettings settings = mWebView.getSettings();
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);// 与js交互
		settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
		// Raises the minimum font size by 8 over the WebView default.
		settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);// 加大最小字号
		settings.setDomStorageEnabled(true);

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 设置滚动条的样式
		// Exposes this activity to page scripts as "android"; on API 17 and above only
		// @JavascriptInterface methods such as payEnd can be called.
		mWebView.addJavascriptInterface(this, "android");

		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient(){
		
			//设置网页加载进度条
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (progressBar.getVisibility() == View.INVISIBLE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
			}
		});
		mWebView.setDownloadListener(downloadListener);
		reQueryCountForException = 3;
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Mlog.e(TAG, "----------------onNewIntent");
		// 重新设置充值实体类
		if (null != intent) {
			mOrder = (Order) intent.getSerializableExtra("pay_order");
			if (mOrder != null) {
				mPayType = mOrder.getType();
			}else {
				finish();
			}
		}
		reQueryCountForException = 3;
		showProgressDialog(this);
		visit();
	}

	// 请求服务器获取订单支付加密串号
	public void visit() {
		Map<String, String> map = HttpUtil.getPayMap(mOrder);
		if (map == null) {
			dismissProgressDialog();
		} else {
			HttpDispath.getInstance().doHttpUtil(this, map, this,
					10028,
					2, 0);
		}
	}

	@Override
	public void urlRequestEnd(final CallBackResult result) {
		// The pay-string reply is parsed here, but the pay step is posted with runOnUiThread
		// because it touches the WebView.
		if (result.request_action == 10028) {// 获取订单支付加密串
			dismissProgressDialog();
			try {
				if (result.json != null) {
					final JSONObject jo = new JSONObject(result.json);
					Mlog.e(TAG, "result:" + jo.toString());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 判断支付类型  
							if (mPayType.equals("1")) {//微信
								doWechatPay(jo);
							}else if (mPayType.equals("2")) {//支付宝
								doAliPay(jo);
							}
						}
					});
				} else {
					exitAndSetResult(false);
				}
			} catch (Exception e) {
				exitAndSetResult(false);
				e.printStackTrace();
			}
		}else if (result.request_action == 10029) {// 查询支付结果
			try {
				// A result of 1 means still pending and starts polling only once; 2 exits with the
				// reply's code; 3 exits as failed.
				if (result.result == 1) {
					if (isFirstStartHeart) {
						beginPayResultHeart();
						isFirstStartHeart = false;
					}
				}else if (result.result == 2) {
					exitAndSetResult(result.code);
				}else if (result.result == 3) {
					exitAndSetResult(false);
				}
			} catch (Exception e) {
				exitAndSetResult(false);
				e.printStackTrace();
			}
		}
		
	}
	
	// 微信支付
	private void doWechatPay(JSONObject jsonObject) {
		if (null != jsonObject) {
			try {
				// The pay URL comes from result.pay_info. If that URL is empty, nothing is loaded
				// and the activity stays open.
				String url = jsonObject.optJSONObject("result").optString("pay_info");
				if (!TextUtils.isEmpty(url)) {
					mWebView.loadUrl(url);
					// Replaces MyWebViewClient for this flow. URLs starting with weixin or alipay
					// are sent to the system as ACTION_VIEW and consumed. Any other non-empty URL
					// gets default handling, so the WebView loads it itself.
					mWebView.setWebViewClient(new WebViewClient(){
			            @Override
			            public boolean shouldOverrideUrlLoading(WebView view, String url) {
			                if (url != null && !url.equals("") && !url.startsWith("weixin") && !url.startsWith("alipay")) {
			                    return super.shouldOverrideUrlLoading(mWebView, url);
			                }else {
			                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			                    try {
			                        startActivity(intent);
			                    } catch (Exception e) {
			                        Mlog.d("", "Start pay failed:" + e.getMessage());
			                    }
			                    return true;
			                }
			            }
			        });
				}
			} catch (Exception e) {
				e.printStackTrace();
				exitAndSetResult(false);
			}
		}else {
			exitAndSetResult(false);
		}
	}
	
	// 支付宝支付
	private void doAliPay(JSONObject jsonObject) {
		if (null != jsonObject) {
			// Here "result" is HTML markup. It is loaded with no base URL and is expected to go on
			// to the Alipay pages that alipayOverrideUrlLoading intercepts.
			String data = jsonObject.optString("result");
			if (!TextUtils.isEmpty(data)) {
				mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			}else {
				exitAndSetResult(false);
			}
		}else {
			exitAndSetResult(false);
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		// A failed result query is retried up to 3 times (3, 2, 1, then exit as failed). A failed
		// pay-string request only shows a toast and leaves the page open.
		if (result.request_action == 10029) {
			// 充值异常
			if (reQueryCountForException > 0) {
				queryOrder();
				reQueryCountForException--;
			}else {
				exitAndSetResult(false);
			}
			
		}else if (result.request_action == 10028) {
			dismissProgressDialog();
			showToast("支付异常，请重试！");
		}
	}
	
	
	
	private DownloadListener downloadListener = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Utils.browseUrl(getApplicationContext(), url);
		}
	};
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 判断跳转微信还是支付宝支付
			if (mPayType.equals("1")) {
				wechatOverrideUrlLoading(view, url);
			}else if (mPayType.equals("2")) {
				alipayOverrideUrlLoading(view, url);
			}
			// Always consumes the navigation, so the WebView never loads on its own; the pay
			// helpers decide what to load. A pay type other than "1" or "2" leaves the page where
			// it is.
			return true;
		}
		
		@SuppressLint("NewApi")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			// The request-based overload (API 24+) delegates to the string version; a null request
			// or URL returns false and lets the WebView load normally.
			return request != null && request.getUrl() != null ? shouldOverrideUrlLoading(
					view, request.getUrl().toString()) : false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			setTitle(view.getTitle());
			
			// A real page title shows the generic title; a blank or about:blank title falls back
			// to a label chosen by pay type.
			if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("about:blank")) {
				title.setText("支付");
			}else {
				if (mPayType.equals("2")) {
					title.setText("支付宝支付");
				}else {
					title.setText("微信支付");
				}
			}
			
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}
	}
	@JavascriptInterface
	public void payEnd() {
		Mlog.e(TAG, "js回调");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				queryOrder();
			}
		});
		
	}
	private void wechatOverrideUrlLoading(WebView view, String url){
		// The "http" prefix also matches https, so web pages stay inside the WebView.
		if (url.startsWith("http")) {
			view.loadUrl(url);
		}else {
			if (!TextUtils.isEmpty(url)) {
				// Only URLs with a scheme are launched, and only when the WeChat package is
				// installed; otherwise the WeChat website is shown.
				if (Uri.parse(url).getScheme() != null) {
					if (Utils.hasInstall(getApplicationContext(), "com.tencent.mm")) {
						try {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							intent.addCategory("android.intent.category.BROWSABLE");
							intent.setComponent(null);
							startActivity(intent);
						} catch (Exception e) {
							Mlog.d("", "Start pay failed:" + e.getMessage());
						}
					}else {
						showToast("检测到系统没有安装微信，请先安装微信！");
						view.loadUrl("https://weixin.qq.com");
					}
				}
			}
		}
	}
	private void alipayOverrideUrlLoading(final WebView view, String url){
		if(url.startsWith("http") || url.startsWith("https")){
			final PayTask task = new PayTask(this);
			// The SDK turns an H5 pay URL into order info. An empty result means the URL is not an
			// Alipay pay page, so it is loaded normally. URLs without the http prefix are consumed
			// and never loaded.
			final String ex = task.fetchOrderInfoFromH5PayUrl(url);
			if (!TextUtils.isEmpty(ex)) {
				// h5Pay blocks until payment ends, so it runs on its own thread and posts the
				// return URL back to the UI thread.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						final H5PayResultModel result = task.h5Pay(ex, true);
						if(!TextUtils.isEmpty(result.getReturnUrl())) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									view.loadUrl(result.getReturnUrl());

								}
							});
						}
					}
				});
				thread.start();
			} else {
				view.loadUrl(url);
			}
		}
	}
	@OnClick({R.id.back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回
			queryOrder();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		queryOrder();
	}
	
	
	// 检测订单
	private void queryOrder() {
		// Sends the result query (action 10029) whose reply urlRequestEnd or urlRequestException
		// handles.
		showProgressDialog(this);
		Map<String, String> map = HttpUtil.getQureyOraderMap(mOrder);
		if (map == null) {
			dismissProgressDialog();
		} else {
			HttpDispath.getInstance().doHttpUtil(this, map, this,
					10029,
					2, 0);
		}
	
	}
	// result:true  充值成功，false 充值失败 
		private void exitAndSetResult(boolean result){
			// Always reports RESULT_OK; success or failure travels in the boolean "pay_result"
			// extra beside the order.
			Intent intent = new Intent();
			intent.putExtra("pay_order", mOrder);
			intent.putExtra("pay_result", result);
			this.setResult(Activity.RESULT_OK, intent);
			dismissProgressDialog();
			finish();
		}
	/**
	 * Lifecycle flags that onResume reads to tell whether the user left for a pay app and came
	 * back.
	 */
	boolean onPause, onStop;
	
	@Override
	protected void onStop() {
		super.onStop();
		Mlog.i(TAG, "onStop");
		onStop = true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mlog.i(TAG, "onPause");
		onPause = true;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Mlog.i(TAG, "onResume");
		//如果是微信支付，检查订单
		if ("1".equals(mPayType)) {
			if (onPause) {//从微信支付返回
				queryOrder();
			}
		}else if ("2".equals(mPayType)) {//如果是支付宝支付，支付完成后会从onPause、onStop、到onResume，
			if (onPause && onStop) {
				queryOrder();
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Mlog.i(TAG, "onRestart");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the WebView, detaches its children and destroys it. Any error from destroy is
		// ignored, and the field is then nulled.
		if (mWebView != null) {
			mWebView.setVisibility(View.GONE);
	        mWebView.removeAllViews();
	        try {
	        	mWebView.destroy();
	        } catch (Throwable ex) {
	        }
	        mWebView = null;
		}
		endPayResultHeart();
		// Cancelling the Timer ends its thread.
		timer.cancel();
		timer = null;
	}
	
	
	Timer timer = new Timer();//计时器
	TimerTask task = null;
	/**
	 * Number of polling queries sent so far.
	 */
	int count = 0;
	/**
	 * 开启轮寻支付结果
	 */
	private void beginPayResultHeart(){
		// Polls every 2000 ms after a 500 ms delay. Runs 1 to 5 each send a query, at 0.5, 2.5,
		// 4.5, 6.5 and 8.5 s. The sixth run, at 10.5 s, sees count == 5, exits as failed and stops
		// the task.
		if(timer != null ){
			if (task != null) {
				task.cancel();
			}
			task = new TimerTask() {
				@Override			
				public void run() {
					
					if (count == 5) {
						// 退出并关闭流程
						exitAndSetResult(false);
						endPayResultHeart();
					}else {	
						queryOrder();
						count ++;
						Mlog.i(TAG, "第"+count + "次查询支付结果，访问后台");
					}
				}
			};
			timer.schedule(task, 500,2000);
		}	
	}
	
	/**
	 * 停止支付结果轮寻
	 */
	private void endPayResultHeart(){
		// Cancels only the current task, so the Timer can schedule a new one.
		if (task != null) {
			task.cancel();
			task = null;
		}
	}


}
