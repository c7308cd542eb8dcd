/*
 * Shows a web page whose address comes in the "adv_url" extra. init adds channel and app-version
 * query parameters, sets up the WebView and loads the page. The nested client keeps link
 * navigation inside this view and copies each finished page's title into the header. The back
 * button closes the activity.
 */
package com.tellevel.live.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.util.Utils;

public class AdvOpenActivity extends BaseActivity {
  @Bind(R.id.webView)
  WebView webView;
  @Bind(R.id.back)
  ImageView back;
  @Bind(R.id.title_name)
  TextView title;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_adv_open);
    ButterKnife.bind(this);
    init();
  }

  private void init(){
    // The header starts empty, so it stays blank until onPageFinished supplies a title.
    title.setText("");
    String addr = getIntent().getStringExtra("adv_url");
    if (addr!=null&&!addr.equals("")){
       // Example: base B with channel C and version V becomes "B?channel=C&mversion=V"; a null or
       // empty extra is left unchanged.
       addr = addr+"?channel="+ MyApplication.getMyChannel()+"&mversion="+Utils.getAppVersion(this);
    }

    WebSettings webSettings = webView.getSettings();
    webSettings.setSupportMultipleWindows(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
    webSettings.setBuiltInZoomControls(true);

    //开启DOM storage API功能
    webSettings.setDomStorageEnabled(true);
    webView.setWebViewClient(new MyWebViewClient());
    // If the extra was null or empty, nothing is loaded and the view stays blank.
    if (addr!=null&&!addr.equals(""))webView.loadUrl(addr);
  }

  @OnClick({R.id.back})
  public void onClick(View v) {
    finish();
  }

  private class MyWebViewClient extends WebViewClient {
    // 继承WebViewClient，防止当在webview上点击超链接时需要跳到第三方浏览器打开
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
      // The link is loaded here; returning true keeps it from going to a browser.
      view.loadUrl(uri);
      return true;
    }

    /**
     * The request-based overload forwards the URL string to the String overload, so both callback
     * forms load the link in this view.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
      return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url){
      // A title that is empty or contains "about:blank" clears the header instead of showing a
      // placeholder.
      if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("about:blank")) {
        title.setText(view.getTitle());
      } else {
        title.setText("");
      }
      view.getSettings().setJavaScriptEnabled(true);
      super.onPageFinished(view, url);
    }
  }
}
