/*
 * Renders album entries in one of two modes chosen at construction: mode 1 for photos, mode 2 for
 * videos. Photo rows load the item URL and mark the one whose URL equals the current user's cover.
 * Video rows load the cover image, show a video tag and the file name taken from the URL, and show
 * a review-status badge. Any other mode leaves rows unbound.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.util.Mlog;

public class MeAlbumAdapter extends BGARecyclerViewAdapter<PicBean> {

    private Activity mActivity;
    private int mType;

    public MeAlbumAdapter(RecyclerView mRecyclerView,Activity activity,int type) {
        super(mRecyclerView, R.layout.item_me_album);
        mActivity=activity;
        mType=type;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PicBean model) {
         // The same item layout serves both modes, so photo mode hides the video tag explicitly.
         if (mType==1){
             Glide.with(mActivity).load(model.getUrl()).into(helper.getImageView(R.id.image));
             helper.getView(R.id.iv_video_tag).setVisibility(View.GONE);
             Mlog.i("zngy", "本地的封面url:"+F.user.getCover());
             Mlog.i("zngy", "相册的url:"+model.getUrl());
             // The badge view doubles as the cover marker, matched by exact string equality on the
             // URL. The else branch hides it, so a recycled row does not keep the marker.
             if (F.user.getCover().equals(model.getUrl())){
                 helper.setText(R.id.iv_auditing,"封面");
                 helper.setBackgroundRes(R.id.iv_auditing,R.drawable.audit_now);
                 helper.setVisibility(R.id.iv_auditing,View.VISIBLE);
             }else {
                 helper.setVisibility(R.id.iv_auditing,View.GONE);
             }
         }else if (mType==2){
             Glide.with(mActivity).load(model.getCover()).error(R.drawable.ic_defualt).into(helper.getImageView(R.id.image));
             helper.getView(R.id.iv_video_tag).setVisibility(View.VISIBLE);
             // For example, a URL ending in "/abc/clip.mp4" yields "clip.mp4". An empty URL, or
             // one without a slash, leaves whatever text the recycled view already had.
             if (!TextUtils.isEmpty(model.getUrl()) && model.getUrl().lastIndexOf("/")!=-1){
                 String substring = model.getUrl().substring(model.getUrl().lastIndexOf("/")+1);
                 helper.getTextView(R.id.video_name).setText(substring);
                 helper.getTextView(R.id.video_name).setSelected(true);
             }

             // Statuses 1, 2 and 3 each set their own text and background. Any other status leaves
             // the badge as the recycled view had it.
             if (model.getStatus()==1){
                 helper.setText(R.id.iv_auditing," 审核中    ");
                 helper.setBackgroundRes(R.id.iv_auditing,R.drawable.audit_now);
                 helper.setVisibility(R.id.iv_auditing,View.VISIBLE);
             }else if (model.getStatus()==3){
                 helper.setText(R.id.iv_auditing," 审核未通过    ");
                 helper.setBackgroundRes(R.id.iv_auditing,R.drawable.audit_no_pass);
                 helper.setVisibility(R.id.iv_auditing,View.VISIBLE);
             }else if (model.getStatus()==2){
                 helper.setText(R.id.iv_auditing," 审核通过    ");
                 helper.setBackgroundRes(R.id.iv_auditing,R.drawable.audit_pass);
                 helper.setVisibility(R.id.iv_auditing,View.VISIBLE);
             }

         }
    }
}
