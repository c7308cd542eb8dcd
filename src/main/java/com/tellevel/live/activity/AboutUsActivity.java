/*
 * Shows the about page. onCreate binds the views, sends a request for the page content, and fills
 * in the title and app version. When the reply with action 10056 arrives in urlRequestEnd, the
 * code stores picUrl and posts the contact text to its label. Tapping the icon opens that URL in
 * AdvOpenActivity only after the reply has set a nonempty picUrl; before that, the tap does
 * nothing.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.Utils;

import java.util.Map;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_version_code)
    TextView tv_version_code;
    @Bind(R.id.tv_qq_num)
    TextView tv_qq_num;
    @Bind(R.id.img_icon)
    ImageView img_icon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        // The request goes out before initView, and this activity is passed as the callback, so
        // the QQ label is filled later, when urlRequestEnd runs.
        getQQnum();
        initView();
    }

    private void getQQnum() {
        Map<String, String> getQQMap = HttpUtil.getAboutUsMap();
        // 10056 is the action code that urlRequestEnd checks to recognise this reply.
        HttpDispath.getInstance().doHttpUtil(this, getQQMap, this, 10056, 2, 0);
    }

    private void initView() {
        title_name.setText("关于我们");
        tv_version_code.setText(Utils.getAppVersion(this));
    }

    @Override
    @OnClick({R.id.back, R.id.img_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.img_icon:
                // picUrl stays null until the reply arrives, so taps on the icon before then are
                // ignored.
                if (picUrl != null && !picUrl.equals("")) {
                    Intent intent = new Intent(this, AdvOpenActivity.class);
                    intent.putExtra("adv_url", picUrl);
                    startActivity(intent);
                    // The activity finishes after starting the ad page, so this screen is no
                    // longer on the back stack.
                    finish();
                }
                break;
        }
    }

    public String picUrl;

    @Override
    public void urlRequestEnd(CallBackResult backResult) {
        super.urlRequestEnd(backResult);

        if (backResult.request_action == 10056 && backResult.obj!=null) {

            JSONObject jsonObject= JSONObject.parseObject(backResult.obj.toString());
            picUrl=jsonObject.getString("picUrl");
            // Turns literal backslash-n pairs from the server into real line breaks; for example,
            // the characters a, \, n, b become "a" and "b" on two lines.
            final String num = jsonObject.getString("content").replace("\\n", "\n");
            // The label is set inside runOnUiThread, so the view change happens on the UI thread
            // whatever thread delivers the reply.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The field is null after the binder's unbind, so a reply that arrives late is
                    // skipped.
                    if (tv_qq_num != null) {
                        tv_qq_num.setText(num);
                    }
                }
            });
        }
    }
}
