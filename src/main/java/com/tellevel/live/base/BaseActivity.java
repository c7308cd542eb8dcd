/*
 * Base class for the app's activities. Each instance adds itself to a static activityCache on
 * create and removes itself on destroy, and the static helpers use that cache to find or finish
 * activities. The class also sets up the immersive status bar, one progress dialog and one confirm
 * dialog per activity, and a picture flow. That flow runs from showPhotoChoseDialog or the
 * camera/album dialog, through the permission dispatcher and onActivityResult, to saveCropAvator,
 * which saves the cropped bitmap and notifies GetPicPathListener watchers. The network callbacks
 * are empty hooks for subclasses, except urlRequestEnd.
 */
package com.tellevel.live.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.tellevel.live.R;
import com.tellevel.live.activity.AuthActivity;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.bean.GetPicPathListener;
import com.tellevel.live.bean.PicPathListener;
import com.tellevel.live.bean.enums.ChoosePicEnum;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.GetPicTools;
import com.tellevel.live.util.GlidePauseOnScrollListener;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PhotoUtil;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.ToastUtil;
import com.tellevel.live.util.glide.GlideImageLoader;
import com.tellevel.live.view.ConfirmDialog;
import com.tellevel.live.view.CustomProgressDlg;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BaseActivity extends AppCompatActivity implements UrlRequestCallBack,PicPathListener {
	/**
	 * Holds every live BaseActivity in creation order. Because it is static, it keeps activities
	 * until onDestroy or a clear method removes them. ArrayList is not synchronized; the lifecycle
	 * callbacks that change it run on the main thread.
	 */
	public static final List<Activity> activityCache = new ArrayList<Activity>();
	protected Activity mBaseContext;

	private ConfirmDialog confirmDialog;

	public ImmersionBar mImmersionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 单独对每一个Activity进行管理
		MyApplication.getInstance().addActivity(this);
		mBaseContext = this;
		activityCache.add(this);
		// Reports an app start to the push agent each time any activity is created.
		PushAgent.getInstance(mBaseContext).onAppStart();
		// 初始化沉浸式
		if (isImmersionBarEnabled()) {
			initImmersionBar();
		}
	}

	/**
	 * 是否可以使用沉浸式,
	 * Is immersion bar enabled boolean.
	 *
	 * @return the boolean
	 */
	protected boolean isImmersionBarEnabled() {
		// Subclasses return false to skip initImmersionBar; mImmersionBar then stays null and
		// onDestroy skips its destroy call.
		return true;
	}

	/**
	 * 初始化沉浸式
	 */
	protected void initImmersionBar() {
		// 在BaseActivity里初始化
		mImmersionBar = ImmersionBar.with(this);
		// Tints the status bar with colorPrimary at 0.3 alpha and makes content fit the system
		// windows so it is not drawn under the bar.
		mImmersionBar.statusBarColor(R.color.colorPrimary).statusBarAlpha(0.3f).fitsSystemWindows(true).init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Tells Glide's request manager for this activity that it has stopped, which pauses its
		// image loads before the superclass stops.
		Glide.with(mBaseContext).onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Removing the activity before super keeps getActivity from returning a destroyed
		// activity. If a clear method has already dropped it, this remove does nothing.
		activityCache.remove(this);
		super.onDestroy();
		if (mImmersionBar != null) {
			mImmersionBar.destroy();  //在BaseActivity里销毁
		}
	}

	/**
	 * 通过类名在缓存堆栈中查找该类的实例
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getActivity(Class<T> cls) {
		// Scans in creation order and returns the first activity whose class is cls or a subclass
		// of it, or null when none match. The unchecked cast holds because of the isAssignableFrom
		// test.
		T result = null;
		for (Iterator<Activity> itor = activityCache.iterator(); itor.hasNext(); ) {
			Activity activity = itor.next();
			if (cls.isAssignableFrom(activity.getClass())) {
				result = (T) activity;
				break;
			}
		}
		return result;
	}

	/**
	 * 清除所有的Activity
	 */
	public static void clearAll() {
		try {
			if (activityCache != null && activityCache.size() > 0) {
				Log.d("baseActivity", "before clear alive:" + activityCache.size());
				// Removing through the iterator avoids ConcurrentModificationException. finish
				// only schedules destruction, so the later remove in onDestroy finds nothing.
				for (Iterator<Activity> itor = activityCache.iterator(); itor.hasNext(); ) {
					Activity activity = itor.next();
					activity.finish();
					itor.remove();
				}
				Log.d("baseActivity", "after clear alive:" + activityCache.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes and drops only the first cached activity whose simple class name is
	 * VideoAcceptActivity. It returns right after, so the after-clear log runs only when no such
	 * activity was found.
	 */
	public static void clearVideoAcceptActivity() {
		try {
			if (activityCache != null && activityCache.size() > 0) {
				for (Iterator<Activity> itor = activityCache.iterator(); itor.hasNext(); ) {
					Activity activity = itor.next();
					if (activity.getClass().getSimpleName().toString().equals("VideoAcceptActivity")) {
						activity.finish();
						itor.remove();
						return;
					}
				}
				Log.d("baseActivity", "after clear alive:" + activityCache.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束除keep实例以外的所有Activity
	 *
	 * @param keep 保留的Activity实例
	 */
	public static void clearAllExcept(BaseActivity keep) {
		// Keeps only the exact instance passed as keep. For example, with a cache of [A, B, C] and
		// keep B, A and C are finished and the cache becomes [B].
		if (activityCache != null && activityCache.size() > 0) {
			Log.d("baseActivity", "before clear alive:" + activityCache.size());
			for (Iterator<Activity> itor = activityCache.iterator(); itor.hasNext(); ) {
				Activity activity = itor.next();
				if (activity != keep) {
					activity.finish();
					itor.remove();
				}
			}
			Log.d("baseActivity", "after clear alive:" + activityCache.size());
		}
	}

	public void showToast(String str) {
		ToastUtil.ShortToast(str);
	}

	/**
	 * Created lazily on the context given to showProgressDialog and set back to null on dismiss,
	 * so the next show builds a new dialog.
	 */
	private CustomProgressDlg dialog = null;


	public void showProgressDialog(Context context) {
		if (dialog == null) {
			dialog = new CustomProgressDlg(context, R.style.MyDialog);
		}
		if (dialog != null && !dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private final int REQUEST_CODE_CAMERA = 1000;

	private final int REQUEST_CODE_GALLERY = 1001;
	@Override
	public void update(boolean isUpdate, String path) {

	}

	//自己的拍照方法
	Uri imageUri;
	/**
	 * Uri returned by startImageAction for the crop step; saveCropAvator reads the bitmap back
	 * from it.
	 */
	private Uri uriTempFile;
	private Dialog photoChoseDialog;
	private List<PhotoInfo> mPhotoList;

	ImageLoader imageLoader;                    //图片加载器
	ThemeConfig themeConfig = null;             //界面主题
	/**
	 * Because the builder is a field, options set by one showPhotoChoseDialog call remain on it
	 * for the next call unless they are overwritten.
	 */
	FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
	PauseOnScrollListener pauseOnScrollListener = null;

	//获取打开相册需要请求动态的权限
	String[] permArray = new String[] { Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * 统一的图片选择，裁剪，旋转，拍照
	 * @param width             裁剪宽度
	 * @param height            裁剪高度
	 */
	public void showPhotoChoseDialog(String path, int maxSize,
									 int width, int height, boolean square, int enableCrop, int type,
									 GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback
	) {
		if (photoChoseDialog != null) {
			photoChoseDialog.dismiss();
			photoChoseDialog = null;
		}
		//是否多选拍照
		boolean isMuti = false;
		// A fresh empty list goes to setSelected, so the picker opens with nothing preselected.
		mPhotoList = new ArrayList<PhotoInfo>();
		//配置图片加载引擎
		imageLoader = new GlideImageLoader();
		//配置Glide状态滚动（滚动时不加载图片，停止滚动加载）
		pauseOnScrollListener = new GlidePauseOnScrollListener(false,true);

		themeConfig = new ThemeConfig.Builder()
				.setTitleBarBgColor(this.getResources().getColor(R.color.theme_color))
				.setTitleBarTextColor(Color.WHITE)
				.setTitleBarIconColor(Color.WHITE)
				.setFabNornalColor(this.getResources().getColor(R.color.theme_color))
				.setFabPressedColor(Color.BLUE)
				.setCheckNornalColor(Color.WHITE)
				.setCheckSelectedColor(this.getResources().getColor(R.color.theme_color))
				.setIconBack(R.drawable.back_white)
				.setIconRotate(R.drawable.ic_action_repeat)
				.setIconCrop(R.drawable.ic_action_crop)
				.setIconCamera(R.drawable.ic_action_camera)
				.build();

		// A maxSize above 1 switches to multi-select with that limit; for example, 9 allows up to
		// nine photos, while 0 or 1 gives single selection.
		if(maxSize > 1){
			functionConfigBuilder.setMutiSelectMaxSize(maxSize);
			isMuti = true;
		}else{
			isMuti = false;
		}

		// The crop size is set only when both sides are nonzero; 640 by 0 leaves whatever size the
		// builder already held.
		if(width != 0 && height != 0){
			functionConfigBuilder.setCropWidth(width);
			functionConfigBuilder.setCropHeight(height);
		}
		functionConfigBuilder.setCropSquare(square);

		if (enableCrop == 1) {
			functionConfigBuilder.setEnableCrop(true);
		}else if (enableCrop == 2){
			functionConfigBuilder.setEnableCrop(true);
			functionConfigBuilder.setCropSquare(true);
			functionConfigBuilder.setForceCrop(true);
			functionConfigBuilder.setForceCropEdit(false);
		} else{
			functionConfigBuilder.setEnableCrop(false);
		}
		functionConfigBuilder.setEnableEdit(true);
		functionConfigBuilder.setEnableCrop(true);
		functionConfigBuilder.setEnableRotate(true);
		functionConfigBuilder.setEnableCamera(true);

		functionConfigBuilder.setSelected(mPhotoList);
		FunctionConfig functionConfig = functionConfigBuilder.build();

		CoreConfig coreConfig = new CoreConfig.Builder(mBaseContext, imageLoader, themeConfig)
				.setFunctionConfig(functionConfig)
				.setPauseOnScrollListener(pauseOnScrollListener)
				.setNoAnimcation(true)  //打开后没有关闭动画
				.build();
		// Installs the global GalleryFinal config, which must happen before any of the open calls
		// below.
		GalleryFinal.init(coreConfig);

		// A null path always opens the gallery picker, whatever type says. Otherwise type chooses
		// the camera/album dialog, the camera or the gallery, and any other type opens nothing.
		if(path == null){
			if (isMuti) {
				GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
			}else {
				GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
			}
		}else if (type == ChoosePicEnum.BOTH.key) {

			String sys = MyApplication.getInstance().getSystemInfo().ua;
			showUploadPicDialog("选择相册");
		}  else if (type == ChoosePicEnum.CAMERA.key) {

			GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);

		} else if (type == ChoosePicEnum.GALLERY.key) {

			if (isMuti) {
				GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
			}else {
				GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
			}
		}
	}

	private void showUploadPicDialog(String content) {
		showConfirmDialog(R.layout.dialog_confirm, null, content, "拍照", "相册", true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//添加动态权限，获取摄像头权限
				mGetPictureTool = new GetPicTools();
				switch (v.getId()) {
					case R.id.ok:
						// The camera path goes through the permission dispatcher, which calls
						// showCamera once all three permissions are held.
						BaseActivityPermissionsDispatcher.showCameraWithCheck(BaseActivity.this);
						break;
					case R.id.cancle:
						mGetPictureTool.choosePhoto(mBaseContext);
						break;
				}
				dismissConfirmDialog();
			}
		});
	}
	GetPicTools mGetPictureTool;
	/**
	 * Set to true by the camera result and to false by the album result, just before the crop
	 * starts.
	 */
	boolean isFromCamera = false; //是否拍照
	int degree = 0; //旋转的角度
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case Constant.UPLOAD_TYPE_CAMARA:
				if (resultCode == RESULT_OK) {
					// External storage must be mounted before the crop step; otherwise a toast is
					// shown and the result is dropped.
					try {
						/*
						 * 拍照 然后裁剪
						 */
						if (!Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							showToast("SD不可用");
							return;
						}
						isFromCamera = true;
						// AuthActivity passes 16, 10, 800, 500 to startImageAction and every other
						// activity passes 1, 1, 640, 640. The camera result reuses the imageUri
						// that showCamera stored.
						if (this instanceof AuthActivity) {
							uriTempFile = mGetPictureTool.startImageAction(this,imageUri, 16,
									10, 800, 500, Constant.UPLOAD_TYPE_CUT, true,Constant.UPLOAD_TYPE_CAMARA);
						}else{
							uriTempFile = mGetPictureTool.startImageAction(this,imageUri, 1,
									1, 640, 640, Constant.UPLOAD_TYPE_CUT, true,Constant.UPLOAD_TYPE_CAMARA);
						}


					} catch (Exception e) {
						e.printStackTrace();
						Mlog.e("BaseActivity","拍照回调出错:"+e.getMessage());
					}
				}
				break;
			case Constant.UPLOAD_TYPE_GALLERY:
				dismissConfirmDialog();
				// With no data the method just returns, for example after a cancel. With data but
				// a non-OK result, the failure toast is shown.
				if (data == null) {
					return;
				}else{
					try {
						if (resultCode == RESULT_OK) {
							if (!Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								showToast("SD不可用");
								return;
							}
							isFromCamera = false;
							// The album result carries the picked image's Uri, which is cropped
							// with the same per-activity arguments as the camera branch.
							Uri uri = data.getData();
							if (this instanceof AuthActivity) {
								uriTempFile = mGetPictureTool.startImageAction(this,uri,
										16, 10, 800, 500, Constant.UPLOAD_TYPE_CUT, true,Constant.UPLOAD_TYPE_GALLERY);
							}else{
								uriTempFile = mGetPictureTool.startImageAction(this,uri,
										1, 1, 640, 640, Constant.UPLOAD_TYPE_CUT, true,Constant.UPLOAD_TYPE_GALLERY);
							}


						} else {
							showToast("照片获取失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						Mlog.e("BaseActivity","相册回调出错:"+e.getMessage());
					}

				}
				break;
			case Constant.UPLOAD_TYPE_CUT:
				try {
					if (mGetPictureTool != null) {
						dismissConfirmDialog();
					}
					// A crop result without an Intent is ignored, so no file is written and no
					// watcher is notified.
					if (data != null) {
						saveCropAvator(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Mlog.e("BaseActivity","裁剪回调出错:"+e.getMessage());
				}
				break;
			default:
				break;
		}
	}

	@SuppressWarnings("deprecation")
	private void saveCropAvator(Intent data) {
		Bundle extras = data.getExtras();

		Bitmap bitmap = null;
		// Reads the crop output from uriTempFile first. Try-with-resources closes the stream, and
		// an IOException only leaves bitmap null.
		try (InputStream in = getContentResolver().openInputStream(uriTempFile)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Falls back to the bitmap in the data extra when the file gave none.
		if (bitmap == null && extras != null) {
			bitmap = extras.getParcelable("data");
		}

		Log.i("life", "avatar - bitmap = " + bitmap);
		if (bitmap != null) {
			// mImageView is a public hook that a subclass sets to preview the result; when it is
			// null, the image is still saved.
			if (mImageView != null) {
				mImageView.setImageBitmap(bitmap);
			}

			// The name is a 12-digit yyMMddHHmmss timestamp plus .png, so two saves within the
			// same second get the same name.
			SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
			String fileName = df.format(new Date()) + ".png";
			String path = "/sdcard/zhibo/avatar/" + fileName;

			PhotoUtil.saveBitmap("/sdcard/zhibo/avatar/", fileName, bitmap, true);
			if(bitmap != null && bitmap.isRecycled()){
				bitmap.recycle();
			}
			new GetPicPathListener().notifyWatchers(this,true,path);
		}
	}


	public ImageView mImageView;

	public void showConfirmDialog(int layoutId, String tip, String content, String ok, String cancle, boolean iscancle, View.OnClickListener onclick) {
		// One ConfirmDialog instance is reused for every show until dismissConfirmDialog clears
		// it.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(BaseActivity.this);
		}
		confirmDialog.IsCancle(iscancle);
		confirmDialog.showTips(layoutId, tip, content, true, ok, cancle, onclick);
	}

	public void dismissConfirmDialog() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			// Setting it to null makes the next showConfirmDialog build a new dialog.
			confirmDialog = null;
		}
	}

	//子类重写，可以获得各种监听
	@Override
	public void urlRequestStart(Object object) {

	}

	@Override
	public void urlRequest(Object object) {

	}

	@Override
	public void urlRequestEnd(CallBackResult callBackResult) {
		// Only a result with request_action 10041 and a true code sets the HAVEINIT flag; every
		// other result is left to subclass overrides.
		if(callBackResult.request_action == 10041 && callBackResult.code){
			PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAVEINIT,true);
		}

	}

	@Override
	public void urlRequestAbort(Object object) {

	}

	@Override
	public void urlRequestException(CallBackResult callBackResult) {

	}

	//添加动态权限，获取摄像头权限
	@NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void showCamera() {
		// Runs only once all three permissions are granted. It needs mGetPictureTool from the
		// upload dialog, and the returned Uri is where the camera case of onActivityResult reads
		// the photo.
		imageUri = mGetPictureTool.takePhoto(mBaseContext);
	}

	@OnShowRationale({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void showRationaleForCamera(PermissionRequest request) {
		showRationaleDialog(R.string.permission_camera_rationale, request);
	}

	@OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void onCameraDenied() {
		showToast(getResources().getString(R.string.permission_camera_denied));
	}

	@OnNeverAskAgain({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void onCameraNeverAskAgain() {
		showToast(getResources().getString(R.string.permission_camera_never_askagain));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result on to the dispatcher, which acts only on its own request code.
		BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * The dialog cannot be cancelled, so the user has to choose. Allow re-requests the
	 * permissions, and deny reports them as denied.
	 */
	public void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
		new AlertDialog.Builder(this)
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialog, int which) {
						request.proceed();
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialog, int which) {
						request.cancel();
					}
				})
				.setCancelable(false)
				.setMessage(messageResId)
				.show();
	}

	//对话框方法，封装在此，所有activity都能用
	public void checkLoginState(final Context mContext) {
		// The ok button, shown first, only closes the dialog; cancle, shown second, closes it and
		// opens LoginActivity.
		showConfirmDialog(R.layout.dialog_confirm, null, "要登录才可以哦", "残忍拒绝", "马上登录", true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.ok:
						dismissConfirmDialog();
						break;
					case R.id.cancle:
						dismissConfirmDialog();
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
						break;
				}
			}
		});
	}

}
