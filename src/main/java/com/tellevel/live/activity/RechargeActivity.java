/*
 * Shows a recharge screen: on each resume with a non-null F.user it requests the price options
 * (action 10022), fills a two-column grid of amounts and shows or hides the WeChat and Alipay rows
 * according to the reply. Picking a grid item or confirming a typed amount opens a bottom payment
 * dialog, whose WeChat choice passes the amount in hundredths to a pay task. The pay result comes
 * back through onActivityResult, and on success a user-info request (action 10018) refreshes the
 * stored user and the shown balance. isOtherMoney, otherMoney and currPrice are shared between the
 * click handlers and gotoPay to decide which amount is paid.
 */
package com.tellevel.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.tellevel.live.R;
import com.tellevel.live.adapter.RechargeAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SettingPriceBean;
import com.tellevel.live.bean.SettingPriceDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.pay.AlipayPayTaskImpl;
import com.tellevel.live.pay.Order;
import com.tellevel.live.pay.WeChatPayTaskImpl;
import com.tellevel.live.util.Mlog;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack, BGAOnRVItemClickListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recharge_list)
    RecyclerView recharge_list;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.et_other_money)
    EditText et_other_money;
    @Bind(R.id.activity_recharge_wx_rl)
    RelativeLayout activity_recharge_wx_rl;
    @Bind(R.id.activity_recharge_zfb_rl)
    RelativeLayout activity_recharge_zfb_rl;

    List<SettingPriceDo> priceList;
    RechargeAdapter rechargeAdapter;
    /**
     * Price of the selected grid item as the server sends it; set to the first item after the list
     * loads, then to the clicked item, and multiplied by 100 in gotoPay.
     */
    int currPrice;
    /**
     * True after the confirm button is pressed and false after a grid item is clicked; gotoPay
     * takes the amount from otherMoney or currPrice according to this flag.
     */
    boolean isOtherMoney;
    /**
     * Screen size captured in initView; showMenuDialog sizes the dialog from sWidth.
     */
    private int sHeight;
    private int sWidth;
    String otherMoney="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so prices are reloaded and the adapter rebuilt each
        // time; nothing loads while F.user is null. initView creates rechargeAdapter, which
        // urlRequestEnd later fills.
        if (F.user != null) {
            initData();
            initView();
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        Map<String, String> map = HttpUtil.getCommonMap();
        // The reply to action 10022 arrives in urlRequestEnd or urlRequestException with this
        // activity as callback, and both dismiss the progress dialog shown next.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10022, 2, 0);
        showProgressDialog(this);
    }

    /**
     * 加载视图
     */
    private void initView() {
        sWidth = getResources().getDisplayMetrics().widthPixels;
        sHeight = getResources().getDisplayMetrics().heightPixels;

        title_name.setText("充值");
        // A null balance is displayed as 0.
        tv_balance.setText(F.user.getBalance() == null ? "0" : (F.user.getBalance()) + "");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recharge_list.setLayoutManager(layoutManager);
        // The adapter starts with the current priceList, which stays null until the first 10022
        // reply, and with currPrice from any earlier load.
        rechargeAdapter = new RechargeAdapter(recharge_list, this, currPrice);
        rechargeAdapter.setOnRVItemClickListener(this);
        rechargeAdapter.setData(priceList);
        recharge_list.setAdapter(rechargeAdapter);
    }

    @OnClick({R.id.tv_confirm, R.id.back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                //自定义充值金额
                isOtherMoney=true;
                otherMoney=et_other_money.getText().toString().trim();
                // Two checks apply: the regex rejects empty input, signs and more than two
                // decimals, then the value must reach 1. For example, "0.5" passes the regex but
                // gets the minimum toast, while "12.5" opens the payment dialog.
                if(isMoneyMatch(otherMoney)){
                    if (Double.valueOf(otherMoney)<1){
                        showToast("至少充值1元");
                    }else{
                        showMenuDialog();
                    }
                }else{
                    showToast("金额必须是正数，小数点后最多两位");
                }
                break;

        }

    }

    private void showMenuDialog() {
        final Dialog dialog = new Dialog(RechargeActivity.this, R.style.ActionSheetDialogStyle);
        // The dialog spans the screen width and is half as tall, so 1080 px wide gives 540 px, and
        // it is anchored to the bottom-left corner.
        int diaWidth = sWidth;
        int diaHeight = diaWidth / 2;
        initDialogView(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = diaWidth;
        lp.height = diaHeight;
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setAttributes(lp);
        dialog.show();
    }

    private void initDialogView(final Dialog dialog) {
        // Reuses the host_menu_dialog layout: tv_lahei is relabelled for Alipay and hidden, so
        // only the WeChat row and cancel can be tapped.
        View diaView = getLayoutInflater().inflate(R.layout.host_menu_dialog, null);
        // Touches outside do not dismiss the dialog, so it closes only through the WeChat or
        // cancel row.
        dialog.setCanceledOnTouchOutside(false);
        TextView alipay = ((TextView) diaView.findViewById(R.id.tv_lahei));
        alipay.setText("支付宝支付");
        alipay.setVisibility(View.GONE);
        TextView wechat = ((TextView) diaView.findViewById(R.id.tv_lahei_jubao));
        wechat.setText("微信支付");
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before payment starts; payType 2 selects the WeChat task in
                // gotoPay.
                dialog.cancel();
                //微信支付
                gotoPay(2);
            }
        });
        diaView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(diaView);
    }

    /**
     * 跳转支付
     */
    private void gotoPay(int payType) {
        // Converts the chosen amount to hundredths: a typed "12.5" gives 1250, and a grid price of
        // 30 gives 3000.
        double price;
        if(isOtherMoney){
            // Math.round absorbs floating-point error from the multiplication; 1.13*100 evaluates
            // to 112.99999999999999, which would become 112 rather than 113 without rounding.
            price= Math.round(Double.valueOf(otherMoney)*100);
        }else{
            price=currPrice*100;
        }
        // The threshold of 100 hundredths equals the minimum of 1 already checked for typed
        // amounts, so here it mainly stops grid prices below 1.
        if(Double.valueOf(price)<100){
            showToast("至少充值1元");
        }else{
            // 5 starts the Alipay task and 2 the WeChat task, each given the amount as an int; any
            // other payType does nothing.
            if(payType==5){
                AlipayPayTaskImpl payTask = new AlipayPayTaskImpl(this,(int)price);
                payTask.execute();
            }else if(payType==2){
                WeChatPayTaskImpl payTask = new WeChatPayTaskImpl(this, (int) price);
                payTask.execute();
            }
        }


    }

    /**
     * 判断金额是否合法
     */
    private boolean isMoneyMatch(String money) {
        // matches() requires the whole string to fit: digits, then optionally a dot and one or two
        // digits. So "12", "0.5" and "12.34" pass, while "", "-1", "1.", ".5" and "1.234" fail.
        String  matchReg = "([0-9]\\d*)(\\.\\d{1,2})?";

        Pattern pattern=Pattern.compile(matchReg);
        Matcher matcher=pattern.matcher(money);

        return matcher.matches();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Clicks do nothing until a non-empty price list has loaded; position indexes priceList
        // directly, so the adapter must be showing the same list.
        if (priceList != null && priceList.size() > 0) {
            rechargeAdapter.setCurrPosition(position);
            currPrice = priceList.get(position).getPrice();
            isOtherMoney=false;
            //点击充值
            showMenuDialog();
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        dismissProgressDialog();
        // Both request actions share this callback and are told apart by request_action; the
        // progress dialog is dismissed first in every case.
        if (result.request_action == 10022) {
            if (result.obj != null) {
                SettingPriceBean bean = (SettingPriceBean) result.obj;
                //显示隐藏微信、支付宝支付方式
                if (bean.isWxPay()) {
                    activity_recharge_wx_rl.setVisibility(View.VISIBLE);
                }
                else{
                    activity_recharge_wx_rl.setVisibility(View.GONE);
                }
                if (bean.isAliPay()) {
                    activity_recharge_zfb_rl.setVisibility(View.VISIBLE);
                }
                else{
                    activity_recharge_zfb_rl.setVisibility(View.GONE);
                }
                // The adapter is reset to the new list, and currPrice takes the first entry's
                // price until another item is clicked.
                priceList = bean.getGoods();
                rechargeAdapter.setData(priceList);
                recharge_list.setAdapter(rechargeAdapter);
                if (priceList != null && priceList.size() > 0) {
                    currPrice = priceList.get(0).getPrice();
                }
            } else {
                showToast("请求失败，请稍后重试！");
            }
        } else if (result.request_action == 10018) {
            // On success the returned user is written through UserDao and read back by the current
            // user id, so F.user and the balance label match the stored record.
            if (result.code) {
                UserDo userDo = (UserDo) result.obj;
                new UserDao(this).updateUser(userDo);
                F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                tv_balance.setText(F.user.getBalance() == null ? "0" : (F.user.getBalance()) + "");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1001 and 1002 with RESULT_OK are handled; data must then carry the
        // pay_result flag and a pay_order Order, whose id is logged.
        if ((requestCode == 1001 || requestCode == 1002) && resultCode == RESULT_OK) {
            Mlog.e("RechargeActivity", "onActivityResult");
            boolean payStatue = data.getBooleanExtra("pay_result", false);
            if (payStatue) {
                showToast("支付成功");
                Mlog.e("RechargeActivity", "支付成功");
                // 刷新余额
                updateBalance();
            } else {
                showToast("支付失败");
                Mlog.e("RechargeActivity", "支付失败");
            }
            Order order = (Order) data.getSerializableExtra("pay_order");
            Mlog.e("RechargeActivity", "订单号：" + order.getOrderId());
        }
    }

    private void updateBalance() {
        Map<String, String> map = HttpUtil
                .getOtherInfoMap(MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this,
                10018, 2, 0);
    }
}
