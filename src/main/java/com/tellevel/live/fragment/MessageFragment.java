/*
 * Shows the IM conversations from EMClient sorted newest first, with one fixed conversation id
 * pinned to the top, and opens ChatActivity, CallLogActivity or TakenLogActivity from taps.
 * onCreateView binds views, then setconversationListView wires pull-to-refresh and the list
 * listeners and does the first loadConversationList. Later reloads go through refresh, which
 * queues MSG_REFRESH on the fragment's handler so the list is rebuilt on the main thread. The same
 * handler also takes connection states and TYPE_HX_USERINFO. chatUsers maps conversation id to
 * "nick###face" and is handed to the list view by refreshUserInfo.
 */
package com.tellevel.live.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.activity.CallLogActivity;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.TakenLogActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.tellevel.live.util.huanxin.popwindow.ChatPromptViewManager;
import com.tellevel.live.util.huanxin.popwindow.PromptViewHelper;
import com.tellevel.live.view.DefineBAGRefreshView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment implements View.OnClickListener, UrlRequestCallBack {

    @Bind(R.id.iv_me_icon)
    ImageView iv_me_icon;
    @Bind(R.id.rl_me_icon)
    RelativeLayout rl_me_icon;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.fragment_message_iv_no_msg)
    ImageView fragment_message_iv_no_msg;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    //会话类表
    protected EaseConversationList conversationListView;
    /**
     * Backing list given to conversationListView.init. MSG_REFRESH clears and refills it in place
     * rather than replacing it, so the list view keeps the same object, and the click handlers
     * index it by position.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    private Context mContext;
    private EaseConversationListFragment.EaseConversationListItemClickListener listItemClickListener;
    private static final int MSG_REFRESH = 3;
    /**
     * Conversation id to nick + "###" + face, filled from ChatUserDao in loadConversationList. It
     * stays null until the first non-empty load, and refreshUserInfo treats null or empty as no
     * conversations.
     */
    public Map<String, String> chatUsers;
    /**
     * Time in milliseconds of the last callCustomer request made by the rl_kefu click; -1 means
     * none yet in this fragment instance.
     */
    private long custmorTime = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);

        // Must run before initUI below, because initUI and setconversationListView use the bound
        // fields such as title_name and refreshLayout.
        ButterKnife.bind(this, view);

        //上下文初始化
        mContext = getActivity();

        Mlog.e("MessageFragment", "onCreateView ");
        //UI初始化
        initUI(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts TYPE_HX_RECEIVE_MSG to MainActivity.mainActivity's handler every time the fragment
        // resumes, so that static field must already be set.
        MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_RECEIVE_MSG);
    }

    /**
     * Shows the list and pushes chatUsers into it when it holds at least one entry; otherwise
     * swaps in the empty-state image. It does nothing until setconversationListView has assigned
     * conversationListView.
     */
    public void refreshUserInfo() {
        if (conversationListView != null) {
            if (chatUsers != null && chatUsers.size() > 0) {
                conversationListView.setVisibility(View.VISIBLE);
                fragment_message_iv_no_msg.setVisibility(View.GONE);
                //设置最新聊天用户信息
                conversationListView.setChatUsers(chatUsers);
                conversationListView.refresh();
            } else {
                conversationListView.setVisibility(View.GONE);
                fragment_message_iv_no_msg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化UI
     */
    private void initUI(View view) {
        title_name.setText(getResources().getString(R.string.message_tv));
        back.setVisibility(View.GONE);
        // The more view shows the clear-all text and its click is handled under R.id.more in
        // onClick. back stays hidden and the avatar container is shown for the pane toggle.
        more.setVisibility(View.VISIBLE);
        more.setText(getResources().getString(R.string.my_message_clear));
        rl_me_icon.setVisibility(View.VISIBLE);

        //会话列表
        setconversationListView(view);

    }

    /**
     * Loads userDo's face into iv_me_icon with a circle transform. It uses mContext, so it must be
     * called after onCreateView.
     */
    public void setMeIcon(UserDo userDo) {
        //我的头像
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(mContext),
                userDo.getFace(), iv_me_icon, R.drawable.bg_default);
    }

    /**
     * 会话UI
     */
    private void setconversationListView(View view) {
        refreshLayout.setIsShowLoadingMoreView(true);
        DefineBAGRefreshView mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(getContext(), true, true);
        refreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        //设置支持上拉加载更多
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                //下拉刷新时调用
                Mlog.i("msglist", "刷新会话列表");
                // Setting the flag first makes the reload in loadConversationList re-request user
                // info for every conversation without reading ChatUserDao. endRefreshing is called
                // later, when the handler processes MSG_REFRESH.
                MyApplication.requireRefresh = true;
                refresh();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                //上拉加载时调用
                Mlog.i("msglist", "loadmore会话列表");
                // Returning false tells BGARefreshLayout there is nothing more to load, so a
                // pull-up only logs.
                return false;
            }
        });

        // Must be assigned before loadConversationList runs on the next line, because that method
        // sets this view's visibility.
        conversationListView = (EaseConversationList) view.findViewById(R.id.messagefragment_list);
        //获取IM会话列表,并进行网络获取未获取到的发私聊的用户的数据
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList);
        //会话列表项的点击事件
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Mlog.i("msglist", "点击会话列表item");
                Bundle startBundle = new Bundle();
                //对方信息
                ChatUserDao chatUserDao = new ChatUserDao(getContext());
                // Looks up the cached user for the clicked row's conversation id. A row whose info
                // has not arrived yet gets a toast instead of opening ChatActivity, and a pull
                // refresh requests that info again.
                ChatUserInfo user = chatUserDao.getUser(conversationList.get(position).conversationId());
                if (user != null && !user.equals("")) {
                    UserDo userDo = new UserDo();
                    userDo.setAge(user.getUser_age());
                    userDo.setSex(user.getUser_sex());
                    userDo.setImId(user.getIm_id());
                    userDo.setNick(user.getUser_nick());
                    userDo.setFace(user.getUser_face());
                    userDo.setUserId(user.getUser_id());
                    // The peer travels as a serialized UserDo under "waiting_bean", the same key
                    // the rl_kefu click uses.
                    startBundle.putSerializable("waiting_bean", userDo);
                    startActivity(new Intent(getContext(), ChatActivity.class).putExtras(startBundle));
                } else {
                    Mlog.i("msglist", "用戶信息沒同步");
                    showShortToast(getContext(), "数据同步未完成,请下拉刷新");
                }
            }
        });
        //长按会话列表item
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Mlog.i("msglist", "长按了会话列表item");
                // A new popup helper is built on MainActivity for each long press. Option 0 is the
                // delete entry handled below.
                PromptViewHelper pvHelper = new PromptViewHelper(MainActivity.mainActivity);
                pvHelper.setPromptViewManager(new ChatPromptViewManager(MainActivity.mainActivity));
                pvHelper.createPrompt(view);
                pvHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(int longoption) {
                        Mlog.i("msglist", "item的删除点击了:" + longoption);
                        switch (longoption) {
                            case 0:
                                //客服会话不删除，交给主界面处理
                                if (conversationList.get(position).conversationId().equals("1505723209128164")) {
                                    MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_DONOTDELETE);
                                } else {
                                    //回话列表删除
                                    ChatUtils.deleteConversation(conversationList.get(position).conversationId(), true);
                                    // After deleting, MainActivity's handler gets
                                    // TYPE_HX_RECEIVE_MSG, the same message posted on resume,
                                    // rather than this fragment reloading itself directly.
                                    MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_RECEIVE_MSG);

                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Returning true consumes the long press, so the item click listener above does
                // not also fire.
                return true;
            }
        });
    }

    //请求客服用户信息
    public void callCustomer() {
        // Sends request id 10059 with this fragment as callback. The UrlRequestCallBack methods
        // below have empty bodies, so the reply changes nothing here.
        Map<String, String> kefuMap = HttpUtil.getCallCustomerMap();
        HttpDispath.getInstance().doHttpUtil(getContext(), kefuMap, this, 10059, 2, 1);
    }

    @OnClick({R.id.iv_me_icon, R.id.more, R.id.fragment_message_sp_rl, R.id.fragment_message_th_rl, R.id.rl_kefu})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                //消息清空
                Utils.makeDeleteNoticeDialog(getContext(), "是否清空对话列表", new MyDialogHandln() {

                    @Override
                    public void onClick(Dialog dialog) {
                        //清空会话并标记为已读
                        ChatUtils.deleteAllConversation(true);
                        EMClient.getInstance().chatManager().markAllConversationsAsRead();
                        MainActivity.mainActivity.handler.sendEmptyMessage(Constant.TYPE_HX_RECEIVE_MSG);
                    }
                });
                break;
            case R.id.fragment_message_th_rl:
                //通话记录
                mContext.startActivity(new Intent(mContext, CallLogActivity.class));
                break;
            case R.id.fragment_message_sp_rl:
                //受赠
                mContext.startActivity(new Intent(mContext, TakenLogActivity.class));
                break;
            case R.id.rl_kefu:

                //一分钟内再次点击只进入客服聊天，不重复请求
                if (custmorTime != -1 && System.currentTimeMillis() - custmorTime <= 60000) {
                    Bundle startBundle = new Bundle();
                    UserDo userDo = new UserDo();
                    userDo.setImId("1505723209128164");
                    startBundle.putSerializable("waiting_bean", userDo);
                    startActivity(new Intent(getContext(), ChatActivity.class).putExtras(startBundle));
                } else {
                    showShortToast(getContext(), "已联系客服，请在下方列表进行详细咨询");
                    custmorTime = System.currentTimeMillis();
                    //请求客服信息
                    callCustomer();
                    Bundle startBundle = new Bundle();
                    UserDo userDo = new UserDo();
                    userDo.setImId("1505723209128164");
                    startBundle.putSerializable("waiting_bean", userDo);
                    startActivity(new Intent(getContext(), ChatActivity.class).putExtras(startBundle));
                }

                break;
            case R.id.iv_me_icon:
                //跳出侧边
                boolean isOpen = MainActivity.mainActivity.main_slidding.isOpen();
                if (isOpen) {
                    MainActivity.mainActivity.main_slidding.closePane();
                } else {
                    MainActivity.mainActivity.main_slidding.openPane();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void urlRequestStart(Object id) {

    }

    @Override
    public void urlRequest(Object id) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {

    }

    @Override
    public void urlRequestAbort(Object id) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {

    }


    protected void onConnectionConnected() {
        Mlog.i("msglist", "MessageFragment---->登陆成功");

    }

    protected void onConnectionDisconnected() {
        Mlog.i("msglist", "MessageFragment---->断开链接");
    }

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 0 and 1 carry connection state: 0 logs a disconnect, 1 a successful login.
                case 0:
                    onConnectionDisconnected();
                    break;
                case 1:
                    onConnectionConnected();
                    break;
                case MSG_REFRESH: {
                    // 会话列表置空
                    conversationList.clear();
                    //获取IM会话列表,并进行网络获取未获取到的发私聊的用户的数据
                    conversationList.addAll(loadConversationList());
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    conversationListView.refresh();
                    break;
                }
                // Unlike MSG_REFRESH, this does not reload conversations. It stops the indicators
                // and repaints rows with the current chatUsers.
                case Constant.TYPE_HX_USERINFO:
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    refreshUserInfo();
                    conversationListView.refresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新页面
     */
    public void refresh() {
        // Skips sending when a MSG_REFRESH is already queued, so several calls made before the
        // handler runs lead to one reload.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * 加载会话列表（客服会话置顶），并请求会话用户信息
     */
    protected List<EMConversation> loadConversationList() {
        Mlog.i("msglist", "加载会话列表数据");
        // 获取所有IM的会话
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        final List<EMConversation> list = new ArrayList<EMConversation>();
        /**
         * lastMsgTime will change if there is new message during sorting
         * so use synchronized to make sure timestamp of last message won't change.
         */
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are skipped here and so never appear in the list.
                if (conversation.getAllMessages().size() != 0) {
                    // Each pair holds the last message time, read once, so the sort compares fixed
                    // keys.
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A sort failure is only printed. sortList is then used in whatever order it was left, and
        // loading continues.
        try {
            //按时间将会话排列
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> listTemp = new ArrayList<>();
        // Takes any pair with the fixed id out of the sorted list; it is put back at index 0
        // below. Example: sorted [A at 300, fixed at 200, B at 100] becomes [fixed, A, B].
        Iterator<Pair<Long, EMConversation>> it = sortList.iterator();
        while (it.hasNext()) {
            Pair<Long, EMConversation> p = it.next();
            if (p.second.conversationId().equals("1505723209128164")) {
                listTemp.add(p.second);
                it.remove();
            }
        }
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        list.addAll(0, listTemp);
        Mlog.i("msglist", "加载会话列表数据:" + list.size());

        if (list.size() != 0) {
            conversationListView.setVisibility(View.VISIBLE);
            fragment_message_iv_no_msg.setVisibility(View.GONE);
            //设置最新聊天用户信息
            if (chatUsers == null) {
                chatUsers = new HashMap<String, String>();
            }

            //只要是刷新,就重新请求用户信息
            if (MyApplication.getRequireRefresh()) {
                for (EMConversation e : list) {
                    LoginAndOut.requestChatUserInfo(MainActivity.mainActivity, MainActivity.mainActivity, e.conversationId());
                }
            } else {
                ChatUserDao chatUserDao = new ChatUserDao(getContext());
                for (EMConversation e : list) {
                    ChatUserInfo user = chatUserDao.getUser(e.conversationId());
                    if (user != null) {
                        chatUsers.put(e.conversationId(), user.getUser_nick() + "###" + user.getUser_face());
                    }
                    LoginAndOut.requestChatUserInfo(MainActivity.mainActivity, MainActivity.mainActivity, e.conversationId());
                }
            }

        } else {
            conversationListView.setVisibility(View.GONE);
            fragment_message_iv_no_msg.setVisibility(View.VISIBLE);
        }
        return list;
    }

    /**
     * 会话列表按消息时间降序排列
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts descending by time. For 100 and 200, compare returns 1 when the second is larger,
        // so 200 comes first. Equal times return 0, and since Collections.sort is stable they keep
        // their map order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first
                        .longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * The blacklist call blocks, so it runs on a new thread. The dialog and toasts are posted back
     * to the UI thread of the activity taken here (getActivity is null once the fragment is
     * detached), and only success triggers refresh.
     */
    protected void moveToBlacklist(final String username) {
        final Activity activity = getActivity();
        final ProgressDialog pd = new ProgressDialog(activity);
        // The strings are read here, while the fragment is attached, so neither the worker thread
        // nor the UI callbacks call getResources.
        final String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
        final String st2 = getResources().getString(R.string.Move_into_blacklist_success);
        final String st3 = getResources().getString(R.string.Move_into_blacklist_failure);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    //移入黑名单
                    EMClient.getInstance().contactManager().addUserToBlackList(username, false);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(activity, st2, Toast.LENGTH_SHORT).show();
                            refresh();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(activity, st3, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }
}
