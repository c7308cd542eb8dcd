/*
 * Shows an update prompt and, if the user accepts, downloads and offers to install the new APK.
 * "更新" creates a cache folder whose path is kept in the static F.USER_APK_LOCAL, then opens a
 * progress dialog and starts UpdateThread. The thread streams the HTTP body to a file and sends
 * each percentage to the handler, which moves the progress bar. When the download finishes,
 * haveDownLoad posts an install prompt to the caller's handler, and "安装" opens the file through an
 * ACTION_VIEW intent. The worker thread and the handler share pBar and the path in
 * F.USER_APK_LOCAL.
 */
package com.tellevel.live.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.UpdateDo;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.ScreenUtil;
import com.tellevel.live.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateDialog {

	private BaseActivity activity;

    private TxDialog txDialog;

    private TextView tip,content;

    private Button buttonOk;

    private Button buttonNo;

    private UpdateDo update;

    /**
     * Screen width in pixels, read once at construction and used to size the dialog.
     */
    private int size;

    private PropertiesUtil prop;

    private ProgressDialog pBar;

    /**
     * The install prompt is posted to this caller-supplied handler, so the dialog is built on that
     * handler's thread.
     */
    private Handler haveDownHandler;

    public UpdateDialog(BaseActivity activity,Handler handler,UpdateDo update) {
        this.activity = activity;
        this.update = update;
        this.haveDownHandler = handler;
        size = ScreenUtil.getScreenWidth(activity);
    }
     
    public void showDialog() {
    	LinearLayout view = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
    	initView(view);
    }

    /**
     * Any dialog still open is cancelled first, so calling showDialog twice does not stack two
     * prompts.
     */
    private void initView(LinearLayout view) {
        if(txDialog!=null){
            txDialog.cancel();
            txDialog = null;
        }

        tip =(TextView) view.findViewById(R.id.tip);
        buttonOk =(Button) view.findViewById(R.id.ok);
        content =(TextView) view.findViewById(R.id.tv_desc);
        buttonNo =(Button) view.findViewById(R.id.cancle);

        tip.setText(update.getTitle());
        content.setText(update.getTip());
        buttonOk.setText("更新");
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                downLoadApkFile(update.getUrl(),update.getTitle());
                // The download starts before the dialog closes. Setting txDialog to null lets
                // buttonNoOnclick and the next initView see that no dialog is open.
                txDialog.cancel();
                txDialog = null;
            }
        });
        // A forced update hides the "later" button, and the block below makes the dialog
        // non-cancelable, so updating is the only way out. A non-forced update keeps TxDialog's
        // default cancelability.
        if(update.isForce()==true){
            buttonNo.setVisibility(View.GONE);
        }
        buttonNo.setText("以后再说");
        buttonNo.setOnClickListener(buttonNoOnclick);
        txDialog = new TxDialog(activity,R.style.dialog);
        // The width is 92% of screen width, so 1080 px gives 993 (993.6 truncated).
        txDialog.setDialogSize((int)(size*0.92),ScreenUtil.getScreenWidth(activity));
        txDialog.setMyContentView(view);
        if(update.isForce())
            txDialog.setCancelable(!update.isForce());
        txDialog.show();
    }

    private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {
        public void onClick(View v) {
            if(txDialog!=null){
                txDialog.cancel();
                txDialog = null;
            }
        }
    };

    private void downLoadApkFile(String url,String title){
        // 创建APK存放路径
        String savePath = FileUtil.getCachePath()+"/Downloader/apk";
        // The worker thread, installNewApk and the delete in the install prompt all resolve the
        // file against this static path. It must therefore be set before progress starts the
        // thread.
        F.USER_APK_LOCAL=savePath;
        File dirFile = new File(F.USER_APK_LOCAL);
          if(!dirFile.exists()){
        	  dirFile.mkdirs();
          }

        progress("正在下载","请稍等",url,title);
    }
    /**
     * 创建进度条并开始下载
     * @param progressTitle
     * @param message
     * @param url
     * @param title
     */
    private void progress(String progressTitle,String message,String url,String title) {
      // The file name comes from the update title. Any file left from an earlier download with the
      // same name is deleted first.
      String apkname = "livingapp"+title+".apk";
        File apkfile = new File(F.USER_APK_LOCAL, apkname);

        if(apkfile.exists()){
            apkfile.delete();
        }
        pBar = new ProgressDialog(activity);
        thread = new UpdateThread(url, apkname);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setMessage(message);
        pBar.setTitle(progressTitle);
        pBar.setProgress(0);
        pBar.setMax(100);
        // The dialog cannot be closed by touch or, through onKeyListener, by back. It closes only
        // when the handler sees 100, in haveDownLoad, or on the error path.
        pBar.setCancelable(false);
        pBar.setCanceledOnTouchOutside(false);
        pBar.setOnKeyListener(onKeyListener);
        pBar.show();
        thread.start();
    }

  // 下载过程中屏蔽返回键
  private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          // Only the back-key press is consumed; every other key passes through to the dialog.
          if (keyCode ==KeyEvent.KEYCODE_BACK && event.getAction() ==KeyEvent.ACTION_DOWN) { return true; }
          return false;
      }
  };
    UpdateThread thread = null;

    /**
     * 开启线程下载文件
     */
    class UpdateThread extends Thread {
        private String url;
        private String fileName;
        public UpdateThread(String url,String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        /**
         * This runs on the worker thread and copies the response body to the file in 1024-byte
         * chunks.
         */
        public void run() {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response;
            try {
                response = client.execute(get);

                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream isStream = entity.getContent();
                    long fileLength = entity.getContentLength();
                    if (isStream == null) {
                        throw new RuntimeException("isStream is null");
                    }
                    File file = new File(F.USER_APK_LOCAL, fileName);
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];

                    int len = -1;
                    int count = 0;
                    while ((len = isStream.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                        count += len;
                        // The 100L makes the multiplication a long, so byte counts above
                        // Integer.MAX_VALUE/100 cannot overflow. For example, 524288 of 2097152
                        // bytes sends 25. One message is sent per chunk read.
                        handler.sendEmptyMessage((int)(count * 100L / fileLength));
                    }
                    isStream.close();
                    fos.close();
                    //下载完成，提示安装
                    haveDownLoad(fileName);
                }else{
                    // Looper.prepare lets this worker thread create a Toast. Looper.loop then runs
                    // this thread's message queue and does not return unless that looper quits.
                    Looper.prepare();
                    Toast toast = Toast.makeText(activity, "未找到对应的Apk文件！", Toast.LENGTH_SHORT);
                    pBar.cancel();
                    toast.show();
                    Looper.loop(); 
                }
            } catch (Exception e) {
                // Any exception, such as a network error, an IO error or the null-stream check,
                // takes the same path as a non-200 response.
                e.printStackTrace();
                Looper.prepare();
                Toast toast = Toast.makeText(activity, "未找到对应的Apk文件！", Toast.LENGTH_SHORT);
                pBar.cancel();
                toast.show();
                Looper.loop(); 
            }
        }
    }
      /**
       * This handler is bound to the thread that built UpdateDialog. A value of 100 or more
       * cancels pBar, and setProgress is still applied afterwards.
       */
      private Handler handler = new Handler(){         
          public void handleMessage(android.os.Message msg) {
                  if (msg.what >= 100) {
                      pBar.cancel();
                  }
                  pBar.setProgress(msg.what);
              super.handleMessage(msg);          
          }          
      };      
      /**
       * 下载完成，取消下载对话框并通过handler提示安装
       */
      protected void haveDownLoad(final String fileName) {
          // This is called on the worker thread once both streams are closed. The install prompt
          // is non-cancelable, so the user must choose "安装", or "取消", which deletes the downloaded
          // file.
          pBar.cancel();
          haveDownHandler.post(new Runnable() {
              
              @Override
              public void run() {
                  Dialog installDialog = new AlertDialog.Builder(activity)
                          .setTitle("下载完成").setMessage("是否安装新的应用")
                          .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  installNewApk(fileName);
                              }
                          }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  File temp = new File(F.USER_APK_LOCAL, fileName);
                                  if(temp.exists()){
                                      temp.delete();
                                  }
                              }
                          }).create();
                  installDialog.setCancelable(false);
                  installDialog.show();
              }
          });
      }
      private void installNewApk(String fileName) {
          Intent intent = new Intent();
          // NEW_TASK is added so the installer activity starts in its own task.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setAction(Intent.ACTION_VIEW);

          Uri data;
          if (Build.VERSION.SDK_INT >= 24) {
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              data =FileProvider.getUriForFile(activity,"com.live.ysc.fileprovider",new File(F.USER_APK_LOCAL, fileName));
          } else {
              data = Uri.fromFile(new File(F.USER_APK_LOCAL, fileName));
          }

          intent.setDataAndType(data,"application/vnd.android.package-archive");
          activity.startActivity(intent);
      }

    
    /**
     * 从URL中截取APK的名称 例如：http://203.0.113.1/test1.apk ，则返回 /test1.apk
     */
    public static String getApkName(String url){
        // The result keeps the leading slash, and a blank URL returns the fallback name. A
        // non-blank URL must contain '/', because lastIndexOf would otherwise return -1 and
        // substring would throw.
        String apkName = "test.apk";
        if(StringUtil.isNotBlank(url)){
            apkName = url.substring(url.lastIndexOf("/"), url.length());
        }
        
        return apkName;
    }

 
}
