/*
 * Runs the user's own album screen: a four-column grid of pictures with pull-to-refresh and
 * load-more paging, a full-screen pager for one picture, a long-press menu to delete a picture or
 * make it the cover, and picking, compressing and uploading a new picture. Every server call goes
 * through HttpDispath with this activity as the callback, and urlRequestEnd or urlRequestException
 * branches on the request action number. mPicBeanList is given to both the grid adapter and the
 * pager adapter, and the pager is re-notified before it is opened. An upload runs in a fixed
 * order: onActivityResult sets fileUri and filePath, tryCompressPic may swap filePath for a
 * compressed copy, getQiniuToken asks for a token, and the 10012 reply starts the Qiniu upload,
 * whose completion reloads page 1.
 */
package com.tellevel.live.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.tellevel.live.adapter.AlbumItemBigAdapter;
import com.tellevel.live.adapter.MeAlbumAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.NativeUtil;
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

public class AlbumActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate , BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, UrlRequestCallBack {

    private static final String TAG = "AlbumActivity";
    @Bind(R.id.reView_album)
    RecyclerView reViewAlbum;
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


    /**
     * Grid adapter; handleDate hands it mPicBeanList again after every merge.
     */
    MeAlbumAdapter mAdapter;

    /**
     * Holds the pictures shown by the grid and the pager; currentSelectedPosition and item click
     * positions index into this list.
     */
    List<PicBean> mPicBeanList = new ArrayList<>();
    boolean hasMore = true;
    /**
     * Page numbers start at 1. A refresh resets to 1, and load-more increments the number before
     * it sends the request and steps it back when that page fails or comes back empty.
     */
    int mPageNum = 1;
    /**
     * Only message what = 1 is handled, and it hides the notice banner.
     */
    MyHandler myHandler;
    /**
     * Matched in onActivityResult to recognise the gallery pick started by the upload button.
     */
    int REQUEST_CODE_PIC = 1;
    private Uri fileUri;
    /**
     * Where the compressed copy is written; it is deleted after a successful upload.
     */
    private File compressFile;
    /**
     * Set from the picked image and replaced by the compressed copy's path when compression
     * succeeds; startUpload uploads whatever this holds.
     */
    private String filePath;
    private UploadProgressDialog uploadDialog;
    private UploadManager uploadManager;

    private BaseActivity context;
    private Dialog menuDialog;
    /**
     * Set together with currentSelectedPosition on a long press, and read by the delete and
     * set-cover actions of the menu.
     */
    private PicBean mCurrentSelectedPic;

