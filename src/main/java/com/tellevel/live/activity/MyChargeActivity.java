/*
 * Shows the user's income screen: a balance, a withdrawable amount and a list of cash records.
 * Views are bound and the list is set up once in onCreate. Every onResume sends a request and
 * shows a progress dialog. The reply arrives through urlRequestEnd, which dismisses the dialog and
 * passes the MyIncomeDo to refreshView. The withdraw row reads the cashAble value that refreshView
 * last stored.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.adapter.CashRecordAdapter;
import com.tellevel.live.adapter.RecycleViewDivider;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.CashRecordDo;
import com.tellevel.live.bean.MyIncomeDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的收益
 */
public class MyChargeActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {



    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_cashable)
    TextView tv_cashable;

    @Bind(R.id.rl_reCharge)
    RelativeLayout rl_reCharge;
    @Bind(R.id.rl_cash)
    RelativeLayout rl_cash;

    @Bind(R.id.rv_list)
    RecyclerView rv_list;

    private CashRecordAdapter recordAdapter;


    ArrayList<CashRecordDo> recordList = new ArrayList<>();


    /**
     * Recomputed on every successful reply. It stays 0 until the first reply, so a withdraw tap
     * before then only shows the no-amount toast.
     */
    int cashAble = 0;//可提现的金额  单位：元

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_charge);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Reloading here, not in onCreate, refreshes the figures when the user comes back from
     * RechargeActivity or the withdraw page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {

        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10025, 2, 0);


        showProgressDialog(this);

    }

    private void initView() {


        title_name.setText("我的收益");
        // The adapter is given recordList itself, so later changes to that list show up after
        // notifyDataSetChanged.
        recordAdapter = new CashRecordAdapter(rv_list, this);


        recordAdapter.setData(recordList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.gray_ee)));
        rv_list.setLayoutManager(layoutManager);

        rv_list.setAdapter(recordAdapter);


    }


    private void refreshView(MyIncomeDo incomeDo) {

        tv_balance.setText("" + incomeDo.getCashable());

        // The raw cashable value is divided by 100 with integer division before flooring, e.g.
        // 12345 gives 123. Anything under 100, such as 99, gives 0 and takes the else branch.
        if (incomeDo.getCashable() != null && Math.floor(incomeDo.getCashable().intValue() / 100) > 0) {

            cashAble = (int) Math.floor(incomeDo.getCashable().intValue() / 100);
            tv_cashable.setText("" + cashAble);

        } else {

            cashAble = 0;
            tv_cashable.setText("0");
        }


        // A null or empty list leaves the previously shown records in place instead of clearing
        // them.
        List<CashRecordDo> cashRecordList = incomeDo.getCash_list();
        if (cashRecordList != null && cashRecordList.size() > 0) {

            recordList.clear();
            recordList.addAll(cashRecordList);

            recordAdapter.setData(recordList);
            recordAdapter.notifyDataSetChanged();

        }


    }


    @OnClick({R.id.back,
            R.id.rl_reCharge,
            R.id.rl_cash})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            //充值
            case R.id.rl_reCharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            //提现
            case R.id.rl_cash:

                // Withdrawal opens the in-app web page only when at least one whole unit is
                // available; otherwise only a toast is shown.
                if (cashAble > 0) {
                    Intent intent = new Intent(this, AdvOpenActivity.class);

                    intent.putExtra("adv_url", "http://service.example/spview/getMoney.do");
                    startActivity(intent);

                } else {


                    showToast("无可提现金额");

                }
                break;
        }
    }


    //***************************UrlRequestCallBack ------>start******************************//

    @Override
    public void urlRequestStart(Object object) {

    }

    @Override
    public void urlRequest(Object object) {

    }

    /**
     * The dialog is dismissed before the action check, so it closes for any finished request. Only
     * action 10025 updates the screen, and a null obj counts as failure.
     */
    @Override
    public void urlRequestEnd(CallBackResult result) {

        dismissProgressDialog();

        if (result.request_action == 10025) {
            if (result.obj != null) {


                refreshView((MyIncomeDo) result.obj);

            } else {
                showToast("请求失败，请稍后重试！");
            }

        }

    }

    @Override
    public void urlRequestAbort(Object object) {


    }

    /**
     * Any exception path closes the dialog and shows the same failure toast, whatever the action.
     */
    @Override
    public void urlRequestException(CallBackResult result) {

        dismissProgressDialog();
        showToast("请求失败，请稍后重试！");
    }





}
