package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

/**
 * Rows for fans or followed users, showing a circular avatar, the nick and the sign.
 */
public class FansOrAttentionAdapter extends BGARecyclerViewAdapter<UserDo> {
    private Activity mActivity;

    public FansOrAttentionAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.item_fans_or_attantion);
        mActivity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, UserDo model) {
        GlideImageUtil.setPhotoFast(mActivity,new GlideCircleTransform(mActivity),model.getFace(),helper.getImageView(R.id.icon),R.drawable.ic_defualt);
        // An empty or null nick clears the text, so a recycled row does not keep the last user's.
        if(!TextUtils.isEmpty(model.getNick())){
            helper.getTextView(R.id.name).setText(model.getNick());
        }else{
            helper.getTextView(R.id.name).setText("");
        }
        // The same applies to the sign: an empty or null value clears it.
        if(!TextUtils.isEmpty(model.getSign())){
            helper.getTextView(R.id.sign).setText(model.getSign());
        }else{
            helper.getTextView(R.id.sign).setText("");
        }
    }
}
