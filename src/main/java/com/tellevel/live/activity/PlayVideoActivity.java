/*
 * Shows one video with its author's details and a paged comment list, and lets the user post a
 * comment or switch the state shown by the layout_lpay_video_gz button. onCreate reads the video
 * id from the intent, loads the filter words from the local database, then sends the details
 * request (10046) and page 1 of comments (10042). Every reply comes back through urlRequestEnd or
 * urlRequestException, which branch on request_action. A 10046 reply fills the header and player
 * through initView(SPBean), 10042 replies feed handleComments, and scrolling to the bottom asks
 * for the next page. A successful post (10043) resets paging and reloads page 1, and a 10020 reply
 * switches the button through setGz.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.adapter.VideoCommentsAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.bean.VideoComment;
import com.tellevel.live.bean.VideoCommentAll;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.BottomScrollView;
import com.tellevel.live.view.MyListView;
import com.hyphenate.easeui.utils.SensitivewordFilter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PlayVideoActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.send)
    TextView send;
    @Bind(R.id.comment_edit)
    EditText commentEdit;
    @Bind(R.id.describe)
    TextView describe;
    @Bind(R.id.icon)
    ImageView topIcon;
    @Bind(R.id.tv_top_sex)
    TextView tvSex;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.bottom_self_icon)
    ImageView bottomSelfIcon;
    @Bind(R.id.commentlist)
    MyListView listView;
    @Bind(R.id.scroll_view)
    BottomScrollView bottomScroll;
    @Bind(R.id.load_more)
    TextView loadMore;
    @Bind(R.id.layout_play_video_player)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;
    /**
     * Created in initView() over mCommentList itself, so handleComments edits the same list the
     * adapter shows.
     */
    private VideoCommentsAdapter mVideoCommentsAdapter;
    @Bind(R.id.layout_lpay_video_gz)
    ImageView layout_lpay_video_gz;
    SensitivewordFilter sensitivewordFilter;
    /**
     * Starts as the intent extra and is then replaced by the id in the 10046 reply; comment list
     * and post requests send whatever value it holds at that moment.
     */
    String videoID;
    /**
     * Page of the most recent comment request; handleComments clears the list for page 1 and
     * appends for any higher page.
     */
    private int pageNum = 1;
    private boolean isLoading = false;
    private boolean hasMore = true;
    /**
     * All comments loaded so far across pages, shared with the adapter and indexed by position in
     * the item click listener.
     */
    private List<VideoComment> mCommentList = new ArrayList<VideoComment>();
    public Map<String, Integer> seekPosition;
    /**
     * Fallback player address; initView(SPBean) overwrites it with the reply's URL before the
     * player is set up.
     */
    private String url = "http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4";
    /**
     * Value sent with the next 10020 request: setGz(false) makes it 1 and setGz(true) makes it 0.
     */
    private int ctype = 0;
    private boolean isHandl = false;
    /**
     * Sent with 10020 requests; it stays "0" until a 10046 reply sets it.
     */
    private String userID = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters. initIntent must set videoID before the info and
        // comment requests read it. initSensitiveWords must fill the filter before a send click uses it.
        // initView() creates the adapter that handleComments feeds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video_container);
        ButterKnife.bind(PlayVideoActivity.this);
        initIntent();
        initSensitiveWords();
        initUrlInfo(0);
        initView();
        getVideoCommentList(1);
    }

    // Loads the sensitive words from the local database into the comment filter
    private void initSensitiveWords() {
        KeyWordsOpenHelper keyWordsOpenHelper = new KeyWordsOpenHelper(PlayVideoActivity.this);
        HashSet<String> hs = new HashSet<String>() {
        };
        SQLiteDatabase db = keyWordsOpenHelper.getReadableDatabase();
        // Reads only the sensitive column of every row in the words table; an empty table gives
        // the filter an empty set.
        Cursor cursor = db.query("words", new String[]{"sensitive"}, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String data = cursor.getString(0);
            hs.add(data);
        }
        cursor.close();
        sensitivewordFilter = SensitivewordFilter.getInstance();
        sensitivewordFilter.initSensitiveWordInit(hs);
    }

    /**
     * The reply arrives in urlRequestEnd as action 10046 and, on success, is passed to
     * initView(SPBean); isResh goes through as the last dispatch argument.
     */
    private void initUrlInfo(int isResh) {
        Map<String, String> map = HttpUtil.getVideoWePayMap(videoID, "");
        HttpDispath.getInstance().doHttpUtil(this, map, this,
                10046, 2, isResh);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            // If the extra is absent, getStringExtra returns null and videoID stays null for the
            // first requests.
            videoID = intent.getStringExtra("host_play_url");
        }
    }

    /**
     * Runs on a successful 10046 reply, after onCreate has bound all views, and fills the header,
     * gender badge and player from the reply.
     */
    private void initView(final SPBean mSPBean) {
        url = mSPBean.getVideoUrl();
        videoID = mSPBean.getVideoId();
        // The author's id, which follow requests send.
        userID = mSPBean.getUserId();
        GlideImageUtil.setPhotoFast(this,new GlideCircleTransform(this),mSPBean.getFace(),topIcon,R.drawable.ic_defualt);
        Mlog.e("playActivity","url = "+url);
        jcVideoPlayerStandard.backButton.setVisibility(View.GONE);
        jcVideoPlayerStandard.battery_level.setVisibility(View.GONE);
        jcVideoPlayerStandard.tinyBackImageView.setVisibility(View.GONE);
        jcVideoPlayerStandard.batteryTimeLayout.setVisibility(View.GONE);
        tvNick.setText(mSPBean.getNick());
        describe.setText(mSPBean.getDescription());
        // The age is shown as text, with a gender icon drawn to its left.
        tvSex.setText(""+mSPBean.getAge());
        // Only sex 1 gets the male drawable; any other value, including 0, gets the female one.
        if (mSPBean.getSex()==1){
            Drawable drawable = getResources().getDrawable(R.drawable.text_sex_male_bg);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; with no bounds set the icon would not be drawn.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tvSex.setCompoundDrawables(drawable,null,null,null);
            tvSex.setCompoundDrawablePadding(2);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.text_sex_female_bg);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tvSex.setCompoundDrawables(drawable,null,null,null);
            tvSex.setCompoundDrawablePadding(2);
        }
        tvLocation.setText(mSPBean.getAddress());
        // With a null or empty URL the player is never set up, so nothing can play.
        if (url!=null&&!url.equals("")){
            jcVideoPlayerStandard.setUp(url, 1);
        }
        // The button starts in its not-yet state, which makes ctype 1 for the first click.
        setGz(false);
    }

    private void initView() {
        titleName.setText("私拍详情");
        GlideImageUtil.setPhotoFast(this,new GlideCircleTransform(this), F.user.getFace(),bottomSelfIcon,R.drawable.ic_defualt);
        mVideoCommentsAdapter = new VideoCommentsAdapter(this, mCommentList);
        listView.setAdapter(mVideoCommentsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(PlayVideoActivity.this, HostActivity.class);
                // The click position indexes mCommentList directly, so the adapter must show that
                // list in the same order.
                intent.putExtra("host_user_id",mCommentList.get(position).getUid());
                startActivity(intent);
            }
        });
        bottomScroll.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom, boolean alloc) {
                // isLoading stops overlapping page requests. It is cleared by handleComments or by
                // a failed 10042 request. Once hasMore is false, no further page is
                // requested until a posted comment reloads page 1.
                if (isBottom && !isLoading && hasMore) {
                    // count comes from the last 10042 reply, so before any reply it is 0 and
                    // neither the footer nor the end-of-list text is shown.
                    if (count > 0)
                        loadMore.setVisibility(View.VISIBLE);
                    // Example: with count 25 and 10 per page, pages 1 to 3 bring the list to 25,
                    // so the next bottom scroll marks the end instead of asking for page 4.
                    if (mCommentList.size() >= count && count > 0) {
                        hasMore = false;
                        loadMore.setText("已显示全部");
                    } else {
                        // A page is only requested when BottomScrollView passes alloc as true.
                        if (alloc) {
                            isLoading = true;
                            addComments();
                        }
                    }
                }
            }
        });
        // Starts the screen at the top of the scroll view.
        bottomScroll.smoothScrollTo(0, 0);
    }

    private void addComments() {
        // pageNum is raised before the request, so handleComments sees a value above 1 and appends
        // the reply.
        pageNum++;
        getVideoCommentList(pageNum);
    }

    @OnClick({R.id.back, R.id.layout_lpay_video_gz, R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_lpay_video_gz:
                initGz(0);
                break;
            case R.id.send:
                String myComment = commentEdit.getText().toString();
                if (myComment == null || myComment.equals("")) {
                    showToast(getResources().getString(R.string.layout_my_no_comment));
                } else {
                    // The box is cleared before the request is sent, so its text is not put back
                    // if the post fails.
                    commentEdit.setText("");
                    // Matches are replaced with "*" in the filter's maxMatchType mode, so the
                    // server receives the masked text.
                    myComment = sensitivewordFilter.replaceSensitiveWord(myComment, SensitivewordFilter.maxMatchType, "*");
                    doComment(myComment);
                }
                break;
        }
    }

    private void initGz(int isReash) {
        // isHandl allows one follow request at a time. It is reset when the 10020 request ends
        // or fails.
        if (!isHandl){
            isHandl = true;
            Map<String, String> map = HttpUtil.getGZMap(userID,ctype);
            HttpDispath.getInstance().doHttpUtil(this, map, this,
                    10020, 2, isReash);
        }
    }
    /**
     * Example: after initView ctype is 1; a click sends 1, the success branch sees ctype 1 and
     * calls setGz(true), which shows the _al drawable and sets ctype to 0 for the next click.
     */
    private void setGz(Boolean isGz){
        if (isGz){
            Drawable drawable =MyApplication.context.getResources().getDrawable(R.drawable.playvideo_add_attention_al);
            layout_lpay_video_gz.setBackground(drawable);
            ctype = 0;
        }else {
            Drawable drawable =MyApplication.context.getResources().getDrawable(R.drawable.playvideo_add_attention);
            layout_lpay_video_gz.setBackground(drawable);
            ctype = 1;
        }
    }
    /**
     * The progress dialog shown here is dismissed by the 10043 branch of urlRequestEnd or
     * urlRequestException.
     */
    private void doComment(String comment) {
        showProgressDialog(this);
        Map<String, String> map = HttpUtil.getVideoCommentMap(videoID, comment);
        HttpDispath.getInstance().doHttpUtil(PlayVideoActivity.this, map, PlayVideoActivity.this,
                10043, 2, 0);
    }

    /**
     * Total comment count from the latest 10042 reply, compared with mCommentList.size() to detect
     * the last page.
     */
    private int count;

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        super.urlRequestEnd(callBackResult);
        // Each reply is matched to its request by the action number the sender passed to
        // doHttpUtil.
        if (callBackResult.request_action == 10042) {
            if (callBackResult.code) {
                VideoCommentAll allComments = (VideoCommentAll) callBackResult.obj;
                count = allComments.getCommentCount();
                tvCommentCount.setText("(" + allComments.getCommentCount() + ")");
                handleComments(allComments.getCommentList());
            }
        } else if (callBackResult.request_action == 10043) {
            dismissProgressDialog();
            if (callBackResult.code) {
                // After a successful post, paging restarts from page 1 so the list is rebuilt with
                // the new comment and hasMore is set again.
                pageNum = 1;
                hasMore = true;
                getVideoCommentList(pageNum);
            } else {
                showToast(getResources().getString(R.string.fail_to_handle_2));
            }
        }else if(callBackResult.request_action == 10046){
            if(callBackResult.code){
                initView((SPBean) callBackResult.obj);
            }else {
                showToast(getResources().getString(R.string.faild_load));
            }
        }else if(callBackResult.request_action == 10020){
            isHandl = false;
            if(callBackResult.code){
                // ctype still holds the value just sent, so 1 moves the button to setGz(true) and
                // 0 moves it back to setGz(false).
                if (ctype==1){
                    setGz(true);
                }else {
                    setGz(false);
                }
            }else {
                showToast(getResources().getString(R.string.fail_to_handle));
            }
        }
    }

    private void handleComments(List<VideoComment> list) {
        // A null or empty page leaves the current entries untouched. Page 1 replaces the list,
        // later pages are appended.
        if (null != list && list.size() > 0) {
            if (pageNum == 1)
                mCommentList.clear();
            mCommentList.addAll(list);
            mVideoCommentsAdapter.setData(mCommentList);
            mVideoCommentsAdapter.notifyDataSetChanged();
        }
        // The empty-state text is only ever hidden here, and only once at least one comment is in
        // the list.
        if (mCommentList.size()>0&&tvNoComment.getVisibility()!=View.GONE){
            tvNoComment.setVisibility(View.GONE);
        }
        // The footer is hidden after every 10042 reply, whether or not the page brought any rows.
        loadMore.setVisibility(View.GONE);
        isLoading = false;
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        super.urlRequestException(callBackResult);
        if (callBackResult.request_action == 10042) {
            isLoading = false;
        } else if (callBackResult.request_action == 10020) {
            isHandl = false;
        } else if (callBackResult.request_action == 10043) {
            dismissProgressDialog();
            showToast(getResources().getString(R.string.fail_to_handle_2));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true the player has taken the back press itself, and the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos is static, so it releases every JC player, not only this screen's.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void getVideoCommentList(int pageNumber) {
        // Pages hold 10 comments each; the reply comes back to urlRequestEnd as action 10042.
        Map<String, String> map = HttpUtil.getVideoCommentsMap(videoID, pageNumber, 10);
        HttpDispath.getInstance().doHttpUtil(this, map, this,
                10042, 2, 1);
    }
}
