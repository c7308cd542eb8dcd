/*
 * Screen that lists the user's uploaded videos in a three-column grid, loads them from the server
 * page by page, and lets the user upload a new video or delete or describe an existing one. Every
 * server request goes through HttpDispath with this activity as the callback, and urlRequestEnd
 * branches on the request action: 10019 fills the list, 10012 returns an upload token and 10038
 * confirms a delete. An upload runs as pick video, onActivityResult, token request, startUpload,
 * then upCompletionHandler reloads page one. The isCancelled flag, read by the upload options'
 * cancellation signal, is the shared switch that stops an upload. A notice banner slides away
 * three seconds after creation through MyHandler.
 */
package com.tellevel.live.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.MeAlbumAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;
import com.tellevel.live.view.DefineBAGRefreshView;
import com.tellevel.live.view.UploadProgressDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoManageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener,BGAOnRVItemLongClickListener {
    private static final String TAG = "AlbumActivity";

    @Bind(R.id.reView_video)
    RecyclerView reViewVideo;
    @Bind(R.id.upload)
    ImageView ivUpload;
    @Bind(R.id.layout_refresh)
    BGARefreshLayout layoutRefresh;
    @Bind(R.id.title_name)
    TextView title;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.notice)
    LinearLayout notice;
    MeAlbumAdapter mAdapter;
    /**
     * The list the adapter shows. handleDate clears it on a refresh and appends to it on a
     * load-more; a delete removes one entry by position.
     */
    List<PicBean> mPicBeanList = new ArrayList<>();
    boolean hasMore = true;
    /**
     * Page last requested. It starts at 1, goes up before each load-more and goes back down when
     * that load fails, so it ends on the last page that loaded.
     */
    int mPageNum = 1;
    private View mRootView;
    private Dialog menuDialog;
    /**
     * Item chosen by the last long click; deleteFromServer sends its id.
     */
    private PicBean mCurrentSelectedPic;
    private MyHandler myHandler;
    /**
     * Request code for the video picker; onActivityResult only acts on results that carry it.
     */
    int REQUEST_CODE_PIC = 1;
    private UploadProgressDialog uploadDialog;


    private UploadManager uploadManager;
    /**
     * Set from the picker result in onActivityResult; filePath is the file whose existence the
     * token response checks and the path handed to the upload manager.
     */
    private Uri fileUri;
    private String filePath;

    /**
     * -1 means nothing has been cancelled yet. Since the current time minus -1 is far above 5000,
     * the first upload click is never throttled.
     */
    private long lastCancelTime = -1;
    /**
     * Adapter position of the last long-pressed item. The delete response removes this index and
     * the describe action reads it.
     */
    private int currentSelectedPosition = 0;
    /**
     * Runs when the upload finishes. On success it resets to page 1 and reloads with type 0, which
     * replaces the list so the new video appears; either way it closes the progress dialog.
     * Exceptions are caught and printed so they don't propagate out of the callback.
     */
    private UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                Mlog.i("qiniu", "info:" + info.toString());
                if (response != null)
                    Mlog.i("qiniu", "response:" + response.toString());
                if (info.isOK()) {
                    hasMore = true;
                    mPageNum = 1;
                    getData(mPageNum, 0);
                    showToast("上传成功");
                } else {
                    showToast("上传失败");
                }
                uploadDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * percent is a fraction; scaled by 100 and truncated, 0.456 becomes 45 on both the bar and the
     * text. Updates are skipped while the dialog is hidden, for example after a cancel.
     */
    private UpProgressHandler upProgressHandler = new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
            Mlog.i("qiniu", "上传进度：" + percent);
            if(uploadDialog.isShowing()) {
                uploadDialog.setBarProgress((int) (percent * 100));
                uploadDialog.setProgress((int) (percent * 100));
            }
        }
    };

    /**
     * Shared cancel flag. It is set by the dialog's cancel, the back button and a back press
     * during an upload, and it is cleared before each new pick and upload.
     */
    private boolean isCancelled = false;
    /**
     * Built once with the activity, so every upload shares this params map, the progress handler
     * and the cancel signal, which reports isCancelled whenever the upload asks whether to stop.
     */
    private UploadOptions uploadOptions = new UploadOptions(HttpUtil.getQiNiuUploadPicMap(2), null, false,
            upProgressHandler, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return isCancelled;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.me_video, null);
        setContentView(mRootView);
        // bind must follow setContentView because the views are found in the content view. init
        // then relies on the bound fields and creates myHandler, which delayRemoveNotice needs, so
        // the order of these calls matters.
        ButterKnife.bind(this);
        init();
        delayRemoveNotice();
    }

    private void init() {
        myHandler = new MyHandler(this);
        title.setText("私拍管理");

        layoutRefresh.setDelegate(this);
        layoutRefresh.setRefreshViewHolder(new DefineBAGRefreshView(this, true, true));
        layoutRefresh.setIsShowLoadingMoreView(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        reViewVideo.setLayoutManager(layoutManager);
        mAdapter = new MeAlbumAdapter(reViewVideo, this, 2);
        mAdapter.setData(mPicBeanList);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        reViewVideo.setAdapter(mAdapter);
        // First load of page 1. The type argument is 0 for refreshes and 1 for load-more, the same
        // values urlRequestEnd branches on in result.reFresh.
        getData(mPageNum, 0);

        initDialog();
    }

    private void initDialog() {
        uploadDialog = new UploadProgressDialog(this, R.style.ActionSheetDialogStyle);
        // A maximum of 100 matches the percent-times-100 values that upProgressHandler writes.
        uploadDialog.setMaxProgress(100);
        uploadDialog.setListener(new UploadProgressDialog.Listener() {
            // Cancelling records the time in lastCancelTime, which blocks a new upload for the next 5
            // seconds.
            @Override
            public void onCancel(Dialog dialog) {
                dialog.cancel();
                isCancelled = true;
                lastCancelTime = System.currentTimeMillis();
                Mlog.i("zngy", "uploadTag  Cancelle");
            }
        });
    }

    private void delayRemoveNotice() {
        // After 3000 ms this posts message 1 to myHandler, which calls hideNotice unless the
        // activity is finishing.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(1);
            }
        }, 3000);
    }

    public void hideNotice() {
        Mlog.i(TAG, "hideNotice");
        // Slides the banner up by its own measured height over 500 ms, so a 120 px banner moves
        // from 0 to -120. It is set to GONE at the end so it stops taking layout space.
        ObjectAnimator animator = ObjectAnimator.ofFloat(notice, View.TRANSLATION_Y, 0, -notice.getMeasuredHeight());
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Mlog.i(TAG, "onAnimationEnd");
                notice.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void getData(int pageNum, int type) {
        Map<String, String> map = HttpUtil.getPhotoVideoMap(2, pageNum, MyApplication.getMyUserId());
        // The response arrives in urlRequestEnd or urlRequestException under action 10019.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10019, 2, type);
    }

    @OnClick({R.id.back, R.id.upload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Leaving while an upload is in progress raises the cancel flag, so the running
                // upload stops instead of finishing in the background.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    isCancelled = true;
                }
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.upload:
                Mlog.i("zngy", "点击了upload");
                // Allow a new upload only 5 seconds after the last cancelled one
                if (System.currentTimeMillis() - lastCancelTime > 5000) {
                    Mlog.i("zngy", "uploadTag" + lastCancelTime);
                    // Clears the flag left by an earlier cancel so it doesn't stop the next
                    // upload.
                    isCancelled = false;
                    // Opens the system picker over external video media; the choice comes back in
                    // onActivityResult under REQUEST_CODE_PIC.
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_PIC);
                }else{
                    // Reached when 5000 ms or less have passed since the last cancel: a cancel at
                    // 10000 ms and a click at 14000 ms gives 4000.
                    showToast("上传太频繁请间隔5秒再试");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // A pull-to-refresh always starts again from page 1.
        mPageNum = 1;
        getData(mPageNum, 0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // The page is raised before the request; a failure lowers it again. Returning true keeps
        // the load-more view showing until a response handler ends it.
        mPageNum++;
        getData(mPageNum, 1);
        return true;
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action == 10019) {
            // On failure the refresh indicator is ended; a failed load-more ends its indicator
            // and steps the page back.
            if (result.code && result.obj != null) {
                List<PicBean> picBeanList = (List<PicBean>) result.obj;
                if (result.reFresh == 0) {
                    layoutRefresh.endRefreshing();
                    handleDate(picBeanList, 0, result.tag);
                } else if (result.reFresh == 1) {
                    layoutRefresh.endLoadingMore();
                    handleDate(picBeanList, 1, result.tag);
                }
            } else {
                showToast(this.getResources().getString(R.string.faild_load));
                if (result.reFresh == 1) {
                    mPageNum--;
                    layoutRefresh.endLoadingMore();
                }
            }
            // Runs for every outcome of this action, so the refresh indicator stops even after a
            // failed or load-more response.
            layoutRefresh.endRefreshing();
        } else if (result.request_action == 10012) {
            // Token response: the upload starts only if the picked file still exists at filePath.
            if (result.obj != null) {
                File file = new File(filePath);
                if (!file.exists()) {
                    showToast("图片文件不存在");
                    dismissProgressDialog();
                } else {
                    startUpload(((UserDo) result.obj).getToken(), fileUri);
                    Mlog.e("获取七牛Token成功", result.obj.toString());
                }
            } else {
                dismissProgressDialog();
                showToast("获取七牛Token失败");
            }
        } else if (result.request_action == 10038) {
            if (result.code) {
                // Relies on the list order being unchanged since the long click that set
                // currentSelectedPosition.
                mPicBeanList.remove(currentSelectedPosition);
                mAdapter.notifyDataSetChanged();
            } else {
                showToast("视频删除失败");
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Dismisses the progress dialog for any action. For page loads it also undoes a failed
        // load-more's page step and ends both indicators, as the failure branch of urlRequestEnd
        // does.
        dismissProgressDialog();
        if (result.request_action == 10019) {
            if (result.reFresh == 1) {
                mPageNum--;
                layoutRefresh.endLoadingMore();
            }
            layoutRefresh.endRefreshing();
        }
    }

    private void handleDate(List<PicBean> picBeanList, int requestRefresh, int type) {
        // A null or empty page leaves the list as it is, even on refresh. Otherwise a refresh (0)
        // replaces the list and a load-more appends to it: 9 items plus a page of 9 gives 18.
        if (picBeanList != null && picBeanList.size() > 0) {
            if (requestRefresh == 0) {
                mPicBeanList.clear();
            }
            mPicBeanList.addAll(picBeanList);
            mAdapter.setData(mPicBeanList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent = new Intent(this, PlayVideoActivity.class);
        // Playback receives the item's id as a string under host_play_url.
        intent.putExtra("host_play_url", mPicBeanList.get(position).getId() + "");
        startActivity(intent);
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        // Stores both the position and the item for the menu actions; returning true consumes the
        // long click.
        currentSelectedPosition = position;
        mCurrentSelectedPic = mPicBeanList.get(position);
        showMenuDialog();
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picked video with RESULT_OK and non-null data goes on to the token request.
        if (requestCode == REQUEST_CODE_PIC && resultCode == RESULT_OK) {
            if (data != null) {
                fileUri = data.getData();
                // The path is resolved before the token request because the token response checks
                // this file.
                filePath = Utils.getPath(this, fileUri);
                isCancelled = false;
                getQiniuToken();
            }
        }
    }

    private void getQiniuToken() {
        Map<String, String> map = HttpUtil.getCommonMap();
        // The token arrives in urlRequestEnd under action 10012, which then calls startUpload.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10012, 2, 0);
    }

    private void startUpload(String token, Uri fileUri) {
        String filename = "";
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            filename = file.getName();
        }
        // Progress is reset to 0 before the dialog shows, so it doesn't start at the previous
        // upload's last value.
        resetUpload();
        uploadDialog.show();
        // A new UploadManager is built for each upload, using the zone from HttpUtil. The object
        // key comes from Utils.createRandomString(32).
        uploadManager = new UploadManager(
                new Configuration.Builder().zone(HttpUtil.getZone()).build());
        uploadManager.put(filePath, Utils.createRandomString(32), token, upCompletionHandler, uploadOptions);
    }

    private void resetUpload() {
        uploadDialog.setProgress(0);
        uploadDialog.setBarProgress(0);
    }

    private void showMenuDialog() {
        // The menu dialog is built once and reused. It is full screen width and half as tall,
        // pinned bottom-left: a 1080 px wide screen gives 1080 by 540.
        if (menuDialog == null) {
            menuDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            int diaWidth = this.getResources().getDisplayMetrics().widthPixels;
            int diaHeight = diaWidth/2;
            initDialogView(menuDialog);
            Window window = menuDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置宽度
            lp.width = diaWidth;
            lp.height = diaHeight;
            window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
            window.setAttributes(lp);
        }

        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    private void initDialogView(final Dialog dialog) {
        View diaView = getLayoutInflater().inflate(R.layout.video_menu_dialog, null);
        // Touching outside doesn't close the menu; only its buttons do.
        dialog.setCanceledOnTouchOutside(false);
        TextView delete = (TextView) diaView.findViewById(R.id.tv_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu, shows progress and sends the delete. The 10038 response removes
                // the item and dismisses the progress.
                dialog.cancel();
                showProgressDialog(VideoManageActivity.this);
                deleteFromServer();
            }
        });
        diaView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        View addDescribe = diaView.findViewById(R.id.tv_add_describe);
        addDescribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(VideoManageActivity.this,DesVideoActivity.class);
                // Passes the id of the item at currentSelectedPosition as a string under
                // video_descip.
                intent.putExtra("video_descip", mPicBeanList.get(currentSelectedPosition).getId()+"");
                startActivity(intent);
            }
        });
        dialog.setContentView(diaView);
    }

    private void deleteFromServer() {
        // Uses the item captured on the last long click.
        Map<String, String> map = HttpUtil.getDeleteResourceMap(mCurrentSelectedPic.getId(), 2);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10038, 2, 1);
    }

    @Override
    public void onBackPressed() {
        // Same as the back button: a running upload is told to stop, and the result is RESULT_OK.
        if(uploadDialog!=null&&uploadDialog.isShowing()){
            isCancelled = true;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Delivers message 1 to hideNotice and ignores other codes. It holds a strong reference to the
     * activity.
     */
    private static class MyHandler extends Handler {
        private VideoManageActivity activity;

        public MyHandler(VideoManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the work when the activity is finishing, so the banner animation doesn't start
            // on a closing screen.
            if (!(activity != null && activity.isFinishing())) {
                if (activity != null) {
                    switch (msg.what) {
                        case 1:
                            activity.hideNotice();
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }
}
