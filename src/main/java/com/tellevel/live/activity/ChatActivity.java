/*
 * Hosts an EaseChatFragment for a one-to-one chat with the user passed in the "waiting_bean"
 * extra, and adds gift sending, a paid video-call entry and handlers for avatar and message taps.
 * Fragment button taps start HTTP requests through HttpDispath with this activity as the callback,
 * and urlRequestEnd routes each reply by its request action number. A gift goes from a grid tap
 * (selectedGift), to the give button and doBuyGift (boughtGift, action 10036), to the purchase
 * reply, and then to sendCMDMessage, which downloads the gift icon and sends the gift message. The
 * fragment's views are looked up in onResume and wired once each. The peer in bean is replaced by
 * the 10018 reply.
 */
package com.tellevel.live.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.adapter.GridPagerAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.AsyncJob;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.tellevel.live.util.huanxin.popwindow.ChatItemViewManager;
import com.tellevel.live.util.huanxin.popwindow.PromptViewHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.GridPager;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Implements UrlRequestCallBack to receive the HTTP replies it requests, and
 * EaseChatFragmentHelper to receive chat UI events once init registers it with
 * setChatFragmentHelper.
 */
public class ChatActivity extends EaseBaseActivity implements UrlRequestCallBack, EaseChatFragment.EaseChatFragmentHelper {
    private static final String TAG = "ChatActivity";
    public EaseChatFragment easeChatFragment;
    public GridPager gridPager;
    private TextView balance, giftGive;
    private TextView recharge;
    /**
     * The chat peer. Its IM id picks the conversation and its user id goes into the gift, price
     * and profile requests.
     */
    private UserDo bean;
    /**
     * Set by grid taps and cleared when the tapped item ends up unselected. The give button
     * refuses to buy while it is null.
     */
    private GiftBean selectedGift;
    /**
     * The gift of the last purchase sent: its gift message is built from this, whatever is
     * selected by the time the purchase reply and the icon download arrive.
     */
    private GiftBean boughtGift;
    /**
     * Stays null until a 10032 reply parses to at least one gift. The grid listener indexes it, so
     * grid taps assume a loaded list.
     */
    List<GiftBean> giftList = null;
    private GridPagerAdapter mAdapter;
    EaseTitleBar title_bar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        BaseActivity.activityCache.add(this);
        MyApplication.getInstance().addActivity(this);
        init();
    }

    private void init() {
        // The peer comes from the same "waiting_bean" key that this activity later fills when it
        // opens WaitingActivity.
        bean = (UserDo) getIntent().getSerializableExtra("waiting_bean");
        easeChatFragment = new EaseChatFragment();
        easeChatFragment.setChatViewBtnclickListener(new EaseChatPrimaryMenu.ChatViewBtnclickListener() {

            @Override
            public void onVideoBtnclick() {
                initUrlInfo();
            }

            @Override
            public void onPresentBtnclick() {
                Mlog.i("zngy","扩展框礼物按钮回调执行了");
                // The list is fetched only while giftList is null. Once urlRequestEnd assigns a
                // list with gifts, further taps reuse it.
                if (giftList == null) getGiftList();
            }

            @Override
            public void onOFFLineBtnclick() {

            }

            @Override
            public void onGiftGiveClick() {

            }

            @Override
            public HashSet<String> getSensitiveword() {
                // Each call opens the keyword database, reads the "sensitive" column of every row
                // in table "words" into a set, and closes the cursor and helper before returning.
                // Duplicate words collapse into one entry.
                KeyWordsOpenHelper helper = new KeyWordsOpenHelper(ChatActivity.this);
                HashSet<String> hashSet = new HashSet<String>() {
                };
                SQLiteDatabase db = helper.getReadableDatabase();
                Cursor cursor = db.query("words", new String[]{"sensitive"}, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    hashSet.add(cursor.getString(0));
                }
                cursor.close();
                helper.close();
                return hashSet;
            }
        });
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        // For this one fixed IM id, when it arrives with a null or empty nick, a fixed nick and
        // face are shown at first and a chat-user-info request is sent. A ChatUserInfo reply
        // handled in the 10039 branch later replaces them through resetUserinfo.
        if (bean.getImId().equals("1505723209128164") && (bean.getNick() == null || bean.getNick().equals(""))) {
            LoginAndOut.requestChatUserInfo(this, this, "1505723209128164");
            args.putString("nick", "在线客服");
            args.putString("imface", "http://images.example/20170909170653891811.png");
        } else {
            args.putString("nick", bean.getNick());
            args.putString("imface", bean.getFace());
        }
        // The current user in F.user must already be loaded, because its face and nick label our
        // own messages.
        args.putString("myface", F.user.getFace());
        args.putString("mynick", F.user.getNick());
        args.putString("userId", bean.getImId());
        easeChatFragment.setArguments(args);
        easeChatFragment.setChatFragmentHelper(this);
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, at the cost of that transaction not being kept in the saved state.
        getSupportFragmentManager().beginTransaction().add(R.id.container, easeChatFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each fragment view is fetched and wired only while its field is null, so later resumes
        // don't attach the listeners again.
        if (gridPager == null) {
            gridPager = easeChatFragment.getGridPager();
            gridPager.setOnItemClickListener(new GridPager.OnItemCkickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, int pagerNum, int itemIndex) {

                    Mlog.e(TAG, "当前页码：" + pagerNum + "当前页的位置：" + position + "  位置：" + itemIndex);

                    View container = view.findViewById(R.id.item_container);
                    // After the adapter clears its selection state, the tapped item's selected
                    // state is flipped, and selectedGift follows whether it ends up selected.
                    mAdapter.cleanSelectState();
                    container.setSelected(!container.isSelected());
                    if(container.isSelected()){
                        // giftList holds the gifts of every page, so it is indexed with
                        // itemIndex, not with position, which the log labels as the
                        // position on the current page.
                        selectedGift = giftList.get(itemIndex);

                    }else {
                        selectedGift = null;
                    }
                }
            });
        }
        if (giftGive == null) {
            giftGive = easeChatFragment.getGiftGive();
            giftGive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 调用发送礼物请求
                    if(selectedGift == null){
                        Toast.makeText(ChatActivity.this,"请选择礼物",Toast.LENGTH_SHORT).show();
                    }else {
                        doBuyGift(selectedGift);
                    }

                }
            });
        }

        if (recharge == null) {
            recharge = easeChatFragment.getRecharge();
            recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ChatActivity.this, RechargeActivity.class));
                }
            });
        }
        if (balance == null) {
            balance = easeChatFragment.getBalance();
        }
        // Refreshed on every resume from F.user, so returning from RechargeActivity shows the
        // stored balance.
        balance.setText("( 余额： " + F.user.getBalance() + " )");

    }

    private void sendCMDMessage() {
        // boughtGift is copied into a final local so that the icon download and the message both
        // use this purchase, even if another purchase replaces the field before the job finishes.
        final GiftBean gift = boughtGift;
        // Glide returns a Future for the cached icon file. The blocking get runs inside
        // doInBackground, and an interrupt or failed download yields a null path, which is still
        // passed to sendGift.
        final Future<File> future = Glide.with(this)
                .load(gift.getPicUrl())
                .downloadOnly(100,100);
        new AsyncJob.AsyncJobBuilder<String>().doInBackground(new AsyncJob.AsyncAction<String>() {
            @Override
            public String doAsync() {
                try {
                    File file = future.get();
                    return file.getAbsolutePath();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction<String>() {
            @Override
            public void onResult(String path) {
                // The gift is the one bought, not whatever is selected when the job finishes.
                easeChatFragment.sendGift(path,gift.getName(),String.valueOf(gift.getPrice()),String.valueOf(gift.getId()), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Mlog.i("ChatActivity","发送成功");
                    }

                    @Override
                    public void onError(int i, String s) {
                        Mlog.i("ChatActivity","发送错误");
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        }).create().start();

    }

    private void doBuyGift(GiftBean giftBean) {
        if (giftBean != null) {
            // Recorded before the request, because the 10036 reply carries no gift and
            // sendCMDMessage reads boughtGift.
            boughtGift = giftBean;
            // The purchase is addressed to the peer's user id, and the reply is matched on action
            // 10036.
            Map<String, String> map = HttpUtil.getBuyGiftMap(bean.getUserId(), giftBean, 0);
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10036, 2, 0);
        }
    }

    /**
     * 请求主播信息（含价格）
     */
    private void initUrlInfo() {
        // Action 10018 fetches the peer's profile with its call price. Both the video button and a
        // tap on an "offline" message bubble start it.
        Map<String, String> map = HttpUtil.getOtherInfoMap(bean.getUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10018, 2, 0);
    }

    /**
     * 获取礼物列表
     */
    private void getGiftList() {
        // The grid shows its loading state until the 10032 branch calls endLoading.
        gridPager.startLoading();
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10032, 2, 0);
    }

    @Override
    public void urlRequestStart(Object request_action) {

    }

    @Override
    public void urlRequest(Object progress) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action == 10032) {
            if (result.obj != null) {
                // The raw JSON is saved under GIFT_LIST in preferences before it is parsed.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, result.obj.toString());
                giftList = JsonUtil.Json2List(result.obj.toString(), GiftBean.class);
                if (giftList != null && giftList.size() > 0) {
                    mAdapter = new GridPagerAdapter(this, giftList);
                    easeChatFragment.setGridPagerAdapter(mAdapter);
                    mAdapter.notifyDataSetChange();

                    gridPager.endLoading();
                    Mlog.i(TAG,"gridPager.endLoading()");
                } else {
                    // No gifts: the loading ends, and the next tap on the gift button asks again.
                    giftList = null;
                    gridPager.endLoading();
                }

            }
        } else if (result.request_action == 10036) {
            if (result.obj != null) {
                // This local shadows the peer field. It holds the current user after the purchase,
                // which is saved through UserDao. F.user is then reloaded from the database by
                // MyApplication.getMyUserId(), and the reply's balance is shown.
                UserDo bean = (UserDo) result.obj;
                if (bean != null) {
                    UserDao App_mUserDao = new UserDao(this);
                    App_mUserDao.updateUser(bean);
                    F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                    balance.setText("( 余额： " + bean.getBalance() + " )");
                }
                // 发送礼物消息
                sendCMDMessage();
            } else {
                // A purchase reply without an object shows its err_info and opens
                // RechargeActivity, and no message is sent.
                Toast.makeText(this, result.err_info, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, RechargeActivity.class));
            }
        } else if (result.request_action == 10018) {
            if (result.reFresh == 0 && result.code) {
                // Only a reply with reFresh 0 and code true is used. It replaces the peer bean, so
                // later avatar taps, purchases and deletes use the fetched user.
                bean = (UserDo) result.obj;
                bean.setPrice(bean.getPrice());
                // The call screen opens only if the balance covers the returned price. An equal
                // balance is enough, and a peer with no price set (null) is free.
                if (bean.getPrice() != null && F.user.getBalance() < bean.getPrice()) {
                    Toast.makeText(this, "您的金币不足，请充值!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, RechargeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Mlog.i("zngy", "扩展框视频按钮回调执行了");
                    Utils.hideKeyboard(this);
                    Intent intent = new Intent(ChatActivity.this, WaitingActivity.class);
                    // Opens the waiting screen with type 0 and the freshly fetched peer under
                    // "waiting_bean".
                    intent.putExtra("waiting_type", 0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("waiting_bean", bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else if (result.request_action == 10039) {
            if (result.obj != null) {
                Mlog.i("zngy", "获得IM用户信息");
                ChatUserInfo chatUserInfo = (ChatUserInfo) result.obj;
                if (null != chatUserInfo) {
                    ChatUserDao dao = new ChatUserDao(ChatActivity.this);
                    // The contact is saved by IM id: it is added when unknown and updated when
                    // present, so repeated replies don't create duplicates.
                    if (null == dao.getUser(chatUserInfo.getIm_id())) {
                        dao.addUser(chatUserInfo);
                    } else {
                        dao.updateUser(chatUserInfo);
                    }
                    Mlog.i("zngy", "获得IM用户信息：" + chatUserInfo.getIm_id() + "---" + chatUserInfo.getUser_nick() + "---" + chatUserInfo.getUser_face());
                    easeChatFragment.resetUserinfo(chatUserInfo.getUser_nick(), chatUserInfo.getUser_face());
                }
            } else {
                Mlog.i("zngy", "获得IM用户信息失败");
            }
        }
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Only a failed purchase is reported. Exceptions on the other actions pass silently.
        if (result.request_action == 10036) {
            Toast.makeText(ChatActivity.this, getResources().getString(R.string.fail_to_handle_2), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        Intent intent = new Intent();
        intent.setClass(this, HostActivity.class);
        // A tap on our own avatar opens our own host page, and a tap on any other avatar opens the
        // peer's page.
        if (username.equals(F.user.getImId()))
            intent.putExtra("host_user_id", F.user.getUserId());
        else
            intent.putExtra("host_user_id", bean.getUserId());
        startActivity(intent);
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，已处理时返回true
        boolean flag = false;
        // A message whose "type" attribute is "offline" starts the same priced video-call check as
        // the video button and returns true. Every other bubble returns false.
        if ("offline".equals(message.getStringAttribute("type", ""))) {
            initUrlInfo();
            flag = true;
        }
        return flag;
    }

    @Override
    public void onMessageBubbleLongClick(View v, final EMMessage message) {
        PromptViewHelper pvHelper = new PromptViewHelper(MainActivity.mainActivity);
        pvHelper.setPromptViewManager(new ChatItemViewManager(MainActivity.mainActivity));

        pvHelper.createPrompt(v);
        pvHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int longoption) {
                Mlog.i("zngy", "item点击了:" + longoption);
                // The prompt's option 0 copies the message and option 1 deletes it.
                switch (longoption) {
                    case 0://复制
                        if (message.getType() == EMMessage.Type.TXT) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            String msg = message.getBody().toString();
                            // Keeps the text between the body string's first and last double
                            // quote. For example, `txt:"hi"` has quotes at 4 and 7, so
                            // substring(5, 7) gives "hi".
                            msg = msg.substring(msg.indexOf("\"") + 1, msg.lastIndexOf("\""));//提取出content中的文字
                            ClipData clip = ClipData.newPlainText(null, msg); //参数：标签，文本
                            cmb.setPrimaryClip(clip);
                        } else {
                            Toast.makeText(getApplicationContext(), "只允许复制文字内容", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 1://删除消息
                        // The message is removed from the conversation with the peer's IM id, and
                        // then the fragment's list is refreshed so it disappears.
                        ChatUtils.deleteMessage(bean.getImId(), message.getMsgId());
                        easeChatFragment.messageList.refresh();
                        break;
                }
            }
        });
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Returns false, so no extend-menu item is handled here.
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // null supplies no custom chat row provider.
        return null;
    }


}
