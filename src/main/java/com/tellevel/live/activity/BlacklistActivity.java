/*
 * Lets the user report another user by ticking any of four reason rows, adding a free-text remark
 * and pressing the title-bar submit view. onCreate inflates the layout, binds the views and clears
 * all reason check marks. Each row click flips the selected state of its image, and submit joins
 * the selected labels with semicolons and sends them with the remark through HttpDispath. The
 * reply arrives through the UrlRequestCallBack methods, of which urlRequestEnd and
 * urlRequestException act only on action 10033, the code used when sending.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;

import java.util.Map;

public class BlacklistActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    @Bind(R.id.back)
    ImageView back;///<返回键
    @Bind(R.id.title_name)
    TextView title_name;///<标题
    @Bind(R.id.more)
    TextView more;///<标题右侧功能键
    @Bind(R.id.layout_black_list_reason_1)
    RelativeLayout layout_black_list_reason_1;
    @Bind(R.id.layout_black_list_reason_2)
    RelativeLayout layout_black_list_reason_2;
    @Bind(R.id.layout_black_list_reason_3)
    RelativeLayout layout_black_list_reason_3;
    @Bind(R.id.layout_black_list_reason_4)
    RelativeLayout layout_black_list_reason_4;
    @Bind(R.id.layout_black_list_iv_reason_1)
    ImageView layout_black_list_iv_reason_1;
    @Bind(R.id.layout_black_list_iv_reason_2)
    ImageView layout_black_list_iv_reason_2;
    @Bind(R.id.layout_black_list_iv_reason_3)
    ImageView layout_black_list_iv_reason_3;
    @Bind(R.id.layout_black_list_iv_reason_4)
    ImageView layout_black_list_iv_reason_4;
    @Bind(R.id.layout_black_list_tv_reason_1)
    TextView layout_black_list_tv_reason_1;
    @Bind(R.id.layout_black_list_tv_reason_2)
    TextView layout_black_list_tv_reason_2;
    @Bind(R.id.layout_black_list_tv_reason_3)
    TextView layout_black_list_tv_reason_3;
    @Bind(R.id.layout_black_list_tv_reason_4)
    TextView layout_black_list_tv_reason_4;
    @Bind(R.id.layout_black_list_ev)
    EditText layout_black_list_ev;
    /**
     * Id of the user being reported. init replaces this default with the host_user_id extra from
     * the launching intent, before any request can be sent.
     */
    String userID = "0";///< 用戶id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView because the binder requires every annotated id to
        // exist in the inflated layout.
        setContentView(R.layout.layout_black_list);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        title_name.setText(getResources().getString(R.string.layout_black_list_tittle));
        more.setText(getResources().getString(R.string.layout_black_list_commit));
        // The more view serves as the submit button, so it is made visible and relabelled here.
        more.setVisibility(View.VISIBLE);
        userID = getIntent().getStringExtra("host_user_id");
        // The selected state of each image is the only record of which reason is chosen. Starting
        // all four unselected means a submit with no taps sends an empty reason.
        layout_black_list_iv_reason_1.setSelected(false);
        layout_black_list_iv_reason_2.setSelected(false);
        layout_black_list_iv_reason_3.setSelected(false);
        layout_black_list_iv_reason_4.setSelected(false);
    }

    @Override
    @OnClick({R.id.back, R.id.more, R.id.layout_black_list_reason_1, R.id.layout_black_list_reason_2
            , R.id.layout_black_list_reason_3, R.id.layout_black_list_reason_4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more: {///<提交
                // Reasons are joined in row order, with a separator only before entries after the
                // first. With rows 2 and 4 selected, row 1 adds nothing and row 2 finds reason
                // empty, so it appends its label alone. Row 4 finds reason non-empty, so it
                // appends ';' and then its label, giving label2;label4.
                String reason = "";
                if (layout_black_list_iv_reason_1.isSelected())
                    reason += layout_black_list_tv_reason_1.getText();
                if (layout_black_list_iv_reason_2.isSelected()) {
                    if (!reason.equals(""))
                        reason += ";";
                    reason += layout_black_list_tv_reason_2.getText();
                }
                if (layout_black_list_iv_reason_3.isSelected()) {
                    if (!reason.equals(""))
                        reason += ";";
                    reason += layout_black_list_tv_reason_3.getText();
                }
                if (layout_black_list_iv_reason_4.isSelected()) {
                    if (!reason.equals(""))
                        reason += ";";
                    reason += layout_black_list_tv_reason_4.getText();
                }
                String remark = layout_black_list_ev.getText().toString();
                // The leading 0 is passed on as the isResh argument of the request.
                initTipUrl(0, reason, remark);
            }
            break;
            case R.id.layout_black_list_reason_1:///<理由1
                // Each reason row click inverts its image's selected state, so a second tap clears
                // the choice.
                layout_black_list_iv_reason_1.setSelected(layout_black_list_iv_reason_1.isSelected() ? false : true);
                break;
            case R.id.layout_black_list_reason_2:///<理由2
                layout_black_list_iv_reason_2.setSelected(layout_black_list_iv_reason_2.isSelected() ? false : true);
                break;
            case R.id.layout_black_list_reason_3:///<理由3
                layout_black_list_iv_reason_3.setSelected(layout_black_list_iv_reason_3.isSelected() ? false : true);
                break;
            case R.id.layout_black_list_reason_4:///<理由4
                layout_black_list_iv_reason_4.setSelected(layout_black_list_iv_reason_4.isSelected() ? false : true);
                break;
            default:
                break;
        }
    }

    /**
     * 提交举报请求
     */
    private void initTipUrl(int isResh, String reason, String remark) {
        // HttpUtil packs the user id, the joined reasons and the remark into the request
        // parameters. 10033 tags the request so the callbacks can recognise its reply.
        Map<String, String> map = HttpUtil.getTipMap(userID, reason, remark);
        HttpDispath.getInstance().
                doHttpUtil(this, map, this, 10033, 2, isResh);
    }

    @Override
    public void urlRequestStart(Object request_params) {

    }

    @Override
    public void urlRequest(Object request_params) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Replies for other action codes are ignored here.
        if (result.request_action == 10033) {
            if (result.code) {
                showToast(getResources().getString(R.string.success_to_handle));
                // Result code 1 tells the caller the report succeeded before this screen closes.
                // On failure the screen stays open.
                setResult(1);
                finish();
            } else {
                // A server-supplied error text is preferred, with a generic failure string when
                // none came back.
                if (result.err_info != null)
                    showToast(result.err_info);
                else
                    showToast(getResources().getString(R.string.fail_to_handle_2));
            }
        }
    }

    @Override
    public void urlRequestAbort(Object abort_params) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // An exception reported for this request always shows the generic failure message and
        // leaves the screen open.
        if (result.request_action == 10033) {
            showToast(getResources().getString(R.string.fail_to_handle_2));
        }
    }
}
