/*
 * Screen where the user types a description for a video and saves it. The video id arrives in the
 * "video_descip" extra. Save trims the text, refuses blank input and posts it with action 10049,
 * passing this activity as the callback. The reply decides between a success toast that closes the
 * screen and a failure toast that keeps it open. Back simply finishes. Views and their click
 * handlers are wired by ButterKnife.bind in onCreate, so the fields are null until then.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.StringUtil;

import java.util.Map;

public class DesVideoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    /**
     * Sent unchanged with the description, and null if the extra is missing.
     */
    String videoID;

    @Bind(R.id.et_content)
    EditText et_content;

    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        videoID=getIntent().getStringExtra("video_descip");
        title_name.setText("添加描述");
        more.setText("保存");
        more.setVisibility(View.VISIBLE);
    }

    /**
     * Reached through the ButterKnife binder's listeners on back and more.
     */
    @OnClick({R.id.back, R.id.more})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                content=et_content.getText().toString().trim();
                // Trimming comes first, so input of only spaces also counts as blank and sends
                // nothing.
                if (StringUtil.isBlank(content) ){
                    showToast("不能提交空内容");
                }else {
                    Map<String, String> map = HttpUtil.getVideoDes(videoID, content);
                    HttpDispath.getInstance().doHttpUtil(DesVideoActivity.this, map, this, 10049, 2, 0);
                }
                break;
        }
    }
    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Only an ok reply to 10049 counts as success.
        if (result.request_action == 10049 && result.code) {
                showToast("设置成功");
                finish();
        } else {
            showToast("修改失败，请稍后重试！");
        }
    }

    @Override
    public void urlRequestAbort(Object result) {

    }
    @Override
    public void urlRequestException(CallBackResult result) {
        // Only exceptions on the 10049 save are reported.
        if (result.request_action == 10049)
            showToast("修改失败，请稍后重试！");

    }

}