    private ViewPager mViewPager;
    private View mRootView;
    private View mItemBigView;
    private AlbumItemBigAdapter albumItemBigAdapter;
    /**
     * True while the grid layout is the content view; onBackPressed uses it to decide between
     * leaving and returning to the grid.
     */
    private boolean isRootView = true;
    private int currentSelectedPosition = 0;    //记录当前选择的相册位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept so switchView can swap back to it after the pager has replaced the
        // content.
        mRootView = getLayoutInflater().inflate(R.layout.me_album, null);
        context = this;
        setContentView(mRootView);
        // Binding must come after setContentView, because the views are looked up in the
        // activity's current content.
        ButterKnife.bind(this);
        // This progress dialog stays up until the first album reply or its exception dismisses it.
        showProgressDialog(AlbumActivity.this);
        init();
        delayRemoveNotice();
    }

    public void hideNotice(){
        Mlog.i(TAG, "hideNotice");
        // Slides the banner up by its own measured height over 500 ms, then sets it GONE so it no
        // longer takes layout space.
        ObjectAnimator animator = ObjectAnimator.ofFloat(notice, View.TRANSLATION_Y,0,-notice.getMeasuredHeight());
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                Mlog.i(TAG, "onAnimationEnd");
                notice.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    private void init() {
        myHandler = new MyHandler(AlbumActivity.this);
        title.setText("相册管理");
        layoutRefresh.setDelegate(this);
        layoutRefresh.setRefreshViewHolder(new DefineBAGRefreshView(this, true, true));
        layoutRefresh.setIsShowLoadingMoreView(true);
        // Four pictures per row.
        GridLayoutManager layoutManager=new GridLayoutManager(this,4);
        reViewAlbum.setLayoutManager(layoutManager);
        mAdapter = new MeAlbumAdapter(reViewAlbum, this,1);
        mAdapter.setData(mPicBeanList);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        reViewAlbum.setAdapter(mAdapter);
        // Loads page 1 as a refresh; urlRequestEnd treats reFresh 0 as a refresh reply and 1 as a
        // load-more reply, matching the type passed to getData.
        getData(mPageNum, 0);
        initDialog();

        // The pager layout is inflated once and kept off screen until an item is clicked; tapping
        // a page switches back to the grid.
        mItemBigView = getLayoutInflater().inflate(R.layout.album_page,null);
        mViewPager = (ViewPager)mItemBigView.findViewById(R.id.view_pager);
        albumItemBigAdapter = new AlbumItemBigAdapter(this,mPicBeanList);
        mViewPager.setAdapter(albumItemBigAdapter);
        albumItemBigAdapter.setPageClickListener(new AlbumItemBigAdapter.PageClickListener() {
            @Override
            public void onPageClick(View view) {
                switchView(mRootView);
            }
        });
    }

    /**
     * 初始化上传文件dialog
     */
    private void initDialog() {
        uploadDialog = new UploadProgressDialog(this,R.style.ActionSheetDialogStyle);
        // A maximum of 100 matches the progress handler, which scales the upload fraction by 100.
        uploadDialog.setMaxProgress(100);
        uploadDialog.setListener(new UploadProgressDialog.Listener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.cancel();
                // Setting the flag is what stops the upload, because the upload's cancellation
                // signal polls isCancelled.
                isCancelled = true;
            }
        });
    }

    private void getData(int pageNum, int type) {
        /*获取用户自己的相册*/
        Map<String, String> map = HttpUtil.getPhotoVideoMap(1, pageNum ,MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(AlbumActivity.this, map, AlbumActivity.this, 10019, 2, type);
    }

    @OnClick({R.id.back, R.id.upload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Leaving while an upload is in progress flags it cancelled, so the upload signal
                // stops it.
                if(uploadDialog != null && uploadDialog.isShowing()){
                    isCancelled = true;
                }
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.upload:
                // Opens the gallery picker; the chosen image comes back in onActivityResult under
                // REQUEST_CODE_PIC.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PIC);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts from page 1, so a later load-more asks for page 2.
        mPageNum = 1;
        /*刷新用户自己的相册*/
        getData(mPageNum, 0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mPageNum = mPageNum + 1;
        /*加载更多用户自己的相册*/
        getData(mPageNum, 1);
        return true;
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action == 10019) {
            // Success needs both a true code and a non-null list; anything else counts as a
            // failure, shows a toast and ends the matching indicator.
            if (result.code && result.obj != null) {
                List<PicBean> picBeanList = (List<PicBean>) result.obj;
                if(result.reFresh == 0){
                    layoutRefresh.endRefreshing();
                    // result.tag becomes handleDate's type, and a page is merged only when it is
                    // 1.
                    handleDate(picBeanList, 0, result.tag);
                }else if(result.reFresh == 1){
                    layoutRefresh.endLoadingMore();
                    handleDate(picBeanList, 1, result.tag);
                }
            }else{
                showToast(getResources().getString(R.string.faild_load));
                if(result.reFresh == 0){
                    layoutRefresh.endRefreshing();
                }else if(result.reFresh == 1){
                    mPageNum--;
                    layoutRefresh.endLoadingMore();
                }
            }
            // Dismisses the dialog from onCreate, or any shown since, for both success and
            // failure.
            dismissProgressDialog();
        } else if (result.request_action == 10012) {
            // 获取七牛token
            if (result.obj != null) {
                // The picked file is checked again here because the token reply arrives later, and
                // there is no point uploading a missing file.
                File file = new File(filePath);
                if (!file.exists()) {
                    showToast("图片文件不存在");
                    dismissProgressDialog();
                } else {
                    // The token comes from the returned UserDo; startUpload uploads from filePath,
                    // which may already point at the compressed copy.
                    startUpload(((UserDo)result.obj).getToken(), fileUri);
                    Mlog.e("获取七牛Token成功", result.obj.toString());
                }
            } else {
                dismissProgressDialog();
                showToast("获取七牛Token失败");
            }
        } else if (result.request_action == 10038) {
            if (result.code) {
                // Removes the entry at the position recorded by the long press that opened the
                // menu, then redraws the grid.
                mPicBeanList.remove(currentSelectedPosition);
                mAdapter.notifyDataSetChanged();
            } else {
                showToast("图片删除失败");
            }
            dismissProgressDialog();
        }  else if (result.request_action == 10013) {
            if (result.code) {
                showToast(getResources().getString(R.string.sucess_to_fm));
                // After a cover change, the user's own profile is fetched again with reFresh 0 so
                // the branch below stores the new data.
                getMyInfo(0);
            } else {
                showToast(getResources().getString(R.string.fail_to_handle_2));
            }
        } else if (result.request_action == 10018 && result.reFresh == 0) {
            if (result.code) {
                UserDo userInfo = (UserDo) result.obj;
                if (userInfo != null) {
                    // The profile is written to the local store and then read back into F.user,
                    // and the grid is redrawn from it.
                    UserDao userDao = new UserDao(context);
                    userDao.updateUser(userInfo);
                    F.user = new UserDao(context).getUser(MyApplication.getMyUserId());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                Mlog.e("REQUEST_ACTION_OTHER_INFO", "更新个人信息失败");
            }
        }
    }


    private void delayRemoveNotice() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable posts what = 1 back to the same handler after 3000 ms, so the
                // banner hides three seconds after creation unless the activity is finishing.
                AlbumActivity.this.myHandler.sendEmptyMessage(1);
            }
        };
        myHandler.postDelayed(runnable, 3000);
    }

    @Override
    public void urlRequestException(CallBackResult resultObject) {
        // The dialog is dismissed for every action first; 10012 and 10038 need nothing beyond
        // that.
        dismissProgressDialog();
        if (resultObject.request_action == 10019) {
            if(resultObject.reFresh == 0){
                layoutRefresh.endRefreshing();
            }else if(resultObject.reFresh == 1){
                // A failed load-more page is not kept, so the page number steps back and the next
                // load-more asks for the same page again.
                mPageNum--;
                layoutRefresh.endLoadingMore();
            }
        } else if (resultObject.request_action == 10013) {
            showToast(getResources().getString(R.string.fail_to_handle_2));
        } else if (resultObject.request_action == 10018) {
            showToast(getResources().getString(R.string.fail_to_get_data));
        }
    }

    private void handleDate(List<PicBean> picBeanList, int requestRefresh, int type){
        // A page is merged only when it is non-empty and tag is 1. An empty refresh reply keeps
        // the old items, and an empty load-more page steps the page number back; otherwise a
        // refresh replaces the list and load-more appends to it.
        if (picBeanList != null && picBeanList.size() > 0 && type == 1) {
            if(requestRefresh == 0){
                mPicBeanList.clear();
            }
            mPicBeanList.addAll(picBeanList);

            mAdapter.setData(mPicBeanList);
            mAdapter.notifyDataSetChanged();
        } else if (requestRefresh == 1) {
            mPageNum--;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The pager is notified before jumping so that it includes pages loaded since it was last
        // shown, and switchView then makes it full screen.
        albumItemBigAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(position);
        switchView(mItemBigView);
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        // The position is stored so the 10038 reply removes the same entry that the menu acted on.
        currentSelectedPosition = position;
        mCurrentSelectedPic = mPicBeanList.get(position);
        showMenuDialog();
        // Returning true marks the long press as handled.
        return true;
    }


    private static class MyHandler extends Handler {
        private AlbumActivity activity;

        public MyHandler(AlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Nothing is done once the activity is finishing, since hideNotice animates views of a
            // screen that is closing.
            if (activity != null && activity.isFinishing())
                return;
            switch (msg.what) {
                case 1:
                    if(activity != null){
                        activity.hideNotice();

                    }
                    break;
            }
        }

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回
        if (requestCode == REQUEST_CODE_PIC && resultCode == RESULT_OK) {
            if (data != null) {
                fileUri = data.getData();
                filePath = Utils.getPath(this, fileUri);
                // The flag is reset so that a cancel from an earlier upload does not stop this
                // one.
                isCancelled = false;
                // 压缩
                tryCompressPic();
                // 获取七牛token后上传图片
                getQiniuToken();
            }
        }
    }

    private void tryCompressPic(){
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            File compressDir;
            // The app's external cache directory is preferred; when it is unavailable, a folder
            // under external storage is used instead.
            if(getExternalCacheDir() != null){
                compressDir = new File(getExternalCacheDir().getAbsolutePath() + File.separator + "com_pic");
            }else {
                compressDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zhibo" + File.separator +"com_pic");
            }
            if(!compressDir.exists()){
                compressDir.mkdirs();
            }
            // The output keeps the source file's name, so if a file of that name already exists
            // compression is skipped and filePath stays the original.
            String outputFile = compressDir.getAbsolutePath() + File.separator + file.getName();
            compressFile = new File(outputFile);
            if (!compressFile.exists()) {
                showProgressDialog(AlbumActivity.this);
                boolean success = compressPic(filePath, outputFile);
                dismissProgressDialog();
                // filePath is switched only when compression reports success and leaves a
                // non-empty file; otherwise the original is uploaded.
                if (success && compressFile.exists() && compressFile.length() > 0) {
                    filePath = outputFile;
                }
            }
        }
    }

    private boolean compressPic(String inputFile, String outputFile) {
        if(TextUtils.isEmpty(inputFile) || TextUtils.isEmpty(outputFile)){
            return false;
        }
        String result = "-1";
        try {
            File file = new File(inputFile);
            // NativeUtil reports success as the string "1"; any other result, or any exception,
            // makes this method return false.
            result = NativeUtil.compressBitmap(BitmapFactory.decodeFile(inputFile), 40, outputFile, true);
            Log.e(TAG, "result:" + result);
            if("1".equals(result)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void deleteCompressFile(){
        // Called only from the successful upload path, so a failed or cancelled upload leaves the
        // compressed copy in place.
        if(compressFile != null && compressFile.exists()){
            compressFile.delete();
        }
    }

    private void getQiniuToken() {
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(AlbumActivity.this, map, AlbumActivity.this, 10012, 2, 0);
    }

    private UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                Mlog.i("qiniu", "七牛 ResponseInfo:" + info.error);
                // On success, paging resets and page 1 is fetched as a refresh so the new picture
                // appears; then the temporary copy is removed.
                if (info.isOK()) {
                    hasMore = true;
                    mPageNum = 1;
                    /** 获取一次该用户的相册list */
                    getData(mPageNum, 0);
                    /** 删除临时文件 */
                    deleteCompressFile();
                    showToast("上传成功");
                } else {
                    showToast("上传失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed outside the try, so the dialog closes even when the success handling throws.
            uploadDialog.cancel();
        }
    };

    private UpProgressHandler upProgressHandler = new UpProgressHandler() {
        /**
         * 上传进度的回调函数
         *
         * @param percent 百分比
         */
        @Override
        public void progress(String key, double percent) {
            // percent is a fraction, so 0.37 becomes 37 out of the dialog's maximum of 100;
            // updates are skipped while the dialog is hidden.
            if (uploadDialog.isShowing()) {
                uploadDialog.setBarProgress((int) (percent * 100));
                uploadDialog.setProgress((int) (percent * 100));
            }
        }
    };

    /**
     * Polled by the upload's cancellation signal; it is set by the dialog's cancel, the back
     * button and the back key, and reset on every new pick.
     */
    private boolean isCancelled = false;
    /**
     * The options are built once during field initialisation and reused for every upload, with no
     * mime type and no CRC check; upProgressHandler is declared above, so it is already set when
     * this initialiser runs.
     */
    private UploadOptions uploadOptions = new UploadOptions(HttpUtil.getQiNiuUploadPicMap(1), null, false, upProgressHandler,
            new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return AlbumActivity.this.isCancelled;
                }
            });

    private void startUpload(String token, Uri fileUri) {
        if(!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
        }
        // Progress is cleared before the dialog shows, so a second upload does not start at the
        // last bar value.
        resetUpload();
        uploadDialog.show();

        Configuration config = new Configuration.Builder()
                .zone(HttpUtil.getZone())
                .build();
        // 创建上传管理器
        uploadManager = new UploadManager(config);
        // A new UploadManager is built for each upload with the zone from HttpUtil, and the object
        // key is a random 32-character string.
        uploadManager.put(filePath, Utils.createRandomString(32), token,
                upCompletionHandler, uploadOptions);
    }

    private void resetUpload() {
        uploadDialog.setProgress(0);
        uploadDialog.setBarProgress(0);
    }

    private void showMenuDialog() {
        // The menu dialog is built once and reused for every long press.
        if (menuDialog == null) {
            menuDialog = new Dialog(this, R.style.ActionSheetDialogStyle);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int diaWidth = dm.widthPixels;
            // The height is half the screen width, e.g. 1080 px wide gives a 1080 x 540 dialog
            // anchored at the bottom left.
            int diaHeight = diaWidth*5/10;

            initDialogView(menuDialog);

            Window window = menuDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = diaWidth;
            lp.height = diaHeight;
            window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
            window.setAttributes(lp);
        }
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    private void initDialogView(final Dialog dialog){
        View diaView = getLayoutInflater().inflate(R.layout.album_menu_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView delete = (TextView) diaView.findViewById(R.id.tv_delete);
        View setFm = diaView.findViewById(R.id.album_menu_dialog_sc_rl);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picture whose URL equals the cover of F.user cannot be deleted; the menu
                // stays open and a toast is shown instead.
                if (F.user.getCover().equals(mCurrentSelectedPic.getUrl())){
                    showToast("不能删除封面,请重新设置封面");
                }else {
                    dialog.cancel();
                    showProgressDialog(AlbumActivity.this);
                    // The progress dialog shown here is dismissed by the 10038 reply or its
                    // exception.
                    deleteFromServer();
                }
            }
        });
        diaView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        setFm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCover();
                dialog.cancel();
            }
        });

        dialog.setContentView(diaView);

    }


    private void setCover() {
        String url = mCurrentSelectedPic.getUrl();
        // Only the part after the last slash is sent, e.g. "a/b/c.jpg" gives "c.jpg"; a URL with
        // no slash is sent whole.
        String cover = url.substring(url.lastIndexOf("/") + 1);
        Mlog.e(TAG, "url = " + url + ", cover = " + cover);
        Map<String, String> map = HttpUtil.getUpdateUserMap(cover);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10013, 2, 0);
    }

    private void deleteFromServer() {
        Map<String, String> map = HttpUtil.getDeleteResourceMap(mCurrentSelectedPic.getId(), 1);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10038, 2, 0);
    }

    @Override
    public void onBackPressed() {
        // From the pager, back returns to the grid instead of leaving; from the grid, it flags any
        // running upload as cancelled and finishes with RESULT_OK.
        if (isRootView) {
            if(uploadDialog != null && uploadDialog.isShowing()){
                isCancelled = true;
            }
            setResult(RESULT_OK);
            super.onBackPressed();
        } else {
            switchView(mRootView);
        }
    }

    private void switchView(View v) {
        if(v == mRootView){
            // Full screen is cleared for the grid and set for the pager, and the whole content
            // view is swapped in both cases.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = true;
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = false;
        }
        setContentView(v);
    }

    private void getMyInfo(int isResh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(MyApplication.getMyUserId() + "");
        // isResh is passed through as reFresh, and urlRequestEnd handles the 10018 reply only when
        // it is 0.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10018, 2, isResh);
    }
}
