/*
 * Lets the user pick a per-minute video call price from a list loaded from the server. onCreate
 * shows the list with the current price marked and requests the list as action 10021. Tapping a
 * row sends action 10013 with a user object that holds only the id and the chosen price. Both
 * replies arrive in urlRequestEnd or urlRequestException, told apart by request_action, and the
 * progress dialog opened for each request is closed there. On a successful save, the local user
 * row, the global F.user and the adapter's marked price are all updated.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.tellevel.live.R;
import com.tellevel.live.adapter.SettingPriceAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SettingPriceDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.PropertiesUtil;

import java.util.List;
import java.util.Map;

/**
 * 收费设置：从价格列表中选择视频通话每分钟的价格
 */
public class ChargeSettingActivity extends BaseActivity implements View.OnClickListener, BGAOnRVItemClickListener {

    private SettingPriceAdapter adapter;
    /**
     * 只带用户id和价格，保存成功后写入本地
     */
    private UserDo updateUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_setting);
        // The adapter must exist before the list request goes out, because the reply calls
        // adapter.setData.
        initView();
        getPriceList();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText("收费设置");
        findViewById(R.id.back).setOnClickListener(this);
        RecyclerView rvPrice = (RecyclerView) findViewById(R.id.rv_price_list);
        // 没有设置过价格时不标记任何一项
        int currPrice = F.user != null && F.user.getPrice() != null ? F.user.getPrice() : -1;
        adapter = new SettingPriceAdapter(rvPrice, this, currPrice);
        adapter.setOnRVItemClickListener(this);
        rvPrice.setLayoutManager(new LinearLayoutManager(this));
        rvPrice.setAdapter(adapter);
    }

    private void getPriceList() {
        Map<String, String> map = HttpUtil.getCommonMap();
        // Passing this as the callback routes the reply into urlRequestEnd or urlRequestException
        // below.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10021, 2, 0);
        showProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Replaced on every tap. If a second tap comes before the first reply, the success branch
        // saves whichever object was built last.
        updateUser = new UserDo();
        updateUser.setUserId(MyApplication.getMyUserId());
        updateUser.setPrice(adapter.getItem(position).getPrice());
        Map<String, String> map = HttpUtil.getUpdateUserMap(updateUser);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10013, 2, 0);
        showProgressDialog(this);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        dismissProgressDialog();
        if (result.request_action == 10021) {
            // The list counts as loaded only when code is true and obj is non-null; obj is cast to
            // a list of SettingPriceDo without a check.
            if (result.code && result.obj != null) {
                adapter.setData((List<SettingPriceDo>) result.obj);
            } else {
                showToast("获取价格列表失败，请稍后重试！");
            }
        } else if (result.request_action == 10013) {
            // Save success is judged by err_code matching the string form of RESULT_CODE_200, not
            // by the code flag used for the list.
            if (String.valueOf(Constant.RESULT_CODE_200).equals(result.err_code)) {
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, true);
                // Writes the partial user, then rereads the full row, so F.user holds the complete
                // local record with the new price.
                new UserDao(this).updateUser(updateUser);
                F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                // Moves the mark to the saved price only after the server accepted it; a failed
                // save leaves the old mark.
                adapter.setCurrPrice(updateUser.getPrice());
                showToast("设置成功");
            } else {
                showToast("修改失败，请稍后重试！");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        if (result.request_action == 10021) {
            showToast("获取价格列表失败，请稍后重试！");
        } else if (result.request_action == 10013) {
            showToast("修改失败，请稍后重试！");
        }
    }
}
